/*
 * Sends an identify-code request as JSON under codeReq to mtop.tmall.msf.sign and returns the data
 * object's object string, which the inline comment labels the 核销码, inside a ResultSdk.
 */
package com.alibaba.sdk.android.msf.net.top;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.sdk.android.msf.dto.IdentifyCodeReqDTO;
import com.alibaba.sdk.android.msf.dto.ResultSdk;
import com.alibaba.sdk.android.msf.net.ISign;

import java.util.HashMap;
import java.util.Map;

public class SignMTopImp implements ISign {
    private String TAG = SignMTopImp.class.getSimpleName();
    @Override
    public ResultSdk<String> sign(IdentifyCodeReqDTO codeReq) {
        ResultSdk<String> resultSdk = new ResultSdk<String>();
        Map<String, String> ttcData = new HashMap<String, String>();
        ttcData.put("codeReq", JSONObject.toJSONString(codeReq, true));
        try {
            JSONObject data = MtopU.call("mtop.tmall.msf.sign", ttcData).getJSONObject("data");
            Boolean success = data.getBoolean("success");
            if(null == success){
                success = false;
            }
            // Read as Integer, so a missing errorCode throws when compared below and the catch
            // reports -1.
            Integer errorCode = data.getInteger("errorCode");
            String errorMessage = data.getString("errorMessage");

            //核销码
            String object = data.getString("object");

            // Only errorCode 0 counts as success.
            resultSdk.setSuccess(errorCode == 0);
            resultSdk.setErrorCode(errorCode);
            resultSdk.setErrorMessage(errorMessage);
            resultSdk.setObject(object);
        } catch (Exception e) {
            resultSdk.setErrorCode(-1);
            // Unlike the heartbeat call, the exception text is appended to the message and nothing
            // is logged.
            resultSdk.setErrorMessage("服务端错误，请稍后重试。:"+e);
        }
        return resultSdk;
    }
}
