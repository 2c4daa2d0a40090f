/*
 * Contract for requesting a verification code, returned as the string payload on success.
 */
package com.alibaba.sdk.android.msf.net;

import com.alibaba.sdk.android.msf.dto.IdentifyCodeReqDTO;
import com.alibaba.sdk.android.msf.dto.ResultSdk;

/**
 * 获取核销码
 */
public interface ISign {
    ResultSdk<String> sign(IdentifyCodeReqDTO identifyCodeReqDTO);
}
