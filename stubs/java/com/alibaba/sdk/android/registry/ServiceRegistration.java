/*
 * Stand-in for com.alibaba.sdk.android.registry.ServiceRegistration (Alibaba Baichuan SDK core, not
 * served): handle of a registered service.
 */
package com.alibaba.sdk.android.registry;

public interface ServiceRegistration {
    void unregister();
}
