/*
 * Exposes native operations to JavaScript in a WebView hosted by an AndroidH5Fragment: opening
 * screens, phone calls and SMS, clipboard, preference storage, image sharing and saving, map
 * navigation and a one-shot location lookup. Screen-level work goes through activity, while values
 * meant for the page go back through fragment (postMessage, setTitleCallBack, callJsWithLocation).
 * WebView invokes these methods off the UI thread, which is why tokenInvalid hands
 * LoginConflictHandler a main-looper Handler. The only state kept between calls is the active
 * LocationHelper and its failure counter.
 */
package com.ralrarex.parttime.ui.h5;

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
import com.ralrarex.parttime.utils.MapNavigator;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class H5JsBridge {
    /**
     * Receives every value sent back to the page; fixed at construction.
     */
    private final AndroidH5Fragment fragment;
    private final Activity activity;
    /**
     * Counts readings with both coordinates at Double.MIN_VALUE; reset on each location() call and
     * on reaching 2.
     */
    private int locationFailCount;
    /**
     * Non-null while a location request runs, which makes location() return early; cleared after a
     * fix or after two empty readings.
     */
    private LocationHelper locationHelper;

    public H5JsBridge(Activity activity, AndroidH5Fragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }

    @JavascriptInterface
    public void toActivity(String name) {
        // name为ARouter的路径值，如/abc/xyz
        Logger.log("toActivity:" + name);
        // The path goes to ARouter as given; an unknown route is left to ARouter's own handling.
        ARouter.getInstance().build(name).navigation();
    }

    @JavascriptInterface
    public void toNewActivity(String name) {        //跳转Activity (无参数)
        // Expects a fully qualified class name within this app's package; the intent carries no
        // extras.
        Intent intent = new Intent().setClassName(activity, name);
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
        // order_category is always 6; the argument is passed as work_id.
        ARouter.getInstance().build("/order/DetailActivity").withInt("order_category", 6).withString(
            "work_id", name).navigation();
    }

    @JavascriptInterface
    public void toAbnormalActivity(String workId, String orderNo) {//跳异常上报页面
        Logger.log("toActivity:" + workId);
        // The page's orderNo is passed under the key BundleInputKey_OrderId.
        ARouter.getInstance().build("/order/abnormal").withString("work_id", workId).withString(
            "BundleInputKey_OrderId", orderNo).navigation();
    }


    @JavascriptInterface
    public void tokenInvalid() {//token失效
        Logger.log("tokenInvalid token失效");
        // The token is cleared before the prompt is posted to the main looper.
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
        // The flag reaches the fragment unchanged.
        fragment.postMessage(flag);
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
            // {"path":"/h5/newActivity","params":{"url":"u","title":"t","id":7,"x":2.5}} adds url
            // and title as strings and id as an int, while x parses as a Double and is skipped.
            // Long values, nested objects, arrays and nulls are skipped too; a missing path or a
            // JSONException stops before navigation.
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
        // Missing keys come back as "".
        return AppPreferences.getInstance().getString(key, "");
    }

    // -------------------------以上是js通过AppPreference存储和读取数据的方法--------------------------

    // 设置标题栏回调函数
    @JavascriptInterface
    public void setCallback(String functionName) {
        // The fragment stores the JavaScript function name for its title bar.
        fragment.setTitleCallBack(functionName);
    }

    // 微信分享
    @JavascriptInterface
    public void wxShare(String data) {
        // Null or empty data parses to null and nothing happens. With an image_url the page is
        // shared once Glide delivers a half-size-thumbnail bitmap, and only an exception while
        // starting the load shares without an image; with no image_url the share uses a null
        // bitmap.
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
            // A URL containing "base64" is decoded from its second comma-separated part, e.g. the
            // payload after "data:image/png;base64,"; a missing comma throws, is printed and
            // shares nothing.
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
        // Empty or null url does nothing; data URLs are decoded in place, other URLs are fetched
        // by Glide and saved under name when ready.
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
        // The count is reset even when a request is already running; the new callbackName is then
        // ignored because the existing callback keeps the first one.
        locationFailCount = 0;
        if (locationHelper != null) {
            return;
        }
        locationHelper = new LocationHelper(activity);
        locationHelper.setCallback(new LocationHelper.LocationCallback() {
            @Override
            public void onLocationReceived(BDLocation location) {
                Logger.log("Location", "latlng:" + location.getLatitude() + "," + location.getLongitude());
                // Trace: the first empty reading sets the count to 1; the second sets it to 2, so
                // the helper is released and cleared with no reply to the page.
                if (location.getLatitude() == Double.MIN_VALUE && location.getLongitude() == Double.MIN_VALUE) {
                    locationFailCount++;
                    if (locationFailCount == 2) {
                        locationFailCount = 0;
                        locationHelper.release();
                        locationHelper = null;
                    }
                } else {
                    // On a real fix the helper is released if still held, the coordinates are
                    // cached as strings, and the fragment passes them to the named JavaScript
                    // function.
                    if (locationHelper != null) {
                        locationHelper.release();
                        locationHelper = null;
                    }
                    AppPreferences.getInstance().setLng("" + location.getLongitude());
                    AppPreferences.getInstance().setLat("" + location.getLatitude());
                    fragment.callJsWithLocation(callbackName, location.getLatitude(), location.getLongitude());
                }
            }

            @Override
            public void onLocationFailed() {

            }
        });
    }
}
