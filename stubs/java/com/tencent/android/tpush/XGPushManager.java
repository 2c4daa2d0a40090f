/*
 * Stand-in for com.tencent.android.tpush.XGPushManager (Tencent XG push, not served): the callers
 * only cancel a shown notification, which is done through Android's NotificationManager.
 */
package com.tencent.android.tpush;

import android.app.NotificationManager;
import android.content.Context;

public final class XGPushManager {
    private XGPushManager() {
    }

    public static void cancelNotifaction(Context context, int id) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.cancel(id);
        }
    }
}
