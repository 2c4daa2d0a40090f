/*
 * Logs a user in via mtop.tmall.msf.login, sending the user DTO as JSON plus its identify code
 * under the key indentifyCode, and maps errorCode and errorMessage into the result.
 */
package com.alibaba.sdk.android.msf.net.top;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.sdk.android.msf.dto.MsfUserDTO;
import com.alibaba.sdk.android.msf.dto.ResultSdk;
import com.alibaba.sdk.android.msf.net.ILogin;

import java.util.HashMap;
import java.util.Map;

public class LoginMTopImp implements ILogin {
    private String TAG = LoginMTopImp.class.getSimpleName();
    @Override
    public ResultSdk<MsfUserDTO> login(MsfUserDTO msfUserDTO) {

        ResultSdk<MsfUserDTO> result = new ResultSdk<MsfUserDTO>();
        try {
            //处理获取的TOP信息
            Map<String,String> ttcData = new HashMap<String,String>();
            ttcData.put("msfUserDTO",JSONObject.toJSONString(msfUserDTO, true));
            ttcData.put("indentifyCode",msfUserDTO.getIdentifyCode());
            JSONObject data = MtopU.call("mtop.tmall.msf.login", ttcData).getJSONObject("data");


            // getIntValue yields 0 when errorCode is absent, so a reply without it counts as
            // success.
            int errorCode = data.getIntValue("errorCode");
            result.setSuccess(errorCode == 0);
            result.setErrorCode(errorCode);
            result.setErrorMessage(data.getString("errorMessage"));

            // Besides success, code 100001 also returns a user object.
            if(errorCode == 0 || errorCode == 100001){
                result.setObject(data.getObject("object",MsfUserDTO.class));
            }
        } catch (Exception e) {
            result.setErrorCode(-1);
            // The exception's text is appended to the message.
            result.setErrorMessage("服务端错误，请稍后重试。:"+e);
        }
        return result;

    }
}
