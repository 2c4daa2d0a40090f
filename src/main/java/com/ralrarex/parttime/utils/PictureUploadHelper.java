/*
 * Drives picking or taking a photo inside an Activity and uploading it. showChooseDialog leads
 * either to openPictureSelector (request 5000) or to takePhoto (request 4000, which first records
 * the target path). The host Activity must forward its results to onPictureResult, which
 * compresses camera photos with Luban before calling uploadPicture. uploadPicture sends the file
 * to OSS through ImageUploader.uploadFile and posts the public URL on EventBus as "upload_pic". If
 * OSS fails, it falls back to ImageUploader.uploadImage. imagePath is the state these steps share,
 * and it is cleared after each upload attempt.
 */
package com.ralrarex.parttime.utils;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.sdk.android.oss.callback.SaveCallback;
import com.alibaba.sdk.android.oss.model.OSSException;
import com.ralrarex.framework.app.ContextHolder;
import com.ralrarex.framework.app.Logger;
import com.ralrarex.framework.selectPic.compress.Luban;
import com.ralrarex.global.bean.EventBusBean;
import com.ralrarex.global.dialog.ChooseWayForPictureDialog;
import com.ralrarex.global.dialog.LoadingDialog;
import com.ralrarex.global.framework.utils.BitmapUtils;
import com.ralrarex.global.framework.utils.MediaPermissionHelper;
import com.ralrarex.global.utils.ErrorReporter;
import com.ralrarex.global.StoragePaths;
import com.ralrarex.parttime.ui.PictureSelectorActivity;

import java.io.PrintWriter;
import java.io.StringWriter;

import org.greenrobot.eventbus.EventBus;

/**
 * 照相/选图片操作
 */
public class PictureUploadHelper {

    /**
     * Set by takePhoto, replaced by the compressed or selected path, read by uploadPicture and its
     * callbacks, then reset to null.
     */
    private String imagePath;
    private ChooseWayForPictureDialog pictureDialog;
    private Activity activity;
    /**
     * A single dialog, created with the Activity, is reused for every upload and is also handed to
     * the HTTP fallback.
     */
    private final LoadingDialog loadingDialog;

    public PictureUploadHelper(Activity activity) {
        this.activity = activity;
        loadingDialog = new LoadingDialog(activity);
    }

    public void openPictureSelector() {
        Intent intent = new Intent(activity, PictureSelectorActivity.class);
        // Request code 5000 must match the check in onPictureResult.
        activity.startActivityForResult(intent, 5000);
    }

    public void takePhoto() {
        // The temporary file is named after the current time in whole seconds under
        // StoragePaths.tempDir; the path is kept so onPictureResult can find the photo later.
        imagePath = StoragePaths.tempDir + System.currentTimeMillis() / 1000 + ".jpg";
        // Request code 4000 and the target path are handed over here; onPictureResult expects 4000
        // back.
        MediaPermissionHelper.requestStorageThenCamera(activity,
                4000, this.imagePath);
    }

    public void onPictureResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored, and imagePath is left unchanged.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 4000) {
                // Stops with a toast when takePhoto recorded no path.
                if (TextUtils.isEmpty(imagePath)) {
                    Toast.makeText(ContextHolder.getContext(), "图片路径有误！", Toast.LENGTH_SHORT).show();
                    return;
                }
                Luban.compress(activity, imagePath, new Luban.CompressListener() {
                    @Override
                    public void onComplete(String compressPath) {
                        imagePath = compressPath;
                        uploadPicture();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(ContextHolder.getContext(), "压缩出错，正在重新上传！", Toast.LENGTH_SHORT).show();
                        // When Luban fails, the photo is compressed with BitmapUtils instead and
                        // uploaded anyway, and the error is reported afterwards.
                        imagePath = BitmapUtils.compressImage(imagePath);
                        uploadPicture();
                        ErrorReporter.report(activity, e);
                    }
                });
            } else if (requestCode == 5000) {
                // The selector returns the chosen file's path under the "action_select_picture"
                // extra.
                imagePath = data.getStringExtra("action_select_picture");
                uploadPicture();
            }
        }
    }

    private void uploadPicture() {
        // An empty path skips the upload and shows the "图片链接失效" toast.
        if (!TextUtils.isEmpty(imagePath)) {
            loadingDialog.show();
            try {
                ImageUploader.uploadFile("image/jpeg", imagePath, new SaveCallback() {

                    @Override
                    public void onProgress(String objectKey, int byteCount, int totalSize) {
                    }

                    @Override
                    public void onSuccess(String objectKey) {
                        loadingDialog.cancel();
                        // The URL is the picture host with the OSS object key appended.
                        String imageUrl = "http://pic.upload-service.example/" + objectKey;
                        EventBus.getDefault().post(new EventBusBean(imageUrl,
                                "upload_pic"));
                        Logger.log("test", imageUrl);
                        // Cleared so that a later call cannot upload the same file again.
                        imagePath = null;
                    }

                    @Override
                    public void onFailure(String objectKey, OSSException ossException) {
                        StringWriter writer = new StringWriter();
                        ossException.printStackTrace(new PrintWriter(writer));
                        Logger.log("Exception", writer.toString());
                        ossException.printStackTrace();

                        // fall back to uploading through the app server
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ImageUploader.uploadImage(imagePath, loadingDialog);
                                imagePath = null;
                            }
                        });
                    }
                });
            } catch (Exception e) {
                // Handles errors thrown while setting up the upload, before any callback runs: the
                // path is reset, the dialog is closed and the error is reported.
                imagePath = null;
                loadingDialog.cancel();
                Toast.makeText(ContextHolder.getContext(), "图片上传失败", Toast.LENGTH_SHORT).show();
                ErrorReporter.report(activity, e);
            }
        } else {
            Toast.makeText(ContextHolder.getContext(), "图片链接失效", Toast.LENGTH_SHORT).show();
        }
    }

    public void showChooseDialog() {
        // The dialog is created once and reused, but its listener is set again on every call.
        if (pictureDialog == null) {
            pictureDialog = new ChooseWayForPictureDialog(activity);
        }
        pictureDialog.setOnPickListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // which == 1 opens the picture selector; any other value takes a photo.
                if (which == 1) openPictureSelector();
                else takePhoto();
            }
        });
        pictureDialog.show();
    }

}
