package com.alibaba.sdk.android.msf.plugin;

/**
 * 开发者通过 MsfService.registerCallback 注册的回调（MsfServiceImpl.getCallback 取出）
 */
public interface MsfCallback {
}
