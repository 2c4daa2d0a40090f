/*
 * Builds GET requests: the params map becomes query parameters on the address. The builder can
 * also drop the login token, switch an http address to https, or run on the calling thread. The
 * https rewrite happens in requestUrl before build() parses the address, and the query parameters
 * are added afterwards in createRequest.
 */
package com.ralrarex.global.framework.okhttputils.builder;

import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Request;

/**
 * GET 请求，参数拼在地址后面。
 */
public class GetBuilder extends OkHttpRequestBuilder<GetBuilder> {

    private boolean changeProtocol;
    private boolean sync;

    /**
     * false 时不带公共参数（登录 token）
     */
    public GetBuilder withCommonParams(boolean withCommonParams) {
        // Sets the same flag as withAuth, which controls the Authorization header.
        return withAuth(withCommonParams);
    }

    /**
     * true 时把 http 地址换成 https
     */
    public GetBuilder changeProtocol(boolean changeProtocol) {
        this.changeProtocol = changeProtocol;
        return this;
    }

    /**
     * true 时 execute(callback) 在当前线程执行
     */
    public GetBuilder setSync(boolean sync) {
        this.sync = sync;
        return this;
    }

    @Override
    protected String requestUrl() {
        if (changeProtocol && url.startsWith("http://")) {
            return "https://" + url.substring("http://".length());
        }
        return url;
    }

    @Override
    protected boolean isSync() {
        return sync;
    }

    @Override
    protected Request createRequest(HttpUrl httpUrl, Request.Builder builder) {
        if (params != null) {
            HttpUrl.Builder urlBuilder = httpUrl.newBuilder();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                urlBuilder.addQueryParameter(entry.getKey(), entry.getValue());
            }
            httpUrl = urlBuilder.build();
        }
        return builder.url(httpUrl).get().build();
    }
}
