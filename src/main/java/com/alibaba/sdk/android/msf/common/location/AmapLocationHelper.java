package com.alibaba.sdk.android.msf.common.location;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.a;
import com.amap.api.location.b;

/**
 * 高德定位助手
 */
public class AmapLocationHelper implements b {

    private a locationClient = null;
    private AMapLocationClientOption locationOption = null;
    private Activity mactivity;
    private Handler mhandler;
    private String locateError = "";

    /**
     * Construction starts locating at once; a null handler is allowed, but then successful fixes
     * are not delivered anywhere.
     */
    public AmapLocationHelper(Activity activity, Handler handler) {
        this.mactivity=activity;
        this.mhandler=handler;
        initLocation();
    }

    /**
     * Dereferences locationClient with no null check, so call it only before destoryLocation.
     * Passes 1000L, while a successful fix later passes 600000L.
     */
    public void restartLocation(){
        if(locationOption!=null){
            locationOption.a(1000L);
        }
        locationClient.b();
        locationClient.a();
    }

    /**
     * The listener is registered before restartLocation runs, so callbacks from the first start
     * reach this object.
     */
    private void initLocation(){
        //初始化client
        locationClient = new a(mactivity.getApplicationContext());
        locationOption = new AMapLocationClientOption();
        //设置定位模式为高精度模式
        locationOption.a(false);
        locationOption.a(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        locationClient.a(locationOption);
        // 设置定位监听
        locationClient.a(this);
        // 启动定位
        restartLocation();
    }

    /**
     * 停止定位
     */
    public void destoryLocation(){
        // A second call does nothing. After it, restartLocation can no longer be used.
        if(locationClient!=null){
            locationClient.e();
            locationClient = null;
            locationOption = null;
        }
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        if (amapLocation != null) {
            // 定位返回码
            int code = amapLocation.b();
            if (code == 0) {
                locationOption.a(600000L);
                //定位成功，直接发通知
                if(mhandler!=null){
                    Message msg = new Message();
                    // Receivers must match on this exact what value; obj carries the AMapLocation.
                    msg.what = 8085001;
                    msg.obj = amapLocation;
                    mhandler.sendMessage(msg);
                }
            } else {
                Log.e("AmapError", "location Error, ErrCode:"
                        + code + ", errInfo:"
                        + amapLocation.c());
                // Stored as "code-info", e.g. code 12 with info "x" gives "12-x". It is not
                // cleared by a later success.
                locateError = code+"-"+amapLocation.c();
            }
        }else{
            locateError = "callbackreturnempty";
        }

    }

    /**
     * Returns "" until the first failure, then the most recent failure.
     */
    public String getLocateError(){
        return locateError;
    }
}
