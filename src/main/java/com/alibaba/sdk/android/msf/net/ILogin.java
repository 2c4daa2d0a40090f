/*
 * Contract for logging in with a user bean and receiving a user bean back.
 */
package com.alibaba.sdk.android.msf.net;

import com.alibaba.sdk.android.msf.dto.MsfUserDTO;
import com.alibaba.sdk.android.msf.dto.ResultSdk;

/**
 * 登录
 */
public interface ILogin {
    ResultSdk<MsfUserDTO> login(MsfUserDTO msfUserDTO);
}
