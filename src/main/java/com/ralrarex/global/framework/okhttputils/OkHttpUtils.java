/*
 * Wraps one shared OkHttpClient, with an ApiRedirectInterceptor added, behind a lazily built
 * singleton, and runs requests built by GetBuilder and PostRequestBuilder either synchronously or
 * asynchronously. Both paths consult a CacheStore according to the request's cacheMode: they serve
 * cached body text when offline or when the live call fails, or store fresh body text after a
 * success. The asynchronous path also records each call into a DebugEntry for DebugManager,
 * reports failures through ErrorReporter and checks a JSON status field. It routes most outcomes
 * through handleFailure, notifySuccess or notifyFailure, which run the Callback's onSuccess or
 * onError and then onFinish on the ExecutorProvider executor. A 401 clears the stored access token
 * and shows the login-conflict prompt.
 */
package com.ralrarex.global.framework.okhttputils;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.facebook.network.connectionclass.ConnectionClassManager;
import com.facebook.network.connectionclass.DeviceBandwidthSampler;
import com.google.gson.JsonSyntaxException;
import com.ralrarex.global.framework.okhttputils.builder.GetBuilder;
import com.ralrarex.global.framework.okhttputils.builder.PostRequestBuilder;
import com.ralrarex.global.framework.okhttputils.callback.Callback;
import com.ralrarex.global.framework.okhttputils.callback.JsonCallback;
import com.ralrarex.global.framework.okhttputils.request.RequestDispatcher;
import com.ralrarex.global.framework.okhttputils.request.RequestParams;
import com.ralrarex.global.framework.okhttputils.helper.ApiRedirectInterceptor;
import com.ralrarex.global.framework.okhttputils.helper.ExecutorProvider;
import com.ralrarex.global.framework.okhttputils.helper.LoginConflictHandler;
import com.ralrarex.global.framework.utils.JsonUtils;
import com.ralrarex.global.utils.AppPreferences;
import com.ralrarex.global.utils.ErrorReporter;
import com.ralrarex.global.utils.NetWorkUtil;
import com.ralrarex.global.utils.ToastUtils;
import com.ralrarex.global.R;
import com.ralrarex.framework.app.ContextHolder;
import com.ralrarex.framework.app.Logger;
import com.ralrarex.framework.debugview.DebugManager;
import com.ralrarex.framework.debugview.model.DebugEntry;
import com.ralrarex.framework.debugview.model.DebugSubItem;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class OkHttpUtils {


    /**
     * Built by the first getInstance call; volatile so the double-checked lock in getInstance
     * publishes a fully constructed object.
     */
    private static volatile OkHttpUtils instance;

    /**
     * Client with ApiRedirectInterceptor added; cancel searches this client's dispatcher, and a
     * JSON-parse retry is sent through it.
     */
    private OkHttpClient okHttpClient;
    /**
     * Main-looper handler used to hide loading views, show cache and offline toasts, and show the
     * login-conflict prompt.
     */
    private Handler mainHandler;
    /**
     * Executor wrapper on which the Callback's onSuccess, onError and onFinish run, as does the
     * status-error toast.
     */
    private ExecutorProvider dispatcher;
    /**
     * Remaining JSON-parse retries, shared by all asynchronous calls, decremented under the
     * instance lock and reset to 2 by notifySuccess. Starting from 2, the first
     * JsonSyntaxException takes it to 1 (above 0, retry) and the second takes it to 0 (give up),
     * so one retry happens.
     */
    private int retryCount = 2;

    //实例化
    public OkHttpUtils(OkHttpClient okHttpClient) {
        // A null client falls back to a default OkHttpClient; either way the interceptor is added
        // on a new builder, so the caller's own client does not get it.
        if (okHttpClient == null) {
            this.okHttpClient = new OkHttpClient();
        } else {
            this.okHttpClient = okHttpClient;
        }
        // 所有请求都经过这个 client，ApiRedirect 在这里生效
        this.okHttpClient = this.okHttpClient.newBuilder().addInterceptor(new ApiRedirectInterceptor()).build();

        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }

        dispatcher = ExecutorProvider.getInstance();
    }

    //初始化
    public static OkHttpUtils getInstance(OkHttpClient okHttpClient) {

        // The client argument only matters on the call that creates the instance; later calls
        // ignore it and return the existing singleton.
        if (instance == null) {
            synchronized (OkHttpUtils.class) {
                if (instance == null) {
                    instance = new OkHttpUtils(okHttpClient);
                }
            }
        }
        return instance;
    }

    //通过单例模式获取okhttpUtils对象
    public static OkHttpUtils getInstance() {

        // If this call creates the singleton, a default OkHttpClient is used.
        return getInstance(null);

    }

    //获取线程池
    public Executor getExecutor() {
        return dispatcher.getExecutor();
    }

    //通过OkHttpUtils对象获取okhttpClient对象
    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    //直接new 一个GetBulilder出来并返回
    public static GetBuilder getGetBuilder() {
        return new GetBuilder();
    }

    //直接new 一个PostBuilder出来并返回
    public static PostRequestBuilder getPostBuilder() {
        return new PostRequestBuilder();
    }

    //直接new 一个PostRequestBuilder出来并返回
    public static PostRequestBuilder getHeadBuilder() {
        return new PostRequestBuilder();
    }

    /**
     * Each call returns a fresh builder, so builder state is not shared between requests.
     */
    public static PostRequestBuilder post() {
        return new PostRequestBuilder();
    }

    public static PostRequestBuilder postHead() {
        return new PostRequestBuilder();
    }

    public static GetBuilder get() {
        return new GetBuilder();
    }

    /**
     * 同步方式
     */
    public Response executeSync(RequestDispatcher requestDispatcher,
                                RequestParams requestParams, Call call) {

        // Any exception is reported and turned into a null return; null is also returned when a
        // cache lookup finds no body.
        try {
            NetWorkUtil.isNetworkAvailable(ContextHolder.getContext());
            Logger.log("OkHttpUtils-tongbu-thread", Thread.currentThread().getName());
            int cacheMode = requestParams.cacheMode;
            int cacheTime = requestParams.cacheTime;
            CacheStore cache = requestParams.cache;
            String cacheKey = requestParams.cacheKey;

            //如果无网
            if (!isNetworkAvailable()) {
                // Offline, the cache is used whatever the cacheMode; a missing or empty entry
                // yields null, not an error response.
                return cachedResponse(call, cache.get(cacheKey));
            }

            Response response;

            //请求失败才使用缓存
            if (cacheMode == 1) {
                response = call.execute();
                // The failed response is closed before the cached one replaces it; without a
                // cached body the failed response is returned unchanged.
                if (!response.isSuccessful()) {
                    if (!TextUtils.isEmpty(cache.get(cacheKey))) {
                        response.close();
                        response = cachedResponse(call, cache.get(cacheKey));
                    }
                } else {
                    // Only exactly 200 is cached; other 2xx codes pass through uncached.
                    if (response.code() == 200) {
                        response = cacheBody(response, cache, cacheKey, cacheTime);
                    }
                }
            } else if (cacheMode == 2) {
                // Mode 2 prefers the cache: the network is hit only when nothing is cached for the
                // key.
                if (TextUtils.isEmpty(cache.get(cacheKey))) {
                    response = call.execute();
                    if (response.isSuccessful()) {
                        if (response.code() == 200) {
                            response = cacheBody(response, cache, cacheKey, cacheTime);
                        }
                    }
                } else {
                    response = cachedResponse(call, cache.get(cacheKey));
                }

            } else {
                // Any other mode skips the cache entirely.
                response = call.execute();
            }

            //401---token过期
            if (response.code() == 401) {
                // The token is cleared and the prompt shown, but the 401 response is still
                // returned to the caller.
                AppPreferences.getInstance().setAccessToken(null);
                LoginConflictHandler.showLoginConflict(mainHandler);
            }
            return response;

        } catch (Exception e) {

            e.printStackTrace();
            ErrorReporter.report(ContextHolder.getContext(),e);
            return null;

        }

    }

    /**
     * 缓存里存的是响应正文(异步方式也这样存), 取出时包成一个 200 响应; 没有缓存时为 null
     */
    private Response cachedResponse(Call call, String body) {
        // The content type is left null and the code is fixed at 200, so a cached reply can't be
        // told from a live one by its status.
        if (TextUtils.isEmpty(body)) {
            return null;
        }
        return new Response.Builder().request(call.request()).protocol(Protocol.HTTP_1_1)
                .code(200).message("OK").body(ResponseBody.create(null, body)).build();
    }

    /**
     * 正文只能读一次: 读出后存进缓存, 再放回返回的响应里
     */
    private Response cacheBody(Response response, CacheStore cache, String cacheKey, int cacheTime) throws IOException {
        String body = response.body().string();
        cache.put(cacheKey, body, cacheTime);
        // The original content type is kept, so parsers see the same media type as in the live
        // reply.
        return response.newBuilder().body(ResponseBody.create(response.body().contentType(), body)).build();
    }

    /**
     * 异步方式
     */
    public void enqueue(final RequestDispatcher requestDispatcher, Callback callback, final RequestParams requestParams) {

        final Callback target;

        // A null callback is replaced by Callback.DEFAULT, so later steps can call target
        // directly.
        if (callback == null) {
            target = Callback.DEFAULT;
        } else {
            target = callback;
        }

        // These are copied into final locals because the anonymous OkHttp callback below captures
        // them.
        final int id = requestDispatcher.getOptions().getId();
        final int cacheMode = requestParams.cacheMode;
        final int cacheTime = requestParams.cacheTime;
        final CacheStore cache = requestParams.cache;
        final String cacheKey = requestParams.cacheKey;
        final boolean showToast = requestParams.showToast;
        final boolean ignoreStatus = requestParams.ignoreStatus;
        // One DebugEntry per call collects the URL, parameters, method and cache mode here, and
        // the result and code later, before it is appended to the DebugManager log.
        final DebugEntry entry = new DebugEntry();
        Request request = requestDispatcher.getRequest();
        // Parameters are joined as key:value lines, e.g. {page=1} gives "page:1" plus a newline;
        // with null params the debug item is an empty string.
        StringBuffer sb = new StringBuffer();
        Map<String, String> map = requestParams.params;
        if (map != null) {
            for (Map.Entry<String, String> mapEntry : map.entrySet()) {
                sb.append(mapEntry.getKey()).append(":")
                        .append(mapEntry.getValue()).append("\n");
            }
            Logger.log("OkHttpUtils-params", sb.toString());
        }
        entry.url = extractUrlPath(request.url().toString());
        entry.addSubItem(new DebugSubItem("tag", request.url().toString()));
        entry.addSubItem(new DebugSubItem("参数", sb.toString()));
        entry.addSubItem(new DebugSubItem("method", request.method()));
        entry.addSubItem(new DebugSubItem("缓存方式", String.valueOf(cacheMode)));
        // Sampling stops in onFailure or onResponse, so the bandwidth quality logged and reported
        // reflects this call.
        DeviceBandwidthSampler.getInstance().startSampling();
        // showLoading runs on the calling thread; both callbacks post hideLoading to the main
        // thread as their first step.
        requestParams.showLoading();
        requestDispatcher.getClient().enqueue(new okhttp3.Callback() {
            /**
             * Holds the body of this call's response, so the catch block can include it in the
             * error report (one per call: calls are answered on several threads at once).
             */
            private String responseBody;

            @Override
            public void onFailure(Call call, final IOException e) {
                mainHandler.post(new Runnable() {

                    @Override
                    public void run() {
                        requestParams.hideLoading();

                    }
                });

                e.printStackTrace();
                DeviceBandwidthSampler.getInstance().stopSampling();
                entry.code = "";
                entry.addSubItem(new DebugSubItem("结果", e.getMessage()));
                entry.addSubItem(new DebugSubItem("code", ""));
                DebugManager.getInstance().appendToLog(entry);
                Logger.log("getMessage:--" + e.getMessage());
                Logger.log("getLocalizedMessage:--" + e.getLocalizedMessage());
                Logger.log("net_quality:-----" + ConnectionClassManager.getInstance().getCurrentBandwidthQuality().name());
                Logger.log("net_quality:-----" + ConnectionClassManager.getInstance().getDownloadKBitsPerSecond());
                HashMap<String, String> errorMap = new HashMap<>();
                // The report joins the user name, phone number, exception message, request tag and
                // bandwidth figures; when offline ";error:no_net" is appended and a different
                // event id is used.
                final String error = "master_name:" + AppPreferences.getInstance().getUsername() + ";master_mobile:" + AppPreferences.getInstance().getUserPhoneNumber() + ";error:" + e.getMessage() + ";tag:" + requestParams.tag + ";net_quality:" + ConnectionClassManager.getInstance().getCurrentBandwidthQuality().name() + ";net_loadKBits:" + String.valueOf(ConnectionClassManager.getInstance().getDownloadKBitsPerSecond());
                if (isNetworkAvailable()) {
                    errorMap.put("error", error);
                    ErrorReporter.report(ContextHolder.getContext(), "event_request_error_id", errorMap);
                } else {
                    errorMap.put("error", error + ";error:no_net");
                    ErrorReporter.report(ContextHolder.getContext(), "event_no_net_error", errorMap);
                }
                // handleFailure may still answer from the cache in modes 1, 2 and 4.
                handleFailure(cache, cacheMode, cacheKey, call, e, target, id, showToast);

            }

            @Override
            public void onResponse(final Call call, final Response response) {

                // Any exception here, including one thrown by target.parse, is reported and
                // becomes either a retry or a handleFailure call.
                try {
                    mainHandler.post(new Runnable() {

                        @Override
                        public void run() {
                            requestParams.hideLoading();

                        }
                    });
                    DeviceBandwidthSampler.getInstance().stopSampling();
                    final int code = response.code();
                    Logger.log("OkHttpUtils-code", code + "");
                    // After this read the body stream is spent, so all later parsing works on the
                    // string.
                    responseBody = response.body().string();
                    Logger.log("okhttp", responseBody);
                    entry.code = code + "";
                    entry.addSubItem(new DebugSubItem("结果", responseBody));
                    entry.addSubItem(new DebugSubItem("code", code + ""));
                    DebugManager.getInstance().appendToLog(entry);
                    boolean canceled = call.isCanceled();
                    Logger.log("OkHttpUtils-canceled", canceled + "");
                    // A cancelled call bypasses the cache and handleFailure: the callback gets an
                    // IOException "Canceled" directly on the OkHttp thread.
                    if (canceled) {

                        target.onError(call, new IOException("Canceled"), id);
                        target.onFinish(id);
                        return;

                    }

                    //401---token过期
                    if (code == 401) {
                        AppPreferences.getInstance().setAccessToken(null);
                        LoginConflictHandler.showLoginConflict(mainHandler);
                        Logger.log("OkHttpUtils-401", "进入了401");
                        // The 401 then goes to handleFailure, so modes 1, 2 and 4 may still
                        // deliver cached data.
                        handleFailure(cache, cacheMode, cacheKey, call, new Exception("reLogin!"), target, id, showToast);
                        return;
                    }

                    // Mode 1: a non-2xx reply with a cached body is answered from the cache; if
                    // the cache parses to null, handleFailure takes over.
                    if (cacheMode == 1) {

                        if (!response.isSuccessful() && !TextUtils.isEmpty(cache.get(cacheKey))) {

                            Object object = target.parse(cache.get(cacheKey), id);
                            if (object == null) {
                                handleFailure(cache, cacheMode, cacheKey, call, new Exception("reLogin!"), target, id, showToast);
                                return;
                            }
                            notifySuccess(object, target, id);
                            Logger.log("REQUEST_FAILED_READ_CACHE使用缓存");
                            return;

                        }

                    } else if (cacheMode == 4) {

                        // Mode 4 falls back only on HTTP 429; other failing codes continue to the
                        // status check below.
                        if (response.code() == 429 && !TextUtils.isEmpty(cache.get(cacheKey))) {

                            Object object = target.parse(cache.get(cacheKey), id);
                            if (object == null) {
                                handleFailure(cache, cacheMode, cacheKey, call, new Exception("reLogin!"), target, id, showToast);
                                return;
                            }
                            notifySuccess(object, target, id);
                            Logger.log("429使用缓存");
                            return;
                        }

                    }

                    if (!ignoreStatus) {
                        // A missing status field reads as 2001, so a body without one is an error;
                        // e.g. {"status":500,"message":"x"} toasts x and calls onError with it.
                        int status = JsonUtils.getInt(responseBody, "status", 2001);
                        if (status != 200) {
                            final String message = JsonUtils.getString(responseBody, "message", ContextHolder.getString(R.string.text_service_error_content));
                            // This error path skips handleFailure, so no cache fallback is tried.
                            dispatcher.execute(new Runnable() {

                                @Override
                                public void run() {
                                    if (showToast) {
                                        Toast.makeText(ContextHolder.getContext(), message, Toast.LENGTH_SHORT).show();
                                    }

                                    target.onError(call, (new Exception(message)), id);
                                    target.onFinish(id);

                                }
                            });
                            return;

                        }
                    }
                    if (target instanceof JsonCallback) {

                        // Only a non-null parse is a success; the body is cached afterwards, and
                        // only for a 2xx reply in modes 1, 2 and 4.
                        Object object = target.parse(responseBody, id);
                        if (object != null) {
                            notifySuccess(object, target, id);
                            if (response.isSuccessful()) {
                                if ((cacheMode == 1) || (cacheMode == 2) || (cacheMode == 4)) {
                                    cache.put(cacheKey, responseBody, cacheTime);
                                    Logger.log("缓存了");
                                }
                            }
                        } else {
                            // A null parse result counts as failure, so cached data may still be
                            // used.
                            handleFailure(cache, cacheMode, cacheKey, call, new Exception("parse result is null"), target, id, showToast);
                        }

                    } else {

                        // string() above consumed the body, so the callback gets a response that
                        // carries the text read into responseBody.
                        Object object = target.parse(response.newBuilder().body(ResponseBody.create(response.body().contentType(), responseBody)).build(), id);
                        // Non-JSON callbacks always reach notifySuccess, whatever their parse
                        // returns, including null.
                        notifySuccess(object, target, id);

                    }

                } catch (Exception e) {
                    Logger.log("okhttp-errer", e.getClass().getSimpleName() + "----" + "+" + "tag:" + requestDispatcher.getRequest().url().toString());
                    e.printStackTrace();
                    HashMap<String, String> map = new HashMap<String, String>();
                    String body = responseBody;
                    // The body is cut to its first 900 characters for the report; e.g. a
                    // 1200-character body sends characters 0 to 899.
                    if (!TextUtils.isEmpty(body) && body.length() > 900) {
                        body = body.substring(0, 900);
                    }
                    final String error = "url:" + requestDispatcher.getRequest().url().toString()
                            + ";error_exception:" + e.getMessage()
                            + "error_msg:" + body
                            + "error_cause:解析错误"
                            + ";master_name:" + AppPreferences.getInstance().getUsername() + ";master_mobile:" + AppPreferences.getInstance().getUserPhoneNumber()
                            + ";net_quality:"
                            + ConnectionClassManager.getInstance().getCurrentBandwidthQuality().name()
                            + ";net_loadKBits:"
                            + String.valueOf(ConnectionClassManager.getInstance().getDownloadKBitsPerSecond());
                    map.put("error", error);
                    ErrorReporter.report(ContextHolder.getContext(), "event_response_error_id", map);
                    ErrorReporter.report(ContextHolder.getContext(), e);
                    //json解析失败时重新请求
                    if (JsonSyntaxException.class.equals(e.getClass())) {
                        boolean retry;
                        // The decrement is locked on this instance because responses arrive on
                        // several OkHttp threads.
                        synchronized (OkHttpUtils.this) {
                            retry = (--retryCount) > 0;
                        }
                        if (retry) {
                            okHttpClient.newCall(call.request()).enqueue(this);
                        } else {
                            handleFailure(cache, cacheMode, cacheKey, call, e, target, id, showToast);
                        }
                    } else {
                        handleFailure(cache, cacheMode, cacheKey, call, e, target, id, showToast);
                    }

                } finally {
                    // The body is closed on every exit, including the early returns above.
                    if (response.body() != null) {
                        response.body().close();
                    }
                }

            }

        });
    }

    /**
     * 当获取数据失败的时候调用
     */
    public void handleFailure(CacheStore cache, int cacheMode, String cacheKey,
                              Call call, Exception e, Callback callback, final int id, final boolean showToast) {

        try {

            // Mode 5 clears the access token and reports the failure with id 65536 instead of the
            // request's id.
            if (cacheMode == 5) {

                AppPreferences.getInstance().setAccessToken(null);
                notifyFailure(call, e, callback, 65536, showToast);
                return;

            }

            // Modes 1, 2 and 4 try the cached body first; if it is missing or parses to null, the
            // original exception is reported.
            if (cacheMode == 1 || cacheMode == 2 || cacheMode == 4) {

                if (!TextUtils.isEmpty(cache.get(cacheKey))) {

                    Object object = callback.parse(cache.get(cacheKey), id);
                    if (object == null) {
                        notifyFailure(call, e, callback, id, showToast);
                    } else {
                        notifySuccess(object, callback, id);
                        final Exception exception = e;
                        mainHandler.post(new Runnable() {

                            @Override
                            public void run() {
                                String message = exception.getMessage();
                                // The cache toast is suppressed for cancellations and closed
                                // sockets, matched by exact message text.
                                if (!"Canceled".equals(message) && !"Socket closed".equals(message)) {
                                    ToastUtils.showToast(ContextHolder.getContext(), "数据有误，使用了缓存-.-", 2000);
                                }
                            }
                        });
                        Logger.log(cacheMode + "使用缓存---Exception:" + e.getMessage());
                    }
                } else {
                    notifyFailure(call, e, callback, id, showToast);
                }

            } else {
                notifyFailure(call, e, callback, id, showToast);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
            // If reading or parsing the cache throws, the original exception, not the new one,
            // goes to the callback.
            notifyFailure(call, e, callback, id, showToast);
            ErrorReporter.report(ContextHolder.getContext(),ex);
        }

    }

    /**
     * 当获取数据失败的时候调用
     */
    public void notifyFailure(final Call call, final Exception e,
                              final Callback callback, final int id, final boolean showToast) {

        // A null callback gets nothing, not even a toast.
        if (callback == null) {
            return;
        }
        dispatcher.execute(new Runnable() {

            @Override
            public void run() {

                if (showToast) {

                    if (isNetworkAvailable()) {

                        // The toast text is chosen by exact exception class, so subclasses of
                        // either exception get the generic server-error text; being offline
                        // overrides all three.
                        if (JsonSyntaxException.class.equals(e.getClass())) {
                            Toast.makeText(ContextHolder.getContext(), "数据解析出错", Toast.LENGTH_SHORT).show();
                        } else if (SocketTimeoutException.class.equals(e.getClass())) {
                            Toast.makeText(ContextHolder.getContext(), "请求超时，请稍后重试！", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(ContextHolder.getContext(), "服务器内部错误", Toast.LENGTH_SHORT).show();
                        }

                    } else {
                        Toast.makeText(ContextHolder.getContext(), "请检查网络后再重试", Toast.LENGTH_SHORT).show();
                    }
                }
                // onError and then onFinish run in order on the executor thread, after any toast.
                callback.onError(call, e, id);
                callback.onFinish(id);

            }
        });
    }

    /**
     * 当数据获取成功可以进行.上的操作
     */
    public void notifySuccess(final Object object, final Callback callback, final int id) {

        synchronized (this) {
            // Every success resets the shared retry budget, including successes served from the
            // cache.
            retryCount = 2;
        }

        if (callback == null) {
            return;
        }

        // An offline success, such as one served from the cache, adds a throttled warning toast on
        // the main thread but still delivers the data.
        if (!NetWorkUtil.isNetworkAvailable(ContextHolder.getContext())) {

            mainHandler.post(new Runnable() {

                @Override

                public void run() {

                    ToastUtils.showToastThrottled(ContextHolder.getContext(), "当前网络不可用，请检测网络！", Toast.LENGTH_SHORT);

                }
            });

        }

        dispatcher.execute(new Runnable() {

            @Override
            public void run() {

                callback.onSuccess(object, id);
                callback.onFinish(id);

            }
        });
    }

    /**
     * 按tag取消请求
     */
    public void cancel(Object tag) {

        // The tag must be non-null. Every queued and running call with the tag is cancelled.
        for (Call call : okHttpClient.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        // A running call cancelled after its response has arrived reaches the isCanceled branch in
        // onResponse.
        for (Call call : okHttpClient.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }

    public void cancelTag(Object tag) {
        // Alias of cancel, with the same non-null tag requirement.
        cancel(tag);
    }

    /**
     * 判断网络是否可用
     */

    public boolean isNetworkAvailable() {

        return NetWorkUtil.isNetworkAvailable(ContextHolder.getContext());

    }

    private String extractUrlPath(String url) {
        // The capture runs from after the host's ".com" to the first "?" or "#", so
        // "…com/v1/list?page=1" gives "/v1/list". Without a ".com" host, the full URL is kept.
        Pattern pattern = Pattern.compile("\\.com\\b([^?#]*)");
        Matcher matcher = pattern.matcher(url);
        // Only the first ".com" followed by a non-word character or the end counts; e.g.
        // "a.com.cn/x" yields ".cn/x", and a URL ending in ".com" yields an empty string.
        if (matcher.find()) {
            String path = matcher.group(1);
            return path;
        }
        return url;
    }
}
