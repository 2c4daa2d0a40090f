/*
 * Stand-in for com.alibaba.sdk.android.oss.model.OSSFederationToken (Aliyun OSS SDK v1, not served):
 * temporary STS credentials.
 */
package com.alibaba.sdk.android.oss.model;

public class OSSFederationToken {
    private String tempAk;
    /**
     * The secret key and the expiration are never read here, so nothing signs requests and nothing
     * checks expiry.
     */
    private String tempSk;
    private String securityToken;
    /** 过期时间，秒 */
    private long expiration;

    public OSSFederationToken() {
    }

    public String getTempAk() {
        return tempAk;
    }

    public void setTempAk(String tempAk) {
        this.tempAk = tempAk;
    }

    public void setTempSk(String tempSk) {
        this.tempSk = tempSk;
    }

    public String getSecurityToken() {
        return securityToken;
    }

    public void setSecurityToken(String securityToken) {
        this.securityToken = securityToken;
    }

    public void setExpiration(long expiration) {
        this.expiration = expiration;
    }
}
