/*
 * Read-only record of one network request made by an H5 page, holding its address, method, body,
 * response code and response text for display.
 */
package com.ralrarex.global.bean;

/**
 * H5 页面发出的一次网络请求的记录, 供调试面板显示
 */
public class H5NetDataBean {

    private String url;
    private String method;
    private String body;
    private int code;
    private String response;

    public String getUrl() {
        return url;
    }

    public String getMethod() {
        return method;
    }

    public String getBody() {
        return body;
    }

    public int getCode() {
        return code;
    }

    public String getResponse() {
        return response;
    }
}
