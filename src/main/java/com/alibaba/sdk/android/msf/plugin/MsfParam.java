/*
 * Read-only holder of worker details and up to four raw images; the class declares getters only,
 * with no setters or constructor.
 */
package com.alibaba.sdk.android.msf.plugin;

/**
 * MsfService.showMsf 的参数：师傅姓名、电话、公司、厂商系统、最多四张照片（每张不超过100KB）及是否用系统相机
 */
public class MsfParam {

    private String userName;
    private String telephone;
    private String userCompany;
    private String system;
    /**
     * Raw image bytes, one array per slot; a slot that was never filled is null.
     */
    private byte[] img1;
    private byte[] img2;
    private byte[] img3;
    private byte[] img4;
    /**
     * False unless set.
     */
    private boolean useSystemCamera;

    public String getUserName() {
        return userName;
    }

    public String getTelephone() {
        return telephone;
    }

    public String getUserCompany() {
        return userCompany;
    }

    public String getSystem() {
        return system;
    }

    public byte[] getImg1() {
        return img1;
    }

    public byte[] getImg2() {
        return img2;
    }

    public byte[] getImg3() {
        return img3;
    }

    public byte[] getImg4() {
        return img4;
    }

    public boolean isUseSystemCamera() {
        return useSystemCamera;
    }
}
