/*
 * Stand-in for com.alibaba.sdk.android.rpc.RpcService (Alibaba Baichuan SDK core, not served): the
 * host's RPC service type, only looked up and held by the callers.
 */
package com.alibaba.sdk.android.rpc;

public interface RpcService {
}
