/*
 * Stand-in for com.alibaba.sdk.android.plugin.PluginContext (Alibaba Baichuan SDK core, not served):
 * the plugin's own context as the SDK host passes it; no member is used by the callers.
 */
package com.alibaba.sdk.android.plugin;

public interface PluginContext {
}
