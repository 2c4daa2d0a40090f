/*
 * Read-only holder for a push message's custom content: an id whose meaning depends on the numeric
 * type, plus a title, text, address and activity title.
 */
package com.ralrarex.global.bean;

/**
 * 推送消息的自定义内容
 */
public class PushMsg {

    /** 订单id或作业id */
    private String id;
    /** 消息类型, 如 1 订单, 101 作业 */
    private int type;
    private String title;
    private String text;
    private String url;
    private String activity_title;

    public String getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public String getUrl() {
        return url;
    }

    public String getActivity_title() {
        return activity_title;
    }
}
