/*
 * Base class for request callbacks. A request first calls onBefore, then one of the two parse
 * methods turns the response or its body into T, then onSuccess or onError runs, and onFinish runs
 * last.
 */
package com.ralrarex.global.framework.okhttputils.callback;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 请求回调的基类。OkHttpUtils 在主线程调用 onSuccess/onError，之后总是调用 onFinish。
 */
public abstract class Callback<T> {

    /**
     * 调用方不传回调时使用，什么也不做。
     */
    public static Callback DEFAULT = new Callback() {

        @Override
        public Object parse(Response response, int id) {
            // Both parse methods return null. On the in-place path in RequestDispatcher, DEFAULT
            // therefore always ends in onError with "empty response", which it then ignores.
            return null;
        }

        @Override
        public Object parse(String body, int id) {
            return null;
        }

        @Override
        public void onSuccess(Object data, int id) {
        }

        @Override
        public void onError(Call call, Exception e, int id) {
        }
    };

    /**
     * 请求发出前调用
     */
    public void onBefore(int id) {
    }

    /**
     * 请求结束后调用（成功或失败都会调用）
     */
    public void onAfter(int id) {
    }

    /**
     * 解析网络响应
     */
    public abstract T parse(Response response, int id) throws Exception;

    /**
     * 解析响应正文（网络或缓存）
     */
    public abstract T parse(String body, int id) throws Exception;

    public abstract void onSuccess(T data, int id);

    public abstract void onError(Call call, Exception e, int id);

    /**
     * A subclass that overrides onFinish must call super, or onAfter no longer runs.
     */
    public void onFinish(int id) {
        onAfter(id);
    }
}
