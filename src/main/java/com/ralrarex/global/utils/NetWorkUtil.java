/*
 * Reads the active network through ConnectivityManager to answer availability, Wi-Fi and type
 * queries. When registered as a receiver, it sends the current type to a static listener list on
 * each connectivity change. Listeners stay in that list until removed, so each must be removed
 * when its owner goes away.
 */
package com.ralrarex.global.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 网络状态工具: 判断网络是否可用、是否为WiFi; 注册为 CONNECTIVITY_ACTION 的广播接收者时,
 * 把新的网络类型("wifi"、"mobile"、"none")通知给所有监听者。
 */
public class NetWorkUtil extends BroadcastReceiver {

    public static final String NET_WIFI = "wifi";
    public static final String NET_MOBILE = "mobile";
    public static final String NET_NONE = "none";

    /**
     * 网络变化监听
     */
    public interface NetChangeListener {
        void onChange(String netWorkState);
    }

    /**
     * Copy-on-write, so onReceive can iterate while a listener adds or removes itself inside
     * onChange; add skips nulls and duplicates.
     */
    private static final List<NetChangeListener> listeners = new CopyOnWriteArrayList<>();

    public static void addNetChangeListener(NetChangeListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public static void removeNetChangeListener(NetChangeListener listener) {
        listeners.remove(listener);
    }

    private static NetworkInfo getActiveNetworkInfo(Context context) {
        // Always goes through the application context, whatever context is passed; a null manager
        // is reported as no network.
        ConnectivityManager manager = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    /**
     * 网络是否可用
     */
    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        return info != null && info.isConnected();
    }

    /**
     * 当前是否连接的是WiFi
     */
    public static boolean isWifiConnected(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * 当前网络类型: "wifi"、"mobile" 或 "none"
     */
    public static String getNetworkType(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        if (info == null || !info.isConnected()) {
            return NET_NONE;
        }
        // Every connected type other than Wi-Fi, Ethernet for example, is reported as mobile.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? NET_WIFI : NET_MOBILE;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Other actions delivered to this receiver are ignored.
        if (!ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            return;
        }
        // The type is read once and the same value goes to every listener, on the thread that runs
        // onReceive.
        String type = getNetworkType(context);
        for (NetChangeListener listener : listeners) {
            listener.onChange(type);
        }
    }
}
