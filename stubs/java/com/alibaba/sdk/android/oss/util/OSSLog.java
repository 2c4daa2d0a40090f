/*
 * Stand-in for com.alibaba.sdk.android.oss.util.OSSLog (Aliyun OSS Android SDK v1, not served):
 * switches the stand-in's logcat output on or off.
 */
package com.alibaba.sdk.android.oss.util;

import android.util.Log;

public final class OSSLog {
    private static final String TAG = "OSS-Android-SDK";
    private static boolean enabled;

    private OSSLog() {
    }

    public static void enableLog(boolean enable) {
        enabled = enable;
    }

    public static void logD(String msg) {
        if (enabled) {
            Log.d(TAG, msg);
        }
    }

    public static void logE(String msg) {
        if (enabled) {
            Log.e(TAG, msg);
        }
    }
}
