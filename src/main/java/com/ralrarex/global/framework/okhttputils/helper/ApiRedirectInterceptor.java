/*
 * Rewrites every request, and any address passed to redirect, to plain http on the configured host
 * and port while keeping the path and query. The setting is read on every call, so a change
 * affects the next request.
 */
package com.ralrarex.global.framework.okhttputils.helper;

import android.text.TextUtils;

import com.ralrarex.global.utils.AppConfig;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 配置了 ApiRedirect=host:port 时，把请求改发到 http://host:port，路径和参数不变；未配置时原样发出。
 */
public class ApiRedirectInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        return chain.proceed(request.newBuilder().url(redirect(request.url())).build());
    }

    /**
     * 改发后的地址（图片加载也用它）；未配置时原样返回
     */
    public static HttpUrl redirect(HttpUrl url) {
        String target = AppConfig.getApiRedirect();
        if (TextUtils.isEmpty(target)) {
            return url;
        }
        int colon = target.lastIndexOf(':');
        return url.newBuilder()
                .scheme("http")
                .host(target.substring(0, colon))
                .port(Integer.parseInt(target.substring(colon + 1)))
                .build();
    }
}
