/*
 * Keeps one AMap location client that starts in high-accuracy mode as soon as the helper is built,
 * using the activity's application context. Each successful fix goes to the given Handler as a
 * message with what 8085001 and the AMapLocation as obj, and the interval on the client's option
 * is then raised from 1 s to 10 minutes. Failures are not sent; they are only stored as a string
 * that getLocateError returns. After destoryLocation the client field is null, so restartLocation
 * must not be called again.
 */
package com.alibaba.sdk.android.msf.common.location;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;

/**
 * 高德定位助手
 */
public class AmapLocationHelper implements AMapLocationListener {

    private AMapLocationClient locationClient = null;
    private AMapLocationClientOption locationOption = null;
    private Activity mactivity;
    private Handler mhandler;
    private String locateError = "";

    public AmapLocationHelper(Activity activity, Handler handler) {
        this.mactivity=activity;
        this.mhandler=handler;
        initLocation();
    }

    public void restartLocation(){
        if(locationOption!=null){
            // Sets the interval back to 1 s so a restart polls quickly again, even after a success
            // has raised it to 600000 ms.
            locationOption.setInterval(1000L);
        }
        // Stopping before starting lets the same call serve as the first start and as a restart of
        // a running client.
        locationClient.stopLocation();
        locationClient.startLocation();
    }

    private void initLocation(){
        //初始化client
        locationClient = new AMapLocationClient(mactivity.getApplicationContext());
        locationOption = new AMapLocationClientOption();
        //设置定位模式为高精度模式
        locationOption.setNeedAddress(false);
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        locationClient.setLocationOption(locationOption);
        // 设置定位监听
        locationClient.setLocationListener(this);
        // 启动定位
        restartLocation();
    }

    /**
     * 停止定位
     */
    public void destoryLocation(){
        if(locationClient!=null){
            locationClient.onDestroy();
            // Clearing both fields makes a second call a no-op.
            locationClient = null;
            locationOption = null;
        }
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        if (amapLocation != null) {
            // 定位返回码
            int code = amapLocation.getErrorCode();
            if (code == 0) {
                // The option object is the one handed to the client in initLocation, so later
                // fixes are meant to come every 10 minutes until restartLocation sets it back.
                locationOption.setInterval(600000L);
                //定位成功，直接发通知
                if(mhandler!=null){
                    Message msg = new Message();
                    msg.what = 8085001;
                    msg.obj = amapLocation;
                    mhandler.sendMessage(msg);
                }
            } else {
                Log.e("AmapError", "location Error, ErrCode:"
                        + code + ", errInfo:"
                        + amapLocation.getErrorInfo());
                // Stored as code and info joined by a dash, replacing any earlier error; a later
                // success does not clear it.
                locateError = code+"-"+amapLocation.getErrorInfo();
            }
        }else{
            // A null callback is recorded with this fixed marker instead of a code.
            locateError = "callbackreturnempty";
        }

    }

    public String getLocateError(){
        return locateError;
    }
}
