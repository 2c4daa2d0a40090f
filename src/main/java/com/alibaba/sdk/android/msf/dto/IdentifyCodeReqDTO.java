/*
 * Plain bean for the code request. It is filled from intent extras in
 * VerifyBySdkActivity.requestSign and passed to the sign call.
 */
package com.alibaba.sdk.android.msf.dto;

/**
 * 获取核销码的请求（以 JSON 发往 mtop.tmall.msf.sign）：商家、订单、tpid 与业务类型
 */
public class IdentifyCodeReqDTO {

    private String outerId;
    private String orderIds;
    private String tpid;
    /**
     * A primitive, so it is 0 when unset; requestSign also uses 0 as the default for a missing
     * extra.
     */
    private int serviceType;

    public String getOuterId() {
        return outerId;
    }

    public void setOuterId(String outerId) {
        this.outerId = outerId;
    }

    public String getOrderIds() {
        return orderIds;
    }

    public void setOrderIds(String orderIds) {
        this.orderIds = orderIds;
    }

    public String getTpid() {
        return tpid;
    }

    public void setTpid(String tpid) {
        this.tpid = tpid;
    }

    public int getServiceType() {
        return serviceType;
    }

    public void setServiceType(int serviceType) {
        this.serviceType = serviceType;
    }
}
