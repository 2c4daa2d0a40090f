/*
 * Stand-in for com.alibaba.sdk.android.plugin.PluginLifecycleAdapter (Alibaba Baichuan SDK core, not
 * served): the entry point the SDK host starts and stops.
 */
package com.alibaba.sdk.android.plugin;

import com.alibaba.sdk.android.app.AppContext;

public interface PluginLifecycleAdapter {
    void start(AppContext context, PluginContext pluginContext);

    void stop(AppContext context, PluginContext pluginContext);
}
