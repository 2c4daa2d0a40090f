/*
 * Stand-in for com.alibaba.sdk.android.push.huawei.HuaWeiRegister (Aliyun push SDK Huawei channel,
 * not served): there is no Huawei push service here, so registering answers false.
 */
package com.alibaba.sdk.android.push.huawei;

import android.app.Application;

public final class HuaWeiRegister {
    private HuaWeiRegister() {
    }

    public static boolean register(Application application) {
        // 非华为设备，不注册华为通道
        return false;
    }
}
