/*
 * Generic response envelope with read-only status, message and untyped data; callers cast or
 * convert data themselves.
 */
package com.ralrarex.global.bean;

/**
 * 接口通用返回: {status, message, data}
 */
public class BaseInfoBean {

    private int status;
    private String message;
    private Object data;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public Object getData() {
        return data;
    }
}
