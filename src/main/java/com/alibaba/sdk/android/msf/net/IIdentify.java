/*
 * Contract for submitting one verification record and getting back a string result.
 */
package com.alibaba.sdk.android.msf.net;

import com.alibaba.sdk.android.msf.dto.MsfIdentifyDTO;
import com.alibaba.sdk.android.msf.dto.ResultSdk;

/**
 * 核销
 */
public interface IIdentify {
    ResultSdk<String> identify(MsfIdentifyDTO msfIdentifyDTO);
}
