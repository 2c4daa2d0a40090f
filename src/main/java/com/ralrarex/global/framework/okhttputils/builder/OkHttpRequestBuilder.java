/*
 * Shared fluent setup for GET and POST requests. The setters record the address, parameters, id,
 * tag and flags, and each returns the concrete builder type for chaining. build() parses the
 * address, adds the tag and an optional bearer token, copies the settings into a RequestParams and
 * lets the subclass create the final Request. The caching fields of RequestParams are left at
 * their defaults, so built requests start with cacheMode 0.
 */
package com.ralrarex.global.framework.okhttputils.builder;

import android.text.TextUtils;

import com.ralrarex.global.framework.okhttputils.request.RequestDispatcher;
import com.ralrarex.global.framework.okhttputils.request.RequestParams;
import com.ralrarex.global.utils.AppPreferences;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Request;

/**
 * GetBuilder 和 PostRequestBuilder 共用的部分：地址、参数、id、tag、错误处理开关和登录 token。
 */
public abstract class OkHttpRequestBuilder<T extends OkHttpRequestBuilder> {

    protected String url;
    protected Map<String, String> params;
    protected Object tag;
    protected int id;
    protected boolean handleError = true;
    protected boolean showErrorToast = true;
    protected boolean withAuth = true;

    @SuppressWarnings("unchecked")
    public T url(String url) {
        this.url = url;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T params(Map<String, String> params) {
        // Keeps the caller's map itself, so later addParams calls write into that same map.
        this.params = params;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T addParams(String key, String value) {
        if (params == null) {
            // Created on first use as a LinkedHashMap so that parameters keep the order in which
            // they were added.
            params = new LinkedHashMap<>();
        }
        params.put(key, value);
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T id(int id) {
        this.id = id;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T tag(Object tag) {
        this.tag = tag;
        return (T) this;
    }

    /**
     * false 时不检查返回的 status，非 200 也交给回调
     */
    @SuppressWarnings("unchecked")
    public T handleError(boolean handleError) {
        this.handleError = handleError;
        return (T) this;
    }

    /**
     * false 时请求出错不弹 Toast
     */
    @SuppressWarnings("unchecked")
    public T showErrorToast(boolean showErrorToast) {
        this.showErrorToast = showErrorToast;
        return (T) this;
    }

    /**
     * 是否在请求头带上登录 token
     */
    @SuppressWarnings("unchecked")
    public T withAuth(boolean withAuth) {
        this.withAuth = withAuth;
        return (T) this;
    }

    public RequestDispatcher build() {
        HttpUrl httpUrl = HttpUrl.parse(requestUrl());
        Request.Builder builder = new Request.Builder().url(httpUrl);
        if (tag != null) {
            builder.tag(tag);
        }
        // The token is read when build() runs, so a later login or logout does not change a
        // request that is already built. A missing or empty token sends no header, even when
        // withAuth is true.
        String token = AppPreferences.getInstance().getAccessToken();
        if (withAuth && !TextUtils.isEmpty(token)) {
            builder.header("Authorization", "Bearer " + token);
        }
        RequestParams options = new RequestParams();
        // Taken from the parsed address before createRequest runs, so the query parameters that
        // GetBuilder adds from params are not part of the key.
        options.cacheKey = httpUrl.toString();
        options.params = params;
        options.tag = tag;
        options.id = id;
        options.showToast = showErrorToast;
        options.ignoreStatus = !handleError;
        return new RequestDispatcher(createRequest(httpUrl, builder), options, isSync());
    }

    protected String requestUrl() {
        return url;
    }

    protected boolean isSync() {
        return false;
    }

    /**
     * Receives a builder that already carries the address, the tag and any header; subclasses add
     * the method and the body and then call build().
     */
    protected abstract Request createRequest(HttpUrl httpUrl, Request.Builder builder);
}
