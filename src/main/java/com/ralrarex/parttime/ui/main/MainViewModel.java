/*
 * Loads the data for the main screen from three endpoints and publishes each result into a public
 * MutableLiveData field for observers. loadInstallOrders is the entry point: if the order list is
 * non-empty it publishes the orders and sets hasOrders to true; otherwise it sets hasOrders to
 * false, calls loadTabs, and schedules a delayed banner request only while banners is still null.
 * The Handler holds that delayed request, and onCleared drops it. onSwitchClick toggles switchOn
 * and reloads tabs whenever the switch turns on.
 */
package com.ralrarex.parttime.ui.main;

import android.arch.lifecycle.MutableLiveData;
import android.os.Handler;
import android.view.View;

import com.ralrarex.framework.app.Logger;
import com.ralrarex.global.framework.okhttputils.OkHttpUtils;
import com.ralrarex.global.framework.okhttputils.builder.PostRequestBuilder;
import com.ralrarex.global.framework.okhttputils.callback.JsonCallback;
import com.ralrarex.global.framework.utils.ClickUtils;
import com.ralrarex.parttime.bean.BannerBean;
import com.ralrarex.parttime.bean.InstallOrderBean;
import com.ralrarex.parttime.bean.InstallOrderListBean;
import com.ralrarex.parttime.bean.MainTabBean;
import com.ralrarex.parttime.framework.base.BaseViewModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class MainViewModel extends BaseViewModel {

    /**
     * Set only by loadTabs, and only when the tab response has status 200.
     */
    public MutableLiveData<List<MainTabBean.DataEntity>> tabs = new MutableLiveData<>();
    /**
     * Null until a banner response with status 200 arrives, so it also marks whether the delayed
     * banner request still needs to be scheduled.
     */
    public MutableLiveData<List<BannerBean.DataEntity>> banners = new MutableLiveData<>();
    public MutableLiveData<List<InstallOrderBean>> orders = new MutableLiveData<>();

    /**
     * 开关
     */
    public MutableLiveData<Boolean> switchOn = new MutableLiveData<>();
    /**
     * Set on every successful order response: true for a non-empty list, false otherwise; an order
     * request error leaves it unchanged.
     */
    public MutableLiveData<Boolean> hasOrders = new MutableLiveData<>();
    /**
     * The no-argument Handler binds to the Looper of the thread that constructs this view model,
     * and the delayed banner request runs on that thread.
     */
    Handler handler = new Handler();

    /**
     * 加载所有订单
     */
    void loadInstallOrders() {
        Map<String, String> mPostParams = new HashMap<>();
        mPostParams.put("type", "all");
        mPostParams.put("order_type", "all");
        PostRequestBuilder builder = OkHttpUtils.getHeadBuilder()
                .url("http://api.app.example/v3/work/verify-list")
                .tag(this)
                .params(mPostParams);
        // maxRetry(1) applies only to the order request; the tab and banner requests below set no
        // retry count.
        builder.maxRetry(1)
                .build()
                .execute(new JsonCallback<InstallOrderListBean>() {

                    @Override
                    public void onFinish(int id) {
                        super.onFinish(id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The inherited visibility flag goes to true on failure, while hasOrders,
                        // orders and tabs keep their previous values.
                        visibility.setValue(true);
                    }

                    @Override
                    public void onResponse(InstallOrderListBean installOrderListBean, int id) {
                        // A null outer data, a null inner list and an empty list all take the else
                        // branch, so zero orders is treated the same as missing data.
                        if (null != installOrderListBean.getData()
                                && null != installOrderListBean.getData().getData() && installOrderListBean.getData().getData().size() > 0) {
                            visibility.setValue(false);
                            List<InstallOrderBean> list = installOrderListBean.getData().getData();
                            orders.setValue(list);
                            hasOrders.setValue(true);
                        } else {
                            hasOrders.setValue(false);
                            // With no orders, the screen falls back to the tab and banner content
                            // instead.
                            loadTabs();

                            // Because banners stays null after a failed or non-200 banner
                            // response, each later empty order result schedules the banner request
                            // again.
                            if (null == banners.getValue()) {
                                loadBannersDelayed();
                            }
                        }
                    }
                });
    }


    /**
     * 加载标签页
     */
    void loadTabs() {
        OkHttpUtils.getHeadBuilder()
                .url("http://api.app.example/v3/index/info")
                .tag(this)
                .build()
                .execute(new JsonCallback<MainTabBean>() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        visibility.setValue(true);
                    }

                    @Override
                    public void onResponse(MainTabBean tabsBean, int id) {
                        // visibility is cleared on any response, even when the status check below
                        // fails.
                        visibility.setValue(false);
                        // For a status other than 200, tabs keeps its old value.
                        if (tabsBean.getStatus() == 200) {
                            List<MainTabBean.DataEntity> list = tabsBean.getData();
                            tabs.setValue(list);
                            Logger.print("MainViewModel", "加载数据");
                        }
                    }
                });
    }

    /**
     * 加载banner
     */
    void loadBannersDelayed() {
        // The banner request is sent 1500 ms after scheduling; it is queued on the Handler so
        // onCleared can cancel it before it runs.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                OkHttpUtils.getHeadBuilder()
                        .url("http://api.app.example/v3/index/banner")
                        .tag(this)
                        .build()
                        .execute(new JsonCallback<BannerBean>() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                            }

                            @Override
                            public void onResponse(BannerBean bannersBean, int id) {
                                if (bannersBean.getStatus() == 200) {
                                    banners.setValue(bannersBean.getData());
                                }
                            }
                        });

            }
        }, 1500);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Passing null removes every pending callback and message, which cancels any banner
        // request that has not yet started.
        handler.removeCallbacksAndMessages(null);
    }

    public void onSwitchClick(View view) {
        // Clicks that ClickUtils rejects for this view are dropped before any state changes.
        if (!ClickUtils.isClickAllowed(view)) {
            return;
        }

        Logger.print("MainViewModel", "点击click");
        // On the first click the value is null, so it becomes true without loading tabs. After
        // that the value toggles: true becomes false, and false becomes true, which also calls
        // loadTabs.
        if (switchOn.getValue() == null) {
            switchOn.setValue(true);
        } else {
            switchOn.setValue(!switchOn.getValue());
            if (switchOn.getValue()) {
                loadTabs();
            }
        }
    }
}
