/*
 * Start-up work for the home screen: each handled intent issues three independent requests, for
 * app config, the newest notice and the work-plan notice. The config JSON is stored raw in
 * preferences and then parsed to decide whether MasterService is launched for location upload. The
 * notice and plan-notice responses are posted on the default EventBus, where MainActivity's
 * subscribers show them as dialogs. Failures of any request are ignored.
 */
package com.ralrarex.parttime.ui.main;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.ralrarex.framework.app.ContextHolder;
import com.ralrarex.framework.app.Logger;
import com.ralrarex.global.bean.ConfigInfoBean;
import com.ralrarex.global.bean.NotificationNewBean;
import com.ralrarex.global.framework.okhttputils.OkHttpUtils;
import com.ralrarex.global.framework.okhttputils.callback.JsonCallback;
import com.ralrarex.global.utils.AppPreferences;
import com.ralrarex.global.utils.ErrorReporter;
import com.ralrarex.parttime.bean.PlanNoticeBean;
import com.ralrarex.parttime.ui.order.master_loaction.MasterService;

import java.util.HashMap;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * 主页在启动时做的耗时工作
 */
public class MainService extends IntentService {
    public MainService(String name) {
        super(name);
    }

    /**
     * This no-argument constructor is the one the system uses to create the service.
     */
    public MainService() {
        super("MainService");
    }

    /**
     * Any exception from starting the service is reported instead of propagating to the caller.
     */
    public static void startService(Context context) {
        try {
            context.startService(new Intent(context, MainService.class));
            Logger.log("MainService", "MainService服务开启了");
        } catch (Exception ex) {
            ErrorReporter.report(ContextHolder.getContext(), ex);
        }
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // The three requests are independent; none waits for another's result.
        loadConfig();
        loadNotification();
        loadPlanNotice();
    }


    public void loadConfig() {
        HashMap<String, String> key = new HashMap<>();
        OkHttpUtils.getHeadBuilder().url("https://api.jobs.example/v1/app/load-conf")
                .params(key)
                .handleError(false)
                .build()
                .execute(new JsonCallback() {
                    @Override
                    public void onResponse(Object response, int id) {
                        // The untyped callback's response is cast to String, so it must be the raw
                        // JSON body.
                        parseConfig((String) response,id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    public void parseConfig(String json,int id){
                        // The raw config is saved before parsing, so it persists even when parsing
                        // below fails.
                        AppPreferences.getInstance()
                                .setConfig(json);
                        try {
                            Gson gson = new Gson();
                            ConfigInfoBean infoBean = gson.fromJson(json, ConfigInfoBean.class);
                            ConfigInfoBean.DataBean data = infoBean.getData();
                            // 是否需要上传位置
                            if (data != null && data.getApp() != null && data.getApp().getNeed_master_location() == 1) {
                                MasterService.launch();
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }

                    }
                });
    }

    private void loadNotification() {
         OkHttpUtils.getHeadBuilder()
                .url("https://api.jobs.example/v2/notice/new")
                .handleError(false)
                .tag(this)
                .build()
                .execute(new JsonCallback<NotificationNewBean>() {

                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(NotificationNewBean response, int id) {
                           // Only a notice with a non-zero id is posted, so a response without a
                           // notice shows no dialog.
                           if (response.getData()!=null && response.getData().getNotice()!=null && response.getData().getNotice().getId()!=0){
                               EventBus.getDefault().post(response);
                           }
                    }

                    @Override
                    public void onAfter(int id) {
                    }
                });
    }

    private void loadPlanNotice() {
        OkHttpUtils.getGetBuilder()
                .url("https://api.jobs.example/v3/index/plan-notice")
                .build()
                .execute(new JsonCallback<PlanNoticeBean>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(PlanNoticeBean response, int id) {
                        // Any non-null data is posted; the type filter is applied in MainActivity.
                        if (response.getData() == null) {
                            return;
                        }
                        EventBus.getDefault().post(response);
                    }

                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);
                    }
                });
    }
}
