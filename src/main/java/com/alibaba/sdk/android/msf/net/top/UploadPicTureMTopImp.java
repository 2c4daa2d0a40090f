/*
 * Uploads picture data as the raw body of an HTTP POST, parses the response text as JSON, and maps
 * success, errorCode, errorMessage and object into a ResultSdk of String. uploadPic wraps
 * updateByHttp, turning any I/O or parse failure into errorCode -1.
 */
package com.alibaba.sdk.android.msf.net.top;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.sdk.android.msf.dto.ResultSdk;
import com.alibaba.sdk.android.msf.net.IUploadPicture;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class UploadPicTureMTopImp implements IUploadPicture {
    private String TAG = UploadPicTureMTopImp.class.getSimpleName();
    @Override
    public ResultSdk<String> uploadPic(String picData) {
        ResultSdk<String> resultSdk = new ResultSdk<String>();
        try {
             // Any IOException or parse error from the POST goes to the catch below.
             JSONObject obj = UploadPicTureMTopImp.updateByHttp(picData);

            Boolean success = obj.getBoolean("success");
            if(null == success){
                success = false;
            }
            Integer errorCode = obj.getInteger("errorCode");
            String errorMessage = obj.getString("errorMessage");

            String object = obj.getString("object");

            resultSdk.setSuccess(errorCode == 0);
            resultSdk.setErrorCode(errorCode);
            resultSdk.setErrorMessage(errorMessage);
            resultSdk.setObject(object);
        } catch (Exception e) {
            resultSdk.setErrorCode(-1);
            resultSdk.setErrorMessage("服务端错误，请稍后重试。");
        }
        return resultSdk;
    }

    /**
     * Opens the connection, writes the string's bytes, reads the reply through IO.toString, and
     * closes the streams and disconnects in finally.
     */
    public static JSONObject updateByHttp(final String picDate) throws IOException {
        URL url = MtopU.url("https://images.example/upload");//表示上传图片后台代码地址
        OutputStream os = null;
        HttpURLConnection connection = null;
        InputStreamReader ir = null;
        try {
            connection = (HttpURLConnection) url.openConnection();

            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            // One second to connect and two to read; hitting either limit throws an IOException to
            // the caller.
            connection.setConnectTimeout(1000);
            connection.setReadTimeout(2000);
            os = connection.getOutputStream();
            // getBytes uses the platform default charset.
            os.write(picDate.getBytes());
            os.flush();

            // getInputStream throws for error HTTP statuses, so only successful replies reach the
            // parser.
            InputStream is = connection.getInputStream();
            ir = new InputStreamReader(is);



            String response = IO.toString(ir, 500);
            return JSON.parseObject(response);
        } finally {
            IO.close(os);
            IO.close(ir);
            connection.disconnect();
        }

    }

}
