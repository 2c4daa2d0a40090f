/*
 * Stand-in for com.alibaba.sdk.android.top.TopService (Alibaba Baichuan SDK core, not served): the
 * host's TOP API service type, only looked up and held by the callers.
 */
package com.alibaba.sdk.android.top;

public interface TopService {
}
