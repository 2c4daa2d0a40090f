/*
 * Stand-in for com.alibaba.sdk.android.push.CloudPushService (Aliyun push SDK, not served): the push
 * channel's registration and account binding.
 */
package com.alibaba.sdk.android.push;

import android.content.Context;

public interface CloudPushService {
    void register(Context context, CommonCallback callback);

    String getDeviceId();

    void bindAccount(String account, CommonCallback callback);

    void unbindAccount(CommonCallback callback);

    void clearNotifications();
}
