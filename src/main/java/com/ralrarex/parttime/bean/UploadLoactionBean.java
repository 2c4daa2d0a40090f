/*
 * Immutable record of one location sample: the constructor fixes all five values, and they are
 * only read back through getters or printed by toString.
 */
package com.ralrarex.parttime.bean;

/** 本地记录的一次技师位置（经纬度、时间、订单号、订单状态） */
public class UploadLoactionBean {

    private double lng;
    private double lat;
    private long time;
    private String order_no;
    private int status;

    /**
     * Argument order is lng before lat, but toString prints lat first, so read its output by
     * label, not by position.
     */
    public UploadLoactionBean(double lng, double lat, long time, String order_no, int status) {
        this.lng = lng;
        this.lat = lat;
        this.time = time;
        this.order_no = order_no;
        this.status = status;
    }

    @Override
    public String toString() {
        return "UploadLoactionBean{lat=" + lat + ", lng=" + lng + ", time=" + time + ", order_no=" + order_no
                + ", status=" + status + "}";
    }

    public double getLng() {
        return lng;
    }

    public double getLat() {
        return lat;
    }

    public long getTime() {
        return time;
    }

    public String getOrder_no() {
        return order_no;
    }

    public int getStatus() {
        return status;
    }
}
