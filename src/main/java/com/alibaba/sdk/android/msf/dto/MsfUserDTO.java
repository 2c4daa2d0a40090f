/*
 * Bean for the worker profile. VerifyBySdkActivity.register fills name, mobile, company and
 * system, and PreHandler stores and reloads it as JSON.
 */
package com.alibaba.sdk.android.msf.dto;

import android.text.TextUtils;

/**
 * MSF 用户（师傅）信息：登录/注册时以 JSON 发送，本地由 PreHandler 保存
 */
public class MsfUserDTO {

    private String userName;
    private String mobile;
    private String company;
    private String system;
    /**
     * Neither picData nor identifyCode is set by register, so both stay null on the profile it
     * saves.
     */
    private String picData;
    private String identifyCode;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getSystem() {
        return system;
    }

    public void setSystem(String system) {
        this.system = system;
    }

    public String getPicData() {
        return picData;
    }

    public void setPicData(String picData) {
        this.picData = picData;
    }

    public String getIdentifyCode() {
        return identifyCode;
    }

    public void setIdentifyCode(String identifyCode) {
        this.identifyCode = identifyCode;
    }

    /**
     * 姓名、手机号、厂商都有才算完整（与 MsfServiceImpl.showMsf 的必填项一致）
     */
    public boolean containMustPrarm() {
        // Company is not required. TextUtils.isEmpty treats both null and "" as missing, so a
        // profile with a name and system but an empty mobile is incomplete.
        return !TextUtils.isEmpty(userName) && !TextUtils.isEmpty(mobile) && !TextUtils.isEmpty(system);
    }
}
