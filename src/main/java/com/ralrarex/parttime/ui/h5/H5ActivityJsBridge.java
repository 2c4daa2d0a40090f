/*
 * Exposes native operations to JavaScript running in a WebView hosted by an AndroidH5Activity.
 * Page script calls the annotated methods to take or pick photos, switch the soft-keyboard mode,
 * open other screens, share or save images, read and write preferences, get a one-shot location,
 * start a payment and check an order's verification. Several methods cast activity to
 * AndroidH5Activity and pass results back through it (setPhotoInfo, callJsWithLocation,
 * callJsFunction), so those calls need that activity type. WebView runs these methods off the UI
 * thread, which is why dialog and window work is posted with runOnUiThread. State kept between
 * calls is the pending picture path, the active LocationHelper with its failure count, and the
 * order number given at construction.
 */
package com.ralrarex.parttime.ui.h5;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.baidu.location.BDLocation;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.ralrarex.framework.app.ContextHolder;
import com.ralrarex.framework.app.Logger;
import com.ralrarex.global.bean.EventBusBean;
import com.ralrarex.global.bean.ShareDataBean;
import com.ralrarex.global.dialog.ChooseWayForPictureDialog;
import com.ralrarex.global.framework.okhttputils.OkHttpUtils;
import com.ralrarex.global.framework.okhttputils.callback.JsonCallback;
import com.ralrarex.global.framework.okhttputils.helper.LoginConflictHandler;
import com.ralrarex.global.framework.utils.MediaPermissionHelper;
import com.ralrarex.global.utils.AppPreferences;
import com.ralrarex.parttime.utils.PhoneUtils;
import com.ralrarex.global.utils.ImageSaver;
import com.ralrarex.global.utils.LocationHelper;
import com.ralrarex.global.utils.SmsUtils;
import com.ralrarex.global.utils.WeChatShareUtils;
import com.ralrarex.parttime.bean.PhotoBean;
import com.ralrarex.parttime.bean.VerificationBean;
import com.ralrarex.parttime.dialog.PayTypeDialog;
import com.ralrarex.global.StoragePaths;
import com.ralrarex.parttime.ui.PictureSelectorActivity;
import com.ralrarex.parttime.ui.order.master_loaction.MasterService;
import com.ralrarex.parttime.utils.MapNavigator;

import java.util.Iterator;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class H5ActivityJsBridge {
    public int selectedIndex = -1;
    public Activity activity;
    /**
     * Non-null while a location request is active; location() returns early while it is set, so
     * one bridge holds at most one helper, cleared after a real fix or after the second empty
     * reading.
     */
    private LocationHelper locationHelper;
    /**
     * Counts readings whose latitude and longitude both equal Double.MIN_VALUE; reset to 0 on
     * every location() call and whenever it reaches 2.
     */
    private int locationFailCount;
    /**
     * Set only by the two-argument constructor and sent as the "no" parameter by verSuccess; with
     * the one-argument constructor it stays null.
     */
    private String orderNo;

    public H5ActivityJsBridge(Activity activity) {
        this.activity = activity;
    }

    public H5ActivityJsBridge(Activity activity, String orderNo) {
        this.activity = activity;
        this.orderNo = orderNo;
    }

    private String tag = getClass().getSimpleName();
    private ChooseWayForPictureDialog pictureDialog;
    /**
     * Target file for a camera capture, rebuilt on every selectPic call and shared with both the
     * activity and the camera request.
     */
    private String picturePath;

    @JavascriptInterface
    public void selectPic(final String clickInfo) {
        Logger.debug(tag, Thread.currentThread().getName());
        // Gson returns null for a null or empty string, so the method then does nothing; malformed
        // JSON throws out of the call instead.
        final PhotoBean photo = new Gson().fromJson(clickInfo, PhotoBean.class);
        if (photo == null) {
            return;
        }
        // The name uses whole seconds: a clock of 12345678 ms gives "12345.jpg" under
        // StoragePaths.tempDir, so two calls within the same second share one path.
        picturePath = StoragePaths.tempDir + System.currentTimeMillis() / 1000 + ".jpg";
        ((AndroidH5Activity)activity).setPhotoInfo(photo, picturePath);
        pictureDialog = new ChooseWayForPictureDialog(activity);
        pictureDialog.setOnPickListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, final int which) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Index 0 requests storage and camera access with request code 4000 and
                        // the prepared path; index 1 opens PictureSelectorActivity for result code
                        // 5000, passing the photo's min_time; any other index does nothing.
                        if (which == 0) {
                            MediaPermissionHelper.requestStorageThenCamera(activity, 4000, picturePath);
                        } else if (which == 1) {
                            Intent intent = new Intent(activity, PictureSelectorActivity.class);
                            intent.putExtra("min_time", photo.getMin_time());
                            activity.startActivityForResult(intent, 5000);
                        }
                    }
                });

            }
        });
        pictureDialog.show();
    }

    @JavascriptInterface
    public void verSuccess(String first, String second, String third, String fourth, String fifth, String sixth) {
        Logger.log("JS", "进来了");
        OkHttpUtils.getHeadBuilder()
            .url("http://api.example/v1/order/is-verification")
            .addParams("no", orderNo)
            .build()
            .execute(new JsonCallback<VerificationBean>() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    Logger.log("JS", "错误");
                }

                @Override
                public void onResponse(VerificationBean verificationBean, int id) {
                    Logger.log("JS", "成功");
                    if (verificationBean.getData() == 1) {
                        EventBus.getDefault().post(new EventBusBean("updata"));//通知已成功核销,数据更新.
                        Toast.makeText(ContextHolder.getContext(), "核销成功", Toast.LENGTH_SHORT).show();
                        activity.finish();
                    }

                }
            });
    }

    @JavascriptInterface
    public void photoClicked(final String photoInfo) {
        // Parsing happens on the calling thread; the takePhoto call is posted to the UI thread.
        final PhotoBean photo = new Gson().fromJson(photoInfo, PhotoBean.class);
        if (photo == null) {
            return;
        }
        ((AndroidH5Activity)activity).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ((AndroidH5Activity)activity).takePhoto(photo);
            }
        });
    }

    @JavascriptInterface
    public void setSoftAbove() {
        // Pan mode keeps the layout size and shifts the window so the focused field stays visible,
        // and the keyboard starts hidden.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.getWindow().setSoftInputMode(
                    (WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN));
            }
        });

    }

    @JavascriptInterface
    public void setSoftOver() {
        // Resize mode shrinks the layout to make room for the keyboard, and the keyboard is
        // requested visible.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.getWindow().setSoftInputMode(
                    (WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE));
            }
        });
    }

    @JavascriptInterface
    public void albumClicked(String photoInfo) {
        // Same flow as photoClicked, but the parsed photo goes to pickFromAlbum.
        final PhotoBean photo = new Gson().fromJson(photoInfo, PhotoBean.class);
        if (photo == null) {
            return;
        }
        ((AndroidH5Activity)activity).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ((AndroidH5Activity)activity).pickFromAlbum(photo);
            }
        });
    }

    @JavascriptInterface
    public void toActivity(String name) {
        // name为ARouter的路径值，如/abc/xyz
        Logger.log("toActivity:" + name);
        ARouter.getInstance().build(name).navigation();
    }

    @JavascriptInterface
    public void toNewActivity(String name) {        //跳转Activity (无参数)
        // setClassName expects a fully qualified class name inside this app's package; no extras
        // are added.
        Intent intent = new Intent();
        intent.setClassName(activity, name);
        activity.startActivity(intent);
    }

    @JavascriptInterface
    public void toH5Activity(String url, String title) {//跳转H5Activity
        Logger.log("toH5Activity:url:" + url + "," + "title:" + title);
        ARouter.getInstance().build("/h5/newActivity").withString("url", url).withString("title", title).navigation();
    }

    @JavascriptInterface
    public void startSOLActivity(String billId, String type, String bill_period) {
        ARouter.getInstance().build("/order/SOLActivity").withString("bill_id", billId).withString("type", type).withString(
            "bill_period", bill_period).navigation();
    }

    @JavascriptInterface
    public void toOrderDetail(String name) {//跳转工单详情
        Logger.log("toActivity:" + name);
        // order_category is always 6 here; the argument becomes work_id.
        ARouter.getInstance().build("/order/DetailActivity").withInt("order_category", 6).withString(
            "work_id", name).navigation();
    }

    @JavascriptInterface
    public void toAbnormalActivity(String workId, String orderNo) {//跳异常上报页面
        // The orderNo parameter shadows the field, so the route receives the page's value, not the
        // one given at construction.
        Logger.log("toActivity:" + workId);
        ARouter.getInstance().build("/order/abnormal").withString("work_id", workId).withString(
            "BundleInputKey_OrderId", orderNo).navigation();
    }


    @JavascriptInterface
    public void tokenInvalid() {//token失效
        Logger.log("tokenInvalid token失效");
        // The stored token is cleared first; the conflict prompt gets a main-looper Handler
        // because this method runs off the UI thread.
        AppPreferences.getInstance().setAccessToken(null);
        LoginConflictHandler.showLoginConflict(new Handler(Looper.getMainLooper()));
    }

    @JavascriptInterface
    public void finishActivity() {//关闭页面
        activity.finish();
    }

    @JavascriptInterface
    public void callPhone(String phoneNumber) {//拨打电话
        PhoneUtils.showCallDialog(activity, phoneNumber);
    }

    /*
      * 拨打电话*/
    @JavascriptInterface
    public void goCall(String phoneNumber) {
        PhoneUtils.directCall(activity, phoneNumber);
    }

    @JavascriptInterface
    public void netData(String flag) {
        Logger.log("netData" + flag);
        ((AndroidH5Activity)activity).postMessage(flag);
    }

    @JavascriptInterface
    public void copyText(String data) {//复制
        ClipboardManager cmb = (ClipboardManager)activity.getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setText(data);
        Toast.makeText(ContextHolder.getContext(), "复制成功!", Toast.LENGTH_LONG).show();
    }

    @JavascriptInterface
    public int getMasterType() {
        return AppPreferences.getInstance().getMasterType();
    }

    /**
     * 调用此方法可以跳转到app的任意页面
     *
     * @param params json格式的string
     */
    @JavascriptInterface
    public void toActivityFromJson(String params) {
        Logger.log("params:" + params);
        if (TextUtils.isEmpty(params)) {
            return;
        }
        try {
            // Worked example:
            // {"path":"/order/abnormal","params":{"work_id":"12","count":3,"ok":true,"rate":1.5}}
            // adds work_id as a string, count as an int and ok as a boolean. rate parses as a
            // Double and is skipped, as are numbers beyond int range, nested objects, arrays and
            // JSON nulls. A missing path, or text that is not a JSON object, navigates nowhere;
            // the JSONException is only printed.
            JSONObject jsonObject = new JSONObject(params);
            String path = jsonObject.optString("path");
            // 没有路径肯定没法跳
            if (TextUtils.isEmpty(path)) {
                return;
            }
            Postcard postcard = ARouter.getInstance().build(path);
            JSONObject data = jsonObject.optJSONObject("params");
            if (data != null) {
                Iterator<String> keys = data.keys();
                while (keys.hasNext()) {
                    String key = keys.next().toString();
                    Object value = data.get(key);
                    if (value instanceof Integer) {
                        postcard.withInt(key, (Integer)value);
                    } else if (value instanceof String) {
                        postcard.withString(key, (String)value);
                    } else if (value instanceof Boolean) {
                        postcard.withBoolean(key, (Boolean)value);
                    }
                }
            }
            postcard.navigation();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // -------------------------以下是js通过AppPreference存储和读取数据的方法--------------------------
    @JavascriptInterface
    public void setString(String key, String value) {
        AppPreferences.getInstance().setString(key, value);
    }

    @JavascriptInterface
    public String getString(String key) {
        // An absent key yields "", which JavaScript cannot tell apart from a stored empty string.
        return AppPreferences.getInstance().getString(key, "");
    }
    // -------------------------以上是js通过AppPreference存储和读取数据的方法--------------------------

    // 设置标题栏回调函数
    @JavascriptInterface
    public void setCallback(String functionName) {
        ((AndroidH5Activity)activity).setTitleCallback(functionName);
    }

    // 微信分享
    @JavascriptInterface
    public void wxShare(String data) {
        // Null or empty data parses to null and nothing is shared. With an image_url, the page is
        // shared from onResourceReady once Glide delivers the bitmap, requested with a half-size
        // thumbnail; only an exception thrown while starting the load falls back to sharing
        // without an image. Without an image_url the page is shared with a null bitmap.
        final ShareDataBean shareData = new Gson().fromJson(data, ShareDataBean.class);
        if (shareData != null && !TextUtils.isEmpty(shareData.getImage_url())) {
            try {
                Glide.with(activity)
                    .asBitmap()
                    .load(shareData.getImage_url())
                    .thumbnail(0.5f)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            if (resource != null) {
                                WeChatShareUtils.shareWebpage(activity, shareData, resource, shareData.getTransaction(),
                                    shareData.getFlag());
                            }
                        }
                    });
            } catch (Exception exception) {
                WeChatShareUtils.shareWebpage(activity, shareData, null, shareData.getTransaction(), shareData.getFlag());
            }
        } else if (shareData != null) {
            WeChatShareUtils.shareWebpage(activity, shareData, null, shareData.getTransaction(), shareData.getFlag());
        }
    }

    @JavascriptInterface
    public void wxSharePic(String data) {
        Logger.log("share", data);
        final ShareDataBean shareData = new Gson().fromJson(data, ShareDataBean.class);
        if (shareData != null && !TextUtils.isEmpty(shareData.getImage_url())) {
            Logger.log("share", shareData.getImage_url());
            // Any image_url containing "base64" is treated as a data URL: for
            // "data:image/png;base64,<payload>" the second comma-separated part is decoded. With
            // no comma, indexing [1] throws, the exception is printed and nothing is shared. Other
            // URLs go through Glide and are shared when the bitmap arrives.
            if (shareData.getImage_url().indexOf("base64") > -1) {
                try {
                    byte[] decode = Base64.decode(shareData.getImage_url().split(",")[1], Base64.DEFAULT);
                    Bitmap bmp = BitmapFactory.decodeByteArray(decode, 0, decode.length);
                    WeChatShareUtils.shareImage(activity, shareData, bmp, shareData.getTransaction(), shareData.getFlag());
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            } else {
                Glide.with(activity).asBitmap().load(shareData.getImage_url()).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        if (resource != null) {
                            WeChatShareUtils.shareImage(activity, shareData, resource, shareData.getTransaction(),
                                shareData.getFlag());
                        }
                    }
                });
            }

        } else if (shareData != null) {
            WeChatShareUtils.shareImage(activity, shareData, null, shareData.getTransaction(), shareData.getFlag());
        }
    }

    @JavascriptInterface
    public void savePic(String url, final String name) {
        // An empty or null url does nothing. A url containing "base64" is decoded from its second
        // comma-separated part, as in wxSharePic; otherwise Glide fetches it and the bitmap is
        // saved under name once ready.
        if (!TextUtils.isEmpty(url)) {
            Logger.log("picurl", url);
            if (url.indexOf("base64") > -1) {
                try {
                    byte[] decode = Base64.decode(url.split(",")[1], Base64.DEFAULT);
                    Bitmap bmp = BitmapFactory.decodeByteArray(decode, 0, decode.length);
                    ImageSaver.saveBitmap(activity, bmp, name);
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            } else {
                Glide.with(activity).asBitmap().load(url).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        if (resource != null) {
                            ImageSaver.saveBitmap(activity, resource, name);
                        }
                    }
                });
            }
        }
    }

    @JavascriptInterface
    public void sendSms(String phone, String content) {
        SmsUtils.sendSms(activity, phone, content);
    }

    @JavascriptInterface
    public void navigation(String location) {
        MapNavigator.getInstance().navigate(activity, location);
    }

    @JavascriptInterface
    public void location(final String callbackName) {
        // Resetting the count before the early return means a repeat call during a running request
        // gives it two fresh empty readings, while the callback keeps the first callbackName.
        locationFailCount = 0;
        if (locationHelper != null) {
            return;
        }
        locationHelper = new LocationHelper(activity);
        locationHelper.setCallback(new LocationHelper.LocationCallback() {
            @Override
            public void onLocationReceived(BDLocation location) {
                Logger.log("Location", "latlng:" + location.getLatitude() + "," + location.getLongitude());
                // Both coordinates at Double.MIN_VALUE mark a reading without a position. Trace:
                // the first such reading sets the count to 1 and waits; the second sets it to 2,
                // so the helper is stopped, released and cleared, and JavaScript gets no reply.
                if (location.getLatitude() == Double.MIN_VALUE && location.getLongitude() == Double.MIN_VALUE) {
                    locationFailCount++;
                    if (locationFailCount == 2) {
                        locationFailCount = 0;
                        locationHelper.stop();
                        locationHelper.release();
                        locationHelper = null;
                    }
                } else {
                    // Release runs only if the helper is still held; the coordinates are cached as
                    // strings in AppPreferences before the page callback receives latitude and
                    // longitude.
                    if (locationHelper != null) {
                        locationHelper.release();
                        locationHelper = null;
                    }
                    AppPreferences.getInstance().setLng("" + location.getLongitude());
                    AppPreferences.getInstance().setLat("" + location.getLatitude());
                    ((AndroidH5Activity)activity).callJsWithLocation(callbackName, location.getLatitude(), location.getLongitude());
                }
            }

            @Override
            public void onLocationFailed() {
            }
        });
    }

    @JavascriptInterface
    public void pay(final String orderPayId, final String price, String eventCallback, final String callbackFunction) {
        // runOnUiThread posts the dialog work, so setEventCallback below can run before the dialog
        // appears. Only the failure path calls back into JavaScript, invoking callbackFunction by
        // name.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                PayTypeDialog dialog = new PayTypeDialog(activity);
                dialog.show();
                dialog.setOrderPayId(orderPayId);
                dialog.setPrice(price);
                dialog.setPayCallback(new PayTypeDialog.PayCallback() {
                    @Override
                    public void onPayFailed() {
                        ((AndroidH5Activity)activity).callJsFunction(callbackFunction);
                    }
                });
            }
        });
        ((AndroidH5Activity)activity).setEventCallback(eventCallback);
    }

    @JavascriptInterface
    public void startMasterLocation() {
        MasterService.launch();
    }
}
