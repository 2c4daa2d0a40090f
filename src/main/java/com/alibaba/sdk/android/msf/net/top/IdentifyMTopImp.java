/*
 * Submits an identify DTO as JSON under msfIdentifyDTO to mtop.tmall.msf.identify and returns the
 * data object's object field as a plain string inside a ResultSdk.
 */
package com.alibaba.sdk.android.msf.net.top;

import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.sdk.android.msf.dto.MsfIdentifyDTO;
import com.alibaba.sdk.android.msf.dto.ResultSdk;
import com.alibaba.sdk.android.msf.net.IIdentify;

import java.util.HashMap;
import java.util.Map;

public class IdentifyMTopImp implements IIdentify {
    private String TAG = IdentifyMTopImp.class.getSimpleName();

    @Override
    public ResultSdk<String> identify(MsfIdentifyDTO msfIdentifyDTO) {
        ResultSdk<String> resultSdk = new ResultSdk<String>();
        Map<String, String> ttcData = new HashMap<String, String>();
        ttcData.put("msfIdentifyDTO", JSONObject.toJSONString(msfIdentifyDTO, true));
        try {
            // Any failure in the call or in reading data, such as a missing data object, lands in
            // the catch block.
            JSONObject data = MtopU.call("mtop.tmall.msf.identify", ttcData).getJSONObject("data");
            Boolean success = data.getBoolean("success");
            if(null == success){
                success = false;
            }
            Integer errorCode = data.getInteger("errorCode");
            String errorMessage = data.getString("errorMessage");

            String object = data.getString("object");

            // Success means errorCode equals 0; an absent errorCode throws on unboxing here and is
            // reported as -1.
            resultSdk.setSuccess(errorCode == 0);
            resultSdk.setErrorCode(errorCode);
            resultSdk.setErrorMessage(errorMessage);
            resultSdk.setObject(object);
        } catch (Exception e) {
            // Logged with the tag and a message, after which the caller sees errorCode -1.
            Log.e(TAG, "核销接口异常", e);
            resultSdk.setErrorCode(-1);
            resultSdk.setErrorMessage("服务端错误，请稍后重试。");
        }
        return resultSdk;
    }
}
