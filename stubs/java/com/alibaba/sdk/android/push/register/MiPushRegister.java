/*
 * Stand-in for com.alibaba.sdk.android.push.register.MiPushRegister (Aliyun push SDK Xiaomi channel,
 * not served): there is no Xiaomi push service here, so registering does nothing.
 */
package com.alibaba.sdk.android.push.register;

import android.content.Context;

public final class MiPushRegister {
    private MiPushRegister() {
    }

    public static void register(Context context, String xiaomiAppId, String xiaomiAppKey) {
        // 非小米设备，不注册小米通道
    }
}
