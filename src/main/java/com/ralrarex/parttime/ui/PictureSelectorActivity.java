/*
 * Shows the device's local pictures in a four-column grid and returns a compressed copy of the one
 * tapped to the calling activity. onCreate sets up the grid and adapter and asks for read-storage
 * permission; only a grant calls loadPictures, which replaces the shared pictures list and
 * switches between the grid and the empty view. A tap looks up pictures by the adapter position
 * and compresses that file with Luban. On success the compressed file's absolute path goes back
 * under "action_select_picture" with RESULT_OK and the activity finishes; on error a toast is
 * shown, BitmapUtils compresses the file instead, its path is set as the result and the error is
 * reported.
 */
package com.ralrarex.parttime.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.ralrarex.framework.app.ContextHolder;
import com.ralrarex.framework.app.Logger;
import com.ralrarex.framework.selectPic.LocalPictureBean;
import com.ralrarex.framework.selectPic.LocalPiturecLoader;
import com.ralrarex.framework.selectPic.PictureAdapter;
import com.ralrarex.framework.selectPic.compress.Luban;
import com.ralrarex.framework.selectPic.decoration.GridSpacingItemDecoration;
import com.ralrarex.global.framework.utils.BitmapUtils;
import com.ralrarex.global.utils.ErrorReporter;
import com.ralrarex.parttime.R;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PictureSelectorActivity extends FragmentActivity {


    private RecyclerView recyclerView;
    private PictureAdapter pictureAdapter;
    /**
     * Shared by the loader callback and the click handler; the click handler indexes it by adapter
     * position, so it has to be the same list the adapter shows.
     */
    private List<LocalPictureBean> pictures = new ArrayList<>();
    private TextView emptyView;
    /**
     * Lower time bound handed to the picture loader, read from the "min_time" extra; 0 when the
     * caller sets none.
     */
    private long minTime;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picture);
        minTime = getIntent().getLongExtra("min_time", 0L);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        emptyView = (TextView) findViewById(R.id.tv_empty);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        // The span count of 4 matches the GridLayoutManager above, with 2dp converted to pixels as
        // the spacing.
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(4, ContextHolder.dpToPx(2), false));
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        pictureAdapter = new PictureAdapter(this);
        recyclerView.setAdapter(pictureAdapter);
        // requestEach emits one Permission for each requested permission, so with only
        // READ_EXTERNAL_STORAGE requested, accept runs once per request.
        RxPermissions rxPermissions = new RxPermissions(this);
        //读取本地图片需要内存卡读权限
        rxPermissions.requestEach(Manifest.permission.READ_EXTERNAL_STORAGE).subscribe(new Consumer<Permission>() {
            @Override
            public void accept(Permission permission) throws Exception {
                if (permission.granted) {
                    loadPictures();
                } else if (permission.shouldShowRequestPermissionRationale) {
                    Toast.makeText(ContextHolder.getContext(), "需要请求读写文件权限!", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(ContextHolder.getContext(), "需要请求读写文件权限,请前往权限管理授权后打开！", Toast.LENGTH_SHORT).show();
                }
            }
        });

        pictureAdapter.setOnClickItemListener(new PictureAdapter.ClickItemListener() {
            @Override
            public void onClickItemListener(View view, final int position) {

                // The position comes from the adapter, so it is valid only while pictures is the
                // list last passed to setData.
                LocalPictureBean localPictureBean = pictures.get(position);
                Logger.log("picture", "path:" + localPictureBean.getPath() + "---PictureType:" + localPictureBean.getPictureType() + "---Height:" + localPictureBean.getHeight() + "---Width:" + localPictureBean.getWidth());
                Luban.compress(PictureSelectorActivity.this, new File(pictures.get(position).getPath()))
                        .setMaxSize(200)                //设置图片的最大kb
                        .setMaxHeight(1920)             //设置图片的最大高度
                        .setMaxWidth(1080)              //设置图片的最大宽度
                        .setCompressFormat(Bitmap.CompressFormat.JPEG)          //设置图片的格式
                        .putGear(4)    //直接设置压缩档次
                        .asObservable()
                        .subscribe(new Consumer<File>() {
                            @Override
                            public void accept(File file) throws Exception {
                                onCompressSuccess(file);
                            }

                            public void onCompressSuccess(File file) throws Exception {
                                // Result contract: the absolute path under
                                // "action_select_picture"; finish hands it back to the caller.
                                setResult(Activity.RESULT_OK, new Intent().putExtra("action_select_picture", file.getAbsolutePath()));
                                finish();
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                onCompressError(throwable);
                            }

                            public void onCompressError(final Throwable throwable) throws Exception {
                                throwable.printStackTrace();
                                // Posts to the UI thread so the toast is shown there, whichever
                                // thread delivered the error.
                                PictureSelectorActivity.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(PictureSelectorActivity.this, "压缩出错，请重试！", Toast.LENGTH_SHORT).show();
                                        String imgPath = BitmapUtils.compressImage(pictures.get(position).getPath());
                                        // Sets the BitmapUtils path as the result. Unlike the
                                        // success path, this branch does not call finish, so the
                                        // activity stays open.
                                        setResult(Activity.RESULT_OK, new Intent().putExtra("action_select_picture", imgPath));
                                        ErrorReporter.report(PictureSelectorActivity.this, throwable);
                                    }
                                });
                            }
                        });
            }
        });

    }

    protected void loadPictures() {
        // minTime is passed through to the loader, and the list arrives through loadComplete.
        LocalPiturecLoader.loadPictures(this, minTime, new LocalPiturecLoader.LocalPictureLoadListener() {
            @Override
            public void loadComplete(List<LocalPictureBean> list) {
                pictures = list;
                // Skips all view updates while the adapter is not set up.
                if (pictureAdapter == null)
                    return;
                if (pictures == null || pictures.size() == 0) {
                    if (pictures == null) {
                        // Keeps pictures non-null for the click handler even when the loader
                        // returns null.
                        pictures = new ArrayList<>();
                    }
                    emptyView.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                } else {
                    // Hands the adapter the same list instance, so click positions index the list
                    // the user sees.
                    pictureAdapter.setData(pictures);
                    emptyView.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                }

            }
        });

    }
}
