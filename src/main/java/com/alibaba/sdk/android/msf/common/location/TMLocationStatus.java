/*
 * Turns an AMap error code into one of six status codes, each with a fixed message. The
 * no-argument constructor leaves the status at TIMEOUT with its timeout message. The int
 * constructor maps the code with mappingAMapCode and then picks the message that matches. The
 * mapping only returns these six constants, so one branch of the message chain always applies.
 */
package com.alibaba.sdk.android.msf.common.location;

/**
 * 定位服务错误信息.
 * 
 */
public class TMLocationStatus {

    
    /**
     * 成功.
     */
    public static final int OK = 0;
    
    /**
     * 签名错误.
     */
    public static final int SIGN_ERROR = 11;
    
    /**
     * IO错误.
     */
    public static final int IO_EXCEPTION = 12;
    
    /**
     * 其他异常 information.
     */
    public static final int OTHER_EXCEPTION = 13;
    
    /**
     * TIMEOUT错误.
     */
    public static final int TIMEOUT = 10;
    
    /**
     * 未知错误.
     */
    public static final int UNKNOWN_ERROR = 14;
    public static final String MSG_OK = "定位成功";
    public static final String MSG_SIGN_ERROR = "签名错误";
    public static final String MSG_IO_ERROR = "IO错误";
    public static final String MSG_OTHNER_EXCE = "其他异常";
    public static final String MSG_TIMEOUT = "定位超时";
    public static final String MSG_UNKNOWN = "未知错误";
    
    /**
     * These defaults stay in place when the no-argument constructor is used.
     */
    public int mErrorCode = TIMEOUT;
    public String mErrorMessage = MSG_TIMEOUT;

    public TMLocationStatus() {
    	
    }
    
    public TMLocationStatus(int errCode) {
        // The argument is an AMap code, not one of the constants above. For example, 23 becomes
        // TIMEOUT (10) with the timeout message.
        mErrorCode = mappingAMapCode(errCode);
        if (mErrorCode == OK)
            mErrorMessage = MSG_OK;
        else if (mErrorCode == TIMEOUT)
            mErrorMessage = MSG_TIMEOUT;
        else if (mErrorCode == SIGN_ERROR)
            mErrorMessage = MSG_SIGN_ERROR;
        else if (mErrorCode == IO_EXCEPTION)
            mErrorMessage = MSG_IO_ERROR;
        else if(mErrorCode == OTHER_EXCEPTION)
        	mErrorMessage = MSG_OTHNER_EXCE;
        else if (mErrorCode == UNKNOWN_ERROR)
            mErrorMessage = MSG_UNKNOWN;
    }

    /**
     * 0 maps to OK, 21 to IO_EXCEPTION, 23 to TIMEOUT, 32 to SIGN_ERROR, and 22 and 24 to 30 to
     * OTHER_EXCEPTION. For example, 27 maps to 13.
     */
    private int mappingAMapCode(int errCode) {
        // Any code not listed below, negative ones included, falls through the default branch and
        // keeps this value.
        int resultCode = UNKNOWN_ERROR;
        switch (errCode) {
            case 0:
                resultCode = OK;
                break;

            case 24:
                resultCode = OTHER_EXCEPTION;
                break;

            case 26:
                resultCode = OTHER_EXCEPTION;
                break;

            case 27:
                resultCode = OTHER_EXCEPTION;
                break;

            case 30:
                resultCode = OTHER_EXCEPTION;
                break;

            case 32:
                resultCode = SIGN_ERROR;
                break;

            case 21:
                resultCode = IO_EXCEPTION;
                break;

            case 22:
                resultCode = OTHER_EXCEPTION;
                break;

            case 23:
                resultCode = TIMEOUT;
                break;

            case 29:
                resultCode = OTHER_EXCEPTION;
                break;

            case 25:
                resultCode = OTHER_EXCEPTION;
                break;

            case 28:
                resultCode = OTHER_EXCEPTION;
                break;

            default:
                break;
        }
        return resultCode;
    }
}
