/*
 * Holds an upload result: an int status, which is 0 when absent, and a single string of data.
 */
package com.ralrarex.parttime.bean;

public class OSSUploadBean {

    private int status;
    private String data;

    public int getStatus() {
        return status;
    }

    public String getData() {
        return data;
    }
}
