/*
 * Stand-in for com.alibaba.sdk.android.oss.OSSServiceProvider (Aliyun OSS SDK v1, not served): hands
 * out the one OSSService of the process.
 */
package com.alibaba.sdk.android.oss;

public final class OSSServiceProvider {
    private static final OSSService SERVICE = new OSSService();

    private OSSServiceProvider() {
    }

    public static OSSService getService() {
        return SERVICE;
    }
}
