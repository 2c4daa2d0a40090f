/*
 * Stand-in for com.alibaba.sdk.android.callback.FailureCallback (Alibaba Baichuan SDK core, not
 * served).
 */
package com.alibaba.sdk.android.callback;

public interface FailureCallback {
    void onFailure(int code, String message);
}
