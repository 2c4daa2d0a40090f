/*
 * Runs a service that keeps itself in the foreground with an ongoing notification, listens for
 * connectivity broadcasts through a NetWorkUtil receiver, and runs a GeoCoder location helper
 * while it lives. The static start method launches it from the application instance. onCreate
 * registers the receiver, posts the notification and starts location; onDestroy unregisters the
 * receiver and stops location. The networkReceiver field also acts as the registration flag that
 * the register and unregister helpers share.
 */
package com.ralrarex.parttime.service;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.IBinder;
import android.widget.RemoteViews;

import com.ralrarex.parttime.R;
import com.ralrarex.parttime.config.AppContext2;
import com.ralrarex.parttime.config.MyApplication;
import com.ralrarex.parttime.framework.utils.LogUtils;
import com.ralrarex.parttime.framework.utils.NetWorkUtil;
import com.ralrarex.parttime.helper.ErrorReporter;
import com.ralrarex.parttime.helper.GeoCoder;

public class MasterService extends Service {

    private Handler handler = new Handler();
    private BroadcastReceiver networkReceiver;

    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onCreate() {
        registerNetReceiver();
        // 以前台服务方式运行
        Notification notification = new Notification();

        RemoteViews rv = new RemoteViews(getPackageName(), R.layout.activity_default_title);
        rv.setTextViewText(R.id.tv_activity_title, "通知");
        notification.contentView = rv;
        notification.flags |= Notification.FLAG_ONGOING_EVENT;
        notification.contentIntent = PendingIntent.getActivity(this, 0, new Intent("com.android.music.PLAYBACK_VIEWER").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK), 0);
        // The notification built above is shown under id 1 while the service runs in the
        // foreground.
        startForeground(1, notification);

        LogUtils.debug("MyService", "onCreate executed");
        //开启定位
        locationHelper = new GeoCoder(this);
        locationHelper.start();
        LogUtils.debug("positions","mLocation启动了");
    }

    /**
     * Set in onCreate and stays null until that method reaches the GeoCoder creation, which is why
     * onDestroy checks it before stopping.
     */
    private GeoCoder locationHelper = null;

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterNetReceiver();
        if (locationHelper != null) {
            locationHelper.stop();
        }
    }

    /**
     * master的开启启动方法
     */
    public static void start() {

        // Without the application instance there is no context to start the service from, so the
        // call does nothing apart from a debug log.
        if (MyApplication.instance == null) {
            LogUtils.debug("positions","MyApplication.mApplication为空");
            return;
        }
        Intent intent = new Intent(MyApplication.instance, MasterService.class);
        // Any exception from startService is logged and reported rather than thrown to the caller.
        try {
            MyApplication.instance.startService(intent);
            LogUtils.debug("positions","master服务开启了");
        } catch (Exception e) {
            LogUtils.error("MasterService", e + "");
            ErrorReporter.report(AppContext2.getContext(), e);
        }
    }

    /**
     * 注册网络监听
     */
    private void registerNetReceiver() {
        try {
            {
                // The null check stops a second call from registering a second receiver.
                if (networkReceiver == null) {
                    IntentFilter intentFilter = new IntentFilter();
                    intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
                    networkReceiver = new NetWorkUtil();
                    this.registerReceiver(networkReceiver, intentFilter);
                }
            }
        } catch (Exception e) {
            // The field is assigned before registerReceiver runs, so it is reset here; otherwise
            // unregisterNetReceiver would try to unregister a receiver that was never registered.
            networkReceiver = null;
            ErrorReporter.report(AppContext2.getContext(), e);
            LogUtils.error("MasterService", e.getMessage());
        }
    }

    /**
     * 取消网络监听
     */
    private void unregisterNetReceiver() {
        if (networkReceiver != null) {
            unregisterReceiver(networkReceiver);
            // Clearing the field lets a later registerNetReceiver call register afresh.
            networkReceiver = null;
        }
    }
}
