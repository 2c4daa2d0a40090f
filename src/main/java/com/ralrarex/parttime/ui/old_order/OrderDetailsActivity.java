/*
 * Loads one work order or task from the server and shows it as a set of sections, each shown or
 * hidden by visibility. The ids come from the launching intent, and loadDetail is the single entry
 * point. Pull-to-refresh, the retry button, status changes, rebooking, a new intent and "updata"
 * events all call it again. Each good response replaces detailData, and bindDetail then calls the
 * section binders in a fixed order. The customer location is resolved once on a background thread
 * and reused to update the distance text. Finish photos flow from an event to the camera or
 * picker, then compression, upload, and an "upload_pic" event.
 */
package com.ralrarex.parttime.ui.old_order;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.Button;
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

import com.alibaba.sdk.android.oss.callback.SaveCallback;
import com.alibaba.sdk.android.oss.model.OSSException;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.ralrarex.framework.app.ContextHolder;
import com.ralrarex.framework.app.Logger;
import com.ralrarex.framework.refresh.RefreshLayout;
import com.ralrarex.framework.refresh.RefreshListener;
import com.ralrarex.framework.selectPic.compress.Luban;
import com.ralrarex.global.bean.BaseInfoBean;
import com.ralrarex.global.bean.EventBusBean;
import com.ralrarex.global.dialog.ImgDialog;
import com.ralrarex.global.framework.base.BaseActivity;
import com.ralrarex.global.framework.okhttputils.OkHttpUtils;
import com.ralrarex.global.framework.okhttputils.callback.JsonCallback;
import com.ralrarex.global.framework.thread.BackgroundExecutor;
import com.ralrarex.global.framework.utils.BitmapUtils;
import com.ralrarex.global.framework.utils.MediaPermissionHelper;
import com.ralrarex.global.utils.AppPreferences;
import com.ralrarex.global.utils.ErrorReporter;
import com.ralrarex.global.utils.ImageLoader;
import com.ralrarex.parttime.R;
import com.ralrarex.parttime.adapter.CommentOptionAdapter;
import com.ralrarex.parttime.adapter.PicGridAdapter;
import com.ralrarex.parttime.bean.CommentDataBean;
import com.ralrarex.parttime.bean.LMMeasureDataBean;
import com.ralrarex.parttime.bean.OrderDetailsBean;
import com.ralrarex.parttime.bean.SimpleTaskBean;
import com.ralrarex.parttime.dialog.NetCallDialog;
import com.ralrarex.parttime.dialog.SubscribeDefeatedDialog;
import com.ralrarex.global.StoragePaths;
import com.ralrarex.parttime.ui.PictureSelectorActivity;
import com.ralrarex.parttime.ui.order.abnormal.AbnormalActivity;
import com.ralrarex.parttime.ui.order.abnormal.FirstAbnormalActivity;
import com.ralrarex.parttime.utils.FinishWorkUtils;
import com.ralrarex.parttime.utils.ImageUploader;
import com.ralrarex.parttime.utils.LocationReporter;
import com.ralrarex.parttime.utils.MapNavigator;
import com.ralrarex.parttime.utils.PhoneUtils;
import com.ralrarex.parttime.view.ChangeStatusView;
import com.ralrarex.parttime.view.LvMiMeasureView;
import com.ralrarex.parttime.view.NoScrollGridView;
import com.ralrarex.parttime.view.StatusView;
import com.ralrarex.parttime.view.clander_view.NewClanderDialog;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * 订单详情
 * 1.改变订单状态
 * 2.订单异常
 * 3.拨打电话
 * 4.跳转地图
 * 5.完成订单
 */
public class OrderDetailsActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, AdapterView.OnItemClickListener {

    //----------公共参数---------------
    public static String ID_KEY = "id";
    public static String ORDER_STATUS_KEY = "order_status";
    /**
     * Read from the "request_code" extra with a default of -1; start() never puts that extra, so
     * only other launchers can make finish return result 257.
     */
    private int requestCode;
    private String orderId;
    private String taskId;
    /**
     * Compared with the loaded work status in finish to decide whether the list must refresh.
     * onNewIntent and a successful rebooking set it to -1, so the update event is then posted
     * unless the loaded work status is itself -1.
     */
    private int status; //上一页传来的状态码
    /**
     * Passed back as the message of the "updata" event in finish, so the receiver can tell which
     * list row changed; it defaults to 0 when the extra is absent.
     */
    private int position; //传来的item位置
    /**
     * Stays null until the first response with status 200 and non-null data, so the click handlers
     * that read it check it for null first. A failed reload keeps the previous value.
     */
    private OrderDetailsBean.DataEntity detailData; //详情信息
    /**
     * Set only from "master_location" events that carry usable coordinates.
     */
    private LatLng masterLocation; //师傅位置
    /**
     * Filled by locateCustomer only while it is null, so every later reload reuses the first
     * resolved point instead of geocoding again.
     */
    private LatLng customerLocation; //客户位置
    //提示弹窗信息
    private String title;
    private String text;

    //----------任务信息----------------
    private TextView taskNameView;
    private TextView categoryView;
    private TextView propertyView;
    private TextView priceView;


    //---------完成工单模块参数----------------
    private String picPath;
    /**
     * Public URL of the last uploaded photo, built from the storage object key and sent out in the
     * "upload_pic" event.
     */
    private String uploadedPicUrl;

    //-----------工单参数----------------
    private int workStatus;
    /**
     * When empty, loadDetail uses the task-detail URL and the header shows the order id. A new
     * intent or a rebooking with a new work id replaces it.
     */
    private String workId;

    /**
     * Views injected by ButterKnife.bind in onCreate; any code touching them must run after that
     * call.
     */
    @BindView(R.id.buttom_line)
    TextView mButtomLine;
    @BindView(R.id.changeStatusView)
    ChangeStatusView mChangeStatusView;
    @BindView(R.id.divide_line)
    View mDivideLine;
    @BindView(R.id.error_btn_retry)
    Button mErrorBtnRetry;
    @BindView(R.id.gv_evaluation)
    NoScrollGridView mGvEvaluation;
    @BindView(R.id.gv_star)
    GridView mGvStar;
    @BindView(R.id.iv_customer_call)
    ImageView mIvCustomerCall;
    @BindView(R.id.iv_daohang)
    ImageView mIvDaohang;
    @BindView(R.id.iv_left_title_button)
    ImageView mIvLeftTitleButton;
    @BindView(R.id.iv_msg)
    ImageView mIvMsg;
    @BindView(R.id.iv_right_title_button)
    ImageView mIvRightTitleButton;
    @BindView(R.id.LL_price)
    LinearLayout mLLPrice;
    @BindView(R.id.ll_abnormal)
    LinearLayout mLlAbnormal;
    @BindView(R.id.ll_beizhu)
    LinearLayout mLlBeizhu;
    @BindView(R.id.ll_bg)
    LinearLayout mLlBg;
    @BindView(R.id.ll_buttom)
    LinearLayout mLlButtom;
    @BindView(R.id.ll_change_subscribe)
    LinearLayout mLlChangeSubscribe;
    @BindView(R.id.ll_commercial_tenant_remark)
    LinearLayout mLlCommercialTenantRemark;
    @BindView(R.id.ll_customer_remark)
    LinearLayout mLlCustomerRemark;
    @BindView(R.id.ll_has_price)
    LinearLayout mLlHasPrice;
    @BindView(R.id.ll_income)
    LinearLayout mLlIncome;
    @BindView(R.id.ll_load_error)
    LinearLayout mLlLoadError;
    @BindView(R.id.ll_logistics)
    LinearLayout mLlLogistics;
    @BindView(R.id.ll_merchant_name)
    LinearLayout mLlMerchantName;
    @BindView(R.id.ll_msg)
    LinearLayout mLlMsg;
    @BindView(R.id.ll_pay_status)
    LinearLayout mLlPayStatus;
    @BindView(R.id.ll_pic)
    LinearLayout mLlPic;
    @BindView(R.id.ll_pic_container)
    LinearLayout mLlPicContainer;
    @BindView(R.id.ll_service_evaluation)
    LinearLayout mLlServiceEvaluation;
    @BindView(R.id.ll_service_project)
    LinearLayout mLlServiceProject;
    @BindView(R.id.ll_shangmen_time)
    LinearLayout mLlShangmenTime;
    @BindView(R.id.ll_special_explain)
    LinearLayout mLlSpecialExplain;
    @BindView(R.id.ll_special_explain_container)
    LinearLayout mLlSpecialExplainContainer;
    @BindView(R.id.ll_status)
    LinearLayout mLlStatus;
    @BindView(R.id.ll_subscribe_failed)
    LinearLayout mLlSubscribeFailed;
    @BindView(R.id.ll_visit_evaluation)
    LinearLayout mLlVisitEvaluation;
    @BindView(R.id.ll_wait_pay)
    LinearLayout mLlWaitPay;
    @BindView(R.id.ll_work_stamp)
    LinearLayout mLlWorkStamp;
    @BindView(R.id.lvmimeasureview)
    LvMiMeasureView mLvmimeasureview;
    @BindView(R.id.pic_grid)
    NoScrollGridView mPicGrid;
    @BindView(R.id.rl_title)
    RelativeLayout mRlTitle;
    @BindView(R.id.scrollview)
    ScrollView mScrollview;
    @BindView(R.id.statusView)
    StatusView mStatusView;
    /**
     * Pull-to-refresh container; its handler reloads the detail, and every request ends with
     * finishRefresh in onAfter whatever the outcome.
     */
    @BindView(R.id.swipe_layout)
    RefreshLayout mSwipeLayout;
    @BindView(R.id.tv_abnormal)
    TextView mTvAbnormal;
    @BindView(R.id.tv_activity_title)
    TextView mTvActivityTitle;
    @BindView(R.id.tv_addr)
    TextView mTvAddr;
    @BindView(R.id.tv_again_tohome)
    TextView mTvAgainTohome;
    @BindView(R.id.tv_beizhu)
    TextView mTvBeizhu;
    @BindView(R.id.tv_beizhu_text)
    TextView mTvBeizhuText;
    @BindView(R.id.tv_change_subscribe)
    TextView mTvChangeSubscribe;
    @BindView(R.id.tv_commercial_tenant_remark)
    TextView mTvCommercialTenantRemark;
    @BindView(R.id.tv_commercial_tenant_remark_text)
    TextView mTvCommercialTenantRemarkText;
    @BindView(R.id.tv_copy)
    TextView mTvCopy;
    @BindView(R.id.tv_customer_remark)
    TextView mTvCustomerRemark;
    @BindView(R.id.tv_customer_remark_text)
    TextView mTvCustomerRemarkText;
    @BindView(R.id.tv_has_pay_text)
    TextView mTvHasPayText;
    @BindView(R.id.tv_has_price)
    TextView mTvHasPrice;
    @BindView(R.id.tv_income)
    TextView mTvIncome;
    @BindView(R.id.tv_income_label)
    TextView mTvIncomeLabel;
    @BindView(R.id.tv_install_shangmen_time)
    TextView mTvInstallShangmenTime;
    @BindView(R.id.tv_logistics)
    TextView mTvLogistics;
    @BindView(R.id.tv_merchant_name)
    TextView mTvMerchantName;
    @BindView(R.id.tv_merchant_name_text)
    TextView mTvMerchantNameText;
    @BindView(R.id.tv_money_img)
    TextView mTvMoneyImg;
    @BindView(R.id.tv_msg)
    TextView mTvMsg;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_no_service_project)
    TextView mTvNoServiceProject;
    @BindView(R.id.tv_order_id)
    TextView mTvOrderId;
    @BindView(R.id.tv_pay_status)
    TextView mTvPayStatus;
    @BindView(R.id.tv_pay_status_text)
    TextView mTvPayStatusText;
    @BindView(R.id.tv_prompt)
    TextView mTvPrompt;
    @BindView(R.id.tv_right_title_button)
    TextView mTvRightTitleButton;
    @BindView(R.id.tv_service_preject)
    TextView mTvServicePreject;
    @BindView(R.id.tv_shangmen_time)
    TextView mTvShangmenTime;
    @BindView(R.id.tv_shangmen_time_text)
    TextView mTvShangmenTimeText;
    @BindView(R.id.tv_subscribe_failed)
    TextView mTvSubscribeFailed;
    @BindView(R.id.tv_visit_evaluation)
    TextView mTvVisitEvaluation;
    @BindView(R.id.tv_wait_pay_text)
    TextView mTvWaitPayText;
    @BindView(R.id.tv_wait_price)
    TextView mTvWaitPrice;
    @BindView(R.id.tv_wait_price_status)
    TextView mTvWaitPriceStatus;
    /**
     * Distance text, written by locateCustomer, the "master_location" event and updateDistance.
     */
    @BindView(R.id.tv_weizhi)
    TextView mTvWeizhi;

    /**
     * Opens the page with the ids, the list status and the row position. It never adds
     * "request_code", "title" or "text", so readIntent gets -1 and null for them, and no warning
     * dialog shows.
     */
    public static void start(Context context, String orderId, String taskId, int status, int position, String workId) {
        Intent intent = new Intent(context, OrderDetailsActivity.class);
        intent.putExtra(ID_KEY, orderId);
        intent.putExtra("task_id", taskId);
        intent.putExtra("work_id", workId);
        intent.putExtra("status", status);
        intent.putExtra("position", position);
        context.startActivity(intent);
    }

    /**
     * Views must be bound before initListeners sets their listeners, and the ids must be read
     * before loadDetail builds its request parameters from them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        ButterKnife.bind(this);
        readIntent();
        initListeners();
        loadDetail();
    }

    /**
     * A repeated launch keeps the first orderId and taskId but takes the new work id and warning
     * text, then shows the warning and reloads.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // -1 makes finish post the list-update event once a real work status is loaded, because
        // this page may now show a different work than the list row.
        status = -1;
        workId = intent.getStringExtra("work_id");
        title = intent.getStringExtra("title");
        text = intent.getStringExtra("text");
        showIntentWarning();
        loadDetail();
    }

    /**
     * 读取启动参数，status 和 position 在关闭时用于更新工单列表
     */
    private void readIntent() {
        Intent intent = getIntent();
        requestCode = intent.getIntExtra("request_code", -1);
        orderId = intent.getStringExtra(ID_KEY);
        taskId = intent.getStringExtra("task_id");
        workId = intent.getStringExtra("work_id");
        status = intent.getIntExtra("status", 0);
        position = intent.getIntExtra("position", 0);
        title = intent.getStringExtra("title");
        text = intent.getStringExtra("text");
        showIntentWarning();
    }

    /**
     * Adds only the non-empty ids to the request. Example: workId empty, taskId "t1" and orderId
     * "o1" send task_id and order_id to the task-detail URL. Any non-empty workId switches to the
     * work-detail URL and also sends work_id. A loading dialog covers the request and onAfter
     * closes it.
     */
    private void loadDetail() {
        showLoadingDialog();

        Map<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(workId)) {
            params.put("work_id", workId);
        }
        if (!TextUtils.isEmpty(taskId)) {
            params.put("task_id", taskId);
        }
        if (!TextUtils.isEmpty(orderId)) {
            params.put("order_id", orderId);
        }
        OkHttpUtils.getHeadBuilder()
                .url(TextUtils.isEmpty(workId) ? "https://api.example/v2/task/newdetail" : "https://api.example/v3/work/detail")
                .params(params)
                .build()
                .execute(new JsonCallback<OrderDetailsBean>() {
                    // Runs after both the success and the error path, so the refresh spinner and
                    // the loading dialog always close.
                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);
                        mSwipeLayout.finishRefresh();
                        closeLoadingDialog();
                    }

                    // Network or parse failure shows the error panel. The retry listener is set
                    // again on each failure; it hides the panel and starts a new request.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        mLlLoadError.setVisibility(View.VISIBLE);
                        mErrorBtnRetry.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mLlLoadError.setVisibility(View.GONE);
                                loadDetail();
                            }
                        });
                    }

                    // Binds only when the server status is 200 and data is present. Any other
                    // reply hides the main content and shows the server message, or a generic
                    // error string when the message is empty.
                    @Override
                    public void onResponse(OrderDetailsBean orderDetailsBean, int id) {
                        if (orderDetailsBean.getStatus() == 200 && orderDetailsBean.getData() != null) {
                            detailData = orderDetailsBean.getData();
                            bindDetail();
                            mLlBg.setVisibility(View.VISIBLE);
                        } else {
                            mLlBg.setVisibility(View.GONE);
                            if (!TextUtils.isEmpty(orderDetailsBean.getMessage())) {
                                Toast.makeText(OrderDetailsActivity.this, orderDetailsBean.getMessage(), Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(OrderDetailsActivity.this, ContextHolder.getString(R.string.text_service_error_content), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
    }

    /**
     * The section binders run in a fixed order. locateCustomer only schedules background work, so
     * the StatusView.bind call below may still get a null customerLocation on the first load. The
     * background task later passes the resolved point through mStatusView.setLat.
     */
    private void bindDetail() {
        bindWorkTips();

        bindWorkStamp();

        locateCustomer();

        if (TextUtils.isEmpty(detailData.getImage_prompt())) {
            mTvPrompt.setVisibility(View.GONE);
        } else {
            mTvPrompt.setText(detailData.getImage_prompt());
            mTvPrompt.setVisibility(View.VISIBLE);
        }

        if (TextUtils.isEmpty(detailData.getLogistics_status())) {
            mLlLogistics.setVisibility(View.GONE);
        } else {
            mTvLogistics.setText(detailData.getLogistics_status());
            mLlLogistics.setVisibility(View.VISIBLE);
        }


        // Must be assigned before the operation panel, bindAgainToHome and bindAbnormal, which all
        // branch on it.
        workStatus = detailData.getWork_status();
        //动画组件
        mChangeStatusView.updateStatus(detailData.getWork_status(), workId);
        // 预约失败组件
        if (detailData.getContact_failure_status() == 1) {
            // A contact_failure_status of 1 shows the reason text with a fixed prefix; any other
            // value hides the row.
            mLlSubscribeFailed.setVisibility(View.VISIBLE);
            mTvSubscribeFailed.setText("预约失败：" + detailData.getContact_failure_reason());
        } else {
            mLlSubscribeFailed.setVisibility(View.GONE);
        }

        //操作组件
        if (workStatus == 401 ||
                workStatus == 4 ||
                workStatus == 402 ||
                workStatus == 500 ||
                workStatus == 16) {
            // For work status codes 401, 4, 402, 500 and 16, both the operation strip and the tips
            // bar are hidden. The StatusView is then not rebound, and no change listener is set.
            mLlStatus.setVisibility(View.GONE);
            mLlMsg.setVisibility(View.GONE);
        } else {
            //温馨提示
            if (AppPreferences.getInstance().getTipsStatus()) {
                // The tips bar needs the tips preference on. It is still hidden for orders with
                // status 3 whose qd_no equals "uyes_jd".
                if (detailData.getStatus() == 3 &&
                        "uyes_jd".equals(detailData.getQd_no())) {
                    mLlMsg.setVisibility(View.GONE);
                } else {
                    mLlMsg.setVisibility(View.VISIBLE);
                    mTvMsg.setText(detailData.getWork_status_tips());
                }
            } else {
                mLlMsg.setVisibility(View.GONE);
            }

            //状态条
            mLlStatus.setVisibility(View.VISIBLE);
            // Hands the operation strip every field it needs, plus the customer location (possibly
            // still null), the work id and the list position.
            mStatusView.bind("detail", this,
                    detailData.getSid(),
                    detailData.getWork_status(),
                    detailData.getCustomer_mobile(),
                    detailData.getOrder_id(),
                    detailData.getTask_id(),
                    detailData.getStatus(),
                    detailData.getWaitpay_price(),
                    detailData.getJd_source(),
                    customerLocation,
                    detailData.getSid_type(),
                    workId,
                    detailData.getCan_operate(),
                    detailData.getIs_measure(),
                    detailData.getCommit_data(),
                    position,
                    detailData.getCustomer_address(),
                    detailData.getTpid(),
                    detailData.getRelation_no(),
                    detailData.getTmall_service_type(),
                    detailData.getQd_no(),
                    detailData.getIs_can_comfirm(),
                    detailData.getIs_qa()
            );
            // Set again on each bind; any status change reported by the strip triggers a full
            // reload, so the page shows the server's new state.
            mStatusView.setChangeStatusListener(new StatusView.ChangeStatusListener() {
                @Override
                public void onStatusChanged(int status) {
                    loadDetail();
                }
            });

        }

        mTvName.setText(detailData.getCustomer_name());
        mTvAddr.setText(detailData.getCustomer_address());
        // The header shows the work id when the page was opened for a work, and the order id
        // otherwise.
        if (TextUtils.isEmpty(workId)) {
            mTvOrderId.setText(detailData.getOrder_id());
        } else {
            mTvOrderId.setText(workId);
        }

        // sid_type 3 takes the income layout. It shows master_price after a yen sign, hides the
        // fee area, and shows the visit time either as an editable row or as plain text.
        if (detailData.getSid_type() == 3) {
            //安装单 显示收入
            mLlPayStatus.setVisibility(View.GONE);
            mLlIncome.setVisibility(View.VISIBLE);
            mTvIncome.setText("\u00a5" + detailData.getMaster_price());
            //隐藏底部费用
            mDivideLine.setVisibility(View.GONE);
            mLLPrice.setVisibility(View.GONE);

            //上门时间
            if (detailData.getCan_modify_date() == 1) {
                // can_modify_date 1 shows the editable time row and hides the plain time row.
                mLlChangeSubscribe.setVisibility(View.VISIBLE);
                mLlShangmenTime.setVisibility(View.GONE);
                mTvInstallShangmenTime.setText(detailData.getBook_period());
                //点击修改上门时间
                mTvChangeSubscribe.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A can_operate of 0 blocks rebooking with a toast before any dialog
                        // opens.
                        if (detailData.getCan_operate() == 0) {
                            Toast.makeText(ContextHolder.getContext(), "订单正在核实，暂不能操作！", Toast.LENGTH_SHORT).show();
                            return;
                        }

                        // The calendar dialog gets the current work id and the booked day. Its
                        // callback below decides whether the page switches to another work.
                        NewClanderDialog clanderDialog = new NewClanderDialog(OrderDetailsActivity.this, workId, false, false, detailData.getBook_day());
                        clanderDialog.show();
                        clanderDialog.setOnBookingListener(new NewClanderDialog.OnBookingListener() {
                            @Override
                            public void onBooked(String change_work_id, boolean isForData) {
                                // A non-empty new work id moves the page to that work and resets
                                // status to -1, so finish will tell the list. The page reloads in
                                // every case.
                                if (!TextUtils.isEmpty(change_work_id)) {
                                    workId = change_work_id;
                                    status = -1;
                                }
                                loadDetail();
                            }
                        });
                    }
                });
            } else {
                // Without modification rights, the time row appears only when book_period is
                // non-empty.
                mLlChangeSubscribe.setVisibility(View.GONE);
                if (TextUtils.isEmpty(detailData.getBook_period())) {
                    mLlShangmenTime.setVisibility(View.GONE);
                } else {
                    mLlShangmenTime.setVisibility(View.VISIBLE);
                    mTvShangmenTime.setText(detailData.getBook_period());
                }
            }
        } else {
            //维修单上门时间
            mLlPayStatus.setVisibility(View.VISIBLE);
            // Other service types show the payment status tips and the fee area instead of the
            // income row.
            mTvPayStatus.setText(detailData.getPay_status_tips());
            mLlIncome.setVisibility(View.GONE);
            mDivideLine.setVisibility(View.VISIBLE);
            mLLPrice.setVisibility(View.VISIBLE);
            //上门时间
            mLlChangeSubscribe.setVisibility(View.GONE);
            // The editable row is never used for these types; the plain row shows only a non-empty
            // book_period.
            if (TextUtils.isEmpty(detailData.getBook_period())) {
                mLlShangmenTime.setVisibility(View.GONE);
            } else {
                mLlShangmenTime.setVisibility(View.VISIBLE);
                mTvShangmenTime.setText(detailData.getBook_period());
            }
        }


        bindRemarks();

        bindAgainToHome();

        bindAbnormal();

        bindServiceProject();

        // Status 3 shows the amount still due in the wait-pay row; other statuses hide it.
        if (detailData.getStatus() == 3) {
            mTvWaitPriceStatus.setText("" + detailData.getWaitpay_price());
            mLlWaitPay.setVisibility(View.VISIBLE);
        } else {
            mLlWaitPay.setVisibility(View.GONE);
        }

        // Fee text applies only to non-install orders. Status 1 shows the actual paid amount and
        // payment type and hides the paid-so-far amount. Example: status 2 with waitpay 50 and
        // haspay 20 shows 50 as due and 20 as already paid.
        if (detailData.getSid_type() != 3) {
            if (detailData.getStatus() == 1) {
                mTvWaitPayText.setText("实付款: ");
                mTvWaitPrice.setText(String.valueOf(detailData.getHaspay_price()));
                mTvHasPayText.setText(detailData.getPaytype_msg());
                mTvMoneyImg.setVisibility(View.GONE);
                mTvHasPrice.setVisibility(View.GONE);
            } else {
                mTvWaitPayText.setText(R.string.text_need_price);
                mTvWaitPrice.setText(String.valueOf(detailData.getWaitpay_price()));
                mTvHasPrice.setText("" + detailData.getHaspay_price());
                mTvHasPayText.setText("已付: ");
                mTvMoneyImg.setVisibility(View.VISIBLE);
                mTvHasPrice.setVisibility(View.VISIBLE);
            }
        }

        // Finish pictures, rating and measure data are bound last, each hiding its own section
        // when its data is absent.
        bindFinishPics();

        bindComment();

        bindMeasure();


    }

    /**
     * The revisit button appears only for an install order opened by work id, with work status
     * 302, unless both is_measure and commit_data equal 1.
     */
    private void bindAgainToHome() {
        if (!TextUtils.isEmpty(workId) && detailData.getSid_type() == 3 && workStatus == 302) {
            if (detailData.getIs_measure() == 1 && detailData.getCommit_data() == 1) { //是否测量该按钮是否隐藏
                mTvAgainTohome.setVisibility(View.GONE);
            } else {
                mTvAgainTohome.setVisibility(View.VISIBLE);
            }

            // With can_operate 0 the button turns grey and no listener is added. A listener left
            // from an earlier bind still does nothing, because onClick checks can_operate again.
            if (detailData.getCan_operate() == 0) {
                mTvAgainTohome.setBackgroundColor(ContextHolder.getColor(R.color.again_tohome_nor));
            } else {
                mTvAgainTohome.setBackgroundResource(R.drawable.selector_again_visit);
                mTvAgainTohome.setOnClickListener(this);
            }
        } else {
            mTvAgainTohome.setVisibility(View.GONE);
        }

    }

    //异常反馈按钮
    private void bindAbnormal() {
        //这些状态下隐藏底部按钮，改用标题栏入口
        if (workStatus == 4 ||
                workStatus == 401 ||
                workStatus == 402) {
            // For work statuses 4, 401 and 402, the bottom button is hidden and the title-bar text
            // button takes over the same feedback action.
            mLlAbnormal.setVisibility(View.GONE);
            mTvRightTitleButton.setText(R.string.text_abnormal_feedback);
            mTvRightTitleButton.setVisibility(View.VISIBLE);
        } else {
            mTvRightTitleButton.setVisibility(View.GONE);
            mLlAbnormal.setVisibility(View.VISIBLE);
            // An install order opened by work id at work status 100 relabels the bottom button to
            // the booking-failed action; onClick checks the same three conditions. A can_operate
            // of 0 only greys it here, and onClick ignores the tap.
            if (detailData.getSid_type() == 3 &&
                    !TextUtils.isEmpty(workId) &&
                    workStatus == 100) {
                if (detailData.getCan_operate() == 0) {
                    mLlAbnormal.setBackgroundColor(ContextHolder.getColor(R.color.contact_defeate_nor));
                } else {
                    mLlAbnormal.setBackgroundResource(R.drawable.selector_text_yichang);
                }

                mTvAbnormal.setText(R.string.text_subscribe_defeated);
            } else {
                mLlAbnormal.setBackgroundResource(R.drawable.selector_text_yichang);
                mTvAbnormal.setText(R.string.text_abnormal_feedback);
            }
        }
    }

    private void bindRemarks() {
        // Each of the three remark rows is shown only when its text is non-empty, and filled from
        // desc, merchant_remark and user_remark in turn.
        if (TextUtils.isEmpty(detailData.getDesc())) {
            mLlBeizhu.setVisibility(View.GONE);
        } else {
            mLlBeizhu.setVisibility(View.VISIBLE);
            mTvBeizhu.setText(detailData.getDesc());

        }

        if (TextUtils.isEmpty(detailData.getMerchant_remark())) {
            mLlCommercialTenantRemark.setVisibility(View.GONE);
        } else {
            mLlCommercialTenantRemark.setVisibility(View.VISIBLE);
            mTvCommercialTenantRemark.setText(detailData.getMerchant_remark());

        }

        if (TextUtils.isEmpty(detailData.getUser_remark())) {
            mLlCustomerRemark.setVisibility(View.GONE);
        } else {
            mLlCustomerRemark.setVisibility(View.VISIBLE);
            mTvCustomerRemark.setText(detailData.getUser_remark());

        }
    }

    private void bindFinishPics() {
        // Only install orders with at least one finish picture fill both the grid adapter and the
        // scaled image row; every other case hides the section.
        if (detailData.getSid_type() == 3 && detailData.getFinish_pics() != null && detailData.getFinish_pics().size() > 0) {
            mLlPic.setVisibility(View.VISIBLE);


            PicGridAdapter picGridAdapter = new PicGridAdapter(this, detailData.getFinish_pics());
            mPicGrid.setAdapter(picGridAdapter);
            mPicGrid.setOnItemClickListener(this);

            //图片组
            mLlPicContainer.removeAllViews();
            // Before the first layout the container has no width yet, so the images are built
            // once, after it has been laid out with a width.
            if (mLlPicContainer.getWidth() == 0) {
                // One-shot layout listener: it removes itself on the first layout pass and
                // re-enters this method only if the container then has a width. If the width is
                // still 0, no images are built.
                mLlPicContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        mLlPicContainer.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        if (mLlPicContainer.getWidth() > 0) {
                            bindFinishPics();
                        }
                    }
                });
                // Returns before building images from a zero width, which would make each side (0
                // - 54) / 4, a negative size.
                return;
            }
            for (int i = 0; i < detailData.getFinish_pics().size(); i++) {
                ImageView imageView = new ImageView(this);
                // Four images share the width minus 54 px. Example: a width of 454 gives (454 -
                // 54) / 4 = 100 px for each side. Integer division drops any remainder.
                LinearLayout.LayoutParams imgParams = new LinearLayout.LayoutParams(
                        (mLlPicContainer.getWidth() - 54) / 4,
                        (mLlPicContainer.getWidth() - 54) / 4
                );
                // Every image except the last gets an 18-unit end margin, so the row has no
                // trailing gap.
                if (i != detailData.getFinish_pics().size() - 1) {
                    // setMarginEnd exists only from API 17; older devices get a plain right margin
                    // instead.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                        imgParams.setMarginEnd(ContextHolder.toPixels(18));
                    } else {
                        imgParams.setMargins(0, 0, ContextHolder.toPixels(18), 0);
                    }
                }
                ImageLoader.loadImage(detailData.getFinish_pics().get(i), imageView, false);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                imageView.setLayoutParams(imgParams);
                // Copied into a final local so each click listener opens its own picture URL.
                final String picUrl = detailData.getFinish_pics().get(i);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final ImgDialog imgDialog = new ImgDialog(OrderDetailsActivity.this, R.style.dialog_evaluation, R.layout.dialog_img, picUrl);
                        imgDialog.setOnImgClickListener(new ImgDialog.ImgClickListener() {
                            @Override
                            public void onImgClicked() {
                                imgDialog.dismiss();
                            }
                        });
                        imgDialog.show();
                    }
                });

                mLlPicContainer.addView(imageView);
            }


        } else {
            mLlPic.setVisibility(View.GONE);
        }
    }

    private void bindMeasure() {
        // Shown only when is_measure is at least 1 and the measure content has a non-empty data
        // list; the view gets this activity as its context.
        LMMeasureDataBean mealMeasure = detailData.getLm_measure_content();
        if (detailData.getIs_measure() >= 1 && mealMeasure != null && mealMeasure.getData() != null && mealMeasure.getData().size() > 0) {
            mLvmimeasureview.setVisibility(View.VISIBLE);
            mLvmimeasureview.setData(mealMeasure, OrderDetailsActivity.this);
        } else {
            mLvmimeasureview.setVisibility(View.GONE);
        }
    }

    private void bindComment() {
        // A null comment_data hides the whole rating block.
        if (detailData.getComment_data() == null) {
            mLlServiceEvaluation.setVisibility(View.GONE);
        } else {
            mLlServiceEvaluation.setVisibility(View.VISIBLE);
            CommentDataBean comment_data = detailData.getComment_data();
            int score = comment_data.getScore();
            ArrayList<Map<String, Object>> data = new ArrayList<>();
            // Always builds five star cells and lights the first score of them. Example: score 3
            // gives three lit and two dark stars; a score above 5 lights all five, and 0 or less
            // lights none.
            for (int i = 0; i < 5; i++) {
                Map<String, Object> map = new HashMap<>();
                if (i < score) {
                    map.put("star_img", R.drawable.star_light);
                } else {
                    map.put("star_img", R.drawable.star_dark);
                }
                data.add(map);
            }
            SimpleAdapter sa = new SimpleAdapter(ContextHolder.getContext(), data, R.layout.item_grid_img, new String[]{"star_img"}, new int[]{R.id.iv_star});
            mGvStar.setAdapter(sa);
            // getOptions() must not return null here. An empty list only hides the option grid.
            if (comment_data.getOptions().size() > 0) {
                mGvEvaluation.setVisibility(View.VISIBLE);
                CommentOptionAdapter commentOptionAdapter = new CommentOptionAdapter(comment_data.getOptions());
                mGvEvaluation.setAdapter(commentOptionAdapter);
            } else {
                mGvEvaluation.setVisibility(View.GONE);
            }
            // The written review row appears only when the comment text is non-empty.
            if (TextUtils.isEmpty(comment_data.getDesc())) {
                mLlVisitEvaluation.setVisibility(View.GONE);
            } else {
                mLlVisitEvaluation.setVisibility(View.VISIBLE);
                mTvVisitEvaluation.setText(comment_data.getDesc());
            }

        }
    }

    private void showIntentWarning() {
        // Both strings must be non-empty. The button listener does nothing itself; the dialog only
        // shows the message.
        if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(text)) {
            showWarnDialog(title, text, R.string.text_i_know, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });
        }
    }

    private void bindWorkTips() {
        // Fills the special-explain container from work_tips. bindDetail calls bindWorkStamp right
        // after this, and that method clears the same container and rebuilds it from the same list
        // with createWorkTipView.
        List<OrderDetailsBean.DataEntity.WorkTipsListEntity> tips = detailData.getWork_tips();
        if (tips != null && tips.size() > 0) {
            mLlSpecialExplain.removeAllViews();
            for (int i = 0; i < detailData.getWork_tips().size(); i++) {
                View item = LayoutInflater.from(ContextHolder.getContext()).inflate(R.layout.item_special_explain, mLlSpecialExplain, false);
                ((TextView) item.findViewById(R.id.tv_name)).setText(detailData.getWork_tips().get(i).getName());
                ((TextView) item.findViewById(R.id.tv_desc)).setText(detailData.getWork_tips().get(i).getContent());
                mLlSpecialExplain.addView(item);
            }
            mLlSpecialExplainContainer.setVisibility(View.VISIBLE);
        } else {
            mLlSpecialExplainContainer.setVisibility(View.GONE);
        }
    }

    //工单标签
    private void bindWorkStamp() {
        // Builds one yellow label per work stamp, with 10 dp side padding, 5 dp top and bottom
        // padding, and a 10 dp gap after each label.
        List<SimpleTaskBean.DataEntity.DataTaskEntity.WorkStampListEntity> stamps = detailData.getWork_stamp();
        if (stamps == null || stamps.size() == 0) {
            mLlWorkStamp.setVisibility(View.GONE);
        } else {
            mLlWorkStamp.removeAllViews();
            for (int i = 0; i < stamps.size(); i++) {
                TextView tv = new TextView(this);
                int paddingLeft = ContextHolder.dpToPx(10);
                int paddingTop = ContextHolder.dpToPx(5);
                tv.setPadding(paddingLeft, paddingTop, paddingLeft, paddingTop);
                tv.setGravity(Gravity.CENTER);
                tv.setTextColor(ContextHolder.getColor(R.color.text_color_3));
                tv.setBackgroundColor(ContextHolder.getColor(R.color.new_yellow));

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                );
                params.setMargins(0, 0, paddingLeft, 0);
                tv.setLayoutParams(params);

                tv.setText(stamps.get(i).getName());
                mLlWorkStamp.addView(tv);
            }
            mLlWorkStamp.setVisibility(View.VISIBLE);
        }

        //温馨提示
        List<OrderDetailsBean.DataEntity.WorkTipsListEntity> tips = detailData.getWork_tips();
        // Clears and refills the same container bindWorkTips filled, so these item_work_tips rows
        // are the ones left on screen.
        if (tips == null || tips.size() == 0) {
            mLlSpecialExplainContainer.setVisibility(View.GONE);
        } else {
            mLlSpecialExplain.removeAllViews();
            mLlSpecialExplainContainer.setVisibility(View.VISIBLE);
            for (int i = 0; i < tips.size(); i++) {
                mLlSpecialExplain.addView(createWorkTipView(tips.get(i)));
            }
        }
    }

    //工单提示条目
    private View createWorkTipView(OrderDetailsBean.DataEntity.WorkTipsListEntity tips) {
        // Inflated without a parent, so the layout root's own layout attributes become no
        // LayoutParams; addView supplies default ones.
        View item = LayoutInflater.from(ContextHolder.getContext()).inflate(R.layout.item_work_tips, null);
        TextView mTvName = (TextView) item.findViewById(R.id.tv_work_tips_name);
        TextView mTvContent = (TextView) item.findViewById(R.id.tv_work_tips_content);

        mTvName.setText(tips.getName());
        mTvContent.setText(tips.getContent());
        return item;
    }


    private void locateCustomer() {
        // Runs on a background executor because geocoding an address can block. The views and
        // detailData are read from that thread.
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {

                if (customerLocation == null) {
                    //优先获取经纬度
                    if (detailData.getLoc_point().getLat() == 0 || detailData.getLoc_point().getLng() == 0) {
                        customerLocation = LocationReporter.geocodeFirstMatch(detailData.getCustomer_address());
                    } else {
                        customerLocation = new LatLng(detailData.getLoc_point().getLat(), detailData.getLoc_point().getLng());
                    }

                }

                mStatusView.setLat(customerLocation);
                // The saved master coordinates must be numeric strings; Double.parseDouble throws
                // on null or other text, which would end this task before the UI update.
                final double masterLat = Double.parseDouble(AppPreferences.getInstance().getLat());
                final double masterLng = Double.parseDouble(AppPreferences.getInstance().getLng());

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Zero or Double.MIN_VALUE (the smallest positive double, used as a
                        // sentinel) means no master fix yet, so a "calculating" placeholder is
                        // shown. A later "master_location" event fills in the real distance.
                        if (masterLng == 0 || masterLat == 0 || masterLng == Double.MIN_VALUE || masterLat == Double.MIN_VALUE) {
                            mTvWeizhi.setText("正在计算");
                        } else {
                            updateDistance(new LatLng(masterLat, masterLng));
                        }
                    }
                });
            }
        });
    }


    //查看大图
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position argument hides the field of the same name and is the index into finish_pics
        // for the tapped grid cell.
        final ImgDialog imgDialog = new ImgDialog(this, R.style.dialog_evaluation, R.layout.dialog_img, detailData.getFinish_pics().get(position));
        imgDialog.setOnImgClickListener(new ImgDialog.ImgClickListener() {
            @Override
            public void onImgClicked() {
                imgDialog.dismiss();
            }
        });
        imgDialog.show();
    }

    private void bindServiceProject() {
        //商品模块
        if (TextUtils.isEmpty(detailData.getMerchant_name())) {
            // The heading includes the merchant name through a format string when one is present;
            // otherwise a plain heading is used.
            mTvServicePreject.setText(R.string.text_service_preject);
        } else {
            mTvServicePreject.setText(String.format(ContextHolder.getString(R.string.text_service_preject_format), detailData.getMerchant_name()));
        }

        // Rows are cleared before each bind so reloads do not stack duplicates. Each sid_type from
        // 1 to 5 has its own row builder; any other value leaves the list empty.
        mLlServiceProject.removeAllViews();
        switch (detailData.getSid_type()) {
            case 1:
                bindMaintenance();
                break;
            case 2:
                bindGoodFix();
                break;
            case 3:
                // Install orders show goods rows with pictures when show_goods_pics is 1, and
                // text-only service rows otherwise.
                if (detailData.getShow_goods_pics() == 1) {
                    bindInstallGoods();
                } else {
                    bindInstallService();
                }
                break;
            case 4:
                //家电维修
                bindHouseholdFix();
                break;
            case 5:
                //手机维修
                bindMobileFix();
                break;
        }
    }

    private void bindInstallGoods() {
        List<OrderDetailsBean.DataEntity.GoodsInstallEntity> goodsInstall;
        // The goods list comes from goods_install for task pages and from goods_list for work
        // pages. An empty or null list shows the "no service project" text instead.
        if (TextUtils.isEmpty(workId)) {
            goodsInstall = detailData.getGoods_install();
        } else {
            goodsInstall = detailData.getGoods_list();
        }
        if (goodsInstall == null || goodsInstall.size() == 0) {
            mLlServiceProject.setVisibility(View.GONE);
            mTvNoServiceProject.setVisibility(View.VISIBLE);
        } else {
            mLlServiceProject.setVisibility(View.VISIBLE);
            mTvNoServiceProject.setVisibility(View.GONE);

            for (int i = 0; i < goodsInstall.size(); i++) {
                final OrderDetailsBean.DataEntity.GoodsInstallEntity good = goodsInstall.get(i);
                View view = LayoutInflater.from(ContextHolder.getContext()).inflate(R.layout.item_pic_install, null);

                TextView mTvTaskName = (TextView) view.findViewById(R.id.tv_task_name);
                TextView mTvCategoryName = (TextView) view.findViewById(R.id.tv_category_name);
                TextView mTvPropertyName = (TextView) view.findViewById(R.id.tv_property_name);
                TextView mTvNum = (TextView) view.findViewById(R.id.tv_num);
                ImageView ivGood = (ImageView) view.findViewById(R.id.iv_good);

                // The row is added before its fields are filled; the local views still refer to
                // it, so the order does not matter.
                mLlServiceProject.addView(view);

                // Only the first row shows the task name, so several goods read as one group under
                // a single title.
                if (i == 0) {
                    mTvTaskName.setVisibility(View.VISIBLE);
                    mTvTaskName.setText(detailData.getTaskname());
                } else {
                    mTvTaskName.setVisibility(View.GONE);
                }

                mTvCategoryName.setText(good.getCategory_name());
                mTvPropertyName.setText(good.getProperty_name());
                mTvNum.setText("x" + good.getNum());
                // Rows with an empty picture URL load no image and get no click handler.
                if (!TextUtils.isEmpty(good.getGoods_pic())) {
                    ImageLoader.loadImage(good.getGoods_pic(), ivGood, false);
                    ivGood.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            final ImgDialog imgDialog = new ImgDialog(OrderDetailsActivity.this, R.style.dialog_evaluation, R.layout.dialog_img, good.getGoods_pic());
                            imgDialog.setOnImgClickListener(new ImgDialog.ImgClickListener() {
                                @Override
                                public void onImgClicked() {
                                    imgDialog.dismiss();
                                }
                            });
                            imgDialog.show();
                        }
                    });
                }
            }
        }
    }


    /**
     * 家电维修
     */
    private void bindHouseholdFix() {
        List<OrderDetailsBean.DataEntity.GoodsHouseHoldFixEntity> goodsHouseholdfix = detailData.getGoods_householdfix();
        if (goodsHouseholdfix == null) {
            return;
        }

        for (int i = 0; i < goodsHouseholdfix.size(); i++) {
            final OrderDetailsBean.DataEntity.GoodsHouseHoldFixEntity household = goodsHouseholdfix.get(i);

            mLlServiceProject.addView(createServiceItemView());
            if (i == 0) {
                taskNameView.setVisibility(View.VISIBLE);
                taskNameView.setText(detailData.getTaskname());
            } else {
                taskNameView.setVisibility(View.GONE);
            }

            categoryView.setVisibility(View.GONE);
            propertyView.setText(household.getName() + "\u3000x" + household.getNum());
            priceView.setVisibility(View.GONE);
        }
    }

    private void bindMobileFix() {
        // Mirrors the household binder, but shows the phone model as the category and the price
        // after a full-width yen sign.
        List<OrderDetailsBean.DataEntity.GoodsMobileFixEntity> goodsMobilefix = detailData.getGoods_mobilefix();
        if (goodsMobilefix == null) {
            return;
        }

        for (int i = 0; i < goodsMobilefix.size(); i++) {
            final OrderDetailsBean.DataEntity.GoodsMobileFixEntity mobileFix = goodsMobilefix.get(i);

            mLlServiceProject.addView(createServiceItemView());
            if (i == 0) {
                taskNameView.setVisibility(View.VISIBLE);
                taskNameView.setText(detailData.getTaskname());
            } else {
                taskNameView.setVisibility(View.GONE);
            }

            categoryView.setText(mobileFix.getMobile_name());
            propertyView.setText(mobileFix.getFix_name() + "\u3000x" + mobileFix.getNum());
            priceView.setText("\uffe5" + mobileFix.getPrice());
        }
    }

    /**
     * Besides returning a fresh row, this overwrites the four shared row fields. Callers must add
     * the row and fill those fields before calling it again.
     */
    public View createServiceItemView() {
        View view = LayoutInflater.from(ContextHolder.getContext()).inflate(R.layout.item_install_service, null);
        taskNameView = (TextView) view.findViewById(R.id.tv_task_name);
        categoryView = (TextView) view.findViewById(R.id.tv_category_name);
        propertyView = (TextView) view.findViewById(R.id.tv_property_name);
        priceView = (TextView) view.findViewById(R.id.tv_price);
        return view;
    }

    private void bindGoodFix() {
        List<OrderDetailsBean.DataEntity.GoodFixEntity> goodsFix = detailData.getGoods_fix();
        if (goodsFix == null) {
            return;
        }

        for (int i = 0; i < goodsFix.size(); i++) {
            final OrderDetailsBean.DataEntity.GoodFixEntity fix = goodsFix.get(i);

            mLlServiceProject.addView(createServiceItemView());
            if (i == 0) {
                taskNameView.setVisibility(View.VISIBLE);
                taskNameView.setText(detailData.getTaskname());
            } else {
                taskNameView.setVisibility(View.GONE);
            }

            categoryView.setText(fix.getName());
            propertyView.setText(fix.getProblems() + "\u3000x" + fix.getNum());
            priceView.setText("\uffe5" + fix.getPrice());
        }
    }

    private void bindInstallService() {
        // Always reads goods_install, whatever the work id. The price view is hidden for every
        // row.
        List<OrderDetailsBean.DataEntity.GoodsInstallEntity> goodsInstall = detailData.getGoods_install();
        if (goodsInstall == null || goodsInstall.size() == 0) {
            mLlServiceProject.setVisibility(View.GONE);
            mTvNoServiceProject.setVisibility(View.VISIBLE);
        } else {
            mLlServiceProject.setVisibility(View.VISIBLE);
            mTvNoServiceProject.setVisibility(View.GONE);
            for (int i = 0; i < goodsInstall.size(); i++) {
                final OrderDetailsBean.DataEntity.GoodsInstallEntity install = goodsInstall.get(i);

                mLlServiceProject.addView(createServiceItemView());

                if (i == 0) {
                    taskNameView.setVisibility(View.VISIBLE);
                    taskNameView.setText(detailData.getTaskname());
                } else {
                    taskNameView.setVisibility(View.GONE);
                }

                categoryView.setText(install.getCategory_name());
                propertyView.setText(install.getProperty_name() + "\u3000x" + install.getNum());
                priceView.setVisibility(View.GONE);
            }
        }
    }

    private void bindMaintenance() {
        List<OrderDetailsBean.DataEntity.GoodsMaintenanceEntity> maitenance = detailData.getGoods_maintenance();
        if (maitenance == null) {
            return;
        }

        for (int i = 0; i < maitenance.size(); i++) {
            final OrderDetailsBean.DataEntity.GoodsMaintenanceEntity service = maitenance.get(i);

            mLlServiceProject.addView(createServiceItemView());

            taskNameView.setVisibility(View.GONE);
            categoryView.setVisibility(View.GONE);
            propertyView.setText(service.getName() + "\u3000x" + service.getNum());
            priceView.setText("\uffe5" + service.getPrice());
        }
    }


    private void initListeners() {
        // Only sets the fixed listeners here; the revisit button gets its listener later in
        // bindAgainToHome, once the data allows it.
        useEventBus();

        mTvActivityTitle.setText(R.string.text_order_details);
        mIvLeftTitleButton.setOnClickListener(this);
        mIvCustomerCall.setOnClickListener(this);
        mTvRightTitleButton.setOnClickListener(this);
        mTvCopy.setOnClickListener(this);
        mIvDaohang.setOnClickListener(this);

        // Load-more is turned off, so only the refresh callback matters, and it reloads the
        // detail.
        mSwipeLayout.setLoadMoreEnable(false);
        mSwipeLayout.setRefreshHandler(new RefreshListener() {
            @Override
            public void onRefresh(RefreshLayout pullToRefreshLayout) {
                loadDetail();
            }

            @Override
            public void onLoadMore(RefreshLayout pullToRefreshLayout) {

            }
        });

        mLlAbnormal.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Taps that isValidClick rejects are dropped before any case runs.
        if (!isValidClick(v)) {
            return;
        }

        switch (v.getId()) {
            //异常反馈和预约异常
            case R.id.ll_abnormal:
                if (detailData == null) {
                    return;
                }
                // Uses the same condition that relabels the button in bindAbnormal. It opens the
                // booking-failed dialog in mode 1 unless can_operate is 0.
                if (detailData.getSid_type() == 3 &&
                        !TextUtils.isEmpty(workId) &&
                        workStatus == 100) {
                    if (detailData.getCan_operate() == 0) {
                        return;
                    }

                    SubscribeDefeatedDialog subscribeDefeatedDialog = new SubscribeDefeatedDialog(this, workId, 1);
                    subscribeDefeatedDialog.show();
                } else {
                    // An install order with no earlier exception (is_exception 0) opens the
                    // first-report screen; the break leaves the switch. Every other case opens the
                    // general exception screen with request code 1003.
                    if (detailData.getIs_exception() == 0) {
                        if (detailData.getSid_type() == 3) {
                            FirstAbnormalActivity.start(this, detailData.getOrder_id(), workId);
                            break;
                        }
                    }

                    AbnormalActivity.startForResult(1003, this, detailData.getOrder_id(), workId, "order_detail_type");
                }
                break;

            //标题栏异常反馈
            case R.id.tv_right_title_button:
                if (detailData == null) {
                    return;
                }
                // The title-bar entry has no booking-failed branch; otherwise it picks between the
                // two exception screens the same way as the bottom button.
                if (detailData.getIs_exception() == 0) {
                    if (detailData.getSid_type() == 3) {
                        FirstAbnormalActivity.start(this, detailData.getOrder_id(), workId);
                        break;
                    }
                }

                AbnormalActivity.startForResult(1003, this, detailData.getOrder_id(), workId, "order_detail_type");
                break;

            //拨打客户电话
            case R.id.iv_customer_call:
                if (detailData == null) {
                    return;
                }
                final String rawPhone = detailData.getCustomer_mobile();
                if (TextUtils.isEmpty(rawPhone)) {
                    Toast.makeText(ContextHolder.getContext(), "号码为空！", Toast.LENGTH_SHORT).show();
                } else {
                    // A number containing "*" is masked, so the call goes through the server
                    // request. An unmasked number opens the local call dialog directly.
                    if (rawPhone.contains("*")) {
                        requestCallPhone();
                    } else {
                        PhoneUtils.showCallDialog(this, "" + detailData.getCustomer_mobile());
                    }
                }
                break;

            //再次上门
            case R.id.tv_again_tohome:
                // Reads detailData without a null check; the listener exists only after a bind. It
                // opens the dialog in mode 3 with the work id from the detail, not the field.
                if (detailData.getCan_operate() != 0) {
                    SubscribeDefeatedDialog subscribeDefeatedDialog = new SubscribeDefeatedDialog(this, detailData.getWork_id(), 3);
                    subscribeDefeatedDialog.show();
                }
                break;

            //返回
            case R.id.iv_left_title_button:
                finish();
                break;

            //拷贝！
            case R.id.tv_copy:
                if (detailData == null) {
                    return;
                }
                ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                // Copies the detail's work id when it has one and the order id otherwise, matching
                // what the header shows.
                if (!TextUtils.isEmpty(detailData.getWork_id())) {
                    cmb.setText(detailData.getWork_id());
                } else {
                    cmb.setText(detailData.getOrder_id());
                }
                Toast.makeText(this, "复制成功!", Toast.LENGTH_LONG).show();
                break;

            //地图导航
            case R.id.iv_daohang:
                if (detailData == null) {
                    return;
                }
                // Navigation is driven by the address text, not by the resolved coordinates.
                MapNavigator.getInstance().navigate(this, detailData.getCustomer_address());
                break;
        }
    }

    @Override
    public void onRefresh() {
        loadDetail();
    }

    /**
     * 关闭界面时，状态有变化则通知列表更新
     */
    @Override
    public void finish() {
        // Example: opened from the list with status 2 while the server now reports 3, so the event
        // bus is closed and "updata" is posted with the row position. No event is posted when
        // nothing has loaded.
        if (detailData != null && status != detailData.getWork_status()) {
            closeEventBus();
            EventBus.getDefault().post(new EventBusBean(String.valueOf(position), "updata"));
        }
        // Result 257 is set only when the launcher passed request code 257, and it is set without
        // any data intent.
        if (requestCode == 257) {
            setResult(257);
        }
        super.finish();
    }

    @Override
    public void onEventBus(EventBusBean eventBusBean) {
        super.onEventBus(eventBusBean);
        String tag = eventBusBean.getTag();
        // "updata" reloads the page, and "master_location" recomputes the distance.
        // "detaails_click_event" starts the finish-photo flow: message 0 opens the camera and 1
        // opens the picker.
        switch (tag) {
            case "updata":
                loadDetail();
                break;

            case "master_location":
                double lng = eventBusBean.getLatlng().longitude;
                double lat = eventBusBean.getLatlng().latitude;
                Logger.log("distance", "lng: " + lng + " lat: " + lat);
                // Zero or Double.MIN_VALUE coordinates show the 99 km cap without storing the
                // location.
                if (lng == 0 || lat == 0 || lng == Double.MIN_VALUE || lat == Double.MIN_VALUE) {
                    mTvWeizhi.setText("99公里");
                    return;
                }
                masterLocation = new LatLng(lat, lng);
                updateDistance(masterLocation);
                break;

            case "detaails_click_event":
                String msg = eventBusBean.getMsg();
                // An empty message counts as camera. Any other number is ignored, and a
                // non-numeric message makes parseInt throw.
                if (TextUtils.isEmpty(msg)) {
                    msg = "0";
                }
                Logger.log(" CompletePic", "CompletePic-details");
                switch (Integer.parseInt(msg)) {
                    case 0:
                        takePhoto();
                        break;
                    case 1:
                        openPictureSelector();
                        break;
                }
                break;
        }
    }

    private void openPictureSelector() {
        Logger.log(" CompletePic", "selectPic-CompletePic-details");
        // The picker result arrives in onActivityResult under request code 5000, with the path in
        // the "action_select_picture" extra.
        Intent intent = new Intent(this, PictureSelectorActivity.class);
        startActivityForResult(intent, 5000);
    }

    private void takePhoto() {
        Logger.log(" CompletePic", "takePhoto-CompletePic-details");
        // The file name is the current time in whole seconds. Example: 1700000000123 ms gives
        // "1700000000.jpg", so two photos in the same second share a name.
        picPath = StoragePaths.tempDir + System.currentTimeMillis() / 1000 + ".jpg";
        // Request code 4000 routes the camera result to the compression branch in
        // onActivityResult.
        MediaPermissionHelper.requestStorageThenCamera(OrderDetailsActivity.this, 4000, picPath);
    }

    private void uploadPicture() {
        // Does nothing when no path is pending; every path through it ends with picPath cleared.
        if (!TextUtils.isEmpty(picPath)) {
            showLoadingDialog();
            try {
                ImageUploader.uploadFile("image/jpeg", picPath, new SaveCallback() {
                    @Override
                    public void onSuccess(String objectKey) {
                        closeLoadingDialog();
                        // The object key is appended to a fixed image-host prefix; the event post
                        // is wrapped in runOnUiThread.
                        uploadedPicUrl = "http://pic.example/" + objectKey;
                        Logger.log("test", uploadedPicUrl);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                EventBus.getDefault().post(new EventBusBean(uploadedPicUrl, "upload_pic"));
                            }
                        });
                        picPath = null;
                    }

                    @Override
                    public void onFailure(String objectKey, OSSException ossException) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // On failure the same path and the loading dialog go to
                                // ImageUploader.uploadImage before the path is cleared.
                                ImageUploader.uploadImage(picPath, mLoadingDialog);
                                picPath = null;
                            }
                        });
                    }

                    @Override
                    public void onProgress(String objectKey, int byteCount, int totalSize) {
                        //do nothing
                    }
                });
            } catch (Exception e) {
                // A synchronous exception from starting the upload clears the path, closes the
                // dialog and shows a failure toast.
                picPath = null;
                closeLoadingDialog();
                Toast.makeText(OrderDetailsActivity.this, "图片上传失败", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * 更新 和客户的距离
     *
     * @param masterLocation 师傅位置
     */
    public void updateDistance(LatLng masterLocation) {
        // Either point missing shows the 99 km cap. Otherwise the straight-line distance in metres
        // picks a format.
        if (customerLocation == null || masterLocation == null) {
            mTvWeizhi.setText("99公里");
        } else {
            double distance = DistanceUtil.getDistance(customerLocation, masterLocation); //计算sLatLng和eLatLng这两点间的直线距离，单位：米
            DecimalFormat decimalFormat = new DecimalFormat("###.00");
            // Example: 2345.6 m shows "2.35" km, 120000 m is capped at 99 km, and 500.8 m is cut
            // to 500 m. Exactly 1000 m shows "1000" in metres.
            if (distance > 1000) {
                if (distance > 99000) {
                    mTvWeizhi.setText("99公里");
                } else {
                    String disKM = decimalFormat.format(distance / 1000);
                    mTvWeizhi.setText(disKM + "公里");
                }
            } else {
                int meter = (int) distance;
                mTvWeizhi.setText(meter + "米");
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the status animation when the page is destroyed; the null check covers a destroy
        // that happens before binding.
        if (mChangeStatusView != null) {
            mChangeStatusView.stopAnimation();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every cancelled result is ignored. A picker result under code 5000 needs a non-null data
        // intent.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 4000:
                    // The camera photo is compressed first. If compression fails,
                    // BitmapUtils.compressImage is used instead, the upload still runs, and the
                    // error is reported.
                    Luban.compress(this, picPath, new Luban.CompressListener() {
                        @Override
                        public void onComplete(String path) {
                            picPath = path;
                            uploadPicture();
                        }

                        @Override
                        public void onError(Throwable e) {
                            Toast.makeText(ContextHolder.getContext(), "压缩出错，正在重新上传！", Toast.LENGTH_SHORT).show();
                            picPath = BitmapUtils.compressImage(picPath);
                            uploadPicture();
                            ErrorReporter.report(OrderDetailsActivity.this, e);
                        }
                    });
                    break;

                case 5000:
                    picPath = data.getStringExtra("action_select_picture");
                    uploadPicture();
                    break;

                case 9999:
                    // Request code 9999 finishes the work through FinishWorkUtils using the
                    // current work id.
                    FinishWorkUtils.finishWork(workId, this);
                    break;
            }


        }
    }

    private void requestCallPhone() {
        // Sends the order id from the intent, not the work id, with is_az set to "0".
        Map<String, String> params = new HashMap<>();
        params.put("is_az", "0");
        params.put("order_id", orderId);

        OkHttpUtils.getHeadBuilder()
                .url("https://api.example/v3/work/call-phone")
                .params(params)
                .build()
                .execute(new JsonCallback<BaseInfoBean>() {

                    @Override
                    public void onResponse(BaseInfoBean baseInfoBean, int id) {
                        // Server status 200 opens the success dialog; any other status or a
                        // network error opens the failure dialog.
                        if (baseInfoBean.getStatus() == 200) {
                            new NetCallDialog(OrderDetailsActivity.this, true).show();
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
        // Each failure builds a new dialog. Its retry calls requestCallPhone again, which can lead
        // to another failure dialog.
        NetCallDialog callDialog = new NetCallDialog(OrderDetailsActivity.this, false);
        callDialog.setCallback(new NetCallDialog.NetCallCallback() {
            @Override
            public void onRetry() {
                requestCallPhone();
            }
        });
        callDialog.show();
    }
}
