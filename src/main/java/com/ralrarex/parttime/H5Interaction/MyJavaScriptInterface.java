/*
 * Connects a WebView page to the hosting activity. WebView runs these @JavascriptInterface methods
 * on its own thread, so any method that touches the UI posts that work with runOnUiThread.
 * selectPic offers camera or album through a dialog, and the activity must handle request codes
 * 4000 and 5000. photoClicked and albumClicked parse a JSON PhotoBean and hand it to
 * AndroidH5Activity. verSuccess posts the stored order number and, when the server replies 1,
 * broadcasts an update event and closes the activity.
 */
package com.ralrarex.parttime.H5Interaction;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.google.gson.Gson;
import com.ralrarex.parttime.ui.PictureSelectorActivity;
import com.ralrarex.global.bean.EventBusBean;
import com.ralrarex.parttime.bean.PhotoBean;
import com.ralrarex.parttime.bean.VerificationBean;
import com.ralrarex.framework.app.ContextHolder;
import com.ralrarex.global.dialog.ChooseWayForPictureDialog;
import com.ralrarex.parttime.ui.h5.AndroidH5Activity;
import com.ralrarex.global.framework.okhttputils.OkHttpUtils;
import com.ralrarex.global.StoragePaths;
import com.ralrarex.global.framework.utils.MediaPermissionHelper;
import com.ralrarex.framework.app.Logger;

import org.greenrobot.eventbus.EventBus;

import okhttp3.Call;

/**
 * Description: js交互
 */

public class MyJavaScriptInterface {
    public Activity activity;
    public int pendingType = -1;
    private ChooseWayForPictureDialog dialog;
    /**
     * Target file for the camera shot in selectPic. It is built from the current time in whole
     * seconds, so two captures within the same second get the same file name.
     */
    private String imagePath;
    /**
     * Order number posted by verSuccess. Only the two-argument constructor sets it; otherwise it
     * stays null.
     */
    private String orderNo;

    public MyJavaScriptInterface(Activity activity) {
        this.activity = activity;
    }

    public MyJavaScriptInterface(Activity activity, String orderNo) {
        this.activity = activity;
        this.orderNo = orderNo;
    }

    @JavascriptInterface
    public void selectPic() {
        // The dialog must be created and shown on the UI thread, but this bridge call arrives on
        // WebView's JavaScript thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
        dialog = new ChooseWayForPictureDialog(activity);
        dialog.setOnPickListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Choice 0 passes the new path and request code 4000 to MediaPermissionHelper for
                // the camera. Choice 1 opens PictureSelectorActivity with request code 5000. The
                // activity's onActivityResult tells the two results apart by these codes.
                if (which == 0) {
                    imagePath = StoragePaths.PHOTO_PATH + String.valueOf(System.currentTimeMillis() / 1000) + ".jpg";
                    MediaPermissionHelper.requestStorageThenCamera(activity, 4000, imagePath);
                } else if (which == 1) {
                    activity.startActivityForResult(new Intent(activity, PictureSelectorActivity.class), 5000);
                }
            }
        });
        dialog.show();
            }
        });
    }

    @JavascriptInterface
    public void verSuccess(String userName, String sex, String job, String birthday, String idType, String idNumber) {
        Logger.log("JS", "进来了");
        // 核销接口
        OkHttpUtils.post()
                .url("http://api.jobs.example/v1/order/is-verification")
                .addParams("no", orderNo)
                .build()
                .execute(new com.ralrarex.global.framework.okhttputils.callback.JsonCallback<VerificationBean>() {
                    @Override
                    public void onError(Call call, Exception exception, int id) {
                        Logger.log("JS", "错误");
                    }

                    @Override
                    public void onResponse(VerificationBean bean, int id) {
                        Logger.log("JS", "成功");
                        // Any value other than 1 leaves the page open with no message, and onError
                        // only logs.
                        if (bean.getData() == 1) { //已核销成功
                            EventBus.getDefault().post(new EventBusBean("updata"));
                            Toast.makeText(ContextHolder.getContext(), "核销成功", Toast.LENGTH_SHORT).show();
                            activity.finish();
                        }
                    }
                });

    }

    @JavascriptInterface
    public void photoClicked(String json) {
        Gson gson = new Gson();
        // If Gson yields null, the call does nothing. The casts below require the activity to be
        // an AndroidH5Activity, or they throw ClassCastException.
        final PhotoBean photo = gson.fromJson(json, PhotoBean.class);
        if (photo != null) {
            ((AndroidH5Activity) activity).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ((AndroidH5Activity) MyJavaScriptInterface.this.activity).takePhoto(photo);
                }
            });


        }

    }

    @JavascriptInterface
    public void albumClicked(String json) {
        Gson gson = new Gson();
        // Same flow as photoClicked, but it ends in pickFromAlbum.
        final PhotoBean photo = gson.fromJson(json, PhotoBean.class);
        if (photo != null) {
            ((AndroidH5Activity) activity).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ((AndroidH5Activity) MyJavaScriptInterface.this.activity).pickFromAlbum(photo);
                }
            });
        }
    }
}
