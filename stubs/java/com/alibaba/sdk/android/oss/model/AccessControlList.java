/*
 * Stand-in for com.alibaba.sdk.android.oss.model.AccessControlList (Aliyun OSS SDK v1, not served).
 */
package com.alibaba.sdk.android.oss.model;

public enum AccessControlList {
    PRIVATE, PUBLIC_READ, PUBLIC_READ_WRITE
}
