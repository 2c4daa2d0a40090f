/*
 * Static file helpers. saveBitmap writes a JPEG into the image directory, asks the media scanner
 * to index it and toasts the outcome on the UI thread. readFile, writeFile and deleteFile work on
 * UTF-8 text files by path, and the first two catch all exceptions and signal failure with null or
 * false.
 */
package com.ralrarex.global.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.Toast;

import com.ralrarex.global.StoragePaths;
import com.ralrarex.global.framework.utils.BitmapUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;

/**
 * 图片保存到相册, 以及文本文件的读写删除。
 */
public class ImageSaver {

    /**
     * 把图片保存到图片目录并通知相册, 可在任意线程调用
     */
    public static void saveBitmap(final Activity activity, Bitmap bitmap, String fileName) {
        File dir = new File(StoragePaths.imageDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // A name without a dot gets .jpg, so poster becomes poster.jpg; a name such as photo.png
        // is kept even though the data is JPEG.
        if (fileName.indexOf('.') < 0) {
            fileName = fileName + ".jpg";
        }
        File file = new File(dir, fileName);
        final boolean saved = BitmapUtils.saveBitmap(bitmap, file.getPath(), Bitmap.CompressFormat.JPEG);
        if (saved) {
            // 通知相册扫描新图片
            activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        }
        // The toast is posted to the UI thread, which is what lets the save itself run on a worker
        // thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activity, saved ? "图片已保存到相册" : "图片保存失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 读取文本文件, 文件不存在或读取失败时返回 null
     */
    public static StringBuilder readFile(String filePath) {
        File file = new File(filePath);
        // Directories and missing paths both return null; an empty file returns an empty builder,
        // not null.
        if (!file.isFile()) {
            return null;
        }
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"));
            StringBuilder builder = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                // Lines are joined with \n only between them, so a trailing newline is dropped and
                // \r\n endings become \n: a\r\nb\n reads as a\nb.
                if (builder.length() > 0) {
                    builder.append("\n");
                }
                builder.append(line);
            }
            return builder;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * 写文本文件, 目录不存在时创建
     *
     * @param append true 追加, false 覆盖
     */
    public static boolean writeFile(String filePath, String content, boolean append) {
        Writer writer = null;
        try {
            File file = new File(filePath);
            File dir = file.getParentFile();
            if (dir != null && !dir.exists()) {
                dir.mkdirs();
            }
            // With append false an existing file is truncated; either way the text is encoded as
            // UTF-8.
            writer = new OutputStreamWriter(new FileOutputStream(file, append), "UTF-8");
            writer.write(content);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            try {
                if (writer != null) {
                    writer.close();
                }
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * 删除文件
     */
    public static boolean deleteFile(String filePath) {
        if (filePath == null) {
            return false;
        }
        File file = new File(filePath);
        // Only regular files are deleted; a directory or a missing path returns false.
        return file.isFile() && file.delete();
    }
}
