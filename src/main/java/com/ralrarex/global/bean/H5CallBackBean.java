package com.ralrarex.global.bean;

/**
 * H5 页面设置标题栏的参数: key 指明设置哪一项, value 为内容, callback 为点击时回调的 js 方法
 */
public class H5CallBackBean {

    private String key;
    private String value;
    private String callback;
    private boolean clickable;

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public String getCallback() {
        return callback;
    }

    public boolean isClickable() {
        return clickable;
    }
}
