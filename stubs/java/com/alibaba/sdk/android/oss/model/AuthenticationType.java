/*
 * Stand-in for com.alibaba.sdk.android.oss.model.AuthenticationType (Aliyun OSS SDK v1, not served).
 */
package com.alibaba.sdk.android.oss.model;

public enum AuthenticationType {
    ORIGIN_AKSK, FEDERATION_TOKEN
}
