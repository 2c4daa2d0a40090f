/*
 * Stand-in for com.alibaba.sdk.android.oss.storage.OSSBucket (Aliyun OSS SDK v1, not served): a
 * bucket name with its host and access rule.
 */
package com.alibaba.sdk.android.oss.storage;

import com.alibaba.sdk.android.oss.model.AccessControlList;

public class OSSBucket {
    private final String bucketName;
    private String bucketHostId;
    private AccessControlList bucketACL = AccessControlList.PRIVATE;

    public OSSBucket(String bucketName) {
        this.bucketName = bucketName;
    }

    public String getBucketName() {
        return bucketName;
    }

    public String getBucketHostId() {
        return bucketHostId;
    }

    public void setBucketHostId(String bucketHostId) {
        this.bucketHostId = bucketHostId;
    }

    public AccessControlList getBucketACL() {
        return bucketACL;
    }

    public void setBucketACL(AccessControlList bucketACL) {
        this.bucketACL = bucketACL;
    }
}
