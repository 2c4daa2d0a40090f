/*
 * Stand-in for com.tencent.android.tpush.XGPushBaseReceiver (Tencent XG push, not served): a
 * BroadcastReceiver that turns push broadcasts into the callbacks the app implements. Broadcasts:
 * ACTION_PUSH_MESSAGE (extras title, content, custom_content) gives onTextMessage; ACTION_FEEDBACK
 * with extra "feedback" = one of the FEEDBACK_* values (and errorCode, token, tagName, msgId,
 * notifactionId, title, content, custom_content, activity, actionType) gives the other callbacks.
 */
package com.tencent.android.tpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class XGPushBaseReceiver extends BroadcastReceiver {

    public static final int SUCCESS = 0;

    public static final String ACTION_PUSH_MESSAGE = "com.tencent.android.tpush.action.PUSH_MESSAGE";
    public static final String ACTION_FEEDBACK = "com.tencent.android.tpush.action.FEEDBACK";

    public static final int FEEDBACK_REGISTER = 1;
    public static final int FEEDBACK_UNREGISTER = 2;
    public static final int FEEDBACK_SET_TAG = 3;
    public static final int FEEDBACK_DELETE_TAG = 4;
    public static final int FEEDBACK_CLICKED = 5;
    public static final int FEEDBACK_SHOWED = 6;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || intent.getAction() == null) {
            return;
        }
        String title = intent.getStringExtra("title");
        String content = intent.getStringExtra("content");
        String custom = intent.getStringExtra("custom_content");
        if (ACTION_PUSH_MESSAGE.equals(intent.getAction())) {
            onTextMessage(context, new XGPushTextMessage(title, content, custom));
            return;
        }
        if (!ACTION_FEEDBACK.equals(intent.getAction())) {
            return;
        }
        int errorCode = intent.getIntExtra("errorCode", SUCCESS);
        switch (intent.getIntExtra("feedback", 0)) {
            case FEEDBACK_REGISTER:
                onRegisterResult(context, errorCode,
                        new XGPushRegisterResult(intent.getStringExtra("token"), intent.getLongExtra("accessId", 0)));
                break;
            case FEEDBACK_UNREGISTER:
                onUnregisterResult(context, errorCode);
                break;
            case FEEDBACK_SET_TAG:
                onSetTagResult(context, errorCode, intent.getStringExtra("tagName"));
                break;
            case FEEDBACK_DELETE_TAG:
                onDeleteTagResult(context, errorCode, intent.getStringExtra("tagName"));
                break;
            case FEEDBACK_CLICKED:
                onNotifactionClickedResult(context, new XGPushClickedResult(intent.getLongExtra("msgId", 0),
                        title, content, custom, intent.getLongExtra("actionType", XGPushClickedResult.NOTIFACTION_CLICKED_TYPE)));
                break;
            case FEEDBACK_SHOWED:
                onNotifactionShowedResult(context, new XGPushShowedResult(intent.getLongExtra("msgId", 0),
                        intent.getIntExtra("notifactionId", 0), title, content, custom,
                        intent.getStringExtra("activity"), intent.getIntExtra("actionType", 0)));
                break;
            default:
                break;
        }
    }

    public abstract void onRegisterResult(Context context, int errorCode, XGPushRegisterResult result);

    public abstract void onUnregisterResult(Context context, int errorCode);

    public abstract void onSetTagResult(Context context, int errorCode, String tagName);

    public abstract void onDeleteTagResult(Context context, int errorCode, String tagName);

    public abstract void onTextMessage(Context context, XGPushTextMessage message);

    public abstract void onNotifactionClickedResult(Context context, XGPushClickedResult result);

    public abstract void onNotifactionShowedResult(Context context, XGPushShowedResult result);
}
