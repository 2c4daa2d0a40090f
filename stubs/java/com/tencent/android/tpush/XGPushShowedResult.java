/*
 * Stand-in for com.tencent.android.tpush.XGPushShowedResult (Tencent XG push, not served): a
 * notification that was shown.
 */
package com.tencent.android.tpush;

public class XGPushShowedResult {
    private final long msgId;
    private final int notifactionId;
    private final String title;
    private final String content;
    private final String customContent;
    private final String activity;
    private final int notificationActionType;

    public XGPushShowedResult(long msgId, int notifactionId, String title, String content, String customContent,
                              String activity, int notificationActionType) {
        this.msgId = msgId;
        this.notifactionId = notifactionId;
        this.title = title;
        this.content = content;
        this.customContent = customContent;
        this.activity = activity;
        this.notificationActionType = notificationActionType;
    }

    public long getMsgId() {
        return msgId;
    }

    public int getNotifactionId() {
        return notifactionId;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getActivity() {
        return activity;
    }

    public int getNotificationActionType() {
        return notificationActionType;
    }

    @Override
    public String toString() {
        return "XGPushShowedResult [msgId=" + msgId + ", notifactionId=" + notifactionId + ", title=" + title
                + ", content=" + content + ", customContent=" + customContent + ", activity=" + activity
                + ", notificationActionType=" + notificationActionType + "]";
    }
}
