/*
 * Keeps a started service running in the foreground for as long as it lives, with a connectivity
 * receiver and a location reporter active the whole time. launch() starts it using the application
 * instance as context. onCreate registers the network receiver, posts an ongoing notification,
 * enters the foreground and then starts LocationReporter. onDestroy reverses this by unregistering
 * the receiver and releasing the reporter. Binding is not supported, so the service can only be
 * started.
 */
package com.ralrarex.parttime.ui.order.master_loaction;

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

import com.ralrarex.framework.app.ContextHolder;
import com.ralrarex.framework.app.Logger;
import com.ralrarex.global.utils.ErrorReporter;
import com.ralrarex.global.utils.NetWorkUtil;
import com.ralrarex.parttime.MyApplication;
import com.ralrarex.parttime.R;
import com.ralrarex.parttime.utils.LocationReporter;

public class MasterService extends Service {

	private Handler handler = new Handler();

	/**
	 * Created in onCreate and released in onDestroy; it stays null until onCreate runs, which is
	 * why onDestroy checks it first.
	 */
	private LocationReporter locationTracker = null;

	/**
	 * Can be called without a Context because it uses the application instance. If that instance
	 * is null it only logs and returns, and any exception from startService is logged and reported
	 * instead of thrown.
	 */
	public static void launch() {
		if (MyApplication.instance2 == null) {
			Logger.debug("positions", "MyApplication.mApplication为空");
			return;
		}
		try {
			Intent intent = new Intent(MyApplication.instance2, MasterService.class);
			MyApplication.instance2.startService(intent);
			Logger.debug("positions", "master服务开启了");
		} catch (Exception e) {
			Logger.error("MasterService", "" + e);
			ErrorReporter.report(ContextHolder.getContext(), e);
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Throws for every bind request, so clients must use startService, as launch does, rather
		// than bindService.
		throw new UnsupportedOperationException("Not yet implemented");
	}

	@Override
	public void onCreate() {

		// 注册网络监听
		registerNetReceiver();
		// 设置service为前台服务，提高优先级
		@SuppressWarnings("deprecation")
		Notification notification = new Notification();
		// The notification content is a RemoteViews built from the shared title layout, with only
		// its title text set.
		RemoteViews contentView = new RemoteViews(getPackageName(),
				R.layout.activity_default_title);
		contentView.setTextViewText(R.id.tv_activity_title, "通知");
		notification.contentView = contentView;
		// ORing keeps any flags already set and adds FLAG_ONGOING_EVENT, so the user cannot swipe
		// the notification away.
		notification.flags |= Notification.FLAG_ONGOING_EVENT;// 常驻通知，不可清除
		// FLAG_ACTIVITY_NEW_TASK is needed because a tap on the notification starts an activity
		// from outside any activity task.
		Intent notificationIntent = new Intent("com.android.music.PLAYBACK_VIEWER").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, notificationIntent, 0);
		notification.contentIntent = pendingIntent;
		// Id 1 identifies the foreground notification; startForeground needs a nonzero id.
		startForeground(1, notification);
		Logger.debug("MyService", "onCreate executed");

		// 定位
		locationTracker = new LocationReporter(this);
		// Location reporting starts only after the receiver is registered and the service is in
		// the foreground.
		locationTracker.start();
		Logger.debug("positions", "mLocation启动了");

	}



	@Override
	public void onDestroy() {
		super.onDestroy();

		unregisterNetReceiver();

		if (locationTracker != null) {
			locationTracker.release();
		}
	}

	/***** 网络监听 *****/
	private BroadcastReceiver netReceiver;

	/**
	 * Returns early when a receiver is already held, so a second call never registers twice. On
	 * failure the field is reset to null, so unregisterNetReceiver will not try to remove a
	 * receiver that was never registered.
	 */
	private void registerNetReceiver() {
		try {

			if (netReceiver != null) {
				return;
			}

			IntentFilter itf = new IntentFilter();
			itf.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
			// A NetWorkUtil instance serves as the receiver for CONNECTIVITY_ACTION broadcasts.
			netReceiver = new NetWorkUtil();
			registerReceiver(netReceiver, itf);
		} catch (Exception e) {
			netReceiver = null;
			ErrorReporter.report(ContextHolder.getContext(), e);
			Logger.error("MasterService", e.getMessage());
		}
	}

	private void unregisterNetReceiver() {
		// Unregisters only when a receiver is held and then clears the field, so a repeat call
		// does nothing.
		if (netReceiver != null) {
			unregisterReceiver(netReceiver);
			netReceiver = null;
		}
	}

}
