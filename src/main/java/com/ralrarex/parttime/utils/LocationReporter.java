/*
 * Records the device position while a user is logged in and periodically uploads the stored track.
 * start builds a location client polling every 60 seconds and registers a receiver for the
 * per-minute time tick. Each usable fix that moved more than 10 m is appended to a PositionDao. On
 * every fifth tick while locating, all stored rows are posted with a signature and the sent ones
 * removed. Locating runs only within working hours, which each tick rechecks to start or stop the
 * client. start must run before fixes or ticks arrive, since both use the DAO it creates; release
 * undoes start.
 */
package com.ralrarex.parttime.utils;

import android.content.pm.PackageManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.location.Address;
import android.location.Geocoder;
import android.net.TrafficStats;
import android.text.TextUtils;
import android.text.format.Formatter;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.ralrarex.framework.app.ContextHolder;
import com.ralrarex.framework.app.Logger;
import com.ralrarex.global.bean.BaseInfoBean;
import com.ralrarex.global.bean.EventBusBean;
import com.ralrarex.global.framework.okhttputils.OkHttpUtils;
import com.ralrarex.global.framework.utils.JsonConverter;
import com.ralrarex.global.utils.AppPreferences;
import com.ralrarex.global.utils.ErrorReporter;
import com.ralrarex.parttime.ui.settlementcenter.bank.PasswordSecondActivity;
import com.ralrarex.global.framework.thread.BackgroundExecutor;
import com.ralrarex.parttime.bean.UploadLoactionBean;
import com.ralrarex.parttime.ui.order.master_loaction.PositionDao;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.Call;

public class LocationReporter {
    /**
     * Stays null when constructed with a null context, which makes start a no-op.
     */
    private Context context;
    private LocationClient locationClient = null;
    private PositionListener locationListener = null;
    private TimeTickReceiver timeTickReceiver = null;
    private PositionDao positionDao;
    /**
     * Counts ticks while the client is running; reaching 5 triggers an upload and resets it.
     */
    private int tickCount = 0;

    public LocationReporter(Context context) {
        if (context == null)
            return;

        this.context = context;
    }

    /**
     * 初始化
     *
     */
    public void start() {
        if (context == null)
            return;

        LocationClientOption locOption = new LocationClientOption();
        // A 60000 ms scan span asks for a fix about once a minute.
        locOption.setScanSpan(60000); // 设置时间间隔
        locOption.setTimeOut(60000); // 设置超时时间
        locOption.setCoorType("bd09ll"); // 设置坐标系类型
        locOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy); // 设置定位模式

        locationClient = new LocationClient(context, locOption);
        locationListener = new PositionListener();
        locationClient.registerLocationListener(locationListener);

        // 注册时间广播
        timeTickReceiver = new TimeTickReceiver();
        // ACTION_TIME_TICK arrives once a minute and only to receivers registered in code, so this
        // registration drives both the working-hours check and the upload schedule.
        context.registerReceiver(timeTickReceiver, new IntentFilter(Intent.ACTION_TIME_TICK));

        // Created before startIfWorkingHours so the first fix can be stored.
        positionDao = new PositionDao(context);

        startIfWorkingHours();
    }

    //  在工作时间内启动定位
    private void startIfWorkingHours() {
        // Starts only within working hours and when not already running; outside hours a later
        // tick calls it again.
        if (isWorkingHours() && locationClient != null && !locationClient.isStarted())
            locationClient.start();
    }

    private void stopTracking() {
        if (locationClient != null && locationClient.isStarted())
            locationClient.stop();
    }

    /**
     * 上传位置信息
     *
     */
    private void uploadPositions() {
        // On the background executor, posts the newest stored position to EventBus as
        // "master_location" and sends every stored row as JSON with its signature in a form POST.
        // Nothing is sent when the DAO is empty.
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    if (positionDao.queryAll().size() == 0)
                        return;

                    UploadLoactionBean uploadLoactionBean = positionDao.queryLast();
                    EventBus.getDefault().post(new EventBusBean(new LatLng(uploadLoactionBean.getLat(), uploadLoactionBean.getLng()), "master_location"));
                    final List<UploadLoactionBean> uploaded = positionDao.queryAll();
                    // The sent rows are kept in uploaded so the success handler knows how many
                    // went out.
                    Object positions = JsonConverter.toJson(uploaded);
                    Logger.info("LocationUtil", positions.toString() + "");

                    Map<String, String> params = new HashMap<>();
                    params.put("positions", positions.toString());
                    Logger.debug("positions", positions.toString());

                    params.put("signature", signPayload(positions.toString()));

                    Logger.debug("positions", "开始定位了");
                    OkHttpUtils.post().url("http://api.service.example/v1/user/report-postion")
                            .params(params).handleError(false).build()
                            .execute(new com.ralrarex.global.framework.okhttputils.callback.JsonCallback<BaseInfoBean>() {
                                @Override
                                public void onResponse(BaseInfoBean baseInfoBean, int id) {
                                    // On status 200 the table is cleared and rows beyond the
                                    // uploaded count are written back, assuming queryAll returns
                                    // rows in insertion order. Sending 8 rows with 10 now present
                                    // puts back rows 8 and 9, the fixes stored during the request.
                                    // On another status or on error every row stays for the next
                                    // upload.
                                    if (baseInfoBean != null && baseInfoBean.getStatus() == 200) {
                                        List<UploadLoactionBean> current = positionDao.queryAll();
                                        positionDao.clearAll();
                                        for (int i = uploaded.size(); i < current.size(); i++)
                                            positionDao.insert(current.get(i));
                                    }
                                }

                                @Override
                                public void onError(Call call, Exception e, int id) {
                                }
                            });
                } catch (Exception e) {
                    Logger.error("LocationUtil", e + "");
                    ErrorReporter.report(ContextHolder.getContext(), e);
                }
            }
        });
    }

    /**
     * 释放定位资源
     */
    public void release() {
        // Stops and unregisters the client before dropping it, then unregisters the tick receiver
        // and closes the DAO.
        if (locationClient != null) {
            stopTracking();
            locationClient.unRegisterLocationListener(locationListener);
            locationClient = null;
        }

        if (timeTickReceiver != null && context != null)
            context.unregisterReceiver(timeTickReceiver);

        if (positionDao != null)
            positionDao.close();
    }

    /**
     * 是否在工作时间，早上7:30~晚上11:59
     *
     */
    private boolean isWorkingHours() {
        // Start and end use today's date at 07:30 and 23:59 but keep the current seconds and
        // milliseconds, and both comparisons are strict. At 07:30:20.500 the start equals now, so
        // the result is false; the window runs from 07:31:00 to 23:58:59.999.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 7);
        calendar.set(Calendar.MINUTE, 30);
        long startTimestamp = calendar.getTimeInMillis();

        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        long endTimestamp = calendar.getTimeInMillis();

        Calendar calendarNow = Calendar.getInstance();
        return calendarNow.getTimeInMillis() > startTimestamp && calendarNow.getTimeInMillis() < endTimestamp;
    }

    /**
     * 加签
     *
     * @param payload
     *          所有经纬度的包
     *
     */
    public String signPayload(String payload) {
        String key = "YOUR_SIGN_SALT";
        String signStr;
        // The key and payload are joined with whichever sorts lower by String.compareTo first,
        // then hashed with PasswordSecondActivity.md5; the first hash is only logged and the
        // returned one is computed again from the same string.
        if (key.compareTo(payload) > 0)
            signStr = payload + key;
        else
            signStr = key + payload;

        String encrypted = PasswordSecondActivity.md5(signStr);

        Logger.debug("positions", encrypted + "   加密后");

        return PasswordSecondActivity.md5(signStr);
    }

    /**
     * 查看流量消耗
     *
     */
    public void logTraffic() {
        // 流量统计的时候,根据应用包名查看该应用程序消耗的流量
        List<PackageInfo> packageInfos = context.getPackageManager().getInstalledPackages(PackageManager.GET_UNINSTALLED_PACKAGES | PackageManager.GET_PERMISSIONS);
        // Scans installed packages for this app's own package name to get its uid.
        for (PackageInfo packageInfo : packageInfos) {
            if (packageInfo.packageName.equals("com.ralrarex.parttime")) {
                int uid = packageInfo.applicationInfo.uid;
                long rec = TrafficStats.getUidRxBytes(uid);
                long trans = TrafficStats.getUidTxBytes(uid);
                // TrafficStats returns a negative value when counters are unavailable, which
                // prints the no-traffic message; all output goes to standard out.
                if (rec < 0 || trans < 0) {
                    System.out.println(packageInfo.packageName + "没有产生流量");
                } else {
                    System.out.println(packageInfo.packageName + "的流量信息:");
                    System.out.println("下载的流量" + Formatter.formatFileSize(context, rec));
                    System.out.println("上传的流量" + Formatter.formatFileSize(context, trans));
                }
            }
        }
    }

    /**
     * 通过地址获取一对经纬度
     *
     * @param address
     *            地址
     *
     */
    public static LatLng geocodeFirstMatch(String address) {
        Geocoder geocoder = new Geocoder(ContextHolder.getContext(), Locale.CHINA);
        try {
            List<Address> addresses = geocoder.getFromLocationName(address, 1);
            LatLng latLng = null;
            // With no match the method returns null.
            if (!addresses.isEmpty()) {
                Address address1 = addresses.get(0);
                double latitude = address1.getLatitude();
                double longitude = address1.getLongitude();
                latLng = new LatLng(latitude, longitude);
            }

            return latLng;
        } catch (IOException | IllegalArgumentException e) {
            // On an I/O error or an illegal argument such as a null address, returns the last
            // position saved by PositionListener, using 0 for any coordinate never saved.
            e.printStackTrace();
            ErrorReporter.report(ContextHolder.getContext(), e);
            String lat = AppPreferences.getInstance().getLat();
            double latitude = 0D;
            if (!TextUtils.isEmpty(lat))
                latitude = Double.parseDouble(lat);

            String lng = AppPreferences.getInstance().getLng();
            double longitude = 0D;
            if (!TextUtils.isEmpty(lng))
                longitude = Double.parseDouble(lng);

            return new LatLng(latitude, longitude);
        }
    }

    /********************************* inner classes *********************************/

    /**
     * 位置监听器
     */
    class PositionListener implements BDLocationListener {
        /**
         * Filters each fix and appends it to the DAO; it also saves the position to preferences,
         * which geocodeFirstMatch falls back on.
         */
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            // Timestamps are stored in whole seconds.
            long curTime = System.currentTimeMillis() / 1000L;

            Logger.debug("LocationListener", "latlng:" + bdLocation.getLatitude() + "," + bdLocation.getLongitude() + " curtime:" + curTime);

            /** 操作1：判断是否登录 **/
            if (TextUtils.isEmpty(AppPreferences.getInstance().getAccessToken()))
                return;

            /** 操作2：保存当前位置 **/
            double longitude = bdLocation.getLongitude();
            double latitude = bdLocation.getLatitude();

            // Fixes with either coordinate exactly 0, or both equal to Double.MIN_VALUE, are
            // neither saved nor stored.
            if (longitude == 0D || latitude == 0D || (longitude == Double.MIN_VALUE && latitude == Double.MIN_VALUE))
                return;

            // Saved before the distance test, so preferences follow every usable fix even when no
            // row is inserted.
            AppPreferences.getInstance().setLng(longitude + "");
            AppPreferences.getInstance().setLat(latitude + "");

            // The first row is always inserted; later ones only when more than 10 m from the last
            // stored row, so a 6 m move stores nothing and the next test still measures from that
            // older row.
            UploadLoactionBean uploadLoactionBean = positionDao.queryLast();
            if (uploadLoactionBean == null) {
                positionDao.insert(new UploadLoactionBean(longitude, latitude, curTime, AppPreferences.getInstance().getOrderId(), AppPreferences.getInstance().getOrderStatus()));
                // Resetting the order status to 0 after an insert ties a set status to one stored
                // row only.
                AppPreferences.getInstance().setOrderStatus(0);
            } else {
                try {
                    double historyLatitude = uploadLoactionBean.getLat();
                    double historyLongitude = uploadLoactionBean.getLng();

                    double distance = DistanceUtil.getDistance(new LatLng(historyLatitude, historyLongitude), new LatLng(latitude, longitude));
                    if (distance > 10D) {
                        positionDao.insert(new UploadLoactionBean(longitude, latitude, curTime, AppPreferences.getInstance().getOrderId(), AppPreferences.getInstance().getOrderStatus()));
                        AppPreferences.getInstance().setOrderStatus(0);
                    }
                } catch (Exception e) {
                    // If the map library throws, the same 10 m test is repeated with
                    // haversineDistance; traffic is then logged twice for this fix.
                    ErrorReporter.report(ContextHolder.getContext(), e);
                    /** 手动计算两点之间的距离 **/
                    double historyLatitude = uploadLoactionBean.getLat();
                    double historyLongitude = uploadLoactionBean.getLng();

                    double distance = DistanceChecker.haversineDistance(new LatLng(historyLatitude, historyLongitude), new LatLng(latitude, longitude));
                    if (distance > 10D) {
                        positionDao.insert(new UploadLoactionBean(longitude, latitude, curTime, AppPreferences.getInstance().getOrderId(), AppPreferences.getInstance().getOrderStatus()));
                        AppPreferences.getInstance().setOrderStatus(0);
                    }

                    logTraffic(); // 打印消耗的流量信息
                }
            }

            logTraffic(); // 打印消耗的流量信息
        }
    }

    /**
     * 时间到达监听器
     */
    class TimeTickReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            /** 操作1：判断是否登录 **/
            if (TextUtils.isEmpty(AppPreferences.getInstance().getAccessToken()))
                return;

            Logger.debug("positions", "收到了广播" + intent.getAction());
            // The "time_tick" event goes out for a logged-in user on every tick, before the client
            // checks.
            EventBus.getDefault().post(new EventBusBean("time_tick"));

            if (locationClient == null)
                return;

            /** 操作2：判断是否在工作时间 **/
            if (isWorkingHours()) {
                /** 操作3：在工作时间 **/
                /** 操作4：启动定位服务 **/
                if (locationClient.isStarted()) {
                    /** 操作5：已启动定位服务，每5次广播上传一次定位数据 **/
                    tickCount++;
                    // While the client runs, uploads happen on every fifth tick, about every five
                    // minutes; ticks while stopped are not counted.
                    if (tickCount == 5 || !locationClient.isStarted()) {
                        tickCount = 0;
                        uploadPositions();
                    }
                } else
                    /** 操作5：未启动定位服务，则启动定位服务 **/
                    startIfWorkingHours();
            } else
                /** 操作3：在非工作时间 **/
                /** 操作4：停止定位服务 **/
                stopTracking();
        }
    }
}
