/*
 * Holds status, message and a data object with a single price kept as a string. Callers must parse
 * it before any arithmetic, and it is null when never filled.
 */
package com.ralrarex.parttime.bean;

public class JiajuConfigInfoBean {

    private int status;
    private String message;
    private DataEntity data;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity {

        private String price;

        public String getPrice() {
            return price;
        }
    }
}
