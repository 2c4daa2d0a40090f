/*
 * Getter/setter holder for one shown push notification. Its fields map one to one onto the
 * push_message columns that PushMessageStore writes, with notificationActionType going to
 * action_type and updateTime going to update_time.
 */
package com.ralrarex.global.data.entity;

/**
 * 一条已展示的推送通知
 */
public class PushRecord {

    /**
     * Stored as the integer primary key msg_id, so saving two records with the same value leaves
     * only the later one.
     */
    private long msgId;
    private String title;
    private String content;
    private int notificationActionType;
    /** 点击通知打开的页面及参数 */
    private String activity;
    /** 本地时间 "yyyy-MM-dd HH:mm:ss" */
    private String updateTime;

    public long getMsgId() {
        return msgId;
    }

    public void setMsgId(long msgId) {
        this.msgId = msgId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getNotificationActionType() {
        return notificationActionType;
    }

    public void setNotificationActionType(int notificationActionType) {
        this.notificationActionType = notificationActionType;
    }

    public String getActivity() {
        return activity;
    }

    public void setActivity(String activity) {
        this.activity = activity;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}
