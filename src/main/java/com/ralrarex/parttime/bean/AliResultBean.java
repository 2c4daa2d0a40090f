/*
 * Holds the outcome flags and identifiers of one result as plain fields, read and written only
 * through getters and setters with no checks or derived values.
 */
package com.ralrarex.parttime.bean;

public class AliResultBean {

    private String imgpath;
    private String orderIds;
    private String outerId;
    /**
     * serviceType is an int, so a bean that was never filled reports 0, which a caller cannot tell
     * apart from an explicit 0.
     */
    private int serviceType;
    /**
     * The three boolean flags default to false, so until a setter runs each reads as "not
     * succeeded" or "not uploaded".
     */
    private boolean siginsuccess;
    private String tpId;
    private boolean verifysuccess;

    /**
     * Set independently of the other fields; nothing here ties this flag to imgpath being
     * non-null.
     */
    private boolean hadUpLoadImg;

    public String getImgpath() {
        return imgpath;
    }

    public void setImgpath(String imgpath) {
        this.imgpath = imgpath;
    }

    public String getOrderIds() {
        return orderIds;
    }

    public void setOrderIds(String orderIds) {
        this.orderIds = orderIds;
    }

    public String getOuterId() {
        return outerId;
    }

    public void setOuterId(String outerId) {
        this.outerId = outerId;
    }

    public int getServiceType() {
        return serviceType;
    }

    public void setServiceType(int serviceType) {
        this.serviceType = serviceType;
    }

    public boolean isSiginsuccess() {
        return siginsuccess;
    }

    public void setSiginsuccess(boolean siginsuccess) {
        this.siginsuccess = siginsuccess;
    }

    public String getTpId() {
        return tpId;
    }

    public void setTpId(String tpId) {
        this.tpId = tpId;
    }

    public boolean isVerifysuccess() {
        return verifysuccess;
    }

    public void setVerifysuccess(boolean verifysuccess) {
        this.verifysuccess = verifysuccess;
    }

    public boolean isHadUpLoadImg() {
        return hadUpLoadImg;
    }

    public void setHadUpLoadImg(boolean hadUpLoadImg) {
        this.hadUpLoadImg = hadUpLoadImg;
    }
}
