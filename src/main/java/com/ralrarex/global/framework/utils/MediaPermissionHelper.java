/*
 * Runs a camera capture in three steps: requestStorageThenCamera asks for storage write
 * permission, on grant requestCameraPermission asks for camera permission with the same
 * RxPermissions instance, and on that grant startCamera launches the system camera to save a photo
 * at filePath. A denial at either step ends the chain with a toast, worded differently when
 * Android will still show the request again. The photo arrives through the activity's
 * onActivityResult under requestCode.
 */
package com.ralrarex.global.framework.utils;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.widget.Toast;

import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.ralrarex.framework.app.ContextHolder;
import com.ralrarex.global.utils.ErrorReporter;
import com.ralrarex.global.utils.PermissionSettingUtils;

import java.io.File;

import io.reactivex.functions.Consumer;

public final class MediaPermissionHelper {

    public static void requestStorageThenCamera(final Activity activity, final int requestCode, final String filePath) {
        // This RxPermissions instance is bound to the activity and reused for the camera request.
        final RxPermissions rxPermissions = new RxPermissions(activity);
        rxPermissions
                .requestEach(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
                .subscribe(new Consumer<Permission>() {
                    public void accept(Permission permission) throws Exception {
                        // requestEach emits one Permission for the single permission asked, so
                        // accept runs once per request.
                        if (permission.granted) {
                            requestCameraPermission(rxPermissions, activity, requestCode, filePath);
                        } else if (permission.shouldShowRequestPermissionRationale) {
                            Toast.makeText(ContextHolder.getAppContext(), "需要请求读取文件权限", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(ContextHolder.getAppContext(), "需要请求读取文件权限,请前往权限管理授权后打开！", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    public static void requestCameraPermission(final RxPermissions rxPermissions,
                                                final Activity activity, final int requestCode, final String filePath) {
        rxPermissions.requestEach(Manifest.permission.CAMERA)
                .subscribe(new Consumer<Permission>() {
                    public void accept(Permission permission) throws Exception {
                        if (permission.granted) {
                            startCamera(activity, requestCode, filePath);
                        } else if (permission.shouldShowRequestPermissionRationale) {
                            Toast.makeText(ContextHolder.getAppContext(), "需要请求照相机权限", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(ContextHolder.getAppContext(), "需要请求照相机权限,请前往权限管理授权后打开！", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    public static void startCamera(Activity activity, int requestCode, String filePath) {
        //调用系统相机
        try {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            //下面这句指定调用相机拍照后的照片存储的路径
            File file = new File(filePath);
            File parentFile = file.getParentFile();
            // The camera app writes into this file, so its parent directories are created first.
            if (!parentFile.exists()) {
                parentFile.mkdirs();
            }
            //SDK>=24需要转化成FileProvider来获取Uri
            Uri mImageUri;
            // From Android N, file URIs cannot be passed to other apps, so a content URI comes
            // from a FileProvider whose authority must match the package name plus
            // ".fileprovider".
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                mImageUri = FileProvider.getUriForFile(ContextHolder.getAppContext(), ContextHolder.getPackageName() + ".fileprovider", file);
            } else {
                mImageUri = Uri.fromFile(file);
            }

            intent.putExtra("orientation", 0);
            // EXTRA_OUTPUT makes the camera store the full photo at this URI rather than return a
            // thumbnail.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, mImageUri);
            activity.startActivityForResult(intent
                    , requestCode);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            ErrorReporter.report(activity, e);
        } catch (Exception e) {
            // Any other failure is treated as a permission problem when storage is mounted, and as
            // missing storage otherwise.
            e.printStackTrace();
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                PermissionSettingUtils.showPermissionDialog(activity, Manifest.permission.CAMERA, "启用摄像头");
            } else {
                //没有SDCard不能处理
                Toast.makeText(ContextHolder.getAppContext(), "未发现储存卡，该功能暂无法使用！", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
