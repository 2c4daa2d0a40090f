/*
 * Holds the host Application in a static field set by MsfSdk.init, and uses it to read the saved
 * worker mobile through PreHandler.
 */
package com.alibaba.sdk.android.msf.common;

import android.app.Application;

import com.alibaba.sdk.android.msf.common.db.PreHandler;

/**
 * MSF 全局信息：宿主 Application（MsfSdk.init 时设置）与当前师傅手机号
 */
public class GlobalUserInfo {

    private static Application currentApplication;

    public static void setCurrentApplication(Application application) {
        currentApplication = application;
    }

    public static Application getCurrentApplication() {
        return currentApplication;
    }

    /**
     * 本地保存的用户手机号，未初始化或未保存时为 null
     */
    public static String getMobile() {
        if (currentApplication == null) {
            return null;
        }
        // getUserDTO always returns an object, so the result is null only when no mobile was saved
        // or init was never called.
        return PreHandler.getUserDTO(currentApplication).getMobile();
    }
}
