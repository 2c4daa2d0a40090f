/*
 * Queries the device media store for images added at or after a given time, newest first. It keeps
 * only entries whose file still exists and hands the list to a listener on the main thread.
 */
package com.ralrarex.framework.selectPic;

import android.app.Activity;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 从系统媒体库读取本地图片（后台线程查询，主线程回调），新的在前
 */
public class LocalPiturecLoader {

    public interface LocalPictureLoadListener {
        void loadComplete(List<LocalPictureBean> list);
    }

    /**
     * @param minTime 只取此时间之后加入的图片（秒；毫秒也可），0 表示全部
     */
    public static void loadPictures(final Activity activity, final long minTime, final LocalPictureLoadListener listener) {
        // Bound to the main looper, so the callback runs on the main thread whichever thread
        // called loadPictures.
        final Handler handler = new Handler(Looper.getMainLooper());
        // Each call starts a new plain thread for the query.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<LocalPictureBean> list = query(activity, minTime);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.loadComplete(list);
                        }
                    }
                });
            }
        }).start();
    }

    private static List<LocalPictureBean> query(Activity activity, long minTime) {
        List<LocalPictureBean> list = new ArrayList<LocalPictureBean>();
        // DATE_ADDED 以秒计
        long minSeconds = minTime > 100000000000L ? minTime / 1000 : minTime;
        // The column order here fixes the cursor indexes read below: 0 path, 1 width, 2 height, 3
        // MIME type.
        String[] projection = {
                MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.WIDTH,
                MediaStore.Images.Media.HEIGHT,
                MediaStore.Images.Media.MIME_TYPE
        };
        String selection = MediaStore.Images.Media.DATE_ADDED + ">=?";
        String[] args = {String.valueOf(minSeconds)};
        Cursor cursor = null;
        try {
            cursor = activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    projection, selection, args, MediaStore.Images.Media.DATE_ADDED + " DESC");
            if (cursor == null) {
                return list;
            }
            while (cursor.moveToNext()) {
                String path = cursor.getString(0);
                // 跳过已删除的文件
                if (path == null || !new File(path).exists()) {
                    continue;
                }
                list.add(new LocalPictureBean(path, cursor.getInt(1), cursor.getInt(2), cursor.getString(3)));
            }
        } catch (Exception e) {
            // Any query failure is only logged; the images read so far are returned, so the
            // listener gets a non-null list.
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }
}
