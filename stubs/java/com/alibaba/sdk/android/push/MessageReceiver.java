/*
 * Stand-in for com.alibaba.sdk.android.push.MessageReceiver (Aliyun push SDK, not served): a
 * BroadcastReceiver that turns push broadcasts into the callbacks the app overrides. Broadcasts:
 * action ACTION_RECEIVE with extra "type" = "message" (extras messageId, title, content) or
 * "notification" (extras title, summary; every other string extra goes into the extra map);
 * ACTION_NOTIFICATION_OPENED / ACTION_NOTIFICATION_CLICKED_WITH_NO_ACTION (title, summary, extraMap);
 * ACTION_NOTIFICATION_REMOVED (messageId).
 */
package com.alibaba.sdk.android.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.sdk.android.push.notification.CPushMessage;

import java.util.HashMap;
import java.util.Map;

/**
 * Nothing arrives here from a push server: a callback runs only when a broadcast with one of the
 * four actions reaches this receiver, and an ACTION_RECEIVE whose type is neither message nor
 * notification, or any other action, ends with no callback.
 */
public abstract class MessageReceiver extends BroadcastReceiver {

    public static final String ACTION_RECEIVE = "com.alibaba.sdk.android.push.RECEIVE";
    public static final String ACTION_NOTIFICATION_OPENED = "com.alibaba.push2.action.NOTIFICATION_OPENED";
    public static final String ACTION_NOTIFICATION_REMOVED = "com.alibaba.push2.action.NOTIFICATION_REMOVED";
    public static final String ACTION_NOTIFICATION_CLICKED_WITH_NO_ACTION =
            "com.alibaba.push2.action.NOTIFICATION_CLICKED_WITH_NO_ACTION";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || intent.getAction() == null) {
            return;
        }
        String action = intent.getAction();
        if (ACTION_RECEIVE.equals(action)) {
            String type = intent.getStringExtra("type");
            if ("message".equals(type)) {
                CPushMessage message = new CPushMessage();
                message.setMessageId(intent.getStringExtra("messageId"));
                message.setTitle(intent.getStringExtra("title"));
                message.setContent(intent.getStringExtra("content"));
                onMessage(context, message);
            } else if ("notification".equals(type)) {
                onNotification(context, intent.getStringExtra("title"), intent.getStringExtra("summary"),
                        extraMap(intent.getExtras()));
            }
        } else if (ACTION_NOTIFICATION_OPENED.equals(action)) {
            onNotificationOpened(context, intent.getStringExtra("title"), intent.getStringExtra("summary"),
                    intent.getStringExtra("extraMap"));
        } else if (ACTION_NOTIFICATION_CLICKED_WITH_NO_ACTION.equals(action)) {
            onNotificationClickedWithNoAction(context, intent.getStringExtra("title"),
                    intent.getStringExtra("summary"), intent.getStringExtra("extraMap"));
        } else if (ACTION_NOTIFICATION_REMOVED.equals(action)) {
            onNotificationRemoved(context, intent.getStringExtra("messageId"));
        }
    }

    /**
     * The SDK's map holds only the custom key-value pairs sent with the notification, but this one
     * takes every string extra of the broadcast except type, title and summary, drops extras of
     * other types, and is empty when the intent has no extras.
     */
    private static Map<String, String> extraMap(Bundle extras) {
        Map<String, String> map = new HashMap<String, String>();
        if (extras == null) {
            return map;
        }
        for (String key : extras.keySet()) {
            if ("type".equals(key) || "title".equals(key) || "summary".equals(key)) {
                continue;
            }
            Object value = extras.get(key);
            if (value instanceof String) {
                map.put(key, (String) value);
            }
        }
        return map;
    }

    protected void onNotification(Context context, String title, String summary, Map<String, String> extraMap) {
    }

    /**
     * The SDK calls this when a notification arrives while the app is in the foreground, but this
     * stub's onReceive never calls it.
     */
    protected void onNotificationReceivedInApp(Context context, String title, String summary,
                                               Map<String, String> extraMap, int openType,
                                               String openActivity, String openUrl) {
    }

    protected void onMessage(Context context, CPushMessage message) {
    }

    protected void onNotificationOpened(Context context, String title, String summary, String extraMap) {
    }

    protected void onNotificationClickedWithNoAction(Context context, String title, String summary,
                                                     String extraMap) {
    }

    protected void onNotificationRemoved(Context context, String messageId) {
    }
}
