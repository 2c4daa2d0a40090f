/*
 * Stand-in for com.alibaba.sdk.android.app.AppContext (Alibaba Baichuan SDK core, not served): what
 * the SDK host gives a plugin when it starts it (app key, service lookup and registration).
 */
package com.alibaba.sdk.android.app;

import com.alibaba.sdk.android.registry.ServiceRegistration;

import java.util.Map;

public interface AppContext {
    String getAppKey();

    <T> T getService(Class<T> type, Map<String, String> filter);

    ServiceRegistration registerService(Class<?>[] types, Object service, Map<String, String> properties);
}
