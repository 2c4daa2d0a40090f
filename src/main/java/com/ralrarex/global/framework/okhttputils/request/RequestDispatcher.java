/*
 * Holds one built Request with its RequestParams and runs it. It can run asynchronously through
 * OkHttpUtils.enqueue or synchronously through OkHttpUtils.executeSync. When the builder set sync,
 * it runs on the calling thread and calls the callback directly.
 */
package com.ralrarex.global.framework.okhttputils.request;

import com.ralrarex.global.framework.okhttputils.OkHttpUtils;
import com.ralrarex.global.framework.okhttputils.callback.Callback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 构建好的一次请求：execute(callback) 异步执行，execute() 同步执行。
 */
public class RequestDispatcher {

    private final Request request;
    private final RequestParams options;
    private final boolean sync;
    private Call call;

    public RequestDispatcher(Request request, RequestParams options, boolean sync) {
        this.request = request;
        this.options = options;
        this.sync = sync;
    }

    public Request getRequest() {
        return request;
    }

    public RequestParams getOptions() {
        return options;
    }

    /**
     * The Call is created once from OkHttpUtils' client and reused, so every caller, including the
     * onError calls below, gets the same Call that ran.
     */
    public Call getClient() {
        if (call == null) {
            call = OkHttpUtils.getInstance().getOkHttpClient().newCall(request);
        }
        return call;
    }

    /**
     * 同步执行，出错时返回 null
     */
    public Response execute() throws IOException {
        return OkHttpUtils.getInstance().executeSync(this, options, getClient());
    }

    public void execute(Callback callback) {
        if (callback != null) {
            // onBefore runs on both paths, but only when a callback is given; a null callback
            // still goes on to enqueue or executeInPlace.
            callback.onBefore(options.getId());
        }
        if (sync) {
            executeInPlace(callback);
        } else {
            OkHttpUtils.getInstance().enqueue(this, callback, options);
        }
    }

    public void enqueue(Callback callback) {
        execute(callback);
    }

    /**
     * setSync(true) 时在当前线程执行并直接回调
     */
    @SuppressWarnings("unchecked")
    private void executeInPlace(Callback callback) {
        if (callback == null) {
            // With no callback, the request still runs and its result is discarded.
            callback = Callback.DEFAULT;
        }
        int id = options.getId();
        try {
            Response response = execute();
            if (response == null) {
                callback.onError(getClient(), new IOException("request failed"), id);
            } else {
                // The whole body is read into memory before parsing, and a missing body is parsed
                // as "".
                String body = response.body() == null ? "" : response.body().string();
                Object result = callback.parse(body, id);
                // A parse that yields null counts as a failure and is reported as "empty
                // response".
                if (result != null) {
                    callback.onSuccess(result, id);
                } else {
                    callback.onError(getClient(), new IOException("empty response"), id);
                }
            }
        } catch (Exception e) {
            callback.onError(getClient(), e, id);
        }
        // Placed outside the try, so onFinish runs after a success, and also after any exception
        // from execute, parse or onSuccess once onError has returned.
        callback.onFinish(id);
    }
}
