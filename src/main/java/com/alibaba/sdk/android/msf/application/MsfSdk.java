/*
 * Stores the host Application in GlobalUserInfo, which getMobile needs before it can read saved
 * user data.
 */
package com.alibaba.sdk.android.msf.application;

import android.app.Application;

import com.alibaba.sdk.android.msf.common.GlobalUserInfo;

/**
 * MSF 插件初始化（宿主 Application.onCreate 中调用）
 */
public class MsfSdk {

    public static void init(Application application) {
        GlobalUserInfo.setCurrentApplication(application);
    }
}
