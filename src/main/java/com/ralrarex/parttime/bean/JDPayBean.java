/*
 * Holds status, message and a data object carrying one payUrl string, which stays null when never
 * filled.
 */
package com.ralrarex.parttime.bean;

public class JDPayBean {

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

        private String payUrl;

        public String getPayUrl() {
            return payUrl;
        }
    }
}
