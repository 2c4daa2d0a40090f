/*
 * Uploads media in two ways. uploadFile sends a local file straight to an OSS bucket through the
 * Alibaba OSS SDK and reports the result only through the caller's SaveCallback. uploadImage posts
 * an image to an HTTP upload endpoint with OkHttpUtils and broadcasts the returned data on
 * EventBus under the tag "upload_pic". PictureUploadHelper calls uploadFile first and uses
 * uploadImage as its fallback when OSS reports a failure.
 */
package com.ralrarex.parttime.utils;

import android.widget.Toast;

import com.alibaba.sdk.android.oss.OSSService;
import com.alibaba.sdk.android.oss.OSSServiceProvider;
import com.alibaba.sdk.android.oss.callback.SaveCallback;
import com.alibaba.sdk.android.oss.model.AccessControlList;
import com.alibaba.sdk.android.oss.storage.OSSBucket;
import com.alibaba.sdk.android.oss.storage.OSSFile;
import com.ralrarex.framework.app.ContextHolder;
import com.ralrarex.global.bean.EventBusBean;
import com.ralrarex.global.dialog.LoadingDialog;
import com.ralrarex.global.framework.okhttputils.OkHttpUtils;
import com.ralrarex.global.framework.okhttputils.callback.JsonCallback;
import com.ralrarex.global.utils.AppPreferences;
import com.ralrarex.parttime.bean.OSSUploadBean;

import java.io.File;

import okhttp3.Call;
import okhttp3.MediaType;
import org.greenrobot.eventbus.EventBus;

public class ImageUploader {

    /**
     * Only three MIME types are accepted, each mapped to an extension (jpeg to .jpg, mpeg to .mp4,
     * aac to .aac). The object key is "parttime/<masterId>_<millis>.<ext>", so the current user's
     * id and the upload time set the stored name.
     */
    public static void uploadFile(String mimeType, String abPath, SaveCallback callback) throws Exception {
        OSSService ossService = OSSServiceProvider.getService();
        String bucketName = "uyess-master";
        OSSBucket bucket = ossService.getOssBucket(bucketName);
        bucket.setBucketACL(AccessControlList.PUBLIC_READ);
        bucket.setBucketHostId("oss-cn-shenzhen.aliyuncs.com");
        String objKey = null;

        if ("image/jpeg".equals(mimeType)) {
            objKey = "parttime/" + AppPreferences.getInstance().getMasterId() + "_" + System.currentTimeMillis() + ".jpg";
        } else if ("video/mpeg".equals(mimeType)) {
            objKey = "parttime/" + AppPreferences.getInstance().getMasterId() + "_" + System.currentTimeMillis() + ".mp4";
        } else if ("audio/x-aac".equals(mimeType)) {
            objKey = "parttime/" + AppPreferences.getInstance().getMasterId() + "_" + System.currentTimeMillis() + ".aac";
        } else {
            // An unsupported type throws before any bucket file is created, so callers must catch
            // Exception as the throws clause allows.
            throw new RuntimeException("not suport mime type");
        }

        OSSFile file = ossService.getOssFile(bucket, objKey);


        file.setUploadFilePath(abPath, mimeType);
        //将object上传到oss上

        file.uploadInBackground(callback);
    }


    /**
     * The optional loading dialog is passed in so it can be closed when the request ends, whatever
     * its outcome.
     */
    public static void uploadImage(String path, final LoadingDialog loadingDialog) {

        OkHttpUtils.getPostBuilder()
                .url("http://api.upload-service.example/v1/app/upload")
                .file(new File(path))
                .mediaType(MediaType.parse("image/*"))
                .build()
                .execute(new JsonCallback<OSSUploadBean>() {
                    @Override
                    public void onAfter(int requestId) {
                        super.onAfter(requestId);
                        // Closing the dialog here covers both the error and the response paths;
                        // the null check lets callers pass no dialog.
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int requestId) {
                        Toast.makeText(ContextHolder.getContext(), "图片上传失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(OSSUploadBean response, int requestId) {
                        // Only status 200 posts the event; any other status ends silently, with no
                        // toast.
                        if (response.getStatus() == 200) {

                            EventBus.getDefault().post(new EventBusBean(response.getData(),
                                    "upload_pic"));
                        }

                    }
                });
    }
}
