/*
 * Response holder with status, message and a data block holding one code_url string; data stays
 * null unless filled, so check it before getCode_url.
 */
package com.ralrarex.parttime.bean;

public class WXUrlBean {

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

        private String code_url;

        public String getCode_url() {
            return code_url;
        }
    }
}
