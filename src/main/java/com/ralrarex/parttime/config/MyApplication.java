/*
 * Sets up the process once at start: static handles to the app context, a main-thread Handler and
 * the main thread id, then the shared HTTP client, image loader, OSS storage service, activity
 * tracking, QR code, a broadcast receiver, the map SDK and MsfSdk, in that order. Each time an
 * activity starts or resumes it is stored for getCurrentActivity. A broadcast with action
 * "ACTION_INTENT" opens MainActivity in a new task. The OSS token getter fetches credentials
 * through OkHttpUtils, so it relies on initOkHttp having installed the client first.
 */
package com.ralrarex.parttime.config;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.multidex.MultiDex;
import android.text.TextUtils;

import com.alibaba.sdk.android.msf.application.MsfSdk;
import com.alibaba.sdk.android.oss.OSSService;
import com.alibaba.sdk.android.oss.OSSServiceProvider;
import com.alibaba.sdk.android.oss.model.AuthenticationType;
import com.alibaba.sdk.android.oss.model.ClientConfiguration;
import com.alibaba.sdk.android.oss.model.OSSFederationToken;
import com.alibaba.sdk.android.oss.model.StsTokenGetter;
import com.alibaba.sdk.android.oss.util.OSSLog;
import com.baidu.mapapi.SDKInitializer;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.ralrarex.framework.BaseApplication;
import com.ralrarex.framework.zxing.activity.QrCodeConfig;
import com.ralrarex.parttime.MainActivity;
import com.ralrarex.parttime.bean.OssCredentials;
import com.ralrarex.parttime.framework.okhttputils.OkHttpUtils;
import com.ralrarex.parttime.framework.okhttputils.cookie.CookieJarImpl;
import com.ralrarex.parttime.framework.okhttputils.cookie.store.MemoryCookieStore;
import com.ralrarex.parttime.framework.okhttputils.interceptor.LoggerInterceptor;
import com.ralrarex.parttime.framework.utils.DateRules;
import com.ralrarex.parttime.framework.utils.LogUtils;
import com.ralrarex.parttime.util.ErrorReporter;
import com.ralrarex.parttime.util.UserPrefs;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class MyApplication extends BaseApplication {

    /**
     * Assigned in the constructor as well as in onCreate, so it is non-null as soon as the object
     * exists, before onCreate runs.
     */
    public static MyApplication instance = null;
    /**
     * Null until onCreate runs; static so that code without a Context can reach the application
     * one.
     */
    private static Context appContext;
    /**
     * Created in onCreate, which runs on the main thread, so the no-argument Handler binds to the
     * main looper.
     */
    private static Handler mainHandler;
    /**
     * Kernel thread id of the thread that ran onCreate, which is the main thread; 0 before
     * onCreate.
     */
    private static long mainThreadId;
    /**
     * Reused across token refreshes. Each successful fetch overwrites all four fields. A failed
     * fetch leaves it unchanged.
     */
    private OSSFederationToken federationToken;
    private ActionReceiver actionReceiver;
    /**
     * Holds the last activity to start or resume. It is not reset on pause, stop or destroy.
     */
    private Activity currentActivity;

    public static Context getAppContext() {
        return appContext;
    }

    public MyApplication() {
        instance = this;
    }

    @Override
    public void onCreate() {
        instance = this;
        appContext = getApplicationContext(); // 获取context.
        LogUtils.debug("获取了context");
        mainHandler = new Handler();
        // 主线程id
        mainThreadId = android.os.Process.myTid();
        AppInitializer.getInstance().init(getApplicationContext());
        // 初始化okhttp
        initOkHttp();
        // 初始化ImageLoader
        initImageLoader();
        // 初始化OSS
        initOss();
        // 自身Activity声明周期监听
        registerActivityCallbacks();
        // 初始化二维码
        QrCodeConfig.init(this);
        //注册广播
        actionReceiver = new ActionReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("ACTION_INTENT");
        // Registered on the application itself, so the receiver lives as long as the process;
        // onTerminate unregisters it.
        registerReceiver(actionReceiver,intentFilter);

        // 初始化百度地图
        SDKInitializer.initialize(getApplicationContext());
        //初始化服务
        MsfSdk.init(this);
        // Called after all setup above, so BaseApplication's own onCreate runs last.
        super.onCreate();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installs the secondary dex files before onCreate, so classes outside the main dex can
        // load during setup.
        MultiDex.install(base);
    }

    /**
     * registerActivityLifecycleCallbacks needs API 14.
     */
    @TargetApi(14)
    private void registerActivityCallbacks() {
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity,
                                          Bundle savedInstanceState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {
                currentActivity = activity;
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity,
                                                    Bundle outState) {

            }

            @Override
            public void onActivityStarted(Activity activity) {
                currentActivity = activity;
            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

        });
    }


    @Override
    public void onTerminate() {
        super.onTerminate();
        unregisterReceiver(actionReceiver);
    }

    /**
     * Builds one OkHttp client with 10 s connect and read timeouts, a logging interceptor tagged
     * "TAG" and cookies kept only in memory, so cookies are lost when the process dies. It then
     * hands the client to OkHttpUtils.getInstance.
     */
    private void initOkHttp() {
        CookieJarImpl cookieJar1 = new CookieJarImpl(new MemoryCookieStore());
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(10000L, TimeUnit.MILLISECONDS)
                .readTimeout(10000L, TimeUnit.MILLISECONDS)
                .addInterceptor(new LoggerInterceptor("TAG"))
                .cookieJar(cookieJar1).build();
        OkHttpUtils.getInstance(client);
    }

    /**
     * Image loader with 3 worker threads at priority 3. Memory cache is a 2 * 1024 * 1024 =
     * 2,097,152 byte LRU. The disk cache is capped at 50 MB and 100 files, with debug logging on.
     */
    private void initImageLoader() {
        ImageLoaderConfiguration configuration = new ImageLoaderConfiguration.Builder(appContext)
                .threadPoolSize(3)
                .threadPriority(3)
                .memoryCache(new com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache(2 * 1024 * 1024)) // 2M
                .memoryCacheSize(2 * 1024 * 1024)
                .diskCacheSize(50 * 1024 * 1024).diskCacheFileCount(100).writeDebugLogs().build();
        ImageLoader.getInstance().init(configuration);
    }

    /**
     * Points the OSS service at a fixed host with federation (STS) tokens. Credentials come from
     * the getter below whenever the SDK asks for one. Network settings are applied after the
     * getter is registered.
     */
    private void initOss() {

        // 初始化OSS
        OSSService ossService = OSSServiceProvider.getService();

        OSSLog.enableLog(true);
        ossService.setApplicationContext(getApplicationContext());
        ossService.setGlobalDefaultHostId("oss-cn-shenzhen.aliyuncs.com");
        ossService.setAuthenticationType(AuthenticationType.FEDERATION_TOKEN);
        ossService.setGlobalDefaultStsTokenGetter(new StsTokenGetter() {
            @Override
            public OSSFederationToken getFederationToken() {
                LogUtils.info("StsTokenGetter", "获取新的FederationToken");
                try {
                    String url;
                    // Adds the user's master_id as a query parameter only when UserPrefs holds a
                    // non-empty one.
                    if (!TextUtils.isEmpty(UserPrefs.getInstance().getMasterId())) {
                        url = "https://api.jobs.example/v1/app/get-oss-token?dir=parttime&master_id="
                                + UserPrefs.getInstance().getMasterId();
                    } else {
                        url = "https://api.jobs.example/v1/app/get-oss-token?dir=parttime";
                    }
                    // Blocking call made on whatever thread the OSS SDK invokes the getter from.
                    String responseBody = OkHttpUtils.get().setFlag(false).url(url).build().execute().body().string();

                    // The response must parse into data.credentials. A JSON or null-field failure
                    // here is not an IOException and escapes the catch below.
                    OssCredentials fromJson = new Gson().fromJson(responseBody, OssCredentials.class);
                    // 实例化鉴权信息，需要四个字段的值都变化
                    if (federationToken == null) {
                        federationToken = new OSSFederationToken();
                    }
                    federationToken.setTempAk(fromJson.getData().getCredentials().getAccessKeyId());
                    federationToken.setTempSk(fromJson.getData().getCredentials().getAccessKeySecret());
                    // The expiration string from the server is converted to a timestamp by
                    // DateRules.toTimestamp.
                    federationToken.setExpiration(DateRules.toTimestamp(fromJson.getData().getCredentials().getExpiration()));
                    federationToken.setSecurityToken(fromJson.getData().getCredentials().getSecurityToken());
                } catch (IOException e) {
                    e.printStackTrace();
                    ErrorReporter.report(ContextProvider.get(), e);
                }
                return federationToken;
            }
        });
        // 设置初始化参数
        ClientConfiguration conf = new ClientConfiguration();
        // 15 s connect and socket timeouts, with at most 4 requests at once.
        conf.setConnectTimeout(15 * 1000); // 连接超时15秒
        conf.setSocketTimeout(15 * 1000); // Socket超时15秒
        conf.setMaxConnections(4); // 同时执行的最大请求数
        ossService.setClientConfiguration(conf);
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK is needed because the start comes from the Application context, not
     * from an Activity. The intent carries extra "type" = 1.
     */
    public void startMainActivity() {
        //启动主页面
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("type",1);
        startActivity(intent);
    }

    /**
     * Inner (non-static) class so onReceive can call startMainActivity on the enclosing
     * application.
     */
    class ActionReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtils.debug("onReceive","接收到了");
            if ("ACTION_INTENT".equals(intent.getAction())) {
                startMainActivity();
            }
        }
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

}
