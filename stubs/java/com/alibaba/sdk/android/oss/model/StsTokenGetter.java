/*
 * Stand-in for com.alibaba.sdk.android.oss.model.StsTokenGetter (Aliyun OSS SDK v1, not served):
 * the app's source of STS credentials; called on the upload thread.
 */
package com.alibaba.sdk.android.oss.model;

public interface StsTokenGetter {
    OSSFederationToken getFederationToken();
}
