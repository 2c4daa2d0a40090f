/*
 * Gives H5 pages in a WebView a set of native calls: opening routed screens, copying text, reading
 * and writing preferences, sharing or saving images, setting the keyboard mode, sending SMS and
 * getting a location. Each call uses the Activity passed at construction. netData, setCallback and
 * location cast that Activity to LoadH5Activity, so the bridge only works fully inside that
 * screen. Calls arrive on the WebView's JavaScript thread, which is why the keyboard methods hop
 * to the UI thread and tokenInvalid passes a main-looper Handler. The location fields keep one
 * lookup alive between calls.
 */
package com.ralrarex.global.h5;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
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
import com.ralrarex.global.bean.ShareDataBean;
import com.ralrarex.global.framework.okhttputils.helper.LoginConflictHandler;
import com.ralrarex.global.utils.AppPreferences;
import com.ralrarex.parttime.utils.PhoneUtils;
import com.ralrarex.global.utils.ImageSaver;
import com.ralrarex.global.utils.LocationHelper;
import com.ralrarex.global.utils.SmsUtils;
import com.ralrarex.global.utils.WeChatShareUtils;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * h5 js交互
 */

public class H5JsBridge {

    /**
     * Host screen; also the Context for routing intents, system services and image loads.
     */
    private Activity activity;

    public H5JsBridge(Activity activity) {
        this.activity = activity;
    }


    @JavascriptInterface
    public void toActivity(String path) {
        // Navigates to the ARouter path with no extras.
        Logger.log("toActivity:" + path);
        ARouter.getInstance().build(path).navigation();
    }

    @JavascriptInterface
    public void toNewActivity(String t) {
        // t must be a fully qualified class name; setClassName(Context, String) pairs it with this
        // app's package.
        Intent intent = new Intent();
        intent.setClassName(activity, t);
        activity.startActivity(intent);
    }

    @JavascriptInterface
    public void toH5Activity(String url, String title) {
        // Opens another LoadH5Activity; the url and title extras are what its Autowired injector
        // copies into its fields.
        Logger.log("toH5Activity:url:" + url + ",title:" + title);
        ARouter.getInstance().build("/web/H5Activity").withString("url", url).withString("title", title).navigation();
    }

    @JavascriptInterface
    public void startSOLActivity(String bill_id, String type, String bill_period) {
        // The three strings pass through unchanged as extras of the same names.
        ARouter.getInstance().build("/order/SOLActivity")
                .withString("bill_id", bill_id)
                .withString("type", type)
                .withString("bill_period", bill_period)
                .navigation();
    }

    @JavascriptInterface
    public void toOrderDetail(String workId) {
        // order_category is fixed at 6 for every order opened from H5; the log line reuses the
        // toActivity tag.
        Logger.log("toActivity:" + workId);
        ARouter.getInstance().build("/order/DetailActivity")
                .withInt("order_category", 6)
                .withString("work_id", workId)
                .navigation();
    }

    /**
     * 查看异常
     *
     * @param workId
     * @param id     异常id
     */
    @JavascriptInterface
    public void toAbnormalActivity(String workId, String id) {
        Logger.log("toActivity:" + workId);
        // The anomaly id goes under the key BundleInputKey_OrderId, not under id.
        ARouter.getInstance().build("/order/abnormal").withString("work_id", workId).withString("BundleInputKey_OrderId", id).navigation();
    }

    /**
     * 描述：token失效
     */
    @JavascriptInterface
    public void tokenInvalid() {
        Logger.log("tokenInvalid token失效");
        // The stored token is cleared before the conflict prompt so later reads see null; the
        // Handler is built on the main looper because this call runs on the JavaScript thread.
        AppPreferences.getInstance().setAccessToken(null);
        LoginConflictHandler.showLoginConflict(new Handler(Looper.getMainLooper()));
    }

    @JavascriptInterface
    public void finishActivity() {
        // Finishing the host ends the page, and LoadH5Activity.onDestroy then tears down the
        // WebView.
        activity.finish();
    }

    /**
     * 拨打电话 param tel 电话
     */
    @JavascriptInterface
    public void callPhone(String tel) {
        // Goes through PhoneUtils.showCallDialog, while goCall below uses directCall with the same
        // number.
        PhoneUtils.showCallDialog(activity, tel);
    }

    /**
     * 拨打电话 param tel 电话
     */
    @JavascriptInterface
    public void goCall(String tel) {
        PhoneUtils.directCall(activity, tel);
    }

    @JavascriptInterface
    public void netData(String data) {
        // Data from the page goes to LoadH5Activity.postMessage, which forwards it to
        // MessengerClient; the cast throws if the host is another Activity.
        Logger.log("netData" + data);
        ((LoadH5Activity) activity).postMessage(data);
    }

    @JavascriptInterface
    public void copyText(String content) {
        // Replaces the clipboard text with content and then toasts success without checking any
        // result.
        ClipboardManager cmb = (ClipboardManager) (activity.getSystemService(Context.CLIPBOARD_SERVICE));
        cmb.setText(content);
        Toast.makeText(ContextHolder.getContext(), "复制成功!", Toast.LENGTH_LONG).show();

    }

    @JavascriptInterface
    public int getMasterType() {
        // JavaScript receives the int as a number.
        return AppPreferences.getInstance().getMasterType();
    }

    @JavascriptInterface
    public void toActivityFromJson(String params) {
        // Expects {"path": ..., "params": {...}}, and each params value becomes an extra chosen by
        // its JSON type. Example:
        // {"path":"/order/DetailActivity","params":{"work_id":"12","order_category":6,"rate":1.5}}
        // adds work_id as a String and order_category as an int. The value 1.5 parses as a Double
        // and is dropped, as are longs, nulls, arrays and nested objects.
        Logger.log("params:" + params);
        if (TextUtils.isEmpty(params))
            return;
        try {
            JSONObject jsonObject = new JSONObject(params);

            String path = jsonObject.optString("path");
            // A missing path yields optString's empty string, so nothing is opened.
            if (TextUtils.isEmpty(path))
                return;
            Postcard postcard = ARouter.getInstance().build(path);

            JSONObject ext = jsonObject.optJSONObject("params");
            if (ext != null) {
                Iterator<?> iterator = ext.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next().toString();
                    Object count = ext.get(key);
                    if (count instanceof Integer) {
                        postcard.withInt(key, (Integer) count);
                    } else if (count instanceof String) {
                        postcard.withString(key, (String) count);
                    } else if (count instanceof Boolean) {
                        postcard.withBoolean(key, (Boolean) count);
                    }
                }
            }
            postcard.navigation();
        } catch (JSONException e) {
            // Malformed JSON is only printed, and no navigation happens.
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void setString(String key, String value) {
        // Writes into the app preferences under whatever key the page chooses.
        AppPreferences.getInstance().setString(key, value);
    }


    @JavascriptInterface
    public String getString(String key) {
        // A missing key is requested with an empty string as its default.
        return AppPreferences.getInstance().getString(key, "");
    }

    @JavascriptInterface
    public void setCallback(String str) {
        ((LoadH5Activity) activity).setTitleCallBack(str);
    }

    /**
     * 描述：分享
     *
     * @param data
     */
    @JavascriptInterface
    public void wxShare(String data) {
        // Gson returns null for null or empty input, which skips both branches; malformed JSON
        // throws out of the method.
        final ShareDataBean shareData = new Gson().fromJson(data, ShareDataBean.class);
        if (shareData != null && !TextUtils.isEmpty(shareData.getImage_url())) {
            try {
                // Glide loads the image asynchronously and the share happens in onResourceReady; a
                // failed load never reaches it, so nothing is shared.
                Glide.with(activity)
                        .asBitmap()
                        .load(shareData.getImage_url())
                        .thumbnail(0.5f)
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                if (resource != null) {
                                    WeChatShareUtils.shareWebpage(activity, shareData, resource, shareData.getTransaction(), shareData.getFlag());
                                }
                            }
                        });
            }catch (Exception e){
                // Only exceptions thrown while starting the load land here; the page is then
                // shared with a null bitmap.
                WeChatShareUtils.shareWebpage(activity, shareData,null, shareData.getTransaction(), shareData.getFlag());
            }
        } else if (shareData != null) {
            // With no image URL, the page is shared with a null bitmap.
            WeChatShareUtils.shareWebpage(activity, shareData,null, shareData.getTransaction(), shareData.getFlag());

        }

    }

    /**
     * 描述：分享图片
     *
     * @param data
     */
    @JavascriptInterface
    public void wxSharePic(String data) {
        Logger.log("share", data);
        final ShareDataBean shareData = new Gson().fromJson(data, ShareDataBean.class);
        if (shareData != null && !TextUtils.isEmpty(shareData.getImage_url())) {
            Logger.log("share", shareData.getImage_url());
            // Any URL containing base64 is treated as a data URI. For data:image/png;base64,AAAA
            // the split gives the prefix and AAAA, and index 1 is decoded. Without a comma the
            // index throws, the exception is only printed, and nothing is shared.
            if (shareData.getImage_url().indexOf("base64") > -1) {
                try {
                    byte[] decode = Base64.decode(shareData.getImage_url().split(",")[1], Base64.DEFAULT);
                    Bitmap bitmap1 = BitmapFactory.decodeByteArray(decode, 0, decode.length);
                    WeChatShareUtils.shareImage(activity, shareData, bitmap1, shareData.getTransaction(), shareData.getFlag());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // Otherwise the full image is fetched, with no thumbnail request, and shared once
                // a bitmap arrives.
                Glide.with(activity)
                        .asBitmap()
                        .load(shareData.getImage_url())
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                if (resource != null ) {
                                    WeChatShareUtils.shareImage(activity, shareData, resource, shareData.getTransaction(), shareData.getFlag());
                                }
                            }
                        });
            }
        } else if (shareData != null) {
            // With no image URL, shareImage is still called, with a null bitmap.
            WeChatShareUtils.shareImage(activity, shareData,null, shareData.getTransaction(), shareData.getFlag());
        }

    }

    /**
     * 描述：保存图片到本地
     *
     * @param picUrl
     */
    @JavascriptInterface
    public void savePic(String picUrl, final String fileName) {
        // An empty picUrl does nothing. Otherwise the same data URI or Glide split as in
        // wxSharePic decides how the bitmap is obtained before ImageSaver writes it under
        // fileName.
        if (!TextUtils.isEmpty(picUrl)) {
            Logger.log("picurl", picUrl);
            if (picUrl.indexOf("base64") > -1) {
                try {
                    byte[] decode = Base64.decode(picUrl.split(",")[1], Base64.DEFAULT);
                    Bitmap bitmap1 = BitmapFactory.decodeByteArray(decode, 0, decode.length);
                    ImageSaver.saveBitmap(activity, bitmap1, fileName);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                Glide.with(activity)
                        .asBitmap()
                        .load(picUrl)
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                if (resource != null ) {
                                    ImageSaver.saveBitmap(activity, resource, fileName);
                                }
                            }
                        });
            }
        }
    }

    /**
     * 设置软键盘模式：默认隐藏，弹出时平移页面
     */
    @JavascriptInterface
    public void setSoftAbove(){
        // Window mode changes must run on the UI thread, not on the JavaScript thread this call
        // arrives on.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                int win_mod = WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN |
                        WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN;
                activity.getWindow().setSoftInputMode(win_mod);
            }
        });
    }

    /**
     * 在H5页面弹出input，键盘弹出后，h5跟随键盘一块移动
     */
    @JavascriptInterface
    public void setSoftOver(){
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The keyboard is shown on entry and the window resizes around it, unlike the pan
                // used by setSoftAbove.
                int win_mod = WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE |
                        WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE;
                activity.getWindow().setSoftInputMode(win_mod);
            }
        });
    }

    /**
     * 调用系统短信页面
     * @param phone
     * @param content
     */
    @JavascriptInterface
    public void sendSms(String phone, String content){
        SmsUtils.sendSms(activity, phone, content);
    }

    /**
     * Allows one location request at a time: non-null while a lookup is pending, cleared once a
     * fix arrives or after two empty results.
     */
    private LocationHelper locationHelper;
    /**
     * Counts empty results for the current request; every location() call resets it to 0.
     */
    private int locationRetryCount;

    /**
     * 定位方法
     * @param jsFunction js回调函数
     */
    @JavascriptInterface
    public void location(final String jsFunction){
        // The count resets even when the early return below keeps the pending helper. The new
        // jsFunction is then ignored, and results still go to the function captured by the first
        // call.
        locationRetryCount = 0;
        if(locationHelper != null){
            return;
        }
        locationHelper = new LocationHelper(activity);
        locationHelper.setCallback(new LocationHelper.LocationCallback() {
            @Override
            public void onLocationReceived(BDLocation location) {
                Logger.log("Location", "latlng:"+location.getLatitude()+","+location.getLongitude());
                // Both coordinates equal to Double.MIN_VALUE mark a result with no position. The
                // second such result stops and releases the helper so a later call can start over,
                // and the page gets no callback.
                if(location.getLatitude() == Double.MIN_VALUE && location.getLongitude() == Double.MIN_VALUE){
                    locationRetryCount ++;
                    if(locationRetryCount == 2){
                        locationRetryCount = 0;
                        locationHelper.stop();
                        locationHelper.release();
                        locationHelper = null;
                    }
                    return;
                }

                // Released and cleared on the first real fix so the next location() call builds a
                // new helper.
                if(locationHelper != null){
                    locationHelper.release();
                    locationHelper = null;
                }

                // Stored as strings, so 120.1 becomes "120.1", then passed on to callJsLocation
                // with latitude first.
                AppPreferences.getInstance().setLng(location.getLongitude()+"");
                AppPreferences.getInstance().setLat(location.getLatitude()+"");
                ((LoadH5Activity)activity).callJsLocation(jsFunction, location.getLatitude(), location.getLongitude());
            }

            @Override
            public void onLocationFailed() {

            }
        });
    }

}
