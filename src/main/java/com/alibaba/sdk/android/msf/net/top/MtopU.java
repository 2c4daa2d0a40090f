/*
 * Sends one form-encoded POST to the gateway path built from the api name and version 1.0, and
 * parses the whole reply into a fastjson object. The body comes from the params map. The URL goes
 * through url(), so a redirect configured by the host can replace the scheme, host and port. The
 * stream, the reader and the connection are closed in finally, whether the call returns or throws.
 */
package com.alibaba.sdk.android.msf.net.top;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ralrarex.global.utils.AppConfig;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * 调用 MTop 网关：POST 表单参数到 {网关}/{api}/1.0/，应答整体为 JSON，业务数据在 "data" 中
 */
public class MtopU {

    private static final String GATEWAY = "https://acs.example/gw/";
    private static final String VERSION = "1.0";

    public static JSONObject call(String api, Map<String, String> params) throws IOException {
        StringBuilder body = new StringBuilder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // The separator goes only between pairs. For example {a=1, b=null} becomes a=1&b=,
                // since null values are sent as empty strings; pair order follows the map's
                // iteration order.
                if (body.length() > 0) {
                    body.append('&');
                }
                body.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), "UTF-8"));
            }
        }
        // The api name is inserted between the gateway and the version, giving
        // <gateway><api>/1.0/.
        URL url = url(GATEWAY + api + "/" + VERSION + "/");
        HttpURLConnection connection = null;
        OutputStream os = null;
        InputStreamReader ir = null;
        try {
            connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            // Each timeout is 10 seconds; exceeding one throws a SocketTimeoutException, which is
            // an IOException, to the caller.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            os = connection.getOutputStream();
            os.write(body.toString().getBytes("UTF-8"));
            os.flush();
            // HttpURLConnection throws an IOException here for error statuses of 400 and above, so
            // such replies never reach the parser.
            ir = new InputStreamReader(connection.getInputStream(), "UTF-8");
            return JSON.parseObject(IO.toString(ir, 1024));
        } finally {
            IO.close(os);
            IO.close(ir);
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * 宿主配置了 ApiRedirect=host:port 时（与宿主网络请求相同的设置），请求改发到 http://host:port，路径不变
     */
    public static URL url(String address) throws IOException {
        String target = AppConfig.getApiRedirect();
        URL url = new URL(address);
        if (target == null || target.length() == 0) {
            return url;
        }
        // Splits at the last colon: "devhost:8080" gives host "devhost" and port 8080. getFile
        // keeps the original path and query, and the scheme becomes plain http.
        int colon = target.lastIndexOf(':');
        return new URL("http", target.substring(0, colon), Integer.parseInt(target.substring(colon + 1)), url.getFile());
    }
}
