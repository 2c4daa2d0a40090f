/*
 * Shows the detail of one installation work order and lets the worker confirm or dispute its bill.
 * The work id arrives in the fragment arguments. loadDetail fetches the order over HTTP and stores
 * it in order, and fillData then runs a fixed sequence of show* helpers, each of which toggles and
 * fills one section of the inflated layout. Every helper, click handler and dialog reads the
 * shared order field, so they only make sense after a successful load. billInfo is set by
 * showDissentStatus before the dissent and confirm buttons use it, and confirming reloads the
 * detail, which repaints every section.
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
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.ralrarex.framework.refresh.RefreshLayout;
import com.ralrarex.framework.refresh.RefreshListener;
import com.ralrarex.global.bean.BaseInfoBean;
import com.ralrarex.global.bean.EventBusBean;
import com.ralrarex.global.dialog.DissentReplyDialog;
import com.ralrarex.global.dialog.ImgDialog;
import com.ralrarex.global.framework.okhttputils.OkHttpUtils;
import com.ralrarex.global.framework.okhttputils.callback.JsonCallback;
import com.ralrarex.global.framework.thread.BackgroundExecutor;
import com.ralrarex.global.framework.utils.ClickUtils;
import com.ralrarex.global.utils.AppPreferences;
import com.ralrarex.global.utils.ImageLoader;
import com.ralrarex.global.utils.UtilsPreferences;
import com.ralrarex.parttime.R;
import com.ralrarex.parttime.adapter.CommentOptionAdapter;
import com.ralrarex.parttime.adapter.PicGridAdapter;
import com.ralrarex.parttime.bean.CommentDataBean;
import com.ralrarex.parttime.bean.InstallDetailBean;
import com.ralrarex.parttime.bean.InstallOrderBean;
import com.ralrarex.parttime.bean.LMMeasureDataBean;
import com.ralrarex.parttime.dialog.NetCallDialog;
import com.ralrarex.parttime.dialog.NewGuideDialog;
import com.ralrarex.parttime.framework.base.BaseFragment;
import com.ralrarex.parttime.ui.settlementcenter.order.SettlementDissentOrderListActivity;
import com.ralrarex.parttime.utils.CountdownFormatter;
import com.ralrarex.parttime.utils.LocationReporter;
import com.ralrarex.parttime.utils.MapNavigator;
import com.ralrarex.parttime.utils.PhoneUtils;
import com.ralrarex.parttime.view.LvMiMeasureView;
import com.ralrarex.parttime.view.NoScrollGridView;
import com.ralrarex.parttime.view.UyesGoodsInfoView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as its own click listener for the copy, phone, distance, dissent and confirm views, and as
 * the item listener of the finish-picture grid.
 */
public class BillInstallOrderDetailsFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {

    @BindView(R.id.swipe_layout)
    RefreshLayout mSwipeLayout;
    @BindView(R.id.iv_complete)
    ImageView mIvComplete;
    @BindView(R.id.tv_countdown)
    TextView mTvCountdown;
    @BindView(R.id.tv_countdown_desc)
    TextView mTvCountdownDesc;
    @BindView(R.id.tv_cus_name)
    TextView mTvCusName;
    @BindView(R.id.tv_cus_mobile_text)
    TextView mTvCusMobileText;
    @BindView(R.id.tv_copy)
    TextView mTvCopy;
    @BindView(R.id.tv_cus_mobile)
    TextView mTvCusMobile;
    @BindView(R.id.tv_distance)
    TextView mTvDistance;
    @BindView(R.id.tv_cus_addr)
    TextView mTvCusAddr;
    @BindView(R.id.ll_order_progress)
    LinearLayout mLlOrderProgress;
    @BindView(R.id.tv_order_price)
    TextView mTvOrderPrice;
    @BindView(R.id.tv_visit_evaluation)
    TextView mTvVisitEvaluation;
    @BindView(R.id.ll_bg)
    LinearLayout mLlBg;
    /**
     * Both are read from the arguments in initArguments. workId is the key for the detail request,
     * the opened-flag preference and the submit call.
     */
    private String workId, type;
    /**
     * Null until the first successful detail response and replaced on each reload, so every helper
     * that reads it sees the latest server data.
     */
    private InstallOrderBean order;
    /**
     * Customer coordinates, filled once on a background thread by updateDistance and then kept
     * across refreshes, so a reload does not recompute them.
     */
    private LatLng location;
    @BindView(R.id.scrollview)
    ScrollView mScrollview;
    @BindView(R.id.iv_source)
    ImageView mIvSource;
    @BindView(R.id.tv_dissent)
    TextView mTvDissent;
    @BindView(R.id.tv_confirm)
    TextView mTvConfirm;
    @BindView(R.id.ll_dissent)
    LinearLayout mLlDissent;
    @BindView(R.id.ll_status)
    LinearLayout mLlStatus;
    @BindView(R.id.tv_dissent_object)
    TextView mTvDissentObject;
    @BindView(R.id.tv_dissent_result)
    TextView mTvDissentResult;
    @BindView(R.id.tv_dissent_time)
    TextView mTvDissentTime;
    @BindView(R.id.tv_reply)
    TextView mTvReply;
    @BindView(R.id.ll_reply)
    LinearLayout mLlReply;
    @BindView(R.id.tv_reply_time)
    TextView mTvReplyTime;
    @BindView(R.id.ll_visit_evaluation)
    LinearLayout mLlVisitEvaluation;
    @BindView(R.id.tv_default_reply)
    TextView mTvDefaultReply;
    @BindView(R.id.tv_logistics_info)
    TextView mTvLogisticsInfo;
    @BindView(R.id.ll_logistics_info)
    LinearLayout mLlLogisticsInfo;
    @BindView(R.id.uyes_goods_info_view)
    UyesGoodsInfoView mUyesGoodsInfoView;
    @BindView(R.id.ll_root_order_progress)
    LinearLayout mLlRootOrderProgress;
    @BindView(R.id.ll_cus_mobile)
    LinearLayout mLlCusMobile;
    @BindView(R.id.ll_distance)
    LinearLayout mLlDistance;
    @BindView(R.id.lvmimeasureview)
    LvMiMeasureView mLvmimeasureview;
    @BindView(R.id.ll_pic_container)
    LinearLayout mLlPicContainer;
    @BindView(R.id.pic_grid)
    NoScrollGridView mPicGrid;
    @BindView(R.id.ll_pic)
    LinearLayout mLlPic;
    @BindView(R.id.ll_root_order_ramark)
    LinearLayout mLlRootOrderRamark;
    @BindView(R.id.ll_order_remark)
    LinearLayout mLlOrderRemark;
    @BindView(R.id.tv_work_id)
    TextView mTvWorkId;
    @BindView(R.id.ll_countdown)
    LinearLayout mLlCountdown;
    @BindView(R.id.ll_tag)
    LinearLayout mLlTag;
    @BindView(R.id.ll_service_evaluation)
    LinearLayout mLlServiceEvaluation;
    @BindView(R.id.gv_star)
    GridView mGvStar;
    @BindView(R.id.gv_evaluation)
    NoScrollGridView mGvEvaluation;
    @BindView(R.id.textView3)
    TextView mTextView3;
    /**
     * When true, onDestroy broadcasts an "updata" event to EventBus subscribers.
     */
    private boolean needUpdate;
    /**
     * Index passed in the arguments and handed back unchanged through callback.onResult.
     */
    private int position;

    /**
     * Inflates without a parent and binds the views, then reads the arguments before the first
     * load because loadDetail needs workId. The refresh handler is attached last, so
     * pull-to-refresh repeats the same request.
     */
    @Override
    public View createContentView() {
        View view = LayoutInflater.from(ContextHolder.getContext()).inflate(R.layout.fragment_bill_install_order_detail, null);
        ButterKnife.bind(this, view);
        initArguments();
        // The first request is sent only when binding found the refresh layout, since loadDetail
        // finishes the refresh on that view.
        if (mSwipeLayout != null) {
            loadDetail();
        }
        setRefreshListener();
        return view;
    }

    /**
     * Expects arguments holding "work_id", "type" and "position"; getInt returns 0 when position
     * is absent.
     */
    private void initArguments() {
        Bundle data = getArguments();
        workId = data.getString("work_id");
        type = data.getString("type");
        position = data.getInt("position");
        // Records in UtilsPreferences, keyed by the work id, that this order's detail has been
        // opened. The flag is only ever set to true here.
        if (!UtilsPreferences.getInstance().getBoolean(workId, false)) {
            UtilsPreferences.getInstance().setBoolean(workId, true);
        }
    }

    /**
     * After the base class handles an error reload, a cached order just has its dissent section
     * redrawn from existing data, without a new request.
     */
    @Override
    public void reloadIfError() {
        super.reloadIfError();
        if (order != null) {
            Logger.log("test", "lazyLoad:" + order.getWork_id());
            showDissentStatus();
        }
    }

    private void setRefreshListener() {
        // Only pull-to-refresh is used; load-more does nothing because the page holds a single
        // order.
        mSwipeLayout.setRefreshHandler(new RefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadDetail();
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {

            }
        });
    }

    /**
     * Fetches one order's detail. An empty workId sends the request without the work_id parameter.
     */
    public void loadDetail() {
        Logger.log("test", workId);
        showLoading();
        Map<String, String> param = new HashMap<>();
        if (!TextUtils.isEmpty(workId)) {
            param.put("work_id", workId);
        }
        OkHttpUtils.getHeadBuilder().url("https://api.example/v3/work/detail")
                .params(param).build().execute(new JsonCallback<InstallDetailBean>() {
            // Runs after both success and error, so the loading view and the refresh indicator are
            // cleared either way.
            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                mSwipeLayout.finishRefresh();
                hideLoading();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // A network failure replaces the content with the error page; reloadIfError can
                // later repaint from a cached order.
                showErrorPage();
            }

            @Override
            public void onResponse(InstallDetailBean response, int id) {
                // Only status 200 with a body counts as success, and the content root mLlBg is
                // shown just then. On any other status it is hidden and the server message is
                // toasted, or a generic error text when the message is empty.
                if (response.getStatus() == 200 && response.getData() != null) {
                    order = response.getData();
                    fillData();
                    mLlBg.setVisibility(View.VISIBLE);
                } else {
                    mLlBg.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(response.getMessage())) {
                        Toast.makeText(ContextHolder.getContext(), response.getMessage(), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(ContextHolder.getContext(), ContextHolder.getString(R.string.text_service_error_content), Toast.LENGTH_SHORT).show();
                    }
                }
            }


        });
    }

    /**
     * Redraws the whole page from order, and the step order matters. The work-status branch sets
     * the badge icon first and showDissentStatus may then overwrite or hide it. showGuideDialogs
     * comes last because it checks the countdown row visibility set just before it.
     */
    private void fillData() {
        // The source icon is hidden when the order has no icon URL.
        if (TextUtils.isEmpty(order.getSource_ico())) {
            mIvSource.setVisibility(View.GONE);
        } else {
            ImageLoader.loadImage(order.getSource_ico(), mIvSource, false);
            mIvSource.setVisibility(View.VISIBLE);
        }
        mTvWorkId.setText(String.format(ContextHolder.getString(R.string.text_order_workId), order.getWork_id()));
        String customerName = order.getCustomer_name();
        String customerPhone = order.getCustomer_mobile();
        // Grab orders mask customer data. For example, "张三" becomes "张**" and "13812345678"
        // becomes "1381****678": only positions 4–7 are masked. Phones of 8 characters or fewer
        // stay unmasked.
        if (order.getIs_grab() == 1) {
            if (!TextUtils.isEmpty(customerName) && customerName.length() > 0) {
                customerName = customerName.substring(0, 1).concat("**");
            }
            if (!TextUtils.isEmpty(customerPhone) && customerPhone.length() > 8) {
                customerPhone = customerPhone.substring(0, 4) + "****" + customerPhone.substring(8);
            }
            // For grab orders the mobile caption view is hidden; other orders show it again, which
            // restores it on a reload.
            mTvCusMobileText.setVisibility(View.GONE);
        } else {
            mTvCusMobileText.setVisibility(View.VISIBLE);
        }
        // The possibly masked values are only what gets displayed; the click handler still reads
        // the raw mobile from order.
        mTvCusName.setText(customerName);
        mTvCusMobile.setText(customerPhone);
        mTvCusAddr.setText(order.getCustomer_address());
        // Runs asynchronously, so the distance text is filled after fillData returns.
        updateDistance();
        //物流信息
        if (order.getSid_type() == 3) {
            // Logistics text, like the finish pictures, is only shown for sid_type 3.
            mLlLogisticsInfo.setVisibility(View.VISIBLE);
            mTvLogisticsInfo.setText(order.getLogistics());
        } else {
            mLlLogisticsInfo.setVisibility(View.GONE);
        }
        showWorkStamps();
        mUyesGoodsInfoView.setData(getActivity(), order);
        mTvOrderPrice.setText(String.format(ContextHolder.getString(R.string.text_repair_part_price),
                order.getMaster_price()));
        showLogs();
        showRemarks();
        // Status 500 shows the cancelled badge and 401 or 402 the completed badge, and both hide
        // the countdown. Any other status shows the countdown row and fills it through
        // updateCountdown.
        if (order.getWork_status() == 500) {
            mLlCountdown.setVisibility(View.GONE);
            mIvComplete.setImageResource(R.drawable.ic_cancle);//任务取消
            mIvComplete.setVisibility(View.VISIBLE);
        } else if (order.getWork_status() == 401 || order.getWork_status() == 402) {
            mLlCountdown.setVisibility(View.GONE);
            mIvComplete.setImageResource(R.drawable.ic_complete);//任务已完成
            mIvComplete.setVisibility(View.VISIBLE);
        } else {
            mIvComplete.setVisibility(View.GONE);
            updateCountdown();
            mLlCountdown.setVisibility(View.VISIBLE);
        }
        showFinishPics();
        showComment();
        showMeasureData();
        showDissentStatus();
        // Listeners are set on every load; setting the same listener again simply replaces it.
        mTvCopy.setOnClickListener(this);
        mLlCusMobile.setOnClickListener(this);
        mLlDistance.setOnClickListener(this);
        mTvDissent.setOnClickListener(this);
        mTvConfirm.setOnClickListener(this);
        showGuideDialogs();
    }

    /**
     * Bill section of the current order, reassigned by showDissentStatus. onClick and submitCheck
     * read it, so they see the value from the last redraw.
     */
    private InstallOrderBean.BillInfoEntity billInfo;

    /**
     * Default listener whose onResult does nothing; showDissentStatus reports through it on every
     * redraw.
     */
    private DissentStatusCallback callback = new DissentStatusCallback() {
        @Override
        public void onResult(boolean isEnabled, int position) {
        }
    };

    /**
     * Maps the bill's dissent_status to the dissent card, status row, badge image and button
     * state. Statuses 0 and 31 enable the confirm and dissent actions, while 1 and 2 disable them
     * and are the only ones reported to callback as true. Statuses 2 and 30 show the submitted
     * dissent with the default reply. Statuses 20 and 21 show it with the handling reply when one
     * exists and hide the status row. A missing bill hides both sections, and a status not listed
     * leaves the views as they were.
     */
    private void showDissentStatus() {
        Logger.log("test", "加载了dissent：" + workId);
        billInfo = order.getBill_info();
        if (billInfo == null) {
            mLlDissent.setVisibility(View.GONE);
            mLlStatus.setVisibility(View.GONE);
            callback.onResult(false, position);
        } else {
            switch (billInfo.getDissent_status()) {
                case 0:
                    mLlDissent.setVisibility(View.GONE);
                    mLlStatus.setVisibility(View.VISIBLE);
                    setActionsEnabled(true);
                    // Status 0 hides the badge even if fillData had just set a cancelled or
                    // completed icon.
                    mIvComplete.setVisibility(View.GONE);
                    callback.onResult(false, position);
                    break;
                case 1:
                    mLlDissent.setVisibility(View.GONE);
                    mLlReply.setVisibility(View.GONE);
                    mTvDefaultReply.setVisibility(View.GONE);
                    mIvComplete.setVisibility(View.VISIBLE);
                    mIvComplete.setImageResource(R.drawable.icon_confirm);
                    mLlStatus.setVisibility(View.VISIBLE);
                    setActionsEnabled(false);
                    callback.onResult(true, position);
                    break;
                case 2:
                    mLlDissent.setVisibility(View.VISIBLE);
                    mTvDissentObject.setText(billInfo.getDissent_item());
                    mTvDissentResult.setText(billInfo.getDissent_desc());
                    mTvDissentTime.setText(billInfo.getAdd_time());
                    mLlReply.setVisibility(View.GONE);
                    mTvDefaultReply.setVisibility(View.VISIBLE);
                    mIvComplete.setVisibility(View.VISIBLE);
                    mIvComplete.setImageResource(R.drawable.icon_dissent);
                    mLlStatus.setVisibility(View.VISIBLE);
                    setActionsEnabled(false);
                    callback.onResult(true, position);
                    break;
                case 20:
                case 21:
                    mLlStatus.setVisibility(View.GONE);
                    mIvComplete.setVisibility(View.VISIBLE);
                    mIvComplete.setImageResource(R.drawable.icon_already_confirm);
                    mLlDissent.setVisibility(View.VISIBLE);
                    mTvDissentObject.setText(billInfo.getDissent_item());
                    mTvDissentResult.setText(billInfo.getDissent_desc());
                    mTvDissentTime.setText(billInfo.getAdd_time());
                    mTvDefaultReply.setVisibility(View.GONE);
                    // The reply block appears only when a handling description exists; otherwise
                    // it stays hidden.
                    if (!TextUtils.isEmpty(billInfo.getDeal_desc())) {
                        showDealReply();
                    } else {
                        mLlReply.setVisibility(View.GONE);
                    }
                    callback.onResult(false, position);
                    break;
                case 30:
                    mLlDissent.setVisibility(View.VISIBLE);
                    mTvDissentObject.setText(billInfo.getDissent_item());
                    mTvDissentResult.setText(billInfo.getDissent_desc());
                    mTvDissentTime.setText(billInfo.getAdd_time());
                    mLlReply.setVisibility(View.GONE);
                    mTvDefaultReply.setVisibility(View.VISIBLE);
                    mIvComplete.setVisibility(View.VISIBLE);
                    mIvComplete.setImageResource(R.drawable.icon_dissent);
                    mLlStatus.setVisibility(View.VISIBLE);
                    setActionsEnabled(false);
                    callback.onResult(false, position);
                    break;
                case 31:
                    mIvComplete.setVisibility(View.VISIBLE);
                    mIvComplete.setImageResource(R.drawable.icon_dissent);
                    mLlStatus.setVisibility(View.VISIBLE);
                    mLlDissent.setVisibility(View.VISIBLE);
                    mTvDissentObject.setText(billInfo.getDissent_item());
                    mTvDissentResult.setText(billInfo.getDissent_desc());
                    mTvDissentTime.setText(billInfo.getAdd_time());
                    // Status 31 always shows the handling reply and re-enables the actions.
                    // Confirm then goes to the dissent-confirm request in submitCheck.
                    showDealReply();
                    mTvDefaultReply.setVisibility(View.GONE);
                    setActionsEnabled(true);
                    callback.onResult(false, position);
                    break;
            }
        }
    }

    private void showDealReply() {
        mLlReply.setVisibility(View.VISIBLE);
        // Joins the handling text, the price-adjust flag and the adjusted amount in yuan on three
        // lines, with the values concatenated exactly as billInfo returns them.
        String deal = billInfo.getDeal_desc() +
                "\n是否调整订单金额：" + billInfo.getIs_update_price() +
                "\n调整金额：" + billInfo.getDissent_price() + "元";
        mTvReply.setText(deal);
        mTvReplyTime.setText(billInfo.getDeal_time());
    }

    /**
     * Receives a flag that showDissentStatus sets to true only for dissent statuses 1 and 2,
     * together with the position from the arguments.
     */
    public interface DissentStatusCallback {
        void onResult(boolean isEnabled, int position);
    }

    /**
     * Enables or disables both bill actions together. The confirm button swaps its background and
     * the dissent text its colour, so the disabled state is visible.
     */
    public void setActionsEnabled(boolean isEnable) {
        if (isEnable) {
            mTvConfirm.setBackgroundResource(R.drawable.selector_text_status);
            mTvConfirm.setEnabled(true);
            mTvDissent.setTextColor(ContextHolder.getColor(R.color.text_color_3));
            mTvDissent.setEnabled(true);
        } else {
            mTvConfirm.setBackgroundResource
                    (R.drawable.shahe_gray_5);
            mTvConfirm.setEnabled(false);
            mTvDissent.setTextColor(ContextHolder.getColor(R.color.text_color_9));
            mTvDissent.setEnabled(false);
        }
    }

    /**
     * Shows each first-use guide once, clearing its preference flag after showing it. The
     * countdown guide needs a visible countdown row, a countdown other than "0" and an operable
     * order. When the order also has status 100 and is not a grab order, the contact guide is
     * chained to its dismissal. Once the countdown guide has been seen, the contact guide can
     * appear directly under the same status and grab conditions.
     */
    private void showGuideDialogs() {
        if (AppPreferences.getInstance().getBoolean("guide_countdown", true)) {
            if (mLlCountdown.getVisibility() == View.VISIBLE) {
                // If the countdown guide is still pending but these checks fail, neither guide is
                // shown on this load, because the contact-only branch is the else of the outer
                // check.
                if (!order.getCountdown().equals("0") && order.getCan_operate() != 0) {
                    NewGuideDialog dialog = new NewGuideDialog(getActivity(), R.layout.guide_countdown);
                    if (order.getWork_status() == 100 && order.getIs_grab() != 1 && AppPreferences.getInstance().getBoolean("guide_contact", true)) {
                        dialog.setListener(new NewGuideDialog.NewGuideListener() {
                            @Override
                            public void onDismiss() {
                                //联系客户
                                new NewGuideDialog(getActivity(), R.layout.guide_contact).show();
                                // The contact flag is cleared when the countdown guide is
                                // dismissed and the chained dialog opens, not when the countdown
                                // guide opens.
                                AppPreferences.getInstance().setBoolean("guide_contact", false);
                            }
                        });
                    }
                    dialog.show();
                    AppPreferences.getInstance().setBoolean("guide_countdown", false);
                }
            }
        } else if (AppPreferences.getInstance().getBoolean("guide_contact", true)) {
            if (order.getWork_status() == 100 && order.getIs_grab() != 1) {
                NewGuideDialog dialog = new NewGuideDialog(getActivity(), R.layout.guide_contact);
                dialog.show();
                AppPreferences.getInstance().setBoolean("guide_contact", false);
            }
        }

    }

    /**
     * Rebuilds the remark list as "name:content" lines, and removeAllViews first keeps a reload
     * from appending duplicates. Orders with sid 2 never show remarks.
     */
    private void showRemarks() {
        if (order.getRemark() != null && order.getRemark().size() > 0 && order.getSid() != 2) {
            mLlRootOrderRamark.setVisibility(View.VISIBLE);
            mLlOrderRemark.removeAllViews();
            List<InstallOrderBean.RemarkData> remarks = order.getRemark();
            for (int i = 0; i < remarks.size(); i++) {
                InstallOrderBean.RemarkData remarkData = remarks.get(i);
                String content = remarkData.getName() + ":" + remarkData.getContent();
                mLlOrderRemark.addView(createLogView(content));
            }
        } else {
            mLlRootOrderRamark.setVisibility(View.GONE);
        }
    }

    /**
     * Same pattern for the progress log: one "title:content" line per entry, hidden when the list
     * is null or empty.
     */
    private void showLogs() {
        if (order.getLogs() != null && order.getLogs().size() > 0) {
            mLlRootOrderProgress.setVisibility(View.VISIBLE);
            mLlOrderProgress.removeAllViews();
            List<InstallOrderBean.LogsData> logs = order.getLogs();
            for (int i = 0; i < logs.size(); i++) {
                InstallOrderBean.LogsData logsData = logs.get(i);
                String content = logsData.getTitle() + ":" + logsData.getContent();
                mLlOrderProgress.addView(createLogView(content));
            }
        } else {
            mLlRootOrderProgress.setVisibility(View.GONE);
        }
    }

    /**
     * Plain log line: 15 dp text in the secondary colour, with a 5 dp top gap between entries.
     */
    private View createLogView(String text) {
        TextView tv = new TextView(getActivity());
        tv.setTextColor(ContextHolder.getColor(R.color.text_color_3));
        tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        tv.setPadding(0, ContextHolder.dpToPx(5), 0, 0);
        tv.setText(text);
        return tv;
    }

    /**
     * The measurement view appears only when is_measure is at least 1 and the measurement content
     * has a non-empty data list.
     */
    private void showMeasureData() {
        LMMeasureDataBean measureDataBean = order.getLm_measure_content();
        if (order.getIs_measure() >= 1 && measureDataBean != null && measureDataBean.getData() != null && measureDataBean.getData().size() > 0) {
            mLvmimeasureview.setVisibility(View.VISIBLE);
            mLvmimeasureview.setData(measureDataBean, getActivity());
        } else {
            mLvmimeasureview.setVisibility(View.GONE);
        }
    }

    /**
     * Missing comment data hides the whole evaluation block. Otherwise it draws the stars, the
     * option tags and the written remark, each part hidden when empty.
     */
    private void showComment() {
        if (order.getComment_data() == null) {
            mLlServiceEvaluation.setVisibility(View.GONE);
        } else {
            mLlServiceEvaluation.setVisibility(View.VISIBLE);
            CommentDataBean comment = order.getComment_data();
            int size = comment.getScore();
            List<HashMap<String, Integer>> gridItems = new ArrayList<>();
            // Always builds five cells and lights the first score of them. A score of 3 gives
            // three lit and two dark stars, 5 or more lights all five, and 0 or less lights none.
            for (int i = 0; i < 5; i++) {
                HashMap<String, Integer> gridItem = new HashMap<>();
                if (i < size) {
                    gridItem.put("star_img", R.drawable.star_light);
                } else {
                    gridItem.put("star_img", R.drawable.star_dark);
                }
                gridItems.add(gridItem);

            }
            SimpleAdapter starAdapter = new SimpleAdapter(ContextHolder.getContext(), gridItems, R.layout.item_grid_img,
                    new String[]{"star_img"}, new int[]{R.id.iv_star});
            mGvStar.setAdapter(starAdapter);
            // Assumes getOptions is non-null; an empty list hides the option grid.
            if (comment.getOptions().size() > 0) {
                mGvEvaluation.setVisibility(View.VISIBLE);
                CommentOptionAdapter optionAdapter = new CommentOptionAdapter(comment.getOptions());
                mGvEvaluation.setAdapter(optionAdapter);
            } else {
                mGvEvaluation.setVisibility(View.GONE);
            }
            if (TextUtils.isEmpty(comment.getDesc())) {
                mLlVisitEvaluation.setVisibility(View.GONE);
            } else {
                mLlVisitEvaluation.setVisibility(View.VISIBLE);
                mTvVisitEvaluation.setText(comment.getDesc());

            }
        }
    }

    /**
     * Finish pictures go into two places: the grid adapter, which handles taps, and a row of image
     * views built in mLlPicContainer.
     */
    private void showFinishPics() {
        if (order.getSid_type() == 3 && order.getFinish_pics() != null && order.getFinish_pics().size() > 0) {
            mLlPic.setVisibility(View.VISIBLE);
            PicGridAdapter picGridAdapter = new PicGridAdapter(getActivity(), order.getFinish_pics());
            mPicGrid.setAdapter(picGridAdapter);
            mPicGrid.setOnItemClickListener(this);
            // Deferred with post so the container has been laid out and getWidth returns its real
            // width rather than 0.
            mLlPicContainer.post(new Runnable() {
                @Override
                public void run() {
                    mLlPicContainer.removeAllViews();
                    for (int i = 0; i < order.getFinish_pics().size(); i++) {
                        ImageView ivPic = new ImageView(getActivity());
                        // Square cells of (width - 54) / 4 pixels, so a 1054 px container gives
                        // 250 px cells; integer division drops any remainder.
                        LinearLayout.LayoutParams para = new LinearLayout.LayoutParams((mLlPicContainer.getWidth() - 54) / 4, (mLlPicContainer.getWidth() - 54) / 4);
                        // Every picture but the last gets an 18 dp end margin, so no trailing gap
                        // follows the row.
                        if (i != order.getFinish_pics().size() - 1) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                                // setMarginEnd exists from API 17; older versions fall back to a
                                // right margin.
                                para.setMarginEnd(ContextHolder.toPx(18));
                            } else {
                                para.setMargins(0, 0, ContextHolder.toPx(18), 0);
                            }
                        }
                        ImageLoader.loadImage(order.getFinish_pics().get(i), ivPic, false);
                        ivPic.setScaleType(ImageView.ScaleType.FIT_XY);
                        ivPic.setLayoutParams(para);
                        mLlPicContainer.addView(ivPic);
                    }
                }
            });
        } else {
            mLlPic.setVisibility(View.GONE);
        }
    }

    /**
     * Works off the main thread. It resolves the customer position and reads the saved user
     * position, then posts back through messageHandler to update the label.
     */
    private void updateDistance() {
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // The customer position is resolved only once. loc_point is used when both its
                // coordinates are non-zero; otherwise the address is geocoded through
                // LocationReporter.
                if (location == null) {
                    if (order.getLoc_point() != null && order.getLoc_point().getLat() != 0 && order.getLoc_point().getLng() != 0) {
                        location = new LatLng(order.getLoc_point().getLat(), order.getLoc_point().getLng());
                    } else {
                        location = LocationReporter.geocodeFirstMatch(order.getCustomer_address());
                    }
                }
                // The stored latitude and longitude strings must parse as doubles, or parseDouble
                // throws inside this task.
                double userLat = Double.parseDouble(AppPreferences.getInstance().getLat());
                double userLon = Double.parseDouble(AppPreferences.getInstance().getLng());
                messageHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Zero or Double.MIN_VALUE in either coordinate is treated as no user fix
                        // yet, and the label shows the calculating text instead of a distance.
                        if (userLon == 0 || userLat == 0 || userLon == Double.MIN_VALUE || userLat == Double.MIN_VALUE) {
                            //未定位成功
                            mTvDistance.setText("正在计算");
                        } else {
                            LatLng locPos = new LatLng(userLat, userLon);
                            showDistance(locPos);
                        }
                    }
                });
            }
        });
    }

    /**
     * Formats the straight-line distance between the customer and the given point. Up to 1000 m it
     * prints whole metres, and up to 99000 m kilometres with two decimals. Beyond that, or when
     * either point is missing, it shows a fixed 99 km.
     */
    public void showDistance(LatLng locPos) {
        if (location != null && locPos != null) {
            double distance = DistanceUtil.getDistance(location, locPos);
            DecimalFormat df = new DecimalFormat("###.00");
            // For example, 850.7 m shows as 850米, 1534.2 m as 1.53公里 and 120000 m as 99公里.
            if (distance > 1000) {
                if (distance > 99000) {
                    mTvDistance.setText("99公里");
                } else {
                    String dis = df.format(distance / 1000);
                    mTvDistance.setText(dis + "公里");
                }
            } else {
                mTvDistance.setText((int) distance + "米");
            }
        } else {
            mTvDistance.setText("99公里");
        }
    }

    /**
     * Fills the countdown header and returns at once when no order is loaded. An order with
     * can_operate 0 only shows the verification text and an optional second_reason, skipping the
     * countdown.
     */
    public void updateCountdown() {
        if (this.order == null) return;
        String countdown = order.getCountdown();
        if (order.getCan_operate() == 0) {
            mTvCountdown.setText("任务核实中!");
            if (!TextUtils.isEmpty(order.getSecond_reason())) {
                mTvCountdownDesc.setText(order.getSecond_reason());
                mTvCountdownDesc.setVisibility(View.VISIBLE);
            } else {
                mTvCountdownDesc.setVisibility(View.GONE);
            }
            return;
        }
        // The subtitle shows the booked visit period unless the status is 302, rendered from
        // countdown_tips as HTML when tips exist. Otherwise it falls back to second_reason, or is
        // hidden.
        if (!TextUtils.isEmpty(order.getBook_period()) && order.getWork_status() != 302) {
            if (!TextUtils.isEmpty(order.getCountdown_tips())) {
                mTvCountdownDesc.setVisibility(View.VISIBLE);
                mTvCountdownDesc.setText(Html.fromHtml(order.getCountdown_tips()));
            } else {
                mTvCountdownDesc.setVisibility(View.VISIBLE);
                mTvCountdownDesc.setText("上门时间：".concat(order.getBook_period()));
            }
        } else {
            if (!TextUtils.isEmpty(order.getSecond_reason())) {
                mTvCountdownDesc.setText(order.getSecond_reason());
                mTvCountdownDesc.setVisibility(View.VISIBLE);
            } else {
                mTvCountdownDesc.setVisibility(View.GONE);
            }
        }
        // A countdown of "0" or an empty one means no timer, so a plain in-progress message is
        // shown.
        if ("0".equals(countdown) || TextUtils.isEmpty(countdown)) {
            mTvCountdown.setText("任务进行中！");
        } else {
            // The server value is in seconds and must be numeric; it is scaled to milliseconds for
            // the formatter.
            String countDownStr = CountdownFormatter.formatTaskCountdown(Long.parseLong(countdown) * 1000);
            if (order.getCountdown_type() == 1) {//预约倒计时
                countDownStr = countDownStr.replace("任务倒计时", "预约倒计时");
            }
            SpannableString ss = new SpannableString(countDownStr);
            Logger.log("text", countDownStr);
            int start;
            // The digits sit right after a two-character marker. That is why each span starts two
            // characters past "剩余", "超时" or "小时", and one past "天".
            if (countDownStr.contains("剩余")) {
                start = countDownStr.indexOf("剩余");
            } else {
                start = countDownStr.indexOf("超时");
            }
            // For a text such as "剩余1天02小时30分", start is 0, so the spans [2,3), [4,6) and [8,10)
            // colour 1, 02 and 30 red. Without a day part, only the hour and minute numbers are
            // coloured.
            if (countDownStr.contains("天")) {
                int day = countDownStr.indexOf("天");
                ss.setSpan(new ForegroundColorSpan(
                        Color.RED), start + 2, day, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                int hour = countDownStr.indexOf("小时");
                ss.setSpan(new ForegroundColorSpan(
                        Color.RED), day + 1, hour, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                int minute = countDownStr.indexOf("分");
                ss.setSpan(new ForegroundColorSpan(
                        Color.RED), hour + 2, minute, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            } else {
                int hour = countDownStr.indexOf("小时");
                ss.setSpan(new ForegroundColorSpan(
                        Color.RED), start + 2, hour, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                int minute = countDownStr.indexOf("分");
                ss.setSpan(new ForegroundColorSpan(
                        Color.RED), hour + 2, minute, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            mTvCountdown.setText(ss);
        }
    }

    /**
     * Rebuilds the tag row from the work_stamp names, clearing old tags first; no stamps hides the
     * row.
     */
    private void showWorkStamps() {
        List<InstallOrderBean.WorkStampListEntity> stamps = order.getWork_stamp();
        if (stamps != null && stamps.size() > 0) {
            mLlTag.removeAllViews();
            for (int i = 0; i < stamps.size(); i++) {
                mLlTag.addView(createTagView(stamps.get(i).getName()));
            }
            mLlTag.setVisibility(View.VISIBLE);
        } else {
            mLlTag.setVisibility(View.GONE);
        }
    }

    /**
     * 创建TextView
     */
    private View createTagView(String text) {
        TextView tv = new TextView(getActivity());
        int p10 = ContextHolder.dpToPx(10);
        int p5 = ContextHolder.dpToPx(5);
        tv.setPadding(p10, p5, p10, p5);
        tv.setGravity(Gravity.CENTER);
        // A "超时" tag is drawn red with white text, and every other tag yellow with dark text.
        if ("超时".equals(text)) {
            tv.setBackgroundResource(R.drawable.shape_red_2);
            tv.setTextColor(ContextHolder.getColor(R.color.white));
        } else {
            tv.setBackgroundResource(R.drawable.shape_yellow_2);
            tv.setTextColor(ContextHolder.getColor(R.color.text_color_3));
        }
        tv.setText(text);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A 10 dp right margin spaces the tags apart in the row.
        layoutParams.setMargins(0, 0, p10, 0);
        tv.setLayoutParams(layoutParams);
        return tv;
    }

    @Override
    public void onClick(View v) {
        // ClickUtils decides whether this click proceeds; when it refuses, nothing happens.
        if (!ClickUtils.isClickAllowed(v)) return;
        switch (v.getId()) {
            case R.id.tv_copy:
                ClipboardManager cm = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies the unmasked work id and echoes it in the toast.
                cm.setText(order.getWork_id());
                Toast.makeText(ContextHolder.getContext(), "复制成功!" + order.getWork_id(), Toast.LENGTH_LONG).show();
                break;
            case R.id.ll_cus_mobile:
                //拨打客户电话
                String phone = order.getCustomer_mobile();
                // Uses the raw mobile from order, and grab orders get no call action. A number
                // containing '*' is requested through callCustomerPhone, while a plain number
                // opens the local call dialog.
                if (TextUtils.isEmpty(phone)) {
                    Toast.makeText(ContextHolder.getContext(), "号码为空！", Toast.LENGTH_SHORT).show();
                } else {
                    if (order.getIs_grab() != 1) {
                        if (phone.contains("*")) {
                            callCustomerPhone();
                        } else {
                            PhoneUtils.showCallDialog(getActivity(), order.getCustomer_mobile());
                        }
                    }
                }
                break;
            case R.id.ll_distance:
                // Navigation uses the address text, not the cached coordinates.
                MapNavigator.getInstance().navigate(getActivity(), order.getCustomer_address());
                break;
            case R.id.tv_dissent:
                // Does nothing until showDissentStatus has stored a bill. Status 0 opens the
                // dissent list with the order's total price. Any other status opens the reply
                // dialog, prefilled with the earlier dissent time, description and item.
                if (billInfo != null) {
                    if (billInfo.getDissent_status() == 0) {
                        SettlementDissentOrderListActivity.start(getActivity(), workId, order.getTotal_price());
                    } else {
                        String time = "请详细描述原因\n"
                                + "反馈原因：\u3000" + billInfo.getAdd_time()
                                + "\n" + billInfo.getDissent_desc();
                        DissentReplyDialog dialog = new DissentReplyDialog(getActivity(), 0, time, workId, billInfo.getDissent_item());
                        dialog.show();
                    }
                }
                break;
            case R.id.tv_confirm:
                // The confirm button always submits result 1.
                submitCheck(1);
                break;
            default:
                break;
        }
    }

    /**
     * Sends the bill confirmation and requires billInfo to have been set by an earlier
     * showDissentStatus. Status 31 goes to the dissent-confirm request with type 1 and ignores
     * result. Every other status goes to the check request with the given result.
     */
    public void submitCheck(int result) {
        Map<String, String> params = new HashMap<>();
        params.put("work_id", workId);
        String url;
        if (billInfo.getDissent_status() == 31) {
            url = "https://api.example/v3/bill-dissent/confirm";
            params.put("type", "1");
        } else {
            params.put("result", String.valueOf(result));
            url = "https://api.example/v3/bill/check-work";
        }
        // Only onAfter hides the loading view, so it is cleared whatever the outcome.
        showLoading();
        OkHttpUtils.getHeadBuilder().url(url).params(params).build().execute(new JsonCallback<BaseInfoBean>() {
            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                hideLoading();
            }

            @Override
            public void onResponse(BaseInfoBean response, int id) {
                if (response.getStatus() == 200) {
                    Toast.makeText(ContextHolder.getContext(), "提交成功！", Toast.LENGTH_SHORT).show();
                    // Success reloads the detail so the dissent status and buttons repaint. It
                    // then posts an "action_updata_objection_confirm" event for EventBus
                    // subscribers.
                    loadDetail();
                    EventBus.getDefault().post(new EventBusBean("action_updata_objection_confirm"));
                } else {
                    if (TextUtils.isEmpty(response.getMessage())) {
                        Toast.makeText(ContextHolder.getContext(), R.string.text_service_error_content, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(ContextHolder.getContext(), response.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {

            }
        });
    }

    /**
     * Opens the tapped finish picture in an ImgDialog, and tapping the image closes it. The
     * position parameter here is the grid index and hides the field of the same name.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        final ImgDialog dialog = new ImgDialog(getActivity(), R.style.dialog_evaluation, R.layout.dialog_img, order.getFinish_pics().get(position));
        dialog.setOnImgClickListener(new ImgDialog.ImgClickListener() {
            @Override
            public void onImgClicked() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (needUpdate) {
            EventBus.getDefault().post(new EventBusBean("updata"));
        }
    }

    /**
     * Requests a server-placed call for this order. Success shows the call dialog, and failure
     * or a network error shows one whose retry re-sends the same request.
     */
    private void callCustomerPhone() {
        // The call request is keyed by the order id, not the work id used elsewhere in this
        // fragment.
        Map<String, String> map = new HashMap<>();
        map.put("is_az", "1");
        map.put("order_id", order.getOrder_id());
        OkHttpUtils.getHeadBuilder().url("https://api.example/v3/work/call-phone").params(map).build().execute(new JsonCallback<BaseInfoBean>() {
            @Override
            public void onResponse(BaseInfoBean response, int id) {
                if (response.getStatus() == 200) {
                    NetCallDialog dialog = new NetCallDialog(getActivity(), true);
                    dialog.show();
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
        NetCallDialog callDialog = new NetCallDialog(getActivity(), false);
        callDialog.setCallback(new NetCallDialog.NetCallCallback() {
            @Override
            public void onRetry() {
                // Each retry sends a fresh request, and a further failure opens a new failure
                // dialog.
                callCustomerPhone();
            }
        });
        callDialog.show();
    }
}
