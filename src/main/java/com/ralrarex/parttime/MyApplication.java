/*
 * Sets up app-wide services when each process of the app starts: context holders, a temp folder,
 * crash handling, the shared HTTP client, object storage, push channels, routing, image loading,
 * maps and statistics. onCreate runs these in a fixed order and then splits by process name. The
 * ":h5" process initialises its Messenger client and reports activity start and stop through it,
 * while other processes start EmptyService, which each activity resume starts again when the
 * running-service check finds no match. A LogoutBean posted on EventBus clears the stored token
 * and role and sends the user to login. The OSS token getter fetches temporary credentials over
 * HTTP and keeps them in federationToken between calls.
 */
package com.ralrarex.parttime;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.multidex.MultiDex;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.sdk.android.oss.OSSService;
import com.alibaba.sdk.android.oss.OSSServiceProvider;
import com.alibaba.sdk.android.oss.model.AuthenticationType;
import com.alibaba.sdk.android.oss.model.ClientConfiguration;
import com.alibaba.sdk.android.oss.model.OSSFederationToken;
import com.alibaba.sdk.android.oss.model.StsTokenGetter;
import com.alibaba.sdk.android.oss.util.OSSLog;
import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.huawei.HuaWeiRegister;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.alibaba.sdk.android.push.register.MiPushRegister;
import com.baidu.mapapi.SDKInitializer;
import com.google.gson.Gson;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;
import com.tencent.stat.StatConfig;
import com.tencent.stat.StatService;
import com.ralrarex.framework.BaseApplication;
import com.ralrarex.framework.app.ContextHolder;
import com.ralrarex.framework.app.Logger;
import com.ralrarex.framework.debugview.DebugManager;
import com.ralrarex.global.bean.LogoutBean;
import com.ralrarex.global.framework.crash.CrashHandler;
import com.ralrarex.global.framework.okhttputils.OkHttpUtils;
import com.ralrarex.global.framework.okhttputils.cookie.CookieJarImpl;
import com.ralrarex.global.framework.okhttputils.cookie.store.DefaultCookieStore;
import com.ralrarex.global.framework.okhttputils.log.LoggerInterceptor;
import com.ralrarex.global.framework.utils.DateUtils;
import com.ralrarex.global.h5.EmptyService;
import com.ralrarex.global.messenger.MessengerClient;
import com.ralrarex.global.utils.AppConfig;
import com.ralrarex.global.utils.AppPreferences;
import com.ralrarex.global.utils.ErrorReporter;
import com.ralrarex.parttime.bean.OssCredentials;
import com.ralrarex.global.StoragePaths;
import com.ralrarex.parttime.ui.login.LoginActivity;
import com.ralrarex.parttime.utils.AliPushUtils;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyApplication extends BaseApplication {

    /**
     * Set in onCreate from getApplicationContext, so getAppContext returns null if it is called
     * before the application is created.
     */
    private static Context appContext;
    private static Handler mainHandler;
    private OSSFederationToken federationToken;
    /**
     * Assigned in the constructor and again in onCreate, so it is set as soon as the application
     * object exists, before attachBaseContext runs.
     */
    public static MyApplication instance2;

    public MyApplication() {
        instance2 = this;
    }


    public static Context getAppContext() {
        return appContext;
    }

    @Override
    public void onCreate() {
        instance2 = this;
        appContext = getApplicationContext();
        ContextHolder.init(appContext, false);
        createFolders();
        Logger.info("获取了context");
        mainHandler = new Handler();
        initFramework();
        initOkHttp();
        initOss();
        registerPush(this);
        registerPageTracking();
        com.ralrarex.framework.zxing.activity.ScannerConfig.init(this);
        // 旧页面用 UIL 显示图片
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().init(
                com.nostra13.universalimageloader.core.ImageLoaderConfiguration.createDefault(this));
        //百度地图
        SDKInitializer.initialize(getApplicationContext());
        //     crash
        Bugly.init(this, AppConfig.getBuglyAppId(), false);
        Bugly.setIsDevelopmentDevice(this, false);

        ARouter.init(this);


        // EventBus throws if the same subscriber is registered twice, so this check keeps onEvent
        // registered exactly once.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);

        // Application.onCreate runs in every process of the app; the debug view is attached only
        // in the process whose name is exactly the package name.
        if (isMainProcess()) {
            DebugManager.getInstance().attach(this);
        }

        //当前进程是H5进程时，初始化Messenger
        if ("com.ralrarex.parttime:h5".equals(getCurrentProcessName())) {
            MessengerClient.getInstance().init(this);
            registerMessengerCallbacks();
        } else {
            //启动H5进程的服务
            try {
                // A failure to start the service is printed and ignored so that startup continues.
                startService(new Intent(this, EmptyService.class));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        StatConfig.setDebugEnable(true);
        StatService.registerActivityLifecycleCallbacks(this);
        super.onCreate();
    }


    private void registerPush(final Context context) {
        //针对Android 8.0以上的设备需要进行通知渠道的创建
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notifyMgr = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationChannel mChannel = new NotificationChannel("parttime",
                    "示例应用技师版", NotificationManager.IMPORTANCE_HIGH);
            mChannel.setDescription("示例应用技师版APP通知");
            mChannel.enableLights(true);
            mChannel.setLightColor(Color.RED);
            mChannel.enableVibration(true);
            // The values alternate off and on durations in milliseconds, starting with a 100 ms
            // wait before the first vibration.
            mChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
            notifyMgr.createNotificationChannel(mChannel);
        }

        PushServiceFactory.init(context);
        // Registration is asynchronous, and both callbacks only log, so a failed registration does
        // not stop startup.
        PushServiceFactory.getCloudPushService().register(context, new CommonCallback() {
            @Override
            public void onSuccess(String response) {
                Logger.debug("ali-push", "init cloudchannel success---");

            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
                Log.d("ali-push", "init cloudchannel failed -- errorcode:" + errorCode + " -- errorMessage:" + errorMessage);
            }
        });

        //小米通道
        MiPushRegister.register(context, "YOUR_MIPUSH_APP_ID", "YOUR_MIPUSH_APP_KEY");
        //华为通道
        HuaWeiRegister.register(this);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LogoutBean logoutBean) {
        logout();
    }

    /**
     * 退出登录
     */
    private void logout() {
        Logger.info("logout");
        // Clears the access token and sets the role to -1 before unbinding push and opening
        // LoginActivity through startClearTask.
        AppPreferences.getInstance().setAccessToken(null);
        AppPreferences.getInstance().setMasterRole(-1);
        AliPushUtils.unbindPushAccount(this);
        LoginActivity.startClearTask(this);
    }

    private void initFramework() {
        CrashHandler.getInstance().init(getApplicationContext());
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // attachBaseContext runs before onCreate, so MultiDex is installed before any class from a
        // secondary dex file is needed; Beta.installTinker follows it.
        MultiDex.install(base);
        Beta.installTinker();
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    private void registerPageTracking() {
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(Activity activity) {
                // Updated on both start and resume, so ContextHolder holds the activity most
                // recently brought forward.
                ContextHolder.setCurrentActivity(activity);
            }

            @Override
            public void onActivityResumed(Activity activity) {
                ContextHolder.setCurrentActivity(activity);
                // Every resume checks the running services and starts EmptyService again when the
                // check finds no match.
                ensureEmptyService();
            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        });
    }

    private void registerMessengerCallbacks() {
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(Activity activity) {
                // Registered only in the ":h5" process: each activity start there sends command 2
                // and each stop sends command 3 through the Messenger client.
                MessengerClient.getInstance().sendCommand(2);
            }

            @Override
            public void onActivityResumed(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {
                MessengerClient.getInstance().sendCommand(3);
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        });
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }


    private void createFolders() {
        File f = new File(StoragePaths.tempDir);
        if (!f.exists()) {
            f.mkdirs();

            Logger.info("folder", "目录重新创建成功");
        } else {
            Logger.info("folder", "目录创建成功");
        }
    }


    private void initOkHttp() {
        CookieJarImpl cookieJar = new CookieJarImpl(new DefaultCookieStore());

        // Connect and read each time out after 10 seconds, failed connections are retried, each
        // request is logged under the tag "TAG", and cookies go through CookieJarImpl.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(10000L, TimeUnit.MILLISECONDS)
                .readTimeout(10000L, TimeUnit.MILLISECONDS)
                .retryOnConnectionFailure(true)
                .addInterceptor(new LoggerInterceptor("TAG"))
                .cookieJar(cookieJar)
                .build();
        OkHttpUtils.getInstance(okHttpClient);
    }


    /**
     * True only when the process name equals the package name; a null name from
     * getCurrentProcessName gives false.
     */
    public boolean isMainProcess() {
        if ("com.ralrarex.parttime".equals(getCurrentProcessName())) {
            return true;
        } else {
            return false;
        }
    }

    private String getCurrentProcessName() {
        int pid = android.os.Process.myPid();
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        // Finds this process by matching its pid against the running app processes; returns null
        // when the list is null or empty, or when no entry matches.
        List processInfoList = manager.getRunningAppProcesses();
        if (processInfoList == null || processInfoList.size() <= 0) {
            return null;
        }

        for (Object aProcessInfoList : processInfoList) {
            ActivityManager.RunningAppProcessInfo info = (ActivityManager.RunningAppProcessInfo) aProcessInfoList;
            if (info.pid == pid) {
                return info.processName;
            }
        }
        return null;
    }

    private boolean isServiceRunning(String processName) {
        ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        // Integer.MAX_VALUE asks for every running service; the string passed in is compared
        // against each service's class name.
        List<ActivityManager.RunningServiceInfo> runningServices = am.getRunningServices(Integer.MAX_VALUE);
        for (ActivityManager.RunningServiceInfo info : runningServices) {
            if (processName.equals(info.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    private void ensureEmptyService() {
        //当h5进程service没有开启时 重新开启 --
        String processName = "com.ralrarex.parttime:h5";
        if (!isServiceRunning(processName)) {
            startService(new Intent(this, EmptyService.class));
        }
    }


    private void initOss() {
        OSSService ossService = OSSServiceProvider.getService();

        //设置Android logcat日志是否打开
        OSSLog.enableLog(true);
        //设置application context
        ossService.setApplicationContext(getApplicationContext());
        //设置region endpoint
        ossService.setGlobalDefaultHostId("oss-cn-shenzhen.aliyuncs.com");
        // Requests authenticate with temporary STS credentials supplied by the getter below rather
        // than with a fixed key pair.
        ossService.setAuthenticationType(AuthenticationType.FEDERATION_TOKEN); // 设置为sts鉴权方式

        ossService.setGlobalDefaultStsTokenGetter(new StsTokenGetter() {
            @Override
            public OSSFederationToken getFederationToken() {
                // The OSS client calls this getter when it needs credentials; the request runs
                // synchronously with execute, blocking the calling thread until the response
                // arrives.
                Logger.debug("StsTokenGetter", "获取新的FederationToken");
                try {
                    String url;
                    // The master_id parameter is added only when a master id is stored; without
                    // one, the request still carries dir=parttime.
                    if (!TextUtils.isEmpty(AppPreferences.getInstance().getMasterId())){
                        url = "https://api.example/v1/app/get-oss-token?dir=parttime&master_id=" + AppPreferences.getInstance().getMasterId();
                    }else {
                        url = "https://api.example/v1/app/get-oss-token?dir=parttime";
                    }

                    String s = com.ralrarex.global.framework.okhttputils.OkHttpUtils.getGetBuilder().changeProtocol(false)
                            .url(url)
                            .build().execute()
                            .body().string();
                    Logger.info("oos", "oss token response received");
                    OssCredentials credentials = new Gson().fromJson(s, OssCredentials.class);
                    // If the data or credentials object is missing, the previous token is returned
                    // unchanged, and it stays null until one call has succeeded.
                    if (credentials == null || credentials.getData() == null
                            || credentials.getData().getCredentials() == null)
                        return federationToken;
                    // One token object is created on first success and then updated in place on
                    // each later refresh.
                    if (federationToken == null)
                        federationToken = new OSSFederationToken();
                    federationToken.setTempAk(credentials.getData().getCredentials().getAccessKeyId());
                    federationToken.setTempSk(credentials.getData().getCredentials().getAccessKeySecret());
                    // The expiration string from the response is converted with
                    // DateUtils.parseTimestamp before it is stored.
                    federationToken.setExpiration(DateUtils.parseTimestamp(credentials.getData().getCredentials().getExpiration()));
                    federationToken.setSecurityToken(credentials.getData().getCredentials().getSecurityToken());

                } catch (IOException e) {
                    // An IOException is reported, and the last stored token, possibly null, is
                    // returned below.
                    e.printStackTrace();
                    ErrorReporter.report(ContextHolder.getContext(), e);
                }

                return federationToken;
            }
        });


        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectTimeout(15 * 1000); // 连接超时，15秒
        conf.setSocketTimeout(15 * 1000); // socket超时，15秒
        // At most 4 requests run at once, each with 15-second connect and socket timeouts.
        conf.setMaxConnections(4); // 最大并发请求数

        ossService.setClientConfiguration(conf);
    }
}
