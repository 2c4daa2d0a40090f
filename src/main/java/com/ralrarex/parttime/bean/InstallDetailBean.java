/*
 * Holds status, message and one InstallOrderBean as data. InstallOrderListBean uses the same type
 * for its list entries.
 */
package com.ralrarex.parttime.bean;

public class InstallDetailBean {

    private int status;
    private String message;
    private InstallOrderBean data;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public InstallOrderBean getData() {
        return data;
    }
}
