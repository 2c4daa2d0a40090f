/*
 * Logs the method and address before a request goes on. Once the rest of the chain returns, it
 * logs the response code, the address and the elapsed time, without reading the body.
 */
package com.ralrarex.global.framework.okhttputils.log;

import android.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 打印每个请求的方法、地址、响应码和耗时（不读取响应正文）。
 */
public class LoggerInterceptor implements Interceptor {

    private final String tag;

    public LoggerInterceptor(String tag) {
        this.tag = tag;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        long start = System.currentTimeMillis();
        Log.d(tag, request.method() + " " + request.url());
        Response response = chain.proceed(request);
        // If proceed throws, this line is skipped and the exception passes on, so a failed request
        // logs only the first line.
        Log.d(tag, response.code() + " " + request.url() + " (" + (System.currentTimeMillis() - start) + "ms)");
        return response;
    }
}
