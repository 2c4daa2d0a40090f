/*
 * Registers a user via mtop.tmall.msf.register and reports only errorCode and errorMessage; the
 * result object is never filled.
 */
package com.alibaba.sdk.android.msf.net.top;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.sdk.android.msf.dto.MsfUserDTO;
import com.alibaba.sdk.android.msf.dto.ResultSdk;
import com.alibaba.sdk.android.msf.net.IRegister;

import java.util.HashMap;
import java.util.Map;

public class RegisterMTopImp implements IRegister {
    private String TAG = RegisterMTopImp.class.getSimpleName();
    @Override
    public ResultSdk<?> register(MsfUserDTO msfUserDTO) {
        // Clears the picture data on the caller's own DTO before serializing, so it is not sent;
        // this runs outside the try, so a null DTO throws to the caller.
        msfUserDTO.setPicData(null);
        ResultSdk<MsfUserDTO> result = new ResultSdk<MsfUserDTO>();
        //处理获取的TOP信息
        Map<String,String> ttcData = new HashMap<String,String>();
        ttcData.put("msfUserDTO",JSONObject.toJSONString(msfUserDTO, true));
        ttcData.put("identifyCode",msfUserDTO.getIdentifyCode());

        try {
            JSONObject data = MtopU.call("mtop.tmall.msf.register", ttcData).getJSONObject("data");
            int errorCode = data.getIntValue("errorCode");

            // Success is errorCode 0, and a missing errorCode reads as 0.
            result.setSuccess(errorCode == 0);
            result.setErrorCode(errorCode);
            result.setErrorMessage(data.getString("errorMessage"));

        } catch (Exception e) {
            result.setErrorCode(-1);
            result.setErrorMessage("服务端错误，请稍后重试。:"+e);
        }
        return result;
    }
}
