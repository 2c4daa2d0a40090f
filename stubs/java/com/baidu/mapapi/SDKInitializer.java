/*
 * Stand-in for com.baidu.mapapi.SDKInitializer (Baidu map SDK, not served): initialize() keeps the
 * application context; the stand-in map and search classes need nothing else.
 */
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

    private static Context appContext;

    private SDKInitializer() {
    }

    public static void initialize(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("context can not be null");
        }
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }
}
