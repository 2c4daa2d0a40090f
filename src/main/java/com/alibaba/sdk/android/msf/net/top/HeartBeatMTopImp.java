/*
 * Sends a heartbeat request DTO as pretty-printed JSON under the key heartBeatRequest to the
 * mtop.tmall.msf.heartbeat call through MtopU, then copies the data object's errorCode,
 * errorMessage and object fields into a ResultSdk. Success depends only on errorCode being 0. Any
 * exception, including a missing errorCode failing to unbox, yields errorCode -1 with a generic
 * server-error message.
 */
package com.alibaba.sdk.android.msf.net.top;

import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.sdk.android.msf.dto.HeartBeatRequestDTO;
import com.alibaba.sdk.android.msf.dto.HeartBeatResponseDTO;
import com.alibaba.sdk.android.msf.dto.ResultSdk;
import com.alibaba.sdk.android.msf.net.IHeartBeat;

import java.util.HashMap;
import java.util.Map;

public class HeartBeatMTopImp implements IHeartBeat {

    private String TAG = HeartBeatMTopImp.class.getSimpleName();

    @Override
    public ResultSdk<HeartBeatResponseDTO> hearBeat(HeartBeatRequestDTO heartBeatRequestDTO) {
        ResultSdk<HeartBeatResponseDTO> resultSdk = new ResultSdk<HeartBeatResponseDTO>();

        //处理获取的TOP信息
        Map<String, String> ttcData = new HashMap<String, String>();

        // The second argument to toJSONString turns on pretty formatting of the JSON.
        ttcData.put("heartBeatRequest", JSONObject.toJSONString(heartBeatRequestDTO, true));
        try {
            JSONObject data = MtopU.call("mtop.tmall.msf.heartbeat", ttcData).getJSONObject("data");
            Boolean success = data.getBoolean("success");
            if(null == success){
                success = false;
            }
            Integer errorCode = data.getInteger("errorCode");
            String errorMessage = data.getString("errorMessage");


            HeartBeatResponseDTO object = data.getObject("object", HeartBeatResponseDTO.class);


            // The server's success flag is read above but not used; errorCode 0 alone sets
            // success.
            resultSdk.setSuccess(errorCode == 0);
            resultSdk.setErrorCode(errorCode);
            resultSdk.setErrorMessage(errorMessage);
            resultSdk.setObject(object);
        } catch (Exception e) {
            Log.e(TAG, "", e);
            resultSdk.setErrorCode(-1);
            resultSdk.setErrorMessage("服务端错误，请稍后重试。");
        }

        return resultSdk;
    }
}
