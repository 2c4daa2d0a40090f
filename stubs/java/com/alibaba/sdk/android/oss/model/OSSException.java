/*
 * Stand-in for com.alibaba.sdk.android.oss.model.OSSException (Aliyun OSS SDK v1, not served): why
 * an upload failed.
 */
package com.alibaba.sdk.android.oss.model;

public class OSSException extends Exception {
    private final String bucketName;
    private final String objectKey;

    public OSSException(String bucketName, String objectKey, String message, Throwable cause) {
        super(message, cause);
        this.bucketName = bucketName;
        this.objectKey = objectKey;
    }
}
