/*
 * Lets the user pick one image from the device in a four-column grid and returns the path of a
 * compressed copy to the caller. Once the read-storage permission is granted, the loader delivers
 * the local pictures, which are stored in pictures and handed to the adapter, so a tapped position
 * indexes the same list. A tap compresses that picture with Luban; on success the result intent
 * carries the compressed file's absolute path under action_select_picture and the screen closes,
 * and on failure the result carries the original picture's resolved path instead. Without the
 * permission nothing is loaded and a toast explains why.
 */
package com.ralrarex.parttime;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;
import android.widget.Toast;

import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.ralrarex.framework.selectPic.LocalPictureBean;
import com.ralrarex.framework.selectPic.LocalPiturecLoader;
import com.ralrarex.framework.selectPic.PictureAdapter;
import com.ralrarex.framework.selectPic.compress.Luban;
import com.ralrarex.framework.selectPic.decoration.GridSpacingItemDecoration;
import com.ralrarex.parttime.common.BugLog;
import com.ralrarex.parttime.config.AppContext2;
import com.ralrarex.parttime.framework.utils.ImageFileUtils;
import com.ralrarex.parttime.framework.utils.LogUtils;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 图片选择页
 */
public class PictureSelectorActivity extends FragmentActivity {

    /**
     * Starts empty and is replaced by each loader result, with a null result swapped for an empty
     * list; the adapter shows this same list.
     */
    private List<LocalPictureBean> pictures = new ArrayList<>();
    /**
     * Created in onCreate before the permission request is made, so loadPictures normally finds it
     * set, though it still checks for null.
     */
    private PictureAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picture);
        final RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        // The decoration's column count matches the 4 columns of the layout manager, so the two
        // must be changed together; the spacing is 2dp converted to pixels.
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(4, AppContext2.dp2px(2), false));
        SimpleItemAnimator animator = (SimpleItemAnimator) recyclerView.getItemAnimator();
        // Disabling change animations stops the cross-fade that RecyclerView plays when a single
        // item is updated.
        animator.setSupportsChangeAnimations(false);
        adapter = new PictureAdapter(this);
        recyclerView.setAdapter(adapter);
        // requestEach emits one Permission per requested permission, here just the single read
        // permission, and the untyped consumer casts it back.
        new RxPermissions(this).requestEach("android.permission.READ_EXTERNAL_STORAGE")
                .subscribe(new Consumer() {

                    @Override
                    public void accept(Object permission) {
                        onPermission((Permission) permission);
                    }

                    public void onPermission(Permission permission) {
                        if (permission.granted) {
                            loadPictures();
                        } else if (permission.shouldShowRequestPermissionRationale) {
                            Toast.makeText(AppContext2.getContext(), "需要请求读写文件权限!", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(AppContext2.getContext(), "需要请求读写文件权限,请前往权限管理授权后打开！", Toast.LENGTH_SHORT).show();
                        }
                    }
                });

        adapter.setOnClickItemListener(new PictureAdapter.ClickItemListener() {
            @Override
            public void onClickItemListener(View itemView, final int position) {
                // position indexes pictures, the list last given to the adapter.
                LocalPictureBean picture = pictures.get(position);
                LogUtils.debug("picture", "path:" + picture.getPath() + "---PictureType:" + picture.getPictureType() + "---Height:" + picture.getHeight() + "---Width:" + picture.getWidth());
                // Compression runs through an observable: the first consumer receives the
                // compressed File and the second receives any Throwable.
                Luban.compress(PictureSelectorActivity.this, new File(pictures.get(position).getPath()))                          //传入要压缩的图片
                        .setMaxSize(200)                                //设置最大大小
                        .setMaxHeight(1920)                             //设置最大高宽
                        .setMaxWidth(1080)
                        .setCompressFormat(Bitmap.CompressFormat.JPEG)  //设置压缩格式
                        .putGear(4)                                     //设置压缩档次
                        .asObservable()
                        .subscribe(new Consumer() {
                            @Override
                            public void accept(Object file) {
                                onFile((File) file);
                            }

                            public void onFile(File file) {
                                // The caller reads the path from the action_select_picture extra,
                                // and finish returns that result right away.
                                setResult(RESULT_OK, new Intent().putExtra("action_select_picture", file.getAbsolutePath()));
                                finish();
                            }
                        }, new Consumer() {
                            @Override
                            public void accept(Object throwable) {
                                onError((Throwable) throwable);
                            }

                            public void onError(final Throwable e) {
                                e.printStackTrace();
                                // The error may be delivered off the main thread, so the toast and
                                // the fallback result are posted to the UI thread.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(PictureSelectorActivity.this, "压缩出错，请重试！", Toast.LENGTH_SHORT).show();
                                        // 压缩失败时退回原图路径
                                        String  path= ImageFileUtils.resolvePath(pictures.get(position).getPath());
                                        setResult(RESULT_OK, new Intent().putExtra("action_select_picture", path));
                                        BugLog.report(PictureSelectorActivity.this, e);
                                    }
                                });
                            }
                        });
            }
        });
    }

    protected void loadPictures() {
        LocalPiturecLoader.loadPictures(PictureSelectorActivity.this, new LocalPiturecLoader.LocalPictureLoadListener() {
            @Override
            public void loadComplete(List<LocalPictureBean> list) {
                // The loader hands back the whole list in one callback; a null list becomes an
                // empty one so that later position lookups and the adapter never see null.
                pictures = list;
                if (adapter != null) {
                    if (pictures == null)
                        pictures = new ArrayList<>();
                    adapter.setData(pictures);
                }
            }
        });
    }

}
