/*
 * Mutable bean for one verification submission. VerifyBySdkActivity.identify fills every field
 * except id and flag, then passes the bean to VerifyModel.identify on a background thread.
 */
package com.alibaba.sdk.android.msf.dto;

/**
 * 一次核销：核销码、照片、位置、师傅手机号、设备与时间；未上传成功的记录存在 MMasterProvider 中（flag 为状态）
 */
public class MsfIdentifyDTO {

    /**
     * A primitive, so it is 0 until something assigns it.
     */
    private long id;
    private String deviceId;
    /**
     * Boxed so it can stay null when the stored mobile is missing or contains non-digits.
     */
    private Long identifyUserMobile;
    /**
     * Boxed, like the longitude, so a coordinate can be absent; identify copies it from the stored
     * location's mLatitude.
     */
    private Double identifyLatitude;
    private Double identifyLongitude;
    private String identifyCode;
    /**
     * Base64 JPEG text with no line breaks, as produced in onActivityResult.
     */
    private String imgStr;
    /**
     * Epoch milliseconds written as a decimal string.
     */
    private String ctime;
    /**
     * Status value; it is 0 by default and the identify flow in VerifyBySdkActivity never sets it.
     */
    private int flag;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public Long getIdentifyUserMobile() {
        return identifyUserMobile;
    }

    public void setIdentifyUserMobile(Long identifyUserMobile) {
        this.identifyUserMobile = identifyUserMobile;
    }

    public Double getIdentifyLatitude() {
        return identifyLatitude;
    }

    public void setIdentifyLatitude(Double identifyLatitude) {
        this.identifyLatitude = identifyLatitude;
    }

    public Double getIdentifyLongitude() {
        return identifyLongitude;
    }

    public void setIdentifyLongitude(Double identifyLongitude) {
        this.identifyLongitude = identifyLongitude;
    }

    public String getIdentifyCode() {
        return identifyCode;
    }

    public void setIdentifyCode(String identifyCode) {
        this.identifyCode = identifyCode;
    }

    public String getImgStr() {
        return imgStr;
    }

    public void setImgStr(String imgStr) {
        this.imgStr = imgStr;
    }

    public String getCtime() {
        return ctime;
    }

    public void setCtime(String ctime) {
        this.ctime = ctime;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }
}
