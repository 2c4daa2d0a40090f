/*
 * Response holder with status, message and a nested DataEntity whose only field is the int
 * is_verify; data stays null unless filled, so check it first.
 */
package com.ralrarex.parttime.bean;

public class VerifyStatusBean {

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

        private int is_verify;

        public int getIs_verify() {
            return is_verify;
        }
    }
}
