/*
 * Stand-in for com.alibaba.sdk.android.push.noonesdk.PushServiceFactory (Aliyun push SDK, not
 * served). There is no push channel here: the service registers at once with a device id made for
 * this install, remembers the bound account and answers every call with success. Messages reach the
 * app's MessageReceiver only when something broadcasts them (see MessageReceiver).
 */
package com.alibaba.sdk.android.push.noonesdk;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;

import java.util.UUID;

/**
 * Unlike the SDK, no server is contacted, so the device id, the bound account and each success
 * answer are all produced locally.
 */
public final class PushServiceFactory {

    private static final LocalPushService SERVICE = new LocalPushService();

    private PushServiceFactory() {
    }

    public static void init(Context context) {
        SERVICE.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static CloudPushService getCloudPushService() {
        return SERVICE;
    }

    private static final class LocalPushService implements CloudPushService {
        Context context;
        private String deviceId;
        private String account;

        @Override
        public void register(Context context, CommonCallback callback) {
            if (this.context == null) {
                // The SDK expects init before the service is used, but here register takes its own
                // context when init was never called.
                init(context);
            }
            String id = getDeviceId();
            if (callback != null) {
                callback.onSuccess(id);
            }
        }

        @Override
        public synchronized String getDeviceId() {
            // The id is kept under device_id in the alicloud_push_standin preferences, so it lasts
            // until the app's data is cleared; with no context it is a new random id for each
            // process. The SDK's id is issued by the push service.
            if (deviceId == null) {
                if (context != null) {
                    SharedPreferences prefs = context.getSharedPreferences("alicloud_push_standin", Context.MODE_PRIVATE);
                    deviceId = prefs.getString("device_id", null);
                    if (deviceId == null) {
                        deviceId = UUID.randomUUID().toString().replace("-", "");
                        prefs.edit().putString("device_id", deviceId).apply();
                    }
                } else {
                    deviceId = UUID.randomUUID().toString().replace("-", "");
                }
            }
            return deviceId;
        }

        @Override
        public void bindAccount(String account, CommonCallback callback) {
            if (account == null || account.length() == 0) {
                if (callback != null) {
                    callback.onFailed("PARAM_INVALID", "account is empty");
                }
                return;
            }
            // Kept in memory only, whereas the SDK binds the account on the push server; only
            // unbindAccount's reply reads it back.
            this.account = account;
            if (callback != null) {
                callback.onSuccess(account);
            }
        }

        @Override
        public void unbindAccount(CommonCallback callback) {
            String old = account;
            account = null;
            if (callback != null) {
                callback.onSuccess(old);
            }
        }

        @Override
        public void clearNotifications() {
            // 替身不发通知，无需清除
        }
    }
}
