/*
 * Holds status, message and a BaseData object with an int type and a tips string. type reads 0
 * when never filled.
 */
package com.ralrarex.parttime.bean;

public class NewBaseInfoBean {

    private int status;
    private String message;
    private BaseData data;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public BaseData getData() {
        return data;
    }

    public static class BaseData {

        private int type;
        private String tips;

        public int getType() {
            return type;
        }

        public String getTips() {
            return tips;
        }
    }
}
