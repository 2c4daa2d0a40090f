/*
 * Stand-in for com.alibaba.sdk.android.oss.callback.SaveCallback (Aliyun OSS SDK v1, not served):
 * the progress and outcome of an upload, reported on the main thread.
 */
package com.alibaba.sdk.android.oss.callback;

import com.alibaba.sdk.android.oss.model.OSSException;

public interface SaveCallback {
    void onSuccess(String objectKey);

    void onProgress(String objectKey, int byteCount, int totalSize);

    void onFailure(String objectKey, OSSException ossException);
}
