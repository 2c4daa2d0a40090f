/*
 * Shows the detail screen for one install work order and lets the worker act on it.
 * createContentView reads the work id from the fragment arguments and calls loadDetail; a
 * successful response is stored in order and drawn by bindOrderData, which hands off to helpers
 * for stamps, progress logs, rewards, remarks, pictures, the service comment, measurement data,
 * the countdown and the distance. Every later reload runs the same request and binds the views
 * again. That covers pull-to-refresh, the error retry, setWorkId and a status change reported by
 * the status view, so each helper that adds child views clears its container first. Clicks go
 * through onClick to copying, calling, map navigation, reward details and the abnormal-feedback
 * page. onDestroy posts an EventBus event when dataChanged was set.
 */
package com.ralrarex.parttime.fragment;

import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.ralrarex.framework.app.ContextHolder;
import com.ralrarex.framework.app.Logger;
import com.ralrarex.framework.loadinglayout.LoadingLayout;
import com.ralrarex.framework.refresh.RefreshLayout;
import com.ralrarex.framework.refresh.RefreshListener;
import com.ralrarex.global.bean.BaseInfoBean;
import com.ralrarex.global.bean.EventBusBean;
import com.ralrarex.global.dialog.ImgDialog;
import com.ralrarex.global.framework.okhttputils.OkHttpUtils;
import com.ralrarex.global.framework.okhttputils.callback.JsonCallback;
import com.ralrarex.global.framework.thread.BackgroundExecutor;
import com.ralrarex.global.framework.utils.ClickUtils;
import com.ralrarex.global.utils.AppConfig;
import com.ralrarex.global.utils.AppPreferences;
import com.ralrarex.global.utils.ImageLoader;
import com.ralrarex.parttime.R;
import com.ralrarex.parttime.adapter.CommentOptionAdapter;
import com.ralrarex.parttime.bean.CommentDataBean;
import com.ralrarex.parttime.bean.InstallDetailBean;
import com.ralrarex.parttime.bean.InstallOrderBean;
import com.ralrarex.parttime.bean.LMMeasureDataBean;
import com.ralrarex.parttime.bean.MobileBean;
import com.ralrarex.parttime.dialog.NetCallDialog;
import com.ralrarex.parttime.dialog.NewGuideDialog;
import com.ralrarex.parttime.framework.base.BaseFragment;
import com.ralrarex.parttime.location.LocationHelper;
import com.ralrarex.parttime.ui.order.reward.OrderRewardDetailsActivity;
import com.ralrarex.parttime.utils.CountdownFormatter;
import com.ralrarex.parttime.utils.H5Router;
import com.ralrarex.parttime.utils.LocationReporter;
import com.ralrarex.parttime.utils.MapNavigator;
import com.ralrarex.parttime.utils.PhoneUtils;
import com.ralrarex.parttime.view.LvMiMeasureView;
import com.ralrarex.parttime.view.NoScrollGridView;
import com.ralrarex.parttime.view.UyesGoodsInfoView;
import com.ralrarex.parttime.view.new_view.HorizontalTwoTextView;
import com.ralrarex.parttime.view.new_view.NewStatusView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class InstallDetailFragment extends BaseFragment implements View.OnClickListener,
        AdapterView.OnItemClickListener {
    /**
     * The annotated views below are filled by ButterKnife.bind in createContentView and stay null
     * before that, which is why the network callbacks and reloadIfError check a bound view before
     * touching it.
     */
    @BindView(R.id.statusview)
    NewStatusView mStatusview;
    @BindView(R.id.tv_copy)
    TextView mTvCopy;
    @BindView(R.id.tv_work_id)
    TextView mTvWorkId;
    @BindView(R.id.iv_source)
    ImageView mIvSource;
    @BindView(R.id.iv_complete)
    ImageView mIvComplete;
    @BindView(R.id.tv_countdown_desc)
    TextView mTvCountdownDesc;
    @BindView(R.id.tv_countdown)
    TextView mTvCountdown;
    @BindView(R.id.tv_cus_name)
    TextView mTvCusName;
    @BindView(R.id.tv_cus_mobile_text)
    TextView mTvCusMobileText;
    @BindView(R.id.tv_cus_mobile)
    TextView mTvCusMobile;
    @BindView(R.id.tv_cus_addr)
    TextView mTvCusAddr;
    @BindView(R.id.ll_cus_mobile)
    LinearLayout mLlCusMobile;
    @BindView(R.id.tv_distance)
    TextView mTvDistance;
    @BindView(R.id.ll_distance)
    LinearLayout mLlDistance;
    @BindView(R.id.ll_expect_tohome_time)
    LinearLayout mLlExpectTohomeTime;
    @BindView(R.id.ll_root_order_ramark)
    LinearLayout mLlRootOrderRamark;
    @BindView(R.id.ll_countdown)
    LinearLayout mLlCountdown;
    @BindView(R.id.tv_expect_tohome_time)
    TextView mTvExpectTohomeTime;
    @BindView(R.id.uyes_goods_info_view)
    UyesGoodsInfoView mUyesGoodsInfoView;
    @BindView(R.id.tv_order_price)
    TextView mTvOrderPrice;
    @BindView(R.id.ll_settle_container)
    LinearLayout mLlSettleContainer;
    @BindView(R.id.ll_user_info_container)
    LinearLayout mLlUserInfoContainer;
    @BindView(R.id.ll_tag)
    LinearLayout mLlTag;
    @BindView(R.id.tv_copy_addr)
    TextView mTvCopyAddr;
    @BindView(R.id.ll_order_remark)
    LinearLayout mLlOrderRemark;
    @BindView(R.id.ll_root_order_progress)
    LinearLayout mLlRootOrderProgress;
    @BindView(R.id.ll_order_progress)
    LinearLayout mLlOrderProgress;
    @BindView(R.id.lvmimeasureview)
    LvMiMeasureView mLvmimeasureview;
    @BindView(R.id.pic_grid)
    NoScrollGridView mPicGrid;
    @BindView(R.id.ll_pic_container)
    LinearLayout mLlPicContainer;
    @BindView(R.id.ll_pic)
    LinearLayout mLlPic;
    @BindView(R.id.tv_abnormal)
    TextView mTvAbnormal;
    @BindView(R.id.loading_layout)
    LoadingLayout mLoadingLayout;
    @BindView(R.id.swipe_layout)
    RefreshLayout mSwipeLayout;
    @BindView(R.id.scrollview)
    ScrollView mScrollview;
    @BindView(R.id.tv_goto_navigation)
    TextView mTvGotoNavigation;
    @BindView(R.id.ll_bg)
    LinearLayout mLlBg;
    @BindView(R.id.ll_logistics_info)
    LinearLayout mLlLogisticsInfo;
    @BindView(R.id.tv_logistics_info)
    TextView mTvLogisticsInfo;
    @BindView(R.id.tv_reward_details)
    TextView mTvRewardDetails;
    @BindView(R.id.rl_reward)
    RelativeLayout mRlReward;
    @BindView(R.id.ll_reward_info)
    LinearLayout mLlRewardInfo;
    @BindView(R.id.textView3)
    TextView mTextView3;
    @BindView(R.id.gv_evaluation)
    NoScrollGridView mGvEvaluation;
    @BindView(R.id.gv_star)
    GridView mGvStar;
    @BindView(R.id.tv_visit_evaluation)
    TextView mTvVisitEvaluation;
    @BindView(R.id.ll_visit_evaluation)
    LinearLayout mLlVisitEvaluation;
    @BindView(R.id.ll_service_evaluation)
    LinearLayout mLlServiceEvaluation;
    /**
     * Work id sent with the detail request; taken from the "work_id" argument and replaced by
     * setWorkId.
     */
    private String workId;
    /**
     * Set at most once, on the first updateDistance run that finds it null, and reused by later
     * runs and by showDistance.
     */
    private LatLng customerLatLng; //客户地图坐标位置
    /**
     * Last order returned with status 200 and non-null data; every show* helper and click handler
     * reads it, so none of them may run before the first successful load.
     */
    private InstallOrderBean order;
    /**
     * Set when the order may have changed (status update, position done, new work id); read only
     * in onDestroy to decide whether to post the update event.
     */
    private boolean dataChanged;
    /**
     * Read from the "go_to_complete" argument; when true, the first bind after layout triggers the
     * status view action once and then clears the flag so later reloads do not repeat it.
     */
    private boolean goToComplete;

    @Override
    public View createContentView() {
        LayoutInflater inflater = LayoutInflater.from(ContextHolder.getContext());
        // The view is inflated with no parent; the returned view is handed back to the base
        // fragment as the content.
        final View view = inflater.inflate(R.layout.fragment_install_order_detail, null);
        ButterKnife.bind(this, view); //绑定ButterKnife


        // The refresh handler is installed before the first load so that the finishRefresh call in
        // the request's onAfter has a handler in place.
        initRefreshLayout();
        // Arguments must be read before loadDetail, because the request takes its work_id
        // parameter from the workId field set here.
        initArguments();
        loadDetail();

        return view;
    }

    private void initArguments() {
        // getArguments() is dereferenced without a check, so the fragment expects to be created
        // with an arguments bundle holding "work_id".
        workId = getArguments().getString("work_id");
        goToComplete = getArguments().getBoolean("go_to_complete", false);
    }

    private void initRefreshLayout() {
        // Only pull-to-refresh is used; onLoadMore is left empty because the detail is a single
        // record.
        mSwipeLayout.setRefreshHandler(new RefreshListener() {
            @Override
            public void onRefresh(RefreshLayout materialRefreshLayout) {
                loadDetail();
            }

            @Override
            public void onLoadMore(RefreshLayout materialRefreshLayout) {

            }
        });
    }

    @Override
    public void reloadIfError() {
        super.reloadIfError();
        // Does nothing until the views are bound; after that it shows the refresh indicator and
        // repeats the detail request.
        if (mSwipeLayout != null) {
            mSwipeLayout.startRefresh();
            loadDetail();
        }
    }

    //获取详情信息
    private void loadDetail() {
        Logger.debug("test", workId);
        Map<String, String> paramsMap = new HashMap<>();
        // With an empty or null workId the request is sent with no work_id parameter at all.
        if (!TextUtils.isEmpty(workId)) {
            paramsMap.put("work_id", workId);
        }

        OkHttpUtils.getHeadBuilder()
                .url("https://api.jobs.example/v3/work/detail")
                .params(paramsMap)
                .build()
                .execute(new JsonCallback<InstallDetailBean>() {
                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);
                        // The callback can arrive after the fragment has left its activity; the
                        // early return keeps it from touching views that are gone.
                        if (getActivity() == null || mSwipeLayout == null) {
                            return;
                        }
                        // Placed in onAfter so the refresh indicator is stopped whether the
                        // response succeeded or failed.
                        mSwipeLayout.finishRefresh();
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (getActivity() == null || mLoadingLayout == null) {
                            return;
                        }
                        // The retry listener calls loadDetail again, so the error view can be
                        // retried any number of times.
                        mLoadingLayout.showError(new LoadingLayout.OnRetryListener() {
                            @Override
                            public void onRetry(View v) {
                                loadDetail();
                            }
                        });
                    }

                    @Override
                    public void onResponse(InstallDetailBean response, int id) {

                        if (getActivity() == null) {
                            return;
                        }

                        // Only status 200 with a data object counts as success; any other reply
                        // keeps the previous order, hides the content background and shows either
                        // the server message or the generic service-error text.
                        if (response.getStatus() == 200 && response.getData() != null) {
                            order = response.getData();
                            bindOrderData();

                            mLoadingLayout.showContent();
                            mLlBg.setVisibility(View.VISIBLE);
                        }else{
                            mLlBg.setVisibility(View.GONE);
                            if(!TextUtils.isEmpty(response.getMessage())){
                                Toast.makeText(ContextHolder.getContext(), response.getMessage(), Toast.LENGTH_SHORT).show();
                            }else{
                                Toast.makeText(ContextHolder.getContext(), ContextHolder.getString(R.string.text_service_error_content), Toast.LENGTH_SHORT).show();
                            }

                        }

                    }
                });
    }

    /**
     * Fills every section of the screen from order. Visibility is set in both directions for each
     * section so a reload with a different status or type leaves no stale section visible. The
     * final status block overrides earlier choices, for example hiding the abnormal button or the
     * customer container.
     */
    private void bindOrderData() {
        mTvAbnormal.setOnClickListener(this);
        mTvAbnormal.setVisibility(View.VISIBLE);

        // A source icon is shown only when the order carries an icon address; otherwise the image
        // view is hidden.
        if (TextUtils.isEmpty(order.getSource_ico())) {
            mIvSource.setVisibility(View.GONE);
        } else {
            ImageLoader.loadImage(order.getSource_ico(), mIvSource, false);
            mIvSource.setVisibility(View.VISIBLE);
        }

        mTvWorkId.setText(String.format(ContextHolder.getString(R.string.text_order_workId), order.getWork_id()));

        String customerName = order.getCustomer_name(); //客户名
        String customerMobile = order.getCustomer_mobile(); //电话
        // Grab orders and orders in status 500, 401 or 402 show a masked customer, a neutral phone
        // colour, no mobile label and no abnormal button; all other orders show the full values
        // with the mobile colour.
        if (order.getIs_grab() == 1
                || order.getWork_status() == 500
                || order.getWork_status() == 401
                || order.getWork_status() == 402) { //抢单不显示 放弃的不显示
            // The name keeps its first character followed by two asterisks, so "Lee" becomes
            // "L**".
            if (!TextUtils.isEmpty(customerName) && customerName.length() > 0) {
                customerName = customerName.substring(0, 1).concat("**");
            }
            if (!TextUtils.isEmpty(customerMobile) && customerMobile.length() > 8) {
                // Only mobiles longer than 8 characters are masked. The characters at index 4 to 7
                // are swapped, so "13812345678" becomes "1381****678". The masking changes only the display; order keeps the number as
                // sent.
                customerMobile = customerMobile.substring(0, 4) + "****" + customerMobile.substring(8);
            }
            mTvCusMobileText.setVisibility(View.GONE);
            mTvCusMobile.setTextColor(ContextHolder.getColor(R.color.text_color_3));
            mTvAbnormal.setVisibility(View.GONE);
        } else {
            mTvCusMobileText.setVisibility(View.VISIBLE);
            mTvCusMobile.setTextColor(ContextHolder.getColor(R.color.mobile));
        }
        mTvCusName.setText(customerName); //客户名
        mTvCusMobile.setText(customerMobile); //电话
        mTvCusAddr.setText(order.getCustomer_address()); //客户地址

        // Logistics text appears only for sid_type 3, the same type that showFinishPics requires.
        if (order.getSid_type() == 3) {
            mLlLogisticsInfo.setVisibility(View.VISIBLE);
            mTvLogisticsInfo.setText(order.getLogistics());
        } else {
            mLlLogisticsInfo.setVisibility(View.GONE);
        }
        //显示预约时间
        if ((order.getSid_type() == 1 || order.getSid() == 2)
                && order.getWork_status() == 100
                && !TextUtils.isEmpty(order.getExpect_time())) {
            mLlExpectTohomeTime.setVisibility(View.VISIBLE);
            if (order.getSid() != 2) {
                mTvExpectTohomeTime.setText("客户预约时间 " + order.getExpect_time());
            } else {
                mTvExpectTohomeTime.setText("客户期望上门时间 " + order.getExpect_time());
            }
        } else {
            mLlExpectTohomeTime.setVisibility(View.GONE);
        }

        // 显示work_stamp标签列表
        showWorkStamps();

        mUyesGoodsInfoView.setData(getActivity(), order);
        // The settlement price row is hidden only when sid is 16 and master_type is 1; the price
        // string is formatted with the master price otherwise.
        if (order.getSid() == 16 && order.getMaster_type() == 1) {
            mLlSettleContainer.setVisibility(View.GONE);
        } else {
            mTvOrderPrice.setText(String.format(ContextHolder.getString(R.string.text_repair_part_price), order.getMaster_price()));
            mLlSettleContainer.setVisibility(View.VISIBLE);
        }

        //显示任务进度
        showLogs();
        //显示奖罚信息
        showRewards();
        showRemarks();

        // Status 500 and status 401/402 both hide the countdown, the status bar, the abnormal
        // button and the distance, and differ only in the badge image. For sid 16 they keep the
        // customer container and tag row visible.
        if (order.getWork_status() == 500) {
            //放弃状态不显示倒计时
            mLlCountdown.setVisibility(View.GONE);
            //放弃状态不显示case状态栏
            mStatusview.setVisibility(View.GONE);
            //取消标签显示
            mIvComplete.setImageResource(R.drawable.ic_cancle);
            mIvComplete.setVisibility(View.VISIBLE);
            //放弃的任务隐藏客户信息,如果是找材任务，不需要隐藏
            if (order.getSid() != 16) {
                mLlUserInfoContainer.setVisibility(View.GONE);
                mLlTag.setVisibility(View.GONE);
            }
            mTvAbnormal.setVisibility(View.GONE);
            //隐藏距离信息
            mLlDistance.setVisibility(View.GONE);
        } else if (order.getWork_status() == 401 || order.getWork_status() == 402) {
            //完成或确认完成状态不显示倒计时
            mLlCountdown.setVisibility(View.GONE);
            //完成或确认完成状态不显示case状态栏
            mStatusview.setVisibility(View.GONE);
            //完成标签显示
            mIvComplete.setImageResource(R.drawable.ic_complete);
            mIvComplete.setVisibility(View.VISIBLE);
            //隐藏完成任务信息
            if (order.getSid() != 16) {
                mLlUserInfoContainer.setVisibility(View.GONE);
                mLlTag.setVisibility(View.GONE);
            }
            mTvAbnormal.setVisibility(View.GONE);
            //隐藏距离信息
            mLlDistance.setVisibility(View.GONE);
        } else {
            // Any other status turns the active-order views back on, binds the status view to the
            // current order and fills the countdown and distance. This undoes the hiding done for
            // a status 500/401/402 order on an earlier bind.
            mIvComplete.setVisibility(View.GONE);
            mLlUserInfoContainer.setVisibility(View.VISIBLE);
            mLlDistance.setVisibility(View.VISIBLE);
            updateCountdown();
            mLlCountdown.setVisibility(View.VISIBLE);
            mStatusview.setVisibility(View.VISIBLE);
            mStatusview.setApplyRemoteFeeVisible(order.isIs_remote_fee());  // 控制远程费按钮显示
            mStatusview.bindOrder(getActivity(), "detail", 0, order);

            //抢单页面不显示倒计时
            if (order.getIs_grab() == 1) { //抢单
                // Grab orders keep the status bar and distance but never show the countdown.
                mLlCountdown.setVisibility(View.GONE);
            }
            // For status 100 the abnormal button follows the order's hiddenReport flag.
            if(order.getWork_status() == 100 && order.isHiddenReport()){
                mTvAbnormal.setVisibility(View.GONE);
            }
            updateDistance();
        }

        //监听状态变更
        mStatusview.setChangeStatusListener(new NewStatusView.ChangeStatusListener() {
            @Override
            public void onStatusUpdated(int oldSid, int newSid) {
                dataChanged = true;
                loadDetail();
            }

            @Override
            public void onPositionDone(int newSid) {
                dataChanged = true;
                loadDetail();
            }

            @Override
            public void onActionTriggered() {
                // The status action only runs when the goods view reports that the order passes
                // its settled check.
                if (mUyesGoodsInfoView.validateSettled()) {
                    mStatusview.performAction();
                }
            }
        });

        showFinishPics();
        showServiceComment();
        showMeasureData();

        mTvCopy.setOnClickListener(this);
        mTvWorkId.setOnClickListener(this);
        mLlCusMobile.setOnClickListener(this);
        mLlDistance.setOnClickListener(this);
        mTvCopyAddr.setOnClickListener(this);
        mTvGotoNavigation.setOnClickListener(this);


        // Runs after the countdown visibility has been decided above, because the countdown guide
        // checks that visibility.
        showGuideDialogs();

        // 需要直接完成时，布局完成后触发状态栏操作
        if (goToComplete) {
            // Waits for a global layout so the status view is measured and bound before its action
            // is performed. The listener removes itself on its first call, so it fires once per
            // bind that had goToComplete set.
            mStatusview.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    goToComplete = false;

                    if (mUyesGoodsInfoView.validateSettled()) {
                        mStatusview.performAction();
                    }
                    mStatusview.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
            });
        }
    }

    // 显示奖惩信息
    private void showRewards() {
        // Builds one two-column row per reward entry, showing the node name on the left and the
        // signed amount on the right.
        List<InstallOrderBean.OrderRewardEntity> orderReward = order.getOrder_reward();
        if (orderReward == null || orderReward.size() == 0) {
            mRlReward.setVisibility(View.GONE);
        } else {
            mRlReward.setVisibility(View.VISIBLE);
            mTvRewardDetails.setOnClickListener(this);
            // Old rows are removed first so a reload does not append a second copy of the list.
            mLlRewardInfo.removeAllViews();
            for (int i = 0; i < orderReward.size(); i++) {
                InstallOrderBean.OrderRewardEntity orderRewardEntity = orderReward.get(i);
                HorizontalTwoTextView view = new HorizontalTwoTextView(getActivity());
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // Each row gets an 8 dp bottom margin to separate the entries.
                params.setMargins(0, 0, 0, ContextHolder.dp2px(8));
                view.setLayoutParams(params);
                view.setLeftText(orderRewardEntity.getNode_name());
                // Type 1 adds a plus sign, type 2 a minus sign and any other type only the
                // currency sign. A type 2 entry with total_fee "5.00" shows "-￥5.00".
                if (orderRewardEntity.getType() == 1) {//代表奖励
                    view.setRightText("+￥".concat(orderRewardEntity.getTotal_fee()));
                } else if (orderRewardEntity.getType() == 2) {//代表惩罚
                    view.setRightText("-￥".concat(orderRewardEntity.getTotal_fee()));
                } else {//不奖不罚
                    view.setRightText("￥".concat(orderRewardEntity.getTotal_fee()));
                }
                mLlRewardInfo.addView(view);
            }
        }
    }
    //第一次进入任务界面时展示倒计时和联系客户引导图
    private void showGuideDialogs() {
        //检测所需数据是否都有了再进行弹框
        if(AppPreferences.getInstance().getBoolean("guide_countdown",true)) { //为true，需要
            // The countdown guide needs a visible countdown row, a countdown other than "0" and an
            // operable order. If the contact guide is also due (status 100, not a grab order), it
            // is chained to open when the countdown guide is dismissed.
            if (mLlCountdown.getVisibility() == View.VISIBLE && !order.getCountdown().equals("0") && order.getCan_operate() != 0) {
                final NewGuideDialog dialog = new NewGuideDialog(getActivity(), R.layout.guide_countdown);
                if (order.getWork_status() == 100 && order.getIs_grab() != 1 && AppPreferences.getInstance().getBoolean("guide_contact", true)) { //为true，需要
                    dialog.setListener(new NewGuideDialog.NewGuideListener() {
                        @Override
                        public void onDismiss() {
                            new NewGuideDialog(getActivity(), R.layout.guide_contact).show();
                            AppPreferences.getInstance().setBoolean("guide_contact", false);
                        }
                    });
                }
                dialog.show();
                // The countdown flag is cleared as soon as the dialog opens, so it is not shown
                // again even if the user leaves before dismissing it.
                AppPreferences.getInstance().setBoolean("guide_countdown", false);
            }
        }else {
            // Once the countdown guide has been seen, the contact guide can still appear on its
            // own for a status 100 order that is not a grab order.
            if (AppPreferences.getInstance().getBoolean("guide_contact", true)) { //为true，需要
                if (order.getWork_status() == 100 && order.getIs_grab() != 1) {
                    new NewGuideDialog(getActivity(), R.layout.guide_contact).show();
                    AppPreferences.getInstance().setBoolean("guide_contact", false);
                }
            }
        }
    }


    /**
     * Lists each remark as "name:content". The whole section is hidden when there are no remarks
     * and also for any order with sid 2.
     */
    private void showRemarks() {
        if (order.getRemark() == null || order.getRemark().size() <= 0 || order.getSid() == 2) {
            mLlRootOrderRamark.setVisibility(View.GONE);
            return;
        }
        mLlRootOrderRamark.setVisibility(View.VISIBLE);
        mLlOrderRemark.removeAllViews();
        List<InstallOrderBean.RemarkData> list = order.getRemark();
        for (int i = 0; i < list.size(); i++) {
            InstallOrderBean.RemarkData data = list.get(i);
            String content = data.getName() + ":" + data.getContent();
            View view = createInfoView(mLlOrderRemark.getContext(), content);
            mLlOrderRemark.addView(view);
        }
    }

    /**
     * Lists each progress log as "title:content", one text line per entry, and hides the section
     * when the list is null or empty.
     */
    private void showLogs() {
        if (order.getLogs() == null || order.getLogs().size() <= 0) {
            mLlRootOrderProgress.setVisibility(View.GONE);
            return;
        }
        mLlRootOrderProgress.setVisibility(View.VISIBLE);
        mLlOrderProgress.removeAllViews();
        List<InstallOrderBean.LogsData> list = order.getLogs();
        for (int i = 0; i < list.size(); i++) {
            InstallOrderBean.LogsData logsData = list.get(i);
            String content = logsData.getTitle() + ":" + logsData.getContent();
            View view = createInfoView(mLlOrderProgress.getContext(), content);
            mLlOrderProgress.addView(view);
        }
    }

    /**
     * Shared by remarks and progress logs: a 15 dp text in the standard text colour with a 5 dp
     * top padding so consecutive lines are spaced.
     */
    private View createInfoView(Context context, String message) {
        TextView order_remark_msg = new TextView(context);
        order_remark_msg.setTextColor(ContextHolder.getColor(R.color.text_color_3));
        order_remark_msg.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        order_remark_msg.setPadding(0, ContextHolder.dp2px(5), 0, 0);
        order_remark_msg.setText(message);

        return order_remark_msg;
    }

    private void showMeasureData() {
        LMMeasureDataBean lm_measure_content = order.getLm_measure_content();
        // The measurement view is shown only when the order is flagged for measuring (is_measure
        // of 1 or more) and carries at least one measurement entry.
        if (order.getIs_measure() < 1 || lm_measure_content == null || lm_measure_content.getData() == null || lm_measure_content.getData().size() <= 0) {
            mLvmimeasureview.setVisibility(View.GONE);
            return;
        }
        mLvmimeasureview.setVisibility(View.VISIBLE);
        mLvmimeasureview.setData(lm_measure_content, getActivity());
    }

    /**
     * Draws the customer's service rating: a fixed row of five stars, the chosen option tags, and
     * the free-text description. The block is hidden when the order has no comment data.
     */
    private void showServiceComment() {
        if (order.getComment_data() == null) {
            mLlServiceEvaluation.setVisibility(View.GONE);
        } else {
            mLlServiceEvaluation.setVisibility(View.VISIBLE);
            CommentDataBean data = order.getComment_data();
            int score = data.getScore();
            List<Map<String, Object>> list = new ArrayList<>();
            // The first score stars are lit and the rest are dark. A score of 3 gives three lit
            // and two dark stars; a score of 0 or less lights none, and 5 or more lights all five.
            for (int i = 0; i < 5; i++) {
                Map<String,Object> map = new HashMap<>();
                if(i < score){
                    map.put("star_img",R.drawable.star_light);
                } else {
                    map.put("star_img",R.drawable.star_dark);
                }
                list.add(map);
            }
            final SimpleAdapter simpleAdapter = new SimpleAdapter(
                    ContextHolder.getContext(),
                    list,
                    R.layout.item_grid_img,
                    new String[]{"star_img"},
                    new int[]{R.id.iv_star});
            mGvStar.setAdapter(simpleAdapter);
            // The option grid shows only when options exist; getOptions() is expected to be
            // non-null here.
            if (data.getOptions().size() > 0) {
                mGvEvaluation.setVisibility(View.VISIBLE);
                CommentOptionAdapter adapter = new CommentOptionAdapter(data.getOptions());
                mGvEvaluation.setAdapter(adapter);
            } else {
                mGvEvaluation.setVisibility(View.GONE);
            }
            if (TextUtils.isEmpty(data.getDesc())) {
                mLlVisitEvaluation.setVisibility(View.GONE);
            } else {
                mLlVisitEvaluation.setVisibility(View.VISIBLE);
                mTvVisitEvaluation.setText(data.getDesc());
            }
        }
    }

    private void showFinishPics() {
        // Completion pictures are shown only for sid_type 3 orders that have at least one picture.
        if (order.getSid_type() != 3 || order.getFinish_pics() == null || order.getFinish_pics().size() <= 0) {
            mLlPic.setVisibility(View.GONE);
            return;
        }

        mLlPic.setVisibility(View.VISIBLE);

        final List<?> pics = order.getFinish_pics();
        // Posted to the container so it runs after layout, when getWidth() returns the real width
        // needed to size the pictures.
        mLlPicContainer.post(new Runnable() {
            @Override
            public void run() {
                if (getActivity() == null) {
                    return;
                }
                // Clears earlier pictures because every reload posts this runnable again.
                mLlPicContainer.removeAllViews();

                for (int i = 0; i < pics.size(); i++) {
                    ImageView view = new ImageView(getActivity());
                    // Each picture is square, with side (container width - 54) / 4 px taken from the
                    // width after layout. A 1080 px container gives 256 px. Every picture except the
                    // last gets an 18 dp end margin.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((mLlPicContainer.getWidth() - 54) / 4, (mLlPicContainer.getWidth() - 54) / 4);

                    if (i != pics.size() - 1) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                            params.setMarginEnd(ContextHolder.dip2px(18));
                        } else {
                            params.setMargins(0, 0, ContextHolder.dip2px(18), 0);
                        }
                    }
                    // Each picture entry is cast to String and loaded as an image address.
                    ImageLoader.loadImage((String) pics.get(i), view, false);
                    view.setScaleType(ImageView.ScaleType.FIT_XY);
                    view.setLayoutParams(params);
                    final int position = i;
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Reuses the grid item handler with the picture's index, so tapping a
                            // picture opens the same preview dialog as the item click.
                            onItemClick(null, v, position, position);
                        }
                    });
                    mLlPicContainer.addView(view);
                }
            }
        });
    }

    /**
     * Shows the server's distance for orders where isParttimeGrad is true and a distance is
     * present. Otherwise it resolves the customer coordinates on a background thread, reads the
     * saved device position, and hands the display step to messageHandler.
     */
    private void updateDistance() {
        if (order.isParttimeGrad() && !TextUtils.isEmpty(order.getDistance())) {
            mTvDistance.setText(order.getDistance());
            return;
        }
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                //获取客户地址的坐标经纬度
                if (customerLatLng == null) {
                    // Coordinates from the order are used when both latitude and longitude are
                    // non-zero and go through LocationHelper.convertCoordinate; otherwise the
                    // customer address is geocoded and the result is also handed to the status
                    // view.
                    if (order.getLoc_point() != null
                            && order.getLoc_point().getLat() != 0
                            && order.getLoc_point().getLng() != 0) {
                        customerLatLng = LocationHelper.convertCoordinate(new LatLng(order.getLoc_point().getLat(), order.getLoc_point().getLng()));
                    } else {
                        customerLatLng = LocationReporter.geocodeFirstMatch(order.getCustomer_address());
                        mStatusview.setLat(customerLatLng);
                    }
                }
                //读取已保存的当前位置
                double myLat = Double.parseDouble(AppPreferences.getInstance().getLat());
                double myLng = Double.parseDouble(AppPreferences.getInstance().getLng());

                messageHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A zero or Double.MIN_VALUE coordinate is treated as no position yet, and
                        // a placeholder text is shown instead of a distance.
                        if (myLng == 0 || myLat == 0
                                || myLng == Double.MIN_VALUE
                                || myLat == Double.MIN_VALUE) {
                            mTvDistance.setText("正在计算");
                        } else {
                            showDistance(new LatLng(myLat, myLng));
                        }
                    }
                });
            }
        });
    }

    /**
     * Public so location updates from elsewhere can refresh the distance. It returns without
     * change when the activity is gone or finishing, or when the server distance is in use.
     */
    public void showDistance(LatLng myLatLng) {
        if (getActivity() == null || getActivity().isFinishing()) return;
        // 显示距离 如果有实时距离就不计算距离
        if (order.isParttimeGrad() && !TextUtils.isEmpty(order.getDistance())) return;
        // 当前位置为0，或者地址信息不对
        if (customerLatLng == null || myLatLng == null) {
            // Without customer coordinates (for example when geocoding found nothing) or a device
            // position, the capped 99 km value is shown.
            mTvDistance.setText("99公里");
            return;
        }
        // The distance is in metres. Above 99,000 m the text is capped at 99 km, between 1,000 and
        // 99,000 m it is shown in km with two decimals, and otherwise in whole metres. For example
        // 2,345.6 m gives "2.35公里" and 850.7 m gives "850米", because the int cast drops the
        // fraction.
        double tempDistance = DistanceUtil.getDistance(customerLatLng, myLatLng);

        DecimalFormat df = new DecimalFormat("###.00");

        if (tempDistance > 1000) {
            if (tempDistance > 99 * 1000) {
                mTvDistance.setText("99公里");
            } else {
                String distance = df.format(tempDistance / 1000);
                mTvDistance.setText(distance + "公里");
            }
        } else {
            mTvDistance.setText((int) tempDistance + "米");
        }
    }

    /**
     * Fills the countdown row in two parts: a description line chosen by priority, then the
     * countdown text with its numbers coloured red. Public so it can be called again to refresh
     * the countdown; it does nothing before the first successful load.
     */
    public void updateCountdown() {
        if (order == null) {
            return;
        }
        String countdown = order.getCountdown();
        // A non-operable order shows a fixed verification message in place of the countdown, with
        // second_reason as the description when present, and skips the rest.
        if (order.getCan_operate() == 0) { //不可操作
            mTvCountdown.setText("任务核实中!");
            if (!TextUtils.isEmpty(order.getSecond_reason())) {
                mTvCountdownDesc.setText(order.getSecond_reason());
                mTvCountdownDesc.setVisibility(View.VISIBLE);
            } else {
                mTvCountdownDesc.setVisibility(View.GONE);
            }
            return;
        }
        // The description comes from the first match: countdown_type 1 with tips (rendered as
        // HTML), then book_period for any status except 302, then second_reason; with none of
        // these it is hidden.
        if (order.getCountdown_type() == 1 && !TextUtils.isEmpty(order.getCountdown_tips())) { //提前预约
            mTvCountdownDesc.setVisibility(View.VISIBLE);
            mTvCountdownDesc.setText(Html.fromHtml(order.getCountdown_tips()));
        } else if (!TextUtils.isEmpty(order.getBook_period()) && order.getWork_status() != 302) {
            mTvCountdownDesc.setVisibility(View.VISIBLE);
            String textStr = "上门时间：";
            String preTimeStr = textStr.concat(order.getBook_period());
            SpannableString spannableString = new SpannableString(preTimeStr);
            // The prefix "上门时间：" is five characters, so the red span starts at index 5 and covers
            // only the period. A period "9:00-12:00" gives a 15-character string coloured from 5
            // to 15.
            spannableString.setSpan(new ForegroundColorSpan(Color.RED), 5, preTimeStr.length(), Spanned
                    .SPAN_INCLUSIVE_EXCLUSIVE);
            mTvCountdownDesc.setText(spannableString);
        } else if (!TextUtils.isEmpty(order.getSecond_reason())) {
            mTvCountdownDesc.setText(order.getSecond_reason());
            mTvCountdownDesc.setVisibility(View.VISIBLE);
        } else {
            mTvCountdownDesc.setVisibility(View.GONE);
        }

        // A countdown of "0" or an empty value shows the in-progress text instead of a timer.
        if ("0".equals(countdown) || TextUtils.isEmpty(countdown)) {
            mTvCountdown.setText("任务进行中！");
            return;
        }

        // The countdown arrives in seconds and the formatter takes milliseconds, so "3600" is
        // passed as 3,600,000.
        String timeText = CountdownFormatter.formatTaskCountdown(Long.parseLong(countdown) * 1000);
        if (order.getCountdown_type() == 1) { // 显示预约倒计时
            timeText = timeText.replace("任务倒计时", "预约倒计时");
        }
        SpannableString ss = new SpannableString(timeText);

        Logger.debug("text", timeText);

        // The red spans start two characters after the remaining or overdue marker, both of which
        // are two characters long.
        String reStr = "剩余"; //剩余两天
        if (!timeText.contains(reStr)) {
            reStr = "超时"; //超时2天1小时2分钟
        }
        int start = timeText.indexOf(reStr);
        // With days present, three numbers are coloured: days, hours and minutes. For text such as
        // "剩余2天3小时15分" the spans cover index 2 to 3 ("2"), 4 to 5 ("3") and 7 to 9 ("15"). Without
        // days only hours and minutes are coloured.
        if (timeText.contains("天")) {
            int end = timeText.indexOf("天");
            ss.setSpan(new ForegroundColorSpan(Color.RED), start + 2, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            int hour = timeText.indexOf("小时");
            ss.setSpan(new ForegroundColorSpan(Color.RED), end + 1, hour, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            int min = timeText.indexOf("分");
            ss.setSpan(new ForegroundColorSpan(Color.RED), hour + 2, min, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        } else {
            int hour = timeText.indexOf("小时");
            ss.setSpan(new ForegroundColorSpan(Color.RED), start + 2, hour, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            int min = timeText.indexOf("分");
            ss.setSpan(new ForegroundColorSpan(Color.RED), hour + 2, min, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        mTvCountdown.setText(ss);
    }

    /**
     * Adds one coloured label per work stamp to the tag row, and hides the row when the order has
     * no stamps.
     */
    private void showWorkStamps() {
        List<InstallOrderBean.WorkStampListEntity> work_stamp = order.getWork_stamp();

        if (work_stamp == null || work_stamp.size() <= 0) {
            mLlTag.setVisibility(View.GONE);
            return;
        }

        // Shown again after an empty, cancelled or completed order hid it.
        mLlTag.setVisibility(View.VISIBLE);
        mLlTag.removeAllViews();
        for (int i = 0; i < work_stamp.size(); i++) {
            View view = createStampView(mLlTag.getContext(), work_stamp.get(i));
            mLlTag.addView(view);
        }

        mLlTag.setVisibility(View.VISIBLE);
    }

    /**
     * A stamp with its own colour gets that background with white text; without one it uses the
     * default yellow background with the standard text colour. A font_color from the stamp
     * overrides the text colour in both cases.
     */
    private View createStampView(Context context, InstallOrderBean.WorkStampListEntity stampList) {
        String name = stampList.getName();
        TextView view = new TextView(context);
        int padding_horizontal = ContextHolder.dp2px(10);
        int padding_vertical = ContextHolder.dp2px(5);
        view.setPadding(padding_horizontal, padding_vertical, padding_horizontal, padding_vertical);
        view.setGravity(Gravity.CENTER);
        if (!TextUtils.isEmpty(stampList.getColor())) {
            // Color.parseColor accepts strings such as "#FF8800" and throws
            // IllegalArgumentException for text it cannot parse.
            view.setBackgroundColor(Color.parseColor(stampList.getColor()));
            view.setTextColor(ContextHolder.getColor(R.color.white));
        } else {
            view.setBackgroundColor(ContextHolder.getColor(R.color.new_yellow));
            view.setTextColor(ContextHolder.getColor(R.color.text_color_3));
        }
        if (!TextUtils.isEmpty(stampList.getFont_color())) {
            view.setTextColor(Color.parseColor(stampList.getFont_color()));
        }
        view.setText(name);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The right margin equals the horizontal padding, which spaces the stamps evenly along the
        // row.
        params.setMargins(0, 0, padding_horizontal, 0);
        view.setLayoutParams(params);
        return view;
    }


    @Override
    public void onClick(View v) {
        // A click that ClickUtils.isClickAllowed rejects is dropped before any action.
        if (!ClickUtils.isClickAllowed(v)) {
            return;
        }

        switch (v.getId()) {
            // The work id and its copy button share one action: the id is put on the clipboard and
            // shown in a long toast.
            case R.id.tv_work_id:
            case R.id.tv_copy:
                ClipboardManager cmb = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setText(order.getWork_id());
                Toast.makeText(ContextHolder.getContext(), "复制成功!" + order.getWork_id(), Toast.LENGTH_LONG).show();
                break;
            case R.id.ll_cus_mobile:
                // Calling is disabled for grab orders. The "*" check looks at the raw number from
                // the server, not the masked text drawn by bindOrderData, and picks the network
                // call for numbers that contain an asterisk.
                if (order.getIs_grab() == 1) {
                    break;
                }

                String customerMobile = order.getCustomer_mobile(); //电话

                if (!TextUtils.isEmpty(customerMobile) && customerMobile.contains("*")) {
                    callCustomerViaNetwork();
                } else {
                    callCustomer();
                }
                break;
            case R.id.ll_distance:
            case R.id.tv_goto_navigation:
                // The distance row and the navigation button both open map navigation to the
                // customer address.
                MapNavigator.getInstance().navigate(getActivity(), order.getCustomer_address());
                break;
            case R.id.tv_copy_addr:
                ClipboardManager cmh = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                cmh.setText(order.getCustomer_address());
                Toast.makeText(ContextHolder.getContext(), "复制成功!请前往您已安装的地图app进行导航", Toast.LENGTH_LONG).show();
                break;
            case R.id.tv_reward_details:
                OrderRewardDetailsActivity.start(getActivity(),workId);
                break;
            case R.id.tv_abnormal: //异常反馈
                if(getActivity() == null || getActivity().isFinishing()) return;
                // The feedback page address gets the work id and order id appended as "&work_id="
                // and "&order_id=" pairs.
                H5Router.openH5(AppConfig.buildUrl(AppConfig.getH5Host() + "/abnormal-feedback.html")
                        .concat("&work_id=".concat(order.getWork_id()))
                        .concat("&order_id=".concat(order.getOrder_id())), "");
                break;
        }
    }

    /**
     * Uses the order's private number when present. Otherwise it requests the mobile for this work
     * id and shows the call dialog only when the reply carries a non-empty number, with a toast
     * when it does not.
     */
    private void callCustomer() {
        String privateNumber = order.getPrivate_number();
        if (TextUtils.isEmpty(privateNumber)) {
            Map<String, String> paramsMap = new HashMap<>();
            paramsMap.put("work_id", order.getWork_id());

            OkHttpUtils.getHeadBuilder()
                    .url("https://api.jobs.example/v4/work/get-mobile")
                    .params(paramsMap)
                    .build()
                    .execute(new JsonCallback<MobileBean>() {
                        @Override
                        public void onResponse(MobileBean response, int id) {
                            if (response.getData() == null || TextUtils.isEmpty(response.getData().getMobile())) {
                                Toast.makeText(ContextHolder.getContext(), "号码获取失败，请稍后重试～", Toast.LENGTH_SHORT).show();
                            } else {
                                PhoneUtils.showCallDialog(getActivity(), response.getData().getMobile());
                            }
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {

                        }
                    });

        } else {
            PhoneUtils.showCallDialog(getActivity(), privateNumber);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Opens a preview of the completion picture at position; a tap on the image closes the
        // dialog.
        final ImgDialog dialog = new ImgDialog(getActivity(), R.style.dialog_evaluation, R.layout.dialog_img, order.getFinish_pics().get(position));
        dialog.setOnImgClickListener(new ImgDialog.ImgClickListener() {
            @Override
            public void onImgClicked() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Switches the screen to another work order. The id is also written into the arguments so a
     * later initArguments reads the new value, and the reload runs through reloadIfError, which
     * does nothing until the views are bound.
     */
    public void setWorkId(String workId) {
        dataChanged = true;
        this.workId = workId;
        if (getArguments() != null) {
            getArguments().putString("work_id", workId);
        }
        reloadIfError();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The event is posted only when dataChanged was set, so a screen that was only viewed
        // sends nothing.
        if (dataChanged) {
            EventBus.getDefault().post(new EventBusBean("updata"));
        }
    }

    // 通过网络拨打客户手机号
    private void callCustomerViaNetwork() {

        Map<String, String> paramsMap = new HashMap<>();
        // The request sends order_id with is_az fixed to "1". Status 200 shows the success dialog.
        // Anything else, or a network error, shows the failure dialog, whose retry repeats this
        // request.
        paramsMap.put("is_az","1");
        paramsMap.put("order_id",order.getOrder_id());
        OkHttpUtils.getHeadBuilder()
                .url("https://api.jobs.example/v3/work/call-phone")
                .params(paramsMap)
                .build()
                .execute(new JsonCallback<BaseInfoBean>() {

                    @Override
                    public void onResponse(BaseInfoBean response, int id) {
                        if (response.getStatus() == 200) {
                            new NetCallDialog(getActivity(), true).show();
                        } else {
                            showCallFailedDialog();
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showCallFailedDialog();
                    }
                });
    }

    /** The failure dialog, whose retry sends the call request again. */
    private void showCallFailedDialog() {
        // The boolean false selects the failure form of the dialog, and its retry callback sends
        // the call request again.
        NetCallDialog callDialog = new NetCallDialog(getActivity(), false);
        callDialog.setCallback(new NetCallDialog.NetCallCallback() {
            @Override
            public void onRetry() {
                callCustomerViaNetwork();
            }
        });
        callDialog.show();
    }
}
