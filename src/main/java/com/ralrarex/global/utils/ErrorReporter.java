/*
 * Thin static wrappers over Umeng's UMConfigure and MobclickAgent; each method forwards its
 * arguments without checks or state.
 */
package com.ralrarex.global.utils;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.util.Map;

/**
 * 错误与事件统计, 交给友盟: 异常用 reportError, 自定义事件(事件id + 参数)用 onEvent,
 * 页面时长用 onResume/onPause。
 */
public class ErrorReporter {

    /**
     * 初始化友盟统计
     *
     * @param channel 渠道
     * @param appKey  友盟AppKey
     */
    public static void init(String channel, String appKey, Context context) {
        // Registers as a phone device and passes null for the push secret.
        UMConfigure.init(context, appKey, channel, UMConfigure.DEVICE_TYPE_PHONE, null);
    }

    /**
     * onResume and onPause belong in pairs inside each page's matching lifecycle methods, for
     * session timing.
     */
    public static void onResume(Context context) {
        MobclickAgent.onResume(context);
    }

    public static void onPause(Context context) {
        MobclickAgent.onPause(context);
    }

    /**
     * 上报捕获的异常
     */
    public static void report(Context context, Throwable throwable) {
        MobclickAgent.reportError(context, throwable);
    }

    /**
     * 上报自定义事件
     */
    public static void report(Context context, String eventId, Map<String, String> params) {
        MobclickAgent.onEvent(context, eventId, params);
    }
}
