/*
 * Holds one work order's detail for the order screen and performs its actions. loadOrderDetail
 * fetches the order, publishes it in orderDetail and derives the label LiveData from it: service
 * items, areas, and a distance computed on a background thread. Most action methods return early
 * while no order has arrived. They open web pages, the sign-in screen, map navigation, a phone
 * dialog or the completion dialog from activity, which the owning fragment must set before they
 * are used.
 */
package com.ralrarex.parttime.ui.new_order;

import android.app.Activity;
import android.arch.lifecycle.MutableLiveData;
import android.content.ClipboardManager;
import android.text.TextUtils;
import android.widget.Toast;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.ralrarex.framework.app.ContextHolder;
import com.ralrarex.framework.app.Logger;
import com.ralrarex.global.framework.okhttputils.OkHttpUtils;
import com.ralrarex.global.framework.okhttputils.callback.JsonCallback;
import com.ralrarex.global.framework.thread.BackgroundExecutor;
import com.ralrarex.global.utils.AppConfig;
import com.ralrarex.global.utils.AppPreferences;
import com.ralrarex.parttime.bean.GoodInfoBean;
import com.ralrarex.parttime.bean.InstallDetailBean;
import com.ralrarex.parttime.bean.InstallOrderBean;
import com.ralrarex.parttime.bean.MobileBean;
import com.ralrarex.parttime.dialog.CompletePicDialog;
import com.ralrarex.parttime.framework.base.BaseViewModel;
import com.ralrarex.parttime.ui.h5.AndroidH5Activity;
import com.ralrarex.parttime.ui.order.InstallOrderDetailActivity;
import com.ralrarex.parttime.ui.order.signin.SignInActivity;
import com.ralrarex.parttime.utils.H5Router;
import com.ralrarex.parttime.utils.LocationReporter;
import com.ralrarex.parttime.utils.MapNavigator;
import com.ralrarex.parttime.utils.PhoneUtils;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;

public class OrderDetailViewModel extends BaseViewModel {

    /**
     * Set only on the main thread from the detail response; the action methods below treat null as
     * no order loaded yet.
     */
    public final MutableLiveData<InstallOrderBean> orderDetail = new MutableLiveData<>();

    /**
     * Written with postValue because calculateDistance runs off the main thread.
     */
    public final MutableLiveData<String> distanceText = new MutableLiveData<>();

    public final MutableLiveData<String> serviceItemText = new MutableLiveData<>();

    public final MutableLiveData<String> familyAreaText = new MutableLiveData<>();

    public final MutableLiveData<String> keyAreaText = new MutableLiveData<>();

    /**
     * Set by the fragment through setActivity. Every screen and dialog is launched from it, so it
     * must be set before any action method runs.
     */
    public Activity activity;
    /**
     * Resolved once in calculateDistance, then reused by later loads and passed to the sign-in
     * screen; it is still null if no distance calculation has finished.
     */
    private LatLng location; // 用户服务地址经纬度，定位搜索
    /**
     * Created on the first showCompleteDialog call and reused afterwards.
     */
    private CompletePicDialog completeDialog;


    /**
     * A failed call sets visibility to true, which shows the error view. Any response sets it to
     * false before the status is checked, so a non-200 body shows the content with the previous
     * order, if any. orderDetail is published before the derived texts and distance are computed.
     */
    void loadOrderDetail(String workId2) {
        OkHttpUtils.getHeadBuilder()
                .url("http://api.example/v3/work/detail")
                .addParams("work_id", workId2)
                .build()
                .execute(new JsonCallback<InstallDetailBean>() {
                    @Override
                    public void onAfter(int i) {
                        super.onAfter(i);
                    }

                    @Override
                    public void onError(Call call, Exception e, int i) {
                        visibility.setValue(true);
                    }

                    @Override
                    public void onResponse(InstallDetailBean installDetailBean, int i) {
                        Logger.debug("viewmodel", "okle");
                        visibility.setValue(false);
                        if (installDetailBean.getStatus() == 200) {
                            if (installDetailBean.getData() != null) {
                                InstallOrderBean bean = installDetailBean.getData();

                                orderDetail.setValue(bean);

                                bindOrderTexts(bean);
                                calculateDistance(bean);
                            }
                        }
                    }
                });
    }

    /**
     * Joins the property names with commas, then strips the trailing one; for example, names "A"
     * and "B" build "A,B," and become "A,B". An empty list leaves the string empty and selects the
     * empty-items label. A missing key area or family area falls back to a placeholder.
     */
    private void bindOrderTexts(InstallOrderBean bean) {
        List<GoodInfoBean> serviceItems = bean.getGoods_list();
        String serviceItem = "";

        if (serviceItems.size() > 0) {
            for (int i = 0; i < serviceItems.size(); i++) {
                serviceItem = serviceItem + (serviceItems.get(i).getProperty_name() + ",");
            }
        }
        if (!TextUtils.isEmpty(serviceItem)) {
            serviceItem = serviceItem.substring(0, serviceItem.length() - 1);
            serviceItemText.setValue("服务项目：" + serviceItem);
        } else {
            serviceItemText.setValue("服务项目：空");
        }
        String region = TextUtils.isEmpty(bean.getKey_area()) ? "待完善" : bean.getKey_area();
        String familyArea = TextUtils.isEmpty(bean.getFamily_area()) ? "待完善" : bean.getFamily_area();
        keyAreaText.setValue("重点区域：" + region);
        familyAreaText.setValue("家庭面积：" + familyArea);
    }

    public void copyToClipboard(String copystring) {
        // Uses the legacy text clipboard API through the application context, then toasts a
        // confirmation followed by the copied text.
        ClipboardManager manager = (ClipboardManager) ContextHolder.getContext().getSystemService(ContextHolder.getContext().CLIPBOARD_SERVICE);
        manager.setText(copystring);
        Toast.makeText(ContextHolder.getContext(), "复制成功!" + copystring, Toast.LENGTH_LONG).show();
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    // 用户服务电话
    public void callMobile(String mobile) {
        // A non-empty number opens the call dialog directly. An empty one is fetched from the
        // server by the current order's work id, which needs orderDetail to hold an order. A
        // failed request is ignored, and a response without a number shows a retry-later toast.
        if (TextUtils.isEmpty(mobile)) {

            Map<String, String> map = new HashMap<>();
            map.put("work_id", orderDetail.getValue().getWork_id());
            OkHttpUtils.getHeadBuilder().url("http://api.example/v4/work/get-mobile").params(map).build().execute(new JsonCallback<MobileBean>() {
                @Override
                public void onError(Call call, Exception e, int id) {
                }

                @Override
                public void onResponse(MobileBean bean, int id) {
                    if (bean.getData() != null && !TextUtils.isEmpty(bean.getData().getMobile())) {
                        PhoneUtils.showCallDialog(activity, bean.getData().getMobile());
                    } else {
                        Toast.makeText(ContextHolder.getContext(), "号码获取失败，请稍后重试～", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } else {
            PhoneUtils.showCallDialog(activity, mobile);
        }
    }

    public void openAbnormalFeedback() {
        if (orderDetail.getValue() == null) {
            return;
        }
        String url = AppConfig.getH5Host() + "/abnormal-feedback.html";

        url = AppConfig.buildUrl(url)
                .concat("&work_id=".concat(orderDetail.getValue().getWork_id()))
                .concat("&order_id=".concat(orderDetail.getValue().getOrder_id()));

        AndroidH5Activity.launch(activity, url, "");
    }

    public void openContactClients() {
        if (orderDetail.getValue() == null) {
            return;
        }
        // Unlike openAbnormalFeedback, this page is opened through H5Router rather than the
        // activity, and the work id goes under the key "id".
        String url = AppConfig.getH5Host() + "/contact-clients.html";
        url = AppConfig.buildUrl(url).concat("&id=".concat(orderDetail.getValue().getWork_id()));
        H5Router.openH5(url, "");
    }

    public void openSignIn() {
        if (orderDetail.getValue() == null) {
            return;
        }
        InstallOrderBean bean = orderDetail.getValue();
        // Passes the cached customer location together with the order fields the sign-in screen
        // needs.
        SignInActivity.start(activity, location, bean.getWork_id(), bean.getWork_status(), bean.getSid_type(), bean.getQd_no(),
                bean.getTpid(), bean.getOrder_id(), bean.getRelation_no(), bean.getTmall_service_type());
    }

    public void openAddressMap() {
        if (orderDetail.getValue() == null) {
            return;
        }
        MapNavigator.getInstance().navigate(activity, orderDetail.getValue().getCustomer_address());
    }

    public void showCompleteDialog() {
        if (orderDetail.getValue() == null) {
            return;
        }

        final InstallOrderBean order = orderDetail.getValue();

        //隐藏核销按钮
        boolean isVerifyShow = (order.getIs_hidden_verify_button() == 1)
                ? false : true;

        // The first call creates the dialog and registers the finish listener. Later calls reuse
        // the dialog, refreshing its task info and calling showPanel before show. The listener
        // keeps the order captured on the first call, so after finishing, the completion screen
        // opens for that order's work id.
        if (completeDialog == null) {
            completeDialog = new CompletePicDialog(activity, "detail", order.getWork_id(), isVerifyShow, order.getSid());
            completeDialog.updateTaskInfo(order.getTask_id(), order.getWork_id(), order.getOrder_id(), order.getWork_status());
            completeDialog.show();
            completeDialog.setFinishListener(new CompletePicDialog.FinishListener() {
                @Override
                public void onFinish() {
                    // Waits one second on a Timer thread and cancels the timer so its thread ends.
                    // It then switches to the UI thread, because the Timer runs its task off the
                    // main thread.
                    final Timer timer = new Timer();
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            timer.cancel();
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    InstallOrderDetailActivity.launchForComplete(activity, order.getWork_id(), false);
                                }
                            });
                        }
                    }, 1000);

                }
            });
        } else {
            completeDialog.updateTaskInfo(order.getTask_id(), order.getWork_id(), order.getOrder_id(), order.getWork_status());
            completeDialog.showPanel();
            completeDialog.show();
        }
    }

    private void calculateDistance(final InstallOrderBean order) {
        // Runs on a background executor, so every result is posted rather than set. Server
        // coordinates are used when both are non-zero; otherwise the customer address is geocoded,
        // and either result is cached in location. The master's own position comes from saved
        // preferences; if either coordinate is 0 or Double.MIN_VALUE, the text shows a calculating
        // placeholder instead.
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                if (location == null) {
                    //接口返回的定位数据
                    if (order.getLoc_point().getLat() != 0 && order.getLoc_point().getLng() != 0) {
                        location = new LatLng(order.getLoc_point().getLat(), order.getLoc_point().getLng());
                    } else {
                        //搜索定位
                        location = LocationReporter.geocodeFirstMatch(order.getCustomer_address());
                    }
                }
                double lat = Double.parseDouble(AppPreferences.getInstance().getLat());
                double lng = Double.parseDouble(AppPreferences.getInstance().getLng());
                if (lng != 0 && lat != 0 && lng != Double.MIN_VALUE && lat != Double.MIN_VALUE) {
                    LatLng master_location = new LatLng(lat, lng);
                    // 计算距离
                    showDistance(master_location);
                } else {
                    distanceText.postValue("正在计算");
                }

            }
        });
    }

    // 显示订单距离
    private void showDistance(LatLng masterLocation) {
        // DistanceUtil returns meters. Above 99 km the text is capped at "99公里"; above 1 km it
        // shows kilometers with two decimals; otherwise it shows whole meters, truncated. For
        // example, 2345.6 m gives "2.35公里", 999.9 m gives "999米", and exactly 1000 m gives
        // "1000米".
        double distance = DistanceUtil.getDistance(location, masterLocation);

        DecimalFormat format = new DecimalFormat("###.00");
        if (distance > 1000) {
            if (distance > 99 * 1000) {
                distanceText.postValue("99公里");
            } else {
                String distanceString = format.format(distance / 1000);
                distanceText.postValue(distanceString + "公里");
            }
        } else {
            distanceText.postValue(((int) distance) + "米");
        }
    }
}
