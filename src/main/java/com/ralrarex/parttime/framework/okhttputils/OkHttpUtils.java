/*
 * Wraps one shared OkHttp client to run requests synchronously or asynchronously, adding a string
 * cache, timeout resends, 401 handling, diagnostic reporting and callback delivery. Both paths
 * take cacheMode, cacheTime, cache and cacheKey from a RequestConfig. Mode 1 falls back to the
 * cache when the server fails, mode 2 in executeSync serves a cached body without a request, mode
 * 4 falls back on HTTP 429, and mode 5 clears the token on failure. Asynchronous results flow from
 * onResponse or onFailure into handleFailure, notifySuccess or notifyFailure, which hand onSuccess
 * or onError, each followed by onAfter, to the RequestDispatcher executor.
 */
package com.ralrarex.parttime.framework.okhttputils;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.facebook.network.connectionclass.ConnectionClassManager;
import com.facebook.network.connectionclass.DeviceBandwidthSampler;
import com.google.gson.Gson;
import com.ralrarex.parttime.R;
import com.ralrarex.parttime.common.NetworkUtils;
import com.ralrarex.parttime.common.UserPrefs;
import com.ralrarex.parttime.common.ToastUtils;
import com.ralrarex.parttime.common.UiToast;
import com.ralrarex.parttime.common.ErrorReporter;
import com.ralrarex.parttime.config.AppContext2;
import com.ralrarex.parttime.bean.EventBusBean;
import com.ralrarex.parttime.bean.HttpDebugBean;
import com.ralrarex.parttime.framework.okhttputils.builder.GetRequestBuilder;
import com.ralrarex.parttime.framework.okhttputils.builder.FormRequestBuilder;
import com.ralrarex.parttime.framework.okhttputils.builder.PostRequestBuilder;
import com.ralrarex.parttime.framework.okhttputils.callback.BaseCallback;
import com.ralrarex.parttime.framework.okhttputils.callback.ResultCallback;
import com.ralrarex.parttime.framework.okhttputils.request.HttpRequest;
import com.ralrarex.parttime.framework.okhttputils.request.RequestConfig;
import com.ralrarex.parttime.framework.okhttputils.utils.LoginRedirector;
import com.ralrarex.parttime.framework.okhttputils.utils.RequestDispatcher;
import com.ralrarex.parttime.framework.utils.NetWorkUtil;
import com.ralrarex.parttime.framework.utils.LogUtils;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.concurrent.Executor;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;

public class OkHttpUtils
{
    /**
     * volatile so the double-checked locking in getInstance never publishes a partly built object
     * to another thread.
     */
    private volatile static OkHttpUtils instance;
    /**
     * Overwritten with the body text of every response onResponse reads, so it holds whichever was
     * read last across all requests.
     */
    private String responseContent;
    /**
     * 重试次数
     */
    private int maxRetryCount = 5;
    /**
     * Used for timeout resends and by cancel; a null argument to the constructor is replaced by a
     * plain OkHttpClient.
     */
    private OkHttpClient client;
    /**
     * Bound to the main looper, so Runnables posted here, such as toasts and debug EventBus posts,
     * run on the UI thread.
     */
    private Handler mainHandler;//全局handler
    /**
     * Executor through which notifySuccess and notifyFailure deliver callback invocations.
     */
    private RequestDispatcher dispatcher;

    public OkHttpUtils(OkHttpClient client)
    {
        if (client == null)
        {
            this.client = new OkHttpClient();
        } else
        {
            this.client = client;
        }
        if (mainHandler == null)
        {
            mainHandler = new Handler(Looper.getMainLooper());
        }

        dispatcher = RequestDispatcher.getInstance();

    }

    /**
     * Only the client passed on the first call counts; once the instance exists, later arguments,
     * including the null from getDefaultInstance, are ignored.
     */
    public static OkHttpUtils getInstance(OkHttpClient client)
    {
        if (instance == null)
        {
            synchronized (OkHttpUtils.class)
            {
                if (instance == null)
                {
                    instance = new OkHttpUtils(client);
                }
            }
        }
        return instance;
    }

    /**
     * Passes null, so if this runs before any getInstance(client) call, the singleton uses a plain
     * OkHttpClient.
     */
    public static OkHttpUtils getDefaultInstance()
    {
        return getInstance(null);
    }

    public Executor getExecutor()
    {
        return dispatcher.getExecutor();
    }

    public OkHttpClient getClient()
    {
        return client;
    }

    public static GetRequestBuilder newGetRequest()
    {
        return new GetRequestBuilder();
    }

    public static FormRequestBuilder newPostRequest()
    {
        return new FormRequestBuilder();
    }

    /**
     * newPostRequest returns a FormRequestBuilder, while this upload method returns a
     * PostRequestBuilder.
     */
    public static PostRequestBuilder newUploadRequest()
    {
        return new PostRequestBuilder();
    }


    /**
     * Blocks the calling thread. Returns null when offline with no cached body, or when anything
     * throws, since every exception is reported and swallowed; callers must check for null.
     */
    public Response executeSync(final HttpRequest request, final RequestConfig config, Call call)
    {
        try
        {
            NetworkUtils.isConnected(AppContext2.getContext());

            LogUtils.log("OkHttpUtils-tongbu-thread", Thread.currentThread().getName());
            Response response;
            // Cache settings are read up front; cacheKey names the entry used for both reading and
            // writing.
            int cacheMode = config.cacheMode;
            int cacheTime = config.cacheTime;
            CacheStore cache = config.cache;
            String key = config.cacheKey;


            // Offline: the network is never tried; the result is the cached body wrapped as a 200,
            // or null.
            if (!isNetworkConnected())
            {
                response = cachedResponse(call, cache.get(key));

            } else
            {

                // Mode 1 is network first with the cache as fallback. E.g. a 500 with a cached
                // body closes the 500 and returns the cached text as 200; a 500 with no cached
                // body is returned as is.
                if (cacheMode == 1)
                {
                    response = call.execute();
                    //失败了且读缓存
                    if (!response.isSuccessful())
                    {
                        if (!TextUtils.isEmpty(cache.get(key)))
                        {
                            // Closes the failed response before replacing it so its connection is
                            // released.
                            response.close();
                            response = cachedResponse(call, cache.get(key));
                        }
                    } else
                    {
                        // isSuccessful covers all 2xx codes, but only an exact 200 is cached; a
                        // 204 passes through uncached.
                        if (response.code() == 200)
                            //否则，缓存
                            response = cacheBody(response, cache, key, cacheTime);
                    }

                } else if (cacheMode == 2)
                {
                    //如果没有缓存，就去请求
                    if (TextUtils.isEmpty(cache.get(key)))
                    {
                        // Mode 2 is cache first: the network runs only when the key has no entry,
                        // and a 200 reply is then stored.
                        response = call.execute();
                        //请求成功且响应码为200
                        if (response.isSuccessful() && response.code() == 200)
                            response = cacheBody(response, cache, key, cacheTime);

                    } else
                    {
                        // A cache hit returns without any network request.
                        response = cachedResponse(call, cache.get(key));
                    }
                } else
                {
                    //其他情况执行请求
                    response = call.execute();
                }
                // Checked after the cache logic, so a cached 200 never triggers it; a real 401
                // clears the token and asks for login, yet the response is still returned.
                if (response.code() == 401)
                {
                    UserPrefs.getInstance().setToken(null);
                    LoginRedirector.redirectToLogin(mainHandler);
                }
            }

            return response;


        } catch (Exception e)
        {
            e.printStackTrace();
            ErrorReporter.report(AppContext2.getContext(), e);
        }
        return null;
    }

    /**
     * 缓存里存的是响应正文(异步方式也这样存), 取出时包成一个 200 响应; 没有缓存时为 null
     */
    private Response cachedResponse(Call call, String body)
    {
        // Empty and null bodies both count as no cache, so callers get null rather than a 200 with
        // an empty body.
        if (TextUtils.isEmpty(body))
        {
            return null;
        }
        // Built on the call's own request, so callers read it like a network reply, but its body
        // reports no content type.
        return new Response.Builder().request(call.request()).protocol(Protocol.HTTP_1_1)
                .code(200).message("OK").body(ResponseBody.create(null, body)).build();
    }

    /**
     * 正文只能读一次: 读出后存进缓存, 再放回返回的响应里
     */
    private Response cacheBody(Response response, CacheStore cache, String key, int cacheTime) throws IOException
    {
        String body = response.body().string();
        cache.put(key, body, cacheTime);
        // Keeps the original code, headers and content type; only the consumed body is swapped for
        // the stored text.
        return response.newBuilder().body(ResponseBody.create(response.body().contentType(), body)).build();
    }


    /**
     * 执行网络请求
     *
     * @param request
     * @param callback
     * @param config
     */
    public void enqueue(HttpRequest request, BaseCallback callback, final RequestConfig config)
    {

        // Shared by both callback methods and every timeout resend of this request, so debug
        // entries accumulate and each EventBus post carries all of them so far.
        final JSONArray debugValues = new JSONArray();

        final BaseCallback finalCallback;
        // A null callback becomes BaseCallback.defaultCallback, so the notify methods always have
        // an object to call.
        if (callback == null)
        {
            finalCallback = BaseCallback.defaultCallback;
        } else
        {
            finalCallback = callback;
        }

        // Passed unchanged to every callback method, except mode 5 failures, which report 65536
        // instead.
        final int id = request.getRequestInfo().getId();

        // Copied into finals so the anonymous Callback, which runs after this method returns, can
        // read them.
        final int cacheMode = config.cacheMode;
        final int cacheTime = config.cacheTime;
        final CacheStore cache = config.cache;
        final String key = config.cacheKey;

        final boolean showError = config.showError;

        // Started once per enqueue and stopped in whichever callback method fires; timeout resends
        // do not start it again.
        DeviceBandwidthSampler.getInstance().startSampling();


        request.getCall().enqueue(new Callback()
        {
            // 本请求已超时重发的次数, 最多 maxRetryCount 次
            private int timeoutRetries;

            @Override
            public void onFailure(Call call, IOException e)
            {
                e.printStackTrace();
                DeviceBandwidthSampler.getInstance().stopSampling();
                // Debug entries are gathered only when the open_debug preference is set.
                boolean open_debug = UserPrefs.getInstance().getBoolean("open_debug", false);
                if (open_debug)
                {
                    if (isNetworkConnected())
                    {
                        debugValues.put(new HttpDebugBean.ValuesEntity("错误", e.getMessage()));
                    } else
                    {
                        debugValues.put(new HttpDebugBean.ValuesEntity("错误", "没有网络\n" + e.getMessage()));
                    }

                    // Posted from the main thread with the JSON of every entry gathered so far.
                    mainHandler.post(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            EventBus.getDefault().post(new EventBusBean(new Gson().toJson(debugValues), "ACTION_HTTP_DEBUG"));
                        }
                    });
                }


                LogUtils.log(OkHttpUtils.this, "getMessage:--" + e.getMessage());
                LogUtils.log(OkHttpUtils.this, "getLocalizedMessage:--" + e.getLocalizedMessage());
                LogUtils.log(OkHttpUtils.this, "net_quality:-----" + ConnectionClassManager.getInstance().getCurrentBandwidthQuality().name());
                LogUtils.log(OkHttpUtils.this, "net_quality:-----" + ConnectionClassManager.getInstance().getDownloadKBitsPerSecond());


                // Diagnostic string with the master_name and master_mobile values, error, URL and
                // bandwidth readings; when offline it gains a no_net marker and goes to a separate
                // event.
                String error = "master_name:" + UserPrefs.getInstance().getMasterName() + ";master_mobile:" + UserPrefs.getInstance().getMasterMobile() + ";error:" + e.getMessage() + ";url:" + config.url + ";net_quality:" + ConnectionClassManager.getInstance().getCurrentBandwidthQuality().name() + ";net_loadKBits:" + String.valueOf(ConnectionClassManager.getInstance().getDownloadKBitsPerSecond());
                HashMap<String, String> map = new HashMap<>();
                if (isNetworkConnected())
                {
                    map.put("error", error);
                    ErrorReporter.report(AppContext2.getContext(), "event_request_error_id", map);
                } else
                {
                    map.put("error", error + ";error:no_net");
                    ErrorReporter.report(AppContext2.getContext(), "event_no_net_error", map);
                }

                // This compares the exact class, so subclasses of SocketTimeoutException go to
                // handleFailure instead of being re-sent, as does a timeout past the retry limit.
                if (SocketTimeoutException.class.equals(e.getClass()) && timeoutRetries++ < maxRetryCount)
                {
                    // Re-enqueues a fresh call for the same request with this same Callback, so
                    // timeoutRetries and debugValues carry over. With maxRetryCount 5 the check
                    // passes for counts 0 through 4: five resends, and a sixth timeout goes to
                    // handleFailure.
                    client.newCall(call.request()).enqueue(this);
                    ErrorReporter.report(AppContext2.getContext(), "event_timeout_error", map);
                    // The retry toast runs on the main thread and is skipped for requests whose
                    // URL contains one report endpoint path.
                    mainHandler.post(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            LogUtils.log(OkHttpUtils.this, "" + config.url);
                            if (!config.url.contains("http://api.jobs.example/v1/user/report-postion"))
                            {
                                ToastUtils.show(AppContext2.getContext(), "请求超时，正在重试！", 2000);
                            }
                        }
                    });
                } else
                {
                    // Other IOExceptions, and timeouts past the limit, go to the cache fallback or
                    // to error delivery.
                    handleFailure(cache, cacheMode, key, call, e, finalCallback, id, showError);
                }


            }

            @Override
            public void onResponse(Call call, Response response)
            {
                // Declared outside the try so the catch block can include the body text in its
                // report.
                String content = null;
                try
                {
                    LogUtils.log(OkHttpUtils.this, "net_quality:-----" + ConnectionClassManager.getInstance().getCurrentBandwidthQuality().name());
                    LogUtils.log(OkHttpUtils.this, "net_quality:-----" + ConnectionClassManager.getInstance().getDownloadKBitsPerSecond());

                    DeviceBandwidthSampler.getInstance().stopSampling();
                    LogUtils.log("OkHttpUtils-thread", Thread.currentThread().getName());
                    LogUtils.log(OkHttpUtils.this, request.getRequest().url().toString());
                    int code = response.code();

                    LogUtils.log("OkHttpUtils-code", code + "");

                    // string() consumes the body; everything below works from content, and the
                    // finally block closes the body on every path.
                    content = response.body().string();
                    responseContent = content;

                    LogUtils.log("OkHttpUtils-content", content);

                    boolean open_debug = UserPrefs.getInstance().getBoolean("open_debug", false);
                    if (open_debug)
                    {
                        debugValues.put(new HttpDebugBean.ValuesEntity("结果", content));
                        debugValues.put(new HttpDebugBean.ValuesEntity("code", String.valueOf(code)));
                        mainHandler.post(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                EventBus.getDefault().post(new EventBusBean(new Gson().toJson(debugValues), "ACTION_HTTP_DEBUG"));
                            }
                        });
                    }


                    // Checked only after the body has been read; a cancelled call gets onError
                    // with a Canceled IOException and then onAfter, called directly on this thread
                    // rather than through the dispatcher.
                    boolean canceled = call.isCanceled();
                    LogUtils.log("OkHttpUtils-canceled", canceled + "");
                    if (canceled)
                    {
                        finalCallback.onError(call, new IOException("Canceled"), id);
                        finalCallback.onAfter(id);
                        return;
                    }

                    // A 401 skips parsing: the token is cleared, login is requested through the
                    // main handler, and handleFailure may still answer from the cache in modes 1,
                    // 2 and 4.
                    if (code == 401)
                    {

                        UserPrefs.getInstance().setToken(null);


                        LoginRedirector.redirectToLogin(mainHandler);

                        LogUtils.log("OkHttpUtils-401", "进入了401");

                        handleFailure(cache, cacheMode, key, call, new Exception("reLogin!"), finalCallback, id, showError);
                        return;
                    }


                    // Mode 1 answers any non-2xx reply from the cache, when an entry exists,
                    // before the body is parsed.
                    if (cacheMode == 1)
                    {
                        if (!response.isSuccessful() && !TextUtils.isEmpty(cache.get(key)))
                        {
                            Object o = finalCallback.parseCachedResponse(cache.get(key), id);
                            notifySuccess(o, finalCallback, id);
                            LogUtils.log(OkHttpUtils.this, "REQUEST_FAILED_READ_CACHE使用缓存");
                            return;
                        }
                    } else if (cacheMode == 4)
                    {
                        // Mode 4 falls back only on 429; any other error code continues to
                        // parsing.
                        if (response.code() == 429 && !TextUtils.isEmpty(cache.get(key)))
                        {
                            Object o = finalCallback.parseCachedResponse(cache.get(key), id);
                            notifySuccess(o, finalCallback, id);
                            LogUtils.log(OkHttpUtils.this, "429使用缓存");
                            return;
                        }
                    }


                    // A code other than 200 is reported but not treated as failure; the body still
                    // goes to the callback below.
                    if (code != 200)
                    {
                        HashMap<String, String> map = new HashMap<>();
                        map.put("error", "url:" + request.getRequest().url().toString() + ";error_code:" + String.valueOf(code)
                                + ";master_name:" + UserPrefs.getInstance().getMasterName() + ";master_mobile:" + UserPrefs.getInstance().getMasterMobile()
                                + ";net_quality:" + ConnectionClassManager.getInstance().getCurrentBandwidthQuality().name()
                                + ";net_loadKBits:" + String.valueOf(ConnectionClassManager.getInstance().getDownloadKBitsPerSecond()));
                        ErrorReporter.report(AppContext2.getContext(), "event_response_code_error_id", map);
                    }


                    // ResultCallback bodies are parsed from the text with parseCachedResponse, the
                    // same method used for cached entries, so live and cached data share one parse
                    // path.
                    if (finalCallback instanceof ResultCallback)
                    {
                        Object o = finalCallback.parseCachedResponse(content, id);
                        if (o != null)
                        {
                            notifySuccess(o, finalCallback, id);

                            // Stored only after a non-null parse and a 2xx code, so an error body
                            // that parses is delivered but never cached; modes other than 1, 2 and
                            // 4 never write here.
                            if (response.isSuccessful() && (cacheMode == 1 || cacheMode == 2 || cacheMode == 4))
                            {
                                cache.put(key, content, cacheTime);
                                LogUtils.log(OkHttpUtils.this, "缓存了");
                            }

                        } else
                        {
                            // A null parse counts as a failure with a reLogin exception, so modes
                            // 1, 2 and 4 can still answer from the cache.
                            handleFailure(cache, cacheMode, key, call, new Exception("reLogin!"), finalCallback, id, showError);
                        }
                    } else
                    {
                        // string() above consumed the body, so the callback gets a response that
                        // carries the text read into content.
                        Object o = finalCallback.parseNetworkResponse(response.newBuilder().body(ResponseBody.create(response.body().contentType(), content)).build(), id);
                        notifySuccess(o, finalCallback, id);
                    }


                } catch (Exception e)
                {
                    e.printStackTrace();
                    // Any exception while parsing or delivering goes to handleFailure first, then
                    // is reported along with the body text.
                    handleFailure(cache, cacheMode, key, call, e, finalCallback, id, showError);
                    HashMap<String, String> map = new HashMap<>();
                    String msg = content;
                    // Long bodies are cut for the report, e.g. a 5000-character body keeps only
                    // its first 900 characters.
                    if (!TextUtils.isEmpty(msg) && (msg.length() > 900))
                    {
                        msg = msg.substring(0, 900);
                    }
                    map.put("error", "url:" + request.getRequest().url().toString() + ";error_exception:" + e.getMessage() + "error_msg:" + msg + "error_cause:解析错误" + ";master_name:" + UserPrefs.getInstance().getMasterName() + ";master_mobile:" + UserPrefs.getInstance().getMasterMobile() + ";net_quality:" + ConnectionClassManager.getInstance().getCurrentBandwidthQuality().name() + ";net_loadKBits:" + String.valueOf(ConnectionClassManager.getInstance().getDownloadKBitsPerSecond()));
                    ErrorReporter.report(AppContext2.getContext(), "event_response_error_id", map);
                    ErrorReporter.report(AppContext2.getContext(), e);
                } finally
                {
                    // Closing here releases the connection whether the method returned early,
                    // succeeded or threw.
                    if (response.body() != null)
                    {
                        response.body().close();
                    }
                }
            }
        });
    }

    /**
     * Decides what a failed request delivers. Mode 5 reports failure after clearing the token;
     * modes 1, 2 and 4 answer with the cached entry when one exists and parses to non-null;
     * everything else, and any exception thrown along the way, reaches notifyFailure with the
     * original exception.
     */
    public void handleFailure(CacheStore cache, int cacheMode, String key, Call call, final Exception e, BaseCallback finalCallback, int id, boolean showError)
    {
        try
        {
            if (cacheMode == 5)
            {
                //清除token，以固定id 65536 回调失败
                UserPrefs.getInstance().setToken(null);
                notifyFailure(call, e, finalCallback, 65536, showError);
            } else
            {
                //失败后读缓存的处理
                if (cacheMode == 1 || cacheMode == 2 || cacheMode == 4)
                {
                    // An empty entry counts as absent and leads to notifyFailure.
                    if (!TextUtils.isEmpty(cache.get(key)))
                    {
                        Object o = finalCallback.parseCachedResponse(cache.get(key), id);
                        if (o != null)
                        {
                            notifySuccess(o, finalCallback, id);
                            mainHandler.post(new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                    String message = e.getMessage();
                                    // The cache-used toast is suppressed for Canceled and Socket
                                    // closed messages, so cancelled or closed calls fall back
                                    // silently.
                                    if (!"Canceled".equals(message)
                                            && !"Socket closed".equals(message))
                                    {
                                        ToastUtils.show(AppContext2.getContext(), "数据有误，使用了缓存-.-", 2000);
                                    }
                                }
                            });

                            LogUtils.log(OkHttpUtils.this, cacheMode + "使用缓存---Exception:" + e.getMessage());
                        } else
                        {
                            notifyFailure(call, e, finalCallback, id, showError);
                        }
                    } else
                    {
                        notifyFailure(call, e, finalCallback, id, showError);
                    }

                } else
                {
                    notifyFailure(call, e, finalCallback, id, showError);
                }
            }
        } catch (Exception e2)
        {
            e2.printStackTrace();
            // Reports the request's original exception to the callback, not e2, which only goes to
            // ErrorReporter.
            notifyFailure(call, e, finalCallback, id, showError);
            ErrorReporter.report(AppContext2.getContext(), e2);
        }
    }

    /**
     * 将错误结果返陆续给外部
     *
     * @param call
     * @param e
     * @param callback
     * @param id
     */
    public void notifyFailure(final Call call, final Exception e, final BaseCallback callback, final int id, final boolean showError)
    {
        // A null callback receives nothing; enqueue itself always passes a non-null one.
        if (callback != null)
        {
            dispatcher.execute(new Runnable()
            {
                @Override
                public void run()
                {
                    // With showError, the toast text depends on connectivity at delivery time: one
                    // message when connected, another when offline.
                    if (showError)
                    {
                        if (isNetworkConnected())
                        {
                            Toast.makeText(AppContext2.getContext(), R.string.text_service_error_content, Toast.LENGTH_SHORT).show();
                        } else
                        {
                            Toast.makeText(AppContext2.getContext(), R.string.text_http_error_content, Toast.LENGTH_SHORT).show();
                        }
                    }

                    // onAfter follows onError in the same Runnable, so it always runs after the
                    // error handler.
                    callback.onError(call, e, id);
                    callback.onAfter(id);

                }
            });


        }
    }

    /**
     * 将成功的结果反陆续给外部
     *
     * @param o
     * @param callback
     * @param id
     */
    public void notifySuccess(final Object o, final BaseCallback callback, final int id)
    {
        if (callback != null)
        {
            // Success is still delivered when offline, for example from the cache; the user only
            // gets a no-network toast on the main thread.
            boolean networkConnected = NetWorkUtil.isNetworkConnected(AppContext2.getContext());
            if (!networkConnected)
            {
                mainHandler.post(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        UiToast.show(AppContext2.getContext(), "当前网络不可用，请检测网络！", Toast.LENGTH_SHORT);
                    }
                });
            }
            // onSuccess then onAfter run together on the dispatcher, in that order.
            dispatcher.execute(new Runnable()
            {
                @Override
                public void run()
                {
                    callback.onSuccess(o, id);
                    callback.onAfter(id);
                }
            });
        }
    }

    /**
     * tag must not be null. Every running and queued call with the tag is cancelled.
     */
    public void cancel(Object tag)
    {
        // Both lists are scanned because a call not yet started is only in the queued list.
        // Timeout resends reuse their request, and so its tag, so they are cancelled too.
        for (Call call : client.dispatcher().runningCalls())
        {
            if (tag.equals(call.request().tag()))
            {
                call.cancel();
            }
        }

        for (Call call : client.dispatcher().queuedCalls())
        {
            if (tag.equals(call.request().tag()))
            {
                call.cancel();
            }
        }
    }

    /**
     * Used by executeSync, the failure handlers and notifyFailure; notifySuccess checks
     * connectivity through NetWorkUtil instead.
     */
    public boolean isNetworkConnected()
    {
        return NetworkUtils.isConnected(AppContext2.getContext());
    }
}
