/*
 * Generic outcome wrapper. In VerifyBySdkActivity, isSuccess picks the branch, getObject carries
 * the payload on success and getErrorMessage is shown on failure.
 */
package com.alibaba.sdk.android.msf.dto;

/**
 * 接口调用结果：是否成功、错误码、错误信息及返回的对象
 */
public class ResultSdk<T> {

    private boolean success;
    private int errorCode;
    private String errorMessage;
    /**
     * Typed payload; for the sign call it is the verification code.
     */
    private T object;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public T getObject() {
        return object;
    }

    public void setObject(T object) {
        this.object = object;
    }
}
