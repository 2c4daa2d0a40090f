/*
 * Plugin lifecycle hook: start registers an MsfServiceImpl built with the TopService as an
 * MsfService with the $isv_scope$ property set, and stores the app key and RpcService in static
 * fields for other code; stop unregisters the service.
 */
package com.alibaba.sdk.android.msf.plugin.impl;

import com.alibaba.sdk.android.app.AppContext;
import com.alibaba.sdk.android.msf.plugin.MsfService;
import com.alibaba.sdk.android.plugin.PluginContext;
import com.alibaba.sdk.android.plugin.PluginLifecycleAdapter;
import com.alibaba.sdk.android.registry.ServiceRegistration;
import com.alibaba.sdk.android.rpc.RpcService;
import com.alibaba.sdk.android.top.TopService;

import java.util.Collections;

public class MsfComponent implements PluginLifecycleAdapter {

	private ServiceRegistration serviceRegistration;

	/**
	 * Stays empty until start runs, so getAppKey returns an empty string before then.
	 */
	private static String appKey = "";

	private static RpcService rpcService;

	public void start(AppContext context, PluginContext pluginContext) {
		TopService topService = context.getService(TopService.class,null);
		serviceRegistration = context.registerService(new Class<?>[]{MsfService.class},
				new MsfServiceImpl(topService),
				Collections.singletonMap("$isv_scope$", "true"));
		appKey = context.getAppKey();
		rpcService = context.getService( RpcService.class , null);
	}


	public void stop(AppContext context, PluginContext pluginContext) {
		// Null when stop runs without an earlier start.
		if (serviceRegistration != null) {
			serviceRegistration.unregister();
		}
	}



	public static String getAppKey() {
		return appKey;
	}


	public static RpcService getRpcService() {
		return rpcService;
	}
}
