/*
 * Shows one service order to the worker handling it, with actions on it: calling or navigating to
 * the customer, copying the order number, rescheduling, reporting problems and uploading
 * completion photos. onCreate reads the intent extras, wires the views and calls loadOrderDetails;
 * on success, that method stores orderDetails and runs bindOrderDetails, which hands each screen
 * section to its own helper. Pull-to-refresh, status changes, the reschedule dialog, new intents
 * and event-bus tags all re-enter loadOrderDetails, so each helper must tolerate re-running on
 * views it filled before. Photos travel from takePhoto or openGalleryPicker through
 * onActivityResult to uploadPhoto, which posts the uploaded URL on the event bus.
 */
package com.ralrarex.parttime;

import android.app.Activity;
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

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.sdk.android.oss.callback.SaveCallback;
import com.alibaba.sdk.android.oss.model.OSSException;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ralrarex.framework.refresh.RefreshHandler;
import com.ralrarex.framework.refresh.RefreshLayout;
import com.ralrarex.framework.selectPic.compress.Luban;
import com.ralrarex.parttime.adapter.EvaluationAdapter;
import com.ralrarex.parttime.adapter.FinishPicAdapter;
import com.ralrarex.parttime.utils.ErrorReporter;
import com.ralrarex.parttime.utils.GeoCoder;
import com.ralrarex.parttime.utils.ImageOptions;
import com.ralrarex.parttime.utils.NavigationHelper;
import com.ralrarex.parttime.utils.OssUploader;
import com.ralrarex.parttime.utils.PaymentResultHandler;
import com.ralrarex.parttime.utils.PhoneDialer;
import com.ralrarex.parttime.utils.UserPrefs;
import com.ralrarex.parttime.bean.AliResultBean;
import com.ralrarex.parttime.bean.EventBusBean;
import com.ralrarex.parttime.bean.OrderDetailsBean;
import com.ralrarex.parttime.bean.SimpleTaskBean;
import com.ralrarex.parttime.clanderView.NewClanderDialog;
import com.ralrarex.parttime.config.AppContext2;
import com.ralrarex.parttime.dialog.CompletePicDialog;
import com.ralrarex.parttime.dialog.SubscribeDefeatedDialog;
import com.ralrarex.parttime.framework.thread.TaskExecutor;
import com.ralrarex.parttime.framework.base.BaseActivity;
import com.ralrarex.parttime.framework.okhttputils.OkHttpUtils;
import com.ralrarex.parttime.framework.okhttputils.callback.ResultCallback;
import com.ralrarex.parttime.framework.utils.CameraUtils;
import com.ralrarex.parttime.framework.utils.FileUtils;
import com.ralrarex.parttime.framework.utils.ImageFileUtils;
import com.ralrarex.parttime.framework.utils.LogUtils;
import com.ralrarex.parttime.framework.utils.file.FilePaths;
import com.ralrarex.parttime.view.ChangeStatusView;
import com.ralrarex.parttime.view.ImgDialog;
import com.ralrarex.parttime.view.LvMiMeasureView;
import com.ralrarex.parttime.view.NoScrollGridView;
import com.ralrarex.parttime.view.StatusView;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * The activity itself implements all three listener roles: swipe refresh, clicks on its own views,
 * and taps in the finish-photo grid. onClick therefore dispatches by view id.
 */
public class OrderDetailsActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Intent key for the order id. loadIntentExtras reads it, and the detail request sends it as
     * order_id.
     */
    public static String EXTRA_ID = "id";

    public static String EXTRA_ORDER_STATUS = "order_status";

    /**
     * Request code handed over by startForResult, or -1 when absent. finish turns the value 257
     * into the activity result 257 and ignores every other value.
     */
    private int requestCode;
    /**
     * Latest order payload from a successful response. It stays null until the first load
     * succeeds, which is why the click handlers check it first. Each successful reload replaces
     * it.
     */
    private OrderDetailsBean.DataEntity orderDetails;
    private String orderId;
    private String taskId;
    /**
     * Work status the caller knew at launch, or 0 when not supplied. finish compares it with the
     * loaded status to decide whether the list needs refreshing. onNewIntent and the reschedule
     * dialog set it to -1, so the broadcast happens unless the loaded status is itself -1.
     */
    private int status;
    /**
     * Last worker position taken from a "master_location" event.
     */
    private LatLng masterLatLng;
    /**
     * Customer coordinates. locateDistance computes them once on a background thread, and later
     * reloads and distance updates reuse them. Null until then.
     */
    private LatLng customerLatLng;
    /**
     * Copy of the loaded work status. bindOrderDetails sets it before running the helpers that
     * branch on it.
     */
    private int workStatus;
    /**
     * List position passed through, so the refresh event posted in finish can name the row to
     * update.
     */
    private int position;
    /**
     * Work id. When empty, the detail request goes to the first URL and the order id is displayed;
     * otherwise the second URL and this id are used. The reschedule dialog and onNewIntent can
     * replace it.
     */
    private String workId;
    /**
     * Tip dialog title. Both this and text must be non-empty for showTipDialog to show anything.
     */
    private String title;
    private String text;

    /**
     * The binder assigns the views below during ButterKnife.bind in onCreate, and they are
     * non-null from then on.
     */
    @Bind(R.id.buttom_line)
    TextView mButtomLine;
    @Bind(R.id.changeStatusView)
    ChangeStatusView mChangeStatusView;
    @Bind(R.id.divide_line)
    View mDivideLine;
    @Bind(R.id.error_btn_retry)
    Button mErrorBtnRetry;
    @Bind(R.id.gv_evaluation)
    NoScrollGridView mGvEvaluation;
    @Bind(R.id.gv_star)
    GridView mGvStar;
    @Bind(R.id.iv_customer_call)
    ImageView mIvCustomerCall;
    @Bind(R.id.iv_daohang)
    ImageView mIvDaohang;
    @Bind(R.id.iv_left_title_button)
    ImageView mIvLeftTitleButton;
    @Bind(R.id.iv_msg)
    ImageView mIvMsg;
    @Bind(R.id.iv_right_title_button)
    ImageView mIvRightTitleButton;
    @Bind(R.id.LL_price)
    LinearLayout mLLPrice;
    @Bind(R.id.ll_abnormal)
    LinearLayout mLlAbnormal;
    @Bind(R.id.ll_beizhu)
    LinearLayout mLlBeizhu;
    @Bind(R.id.ll_bg)
    LinearLayout mLlBg;
    @Bind(R.id.ll_buttom)
    LinearLayout mLlButtom;
    @Bind(R.id.ll_change_subscribe)
    LinearLayout mLlChangeSubscribe;
    @Bind(R.id.ll_commercial_tenant_remark)
    LinearLayout mLlCommercialTenantRemark;
    @Bind(R.id.ll_customer_remark)
    LinearLayout mLlCustomerRemark;
    @Bind(R.id.ll_has_price)
    LinearLayout mLlHasPrice;
    @Bind(R.id.ll_income)
    LinearLayout mLlIncome;
    @Bind(R.id.ll_load_error)
    LinearLayout mLlLoadError;
    @Bind(R.id.ll_logistics)
    LinearLayout mLlLogistics;
    @Bind(R.id.ll_merchant_name)
    LinearLayout mLlMerchantName;
    @Bind(R.id.ll_msg)
    LinearLayout mLlMsg;
    @Bind(R.id.ll_pay_status)
    LinearLayout mLlPayStatus;
    @Bind(R.id.ll_pic)
    LinearLayout mLlPic;
    @Bind(R.id.ll_pic_container)
    LinearLayout mLlPicContainer;
    @Bind(R.id.ll_service_evaluation)
    LinearLayout mLlServiceEvaluation;
    @Bind(R.id.ll_service_project)
    LinearLayout mLlServiceProject;
    @Bind(R.id.ll_shangmen_time)
    LinearLayout mLlShangmenTime;
    @Bind(R.id.ll_special_explain)
    LinearLayout mLlSpecialExplain;
    @Bind(R.id.ll_special_explain_container)
    LinearLayout mLlSpecialExplainContainer;
    @Bind(R.id.ll_status)
    LinearLayout mLlStatus;
    @Bind(R.id.ll_subscribe_failed)
    LinearLayout mLlSubscribeFailed;
    @Bind(R.id.ll_visit_evaluation)
    LinearLayout mLlVisitEvaluation;
    @Bind(R.id.ll_wait_pay)
    LinearLayout mLlWaitPay;
    @Bind(R.id.ll_work_stamp)
    LinearLayout mLlWorkStamp;
    @Bind(R.id.lvmimeasureview)
    LvMiMeasureView mLvmimeasureview;
    @Bind(R.id.pic_grid)
    NoScrollGridView mPicGrid;
    @Bind(R.id.rl_title)
    RelativeLayout mRlTitle;
    @Bind(R.id.scrollview)
    ScrollView mScrollview;
    @Bind(R.id.statusView)
    StatusView mStatusView;
    @Bind(R.id.swipe_layout)
    RefreshLayout mSwipeLayout;
    @Bind(R.id.tv_abnormal)
    TextView mTvAbnormal;
    @Bind(R.id.tv_activity_title)
    TextView mTvActivityTitle;
    @Bind(R.id.tv_addr)
    TextView mTvAddr;
    @Bind(R.id.tv_again_tohome)
    TextView mTvAgainTohome;
    @Bind(R.id.tv_beizhu)
    TextView mTvBeizhu;
    @Bind(R.id.tv_beizhu_text)
    TextView mTvBeizhuText;
    @Bind(R.id.tv_change_subscribe)
    TextView mTvChangeSubscribe;
    @Bind(R.id.tv_commercial_tenant_remark)
    TextView mTvCommercialTenantRemark;
    @Bind(R.id.tv_commercial_tenant_remark_text)
    TextView mTvCommercialTenantRemarkText;
    @Bind(R.id.tv_copy)
    TextView mTvCopy;
    @Bind(R.id.tv_customer_remark)
    TextView mTvCustomerRemark;
    @Bind(R.id.tv_customer_remark_text)
    TextView mTvCustomerRemarkText;
    @Bind(R.id.tv_has_pay_text)
    TextView mTvHasPayText;
    @Bind(R.id.tv_has_price)
    TextView mTvHasPrice;
    @Bind(R.id.tv_income)
    TextView mTvIncome;
    @Bind(R.id.tv_income_label)
    TextView mTvIncomeLabel;
    @Bind(R.id.tv_install_shangmen_time)
    TextView mTvInstallShangmenTime;
    @Bind(R.id.tv_logistics)
    TextView mTvLogistics;
    @Bind(R.id.tv_merchant_name)
    TextView mTvMerchantName;
    @Bind(R.id.tv_merchant_name_text)
    TextView mTvMerchantNameText;
    @Bind(R.id.tv_money_img)
    TextView mTvMoneyImg;
    @Bind(R.id.tv_msg)
    TextView mTvMsg;
    @Bind(R.id.tv_name)
    TextView mTvName;
    @Bind(R.id.tv_no_service_project)
    TextView mTvNoServiceProject;
    @Bind(R.id.tv_order_id)
    TextView mTvOrderId;
    @Bind(R.id.tv_pay_status)
    TextView mTvPayStatus;
    @Bind(R.id.tv_pay_status_text)
    TextView mTvPayStatusText;
    @Bind(R.id.tv_prompt)
    TextView mTvPrompt;
    @Bind(R.id.tv_right_title_button)
    TextView mTvRightTitleButton;
    @Bind(R.id.tv_service_preject)
    TextView mTvServicePreject;
    @Bind(R.id.tv_shangmen_time)
    TextView mTvShangmenTime;
    @Bind(R.id.tv_shangmen_time_text)
    TextView mTvShangmenTimeText;
    @Bind(R.id.tv_subscribe_failed)
    TextView mTvSubscribeFailed;
    @Bind(R.id.tv_visit_evaluation)
    TextView mTvVisitEvaluation;
    @Bind(R.id.tv_wait_pay_text)
    TextView mTvWaitPayText;
    @Bind(R.id.tv_wait_price)
    TextView mTvWaitPrice;
    @Bind(R.id.tv_wait_price_status)
    TextView mTvWaitPriceStatus;
    @Bind(R.id.tv_weizhi)
    TextView mTvWeizhi;


    /**
     * Starts the screen for a list entry. The extras carry the order, task and work ids, plus the
     * status and list position that finish later uses to decide whether to refresh a list row and
     * which one.
     */
    public static void start(Context context,String orderId,String taskId,int status,int position,String workId){
        Intent intent = new Intent(context, OrderDetailsActivity.class);
        intent.putExtra(EXTRA_ID, orderId);
        intent.putExtra("task_id",taskId);
        intent.putExtra("work_id",workId);
        intent.putExtra("status",status);
        intent.putExtra("position",position);//用来更新列表
        context.startActivity(intent);
    }

    /**
     * Starts the screen expecting a result. No status or position is sent, so both default to 0,
     * and finish still broadcasts whenever the loaded status is non-zero. The request code also
     * goes into the extras, because finish reads it from there to choose the result.
     */
    public static void startForResult(Activity activity, String orderId, String taskId,int requestCode) {
        Intent intent = new Intent(activity, OrderDetailsActivity.class);
        intent.putExtra(EXTRA_ID, orderId);
        intent.putExtra("task_id",taskId);
        intent.putExtra("request_code",requestCode);
        activity.startActivityForResult(intent, requestCode);
    }



    /**
     * The order matters: views must be bound before initViews and loadOrderDetails touch them, and
     * the extras must be read before the request is built from workId, taskId and orderId.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        ButterKnife.bind(this);
        loadIntentExtras();
        initViews();
        loadOrderDetails();
    }

    /**
     * Reuses this instance for a new intent. Only the work id and the tip dialog's title and text
     * are taken from it; orderId, taskId, position and requestCode keep their earlier values.
     * getIntent() is not updated here, so it still returns the earlier intent.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Forces finish to post the list-refresh event, because the caller's status no longer
        // describes the order now shown.
        status = -1;
        workId = intent.getStringExtra("work_id");
        title = intent.getStringExtra("title");
        text = intent.getStringExtra("text");
        showTipDialog();
        loadOrderDetails();
    }

    /**
     * 加载页面传递的数据
     */
    private void loadIntentExtras() {
        // Defaults when an extra is absent: request code -1, status 0, position 0, and null for
        // every string.
        Intent intent = getIntent();
        requestCode = intent.getIntExtra("request_code",-1);
        orderId = intent.getStringExtra(EXTRA_ID);
        taskId = intent.getStringExtra("task_id");
        workId = intent.getStringExtra("work_id");
        status = intent.getIntExtra("status",0);
        position = intent.getIntExtra("position",0);
        title = intent.getStringExtra("title");
        text = intent.getStringExtra("text");
        showTipDialog();
    }

    /**
     * 加载订单详情信息
     */
    private void loadOrderDetails() {
        // Each call opens the loading dialog; onAfter closes it when the request is over, so
        // repeated reloads do not leave it open.
        showLoadingDialog();
        Map<String, String> params = new HashMap<>();
        // Each id is sent only when non-empty, so the request carries anywhere from zero to three
        // of work_id, task_id and order_id.
        if (!TextUtils.isEmpty(workId)){
            params.put("work_id", workId);
        }
        if (!TextUtils.isEmpty(taskId)){
            params.put("task_id", taskId);
        }
        if (!TextUtils.isEmpty(orderId)){
            params.put("order_id", orderId);
        }
        // A non-empty workId selects the second endpoint, otherwise the first. Both receive the
        // same params map.
        OkHttpUtils.newUploadRequest()
                .url(TextUtils.isEmpty(workId) ? "http://api.example/v2/task/newdetail" : "http://api.example/v3/work/detail")
                .params(params)
                .build()
                .execute(new ResultCallback<OrderDetailsBean>() {


                    // Called once the request is over. It stops the pull-to-refresh animation and
                    // closes the dialog opened at the top of loadOrderDetails.
                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);
                        mSwipeLayout.finishRefresh();
                        closeLoadingDialog();
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Shows the error panel and attaches a retry listener that hides the panel
                        // and repeats the whole request. Setting the listener again on each
                        // failure keeps only one attached.
                        mLlLoadError.setVisibility(View.VISIBLE);
                        mErrorBtnRetry.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mLlLoadError.setVisibility(View.GONE);
                                loadOrderDetails();
                            }
                        });
                    }

                    @Override
                    public void onResponse(OrderDetailsBean response, int id) {
                        // Only status 200 with a non-null data block is rendered. Any other reply
                        // leaves the previous orderDetails and views untouched and shows the
                        // server's message, or a generic service-error text when the message is
                        // empty.
                        if (response.getStatus() == 200 && response.getData() != null) {
                            orderDetails = response.getData();
                            bindOrderDetails();
                            // The background container is revealed only here, after the data has
                            // been bound into it.
                            mLlBg.setVisibility(View.VISIBLE);
                        } else if (!TextUtils.isEmpty(response.getMessage())){
                            Toast.makeText(OrderDetailsActivity.this,response.getMessage(),Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(OrderDetailsActivity.this,AppContext2.getString(R.string.text_service_error_content),Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * 绑定详情数据
     */
    private void bindOrderDetails() {
        // showWorkTips fills the special-explain list first. showWorkStamps runs right after and
        // clears and refills the same list with item_work_tips rows, so its rows are the ones that
        // remain.
        showWorkTips();
        //展示作业标签
        showWorkStamps();

        // Starts the background distance lookup, which finishes later. On a first load,
        // customerLatLng may therefore still be null when mStatusView.initStatus receives it
        // below; setLat hands the status view the value once it is known.
        locateDistance();

        if (TextUtils.isEmpty(orderDetails.getImage_prompt())) {
            mTvPrompt.setVisibility(View.GONE);
        } else {
            mTvPrompt.setText(orderDetails.getImage_prompt());
            mTvPrompt.setVisibility(View.VISIBLE);
        }
        // The logistics row is made visible on every bind, even when the status text is empty.
        mTvLogistics.setText(orderDetails.getLogistics_status());
        mLlLogistics.setVisibility(View.VISIBLE);
        //初始化订单状态信息
        workStatus = orderDetails.getWork_status();
        // workStatus is stored here because updateReAppointButton and updateAbnormalView read it
        // further down. The change-status view receives the same value together with the current
        // work id.
        mChangeStatusView.bindStatus(orderDetails.getWork_status(), workId);

        // A contact-failure flag of 1 shows the failure row, with the server's reason appended to
        // a fixed prefix; any other value hides the row.
        if (orderDetails.getContact_failure_status() == 1) {
            mLlSubscribeFailed.setVisibility(View.VISIBLE);
            mTvSubscribeFailed.setText("预约失败：" + orderDetails.getContact_failure_reason());
        } else {
            mLlSubscribeFailed.setVisibility(View.GONE);
        }
        // Work status 401, 4, 402, 500 or 16 hides both the tip row and the status-button area;
        // every other status shows the buttons.
        if (workStatus != 401 && workStatus != 4 && workStatus != 402 && workStatus != 500 && workStatus != 16) {
            // The tip appears only if the user preference allows tips and the order is not status
            // 3 combined with qd_no "uyes_jd".
            if (UserPrefs.getInstance().isShowTips() &&
                    !(orderDetails.getStatus() == 3 && "uyes_jd".equals(orderDetails.getQd_no()))) {
                mLlMsg.setVisibility(View.VISIBLE);
                mTvMsg.setText(orderDetails.getWork_status_tips());
            } else {
                mLlMsg.setVisibility(View.GONE);
            }

            mLlStatus.setVisibility(View.VISIBLE);
            //底部按钮的初始化,
            mStatusView.initStatus("detail", this,
                    orderDetails.getSid(), orderDetails.getWork_status(), orderDetails.getCustomer_mobile(),
                    orderDetails.getOrder_id(), orderDetails.getTask_id(), orderDetails.getStatus(), orderDetails.getWaitpay_price(),
                    orderDetails.getJd_source(), customerLatLng, orderDetails.getSid_type(), workId,
                    orderDetails.getCan_operate(), orderDetails.getIs_measure(), orderDetails.getCommit_data(), position, orderDetails.getCustomer_address(),
                    orderDetails.getTpid(), orderDetails.getRelation_no(), orderDetails.getTmall_service_type(), orderDetails.getQd_no(), orderDetails.getIs_can_comfirm(), orderDetails.getIs_qa());
            // Any status change reported by the button area reloads the whole order, so the next
            // bind rebuilds these buttons from fresh data.
            mStatusView.setChangeStatusListener(new StatusView.ChangeStatusListener() {
                @Override
                public void onStatusChanged(int code) {
                    loadOrderDetails();
                }
            });
        } else {
            mLlStatus.setVisibility(View.GONE);
            mLlMsg.setVisibility(View.GONE);
        }

        //用户 订单基本信息
        mTvName.setText(orderDetails.getCustomer_name());
        mTvAddr.setText(orderDetails.getCustomer_address());

        // The order-number text shows the work id when one is present, otherwise the order id from
        // the payload.
        if (TextUtils.isEmpty(workId)) {
            mTvOrderId.setText(orderDetails.getOrder_id());
        } else {
            mTvOrderId.setText(workId);
        }

        //服务时间
        if (orderDetails.getSid_type() == 3) {
            // Service type 3 shows the worker's income instead of payment status and hides the
            // amount block, e.g. master_price 80 gives "¥80". Every other type shows payment
            // status and the amounts.
            mLlPayStatus.setVisibility(View.GONE);
            mLlIncome.setVisibility(View.VISIBLE);

            mTvIncome.setText("¥" + orderDetails.getMaster_price());
            /*支付方式  金额*/
            mDivideLine.setVisibility(View.GONE);
            mLLPrice.setVisibility(View.GONE);

            // When the date may be changed, the booking period moves into the reschedule row and
            // the plain visit-time row is hidden.
            if (orderDetails.getCan_modify_date() == 1) {
                mLlChangeSubscribe.setVisibility(View.VISIBLE);
                mLlShangmenTime.setVisibility(View.GONE);
                /*修改时间*/
                mTvInstallShangmenTime.setText(orderDetails.getBook_period());
                mTvChangeSubscribe.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    // Orders with can_operate 0 show a toast that the order is being verified, and
                    // the calendar dialog is not opened.
                    if (orderDetails.getCan_operate() == 0) {
                        Toast.makeText(AppContext2.getContext(), "订单正在核实，暂不能操作！", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The calendar dialog is built from the current work id and the order's booked
                    // day, and reports back through onResult.
                    NewClanderDialog dialog = new NewClanderDialog(OrderDetailsActivity.this, workId, false, false, orderDetails.getBook_day());
                    dialog.show();
                    dialog.setListener(new NewClanderDialog.OnSubscribeListener() {
                        @Override
                        public void onResult(String workId, boolean isSuccess) {
                            // A non-empty work id from the dialog replaces the field, so the
                            // reload asks for that work, and status -1 makes finish broadcast a
                            // list refresh. The reload runs whether or not the change succeeded.
                            if (!TextUtils.isEmpty(workId)) {
                                OrderDetailsActivity.this.workId = workId;
                                status = -1;//重新刷新订单列表
                            }
                            loadOrderDetails();
                        }
                    });
                    }
                });
            } else {
                mLlChangeSubscribe.setVisibility(View.GONE);
                /*修改时间*/
                if (TextUtils.isEmpty(orderDetails.getBook_period())) {
                    mLlShangmenTime.setVisibility(View.GONE);
                } else {
                    mLlShangmenTime.setVisibility(View.VISIBLE);
                    mTvShangmenTime.setText(orderDetails.getBook_period());
                }
            }
        } else {
            // For types other than 3, the payment status, amount block and divider are shown, and
            // the reschedule row stays hidden; the visit-time row follows the same empty check as
            // above.
            mLlPayStatus.setVisibility(View.VISIBLE);
            mTvPayStatus.setText(orderDetails.getPay_status_tips());

            mLlIncome.setVisibility(View.GONE);
            mDivideLine.setVisibility(View.VISIBLE);
            mLLPrice.setVisibility(View.VISIBLE);

            mLlChangeSubscribe.setVisibility(View.GONE);
            if (TextUtils.isEmpty(orderDetails.getBook_period())) {
                mLlShangmenTime.setVisibility(View.GONE);
            } else {
                mLlShangmenTime.setVisibility(View.VISIBLE);
                mTvShangmenTime.setText(orderDetails.getBook_period());
            }
        }

        //备注信息
        updateRemarks();

        //重新预约按钮
        updateReAppointButton();
        // 显示异常反馈
        updateAbnormalView();
        //显示服务项目
        showServiceProject();
        // 待支付顶部条条
        if (orderDetails.getStatus() == 3) {
            // Status 3 shows the pending-payment banner with waitpay_price as text, e.g. 150 gives
            // "150".
            mTvWaitPriceStatus.setText(orderDetails.getWaitpay_price() + "");
            mLlWaitPay.setVisibility(View.VISIBLE);
        } else {
            mLlWaitPay.setVisibility(View.GONE);
        }
        //需 / 实 收 和应 / 已 付
        if (orderDetails.getSid_type() != 3) {
            /*待支付/实付*/
            if (orderDetails.getStatus() == 1) {
                // Applies only to types other than 3. Status 1 switches to a single paid figure:
                // the first value shows haspay_price, the second label shows the pay-type message,
                // and the second amount is hidden. Any other status shows the amount due and the
                // amount paid side by side.
                mTvWaitPayText.setText("实付款: ");
                mTvWaitPrice.setText(String.valueOf(orderDetails.getHaspay_price()));
                mTvHasPayText.setText(orderDetails.getPaytype_msg());
                mTvMoneyImg.setVisibility(View.GONE);
                mTvHasPrice.setVisibility(View.GONE);
            } else {
                mTvWaitPayText.setText(R.string.text_need_price);
                mTvWaitPrice.setText(String.valueOf(orderDetails.getWaitpay_price()));

                mTvHasPrice.setText(orderDetails.getHaspay_price() + "");
                mTvHasPayText.setText("已付: ");
                mTvMoneyImg.setVisibility(View.VISIBLE);
                mTvHasPrice.setVisibility(View.VISIBLE);
            }
        }

        //完工照片
        showFinishPics();
        //服务评价
        showServiceEvaluation();
        //尺寸测量
        showMeasure();

    }
    /**
     * The re-visit button appears only for a work id with service type 3 at work status 302. Even
     * then it stays hidden when is_measure and commit_data are both 1. In every other case it
     * stays gone.
     */
    private void updateReAppointButton() {
        if (!TextUtils.isEmpty(workId) &&
                orderDetails.getSid_type() == 3 && workStatus == 302) {
            //尺寸测量的处理
            if (orderDetails.getIs_measure() == 1 && orderDetails.getCommit_data() == 1) {
                mTvAgainTohome.setVisibility(View.GONE);
            } else {
                mTvAgainTohome.setVisibility(View.VISIBLE);
            }

            // With can_operate 0, the button gets a flat colour and no listener is set here.
            // Otherwise it gets the selector background and this activity as click handler, and
            // onClick opens the re-visit dialog.
            if (orderDetails.getCan_operate() == 0) {
                mTvAgainTohome.setBackgroundColor(AppContext2.getColor(R.color.again_tohome_nor));
            } else {
                mTvAgainTohome.setBackgroundResource(R.drawable.selector_again_visit);
                mTvAgainTohome.setOnClickListener(this);
            }
        } else {
            mTvAgainTohome.setVisibility(View.GONE);
        }
    }

    /**
     * Statuses 4, 401 and 402 move abnormal feedback into the title bar's right text button and
     * hide the bottom panel. All other statuses hide the title button and show the panel.
     */
    private void updateAbnormalView() {
        if (workStatus != 4 && workStatus != 401 && workStatus != 402) {
            mTvRightTitleButton.setVisibility(View.GONE);
            mLlAbnormal.setVisibility(View.VISIBLE);
            // A type-3 order with a work id at status 100 turns the panel into the booking-failed
            // entry, greyed when can_operate is 0. onClick checks the same three conditions, so
            // the label and the action stay in step.
            if (orderDetails.getSid_type() == 3 && !TextUtils.isEmpty(workId) && workStatus == 100) {
                if (orderDetails.getCan_operate() == 0) {
                    mLlAbnormal.setBackgroundColor(AppContext2.getColor(R.color.contact_defeate_nor));
                } else {
                    mLlAbnormal.setBackgroundResource(R.drawable.selector_text_yichang);
                }
                mTvAbnormal.setText(R.string.text_subscribe_defeated);
            } else {
                mLlAbnormal.setBackgroundResource(R.drawable.selector_text_yichang);
                mTvAbnormal.setText(R.string.text_abnormal_feedback);
            }
        } else {
            mLlAbnormal.setVisibility(View.GONE);
            mTvRightTitleButton.setText(R.string.text_abnormal_feedback);
            mTvRightTitleButton.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Each of the three remark rows is hidden when its text is empty and shown with that text
     * otherwise.
     */
    private void updateRemarks() {
        /*安装备注*/
        if (TextUtils.isEmpty(orderDetails.getDesc())) {
           mLlBeizhu.setVisibility(View.GONE);
        } else {
            mLlBeizhu.setVisibility(View.VISIBLE);
            mTvBeizhu.setText(orderDetails.getDesc());
        }

        /*商户备注*/
        if (TextUtils.isEmpty(orderDetails.getMerchant_remark())) {
            mLlCommercialTenantRemark.setVisibility(View.GONE);
        } else {
            mLlCommercialTenantRemark.setVisibility(View.VISIBLE);
            mTvCommercialTenantRemark.setText(orderDetails.getMerchant_remark());
        }

        /*用户备注*/
        if (TextUtils.isEmpty(orderDetails.getUser_remark())) {
            mLlCustomerRemark.setVisibility(View.GONE);
        } else {
            mLlCustomerRemark.setVisibility(View.VISIBLE);
            mTvCustomerRemark.setText(orderDetails.getUser_remark());
        }
    }

    /**
     * Only service-type-3 orders with at least one finish photo show the photo section; a null or
     * empty list hides it. The thumbnail row is cleared before it is filled, so repeated calls do
     * not stack thumbnails.
     */
    private void showFinishPics() {
        if (orderDetails.getSid_type() == 3 && orderDetails.getFinish_pics() != null && orderDetails.getFinish_pics().size() > 0) {
            mLlPic.setVisibility(View.VISIBLE);
            FinishPicAdapter adapter = new FinishPicAdapter(this, orderDetails.getFinish_pics());
            // Grid taps go to onItemClick, which indexes the same finish_pics list with the tapped
            // position.
            mPicGrid.setAdapter(adapter);
            mPicGrid.setOnItemClickListener(this);

            //增加显示
            mLlPicContainer.removeAllViews();
            // Before the container has been laid out its width is 0, so the thumbnails are built
            // once the first layout has given it a width.
            if (mLlPicContainer.getWidth() == 0) {
                // The listener fires once: it removes itself on the first layout pass and re-runs
                // the whole method only if the container has a width by then. A container still 0
                // wide after that pass stays empty.
                mLlPicContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        mLlPicContainer.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        if (mLlPicContainer.getWidth() > 0) {
                            showFinishPics();
                        }
                    }
                });
                return;
            }
            for (int i = 0; i < orderDetails.getFinish_pics().size(); i++) {
                ImageView imageView = new ImageView(this);
                // Side length is (container width - 54) / 4 pixels with integer division. A 454 px
                // container gives 100 px squares, and so does a 457 px one.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((mLlPicContainer.getWidth() - 54) / 4, (mLlPicContainer.getWidth() - 54) / 4);

                // Every thumbnail except the last gets an 18 dp end gap. setMarginEnd needs API
                // 17, so older devices get a right margin instead.
                if (i != orderDetails.getFinish_pics().size() - 1) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                        params.setMarginEnd(AppContext2.dip2px(18));
                    } else {
                        params.setMargins(0, 0, AppContext2.dip2px(18), 0);
                    }
                }
                ImageLoader.getInstance().displayImage(orderDetails.getFinish_pics().get(i), imageView, ImageOptions.getOptions());
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                imageView.setLayoutParams(params);
                //图片放大功能
                final String picUrl = orderDetails.getFinish_pics().get(i);
                // picUrl is captured per iteration in a final local, so each thumbnail opens its
                // own photo. The dialog closes when its image is tapped.
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final ImgDialog dialog = new ImgDialog(OrderDetailsActivity.this, R.style.dialog_evaluation, R.layout.dialog_img, picUrl);
                        dialog.setListener(new ImgDialog.ImageClickListener() {
                            @Override
                            public void onImageClick() {
                                dialog.dismiss();
                            }
                        });
                        dialog.show();
                    }
                });
                mLlPicContainer.addView(imageView);

            }

        } else {
            mLlPic.setVisibility(View.GONE);
        }
    }

    /**
     * The measurement view is shown only when is_measure is at least 1 and the measurement content
     * has a non-empty data list.
     */
    private void showMeasure() {
        OrderDetailsBean.DataEntity.LMMeasureContentEntity lm_measure_content = orderDetails.getLm_measure_content();
        if (orderDetails.getIs_measure() >= 1 && lm_measure_content != null && lm_measure_content.getData() != null && lm_measure_content.getData().size() > 0) {
            mLvmimeasureview.setVisibility(View.VISIBLE);
            mLvmimeasureview.setData(lm_measure_content);
        } else {
            mLvmimeasureview.setVisibility(View.GONE);
        }
    }

    /**
     * 服务评价
     */
    private void showServiceEvaluation() {

        // Missing comment data hides the whole evaluation section.
        if (orderDetails.getComment_data() == null) {
            mLlServiceEvaluation.setVisibility(View.GONE);
        } else {
            mLlServiceEvaluation.setVisibility(View.VISIBLE);
            OrderDetailsBean.DataEntity.CommentDataEntity comment_data = orderDetails.getComment_data();
            //设置等级
            int score = comment_data.getScore();
            List<java.util.Map<String, Object>> paramsList = new ArrayList<java.util.Map<String, Object>>();
            // Always builds five cells: the first score cells are lit and the rest stay dark. For
            // example, score 3 gives light, light, light, dark, dark; a score of 0 or less is all
            // dark, and 5 or more is all light.
            for (int j = 0; j < 5; j++) {
                java.util.Map<String, Object> params = new HashMap<String, Object>();
                if (j < score) {
                    params.put("star_img", R.drawable.star_light);
                } else {
                    params.put("star_img", R.drawable.star_dark);
                }
                paramsList.add(params);
            }
            //simpleAdapter实现
            SimpleAdapter adapter = new SimpleAdapter(AppContext2.getContext(), paramsList, R.layout.item_grid_img, new String[]{"star_img"}, new int[]{R.id.iv_star});
            // The adapter maps each cell's "star_img" drawable id onto the iv_star image of
            // item_grid_img.
            mGvStar.setAdapter(adapter);
            //设置评分项
            if (comment_data.getOptions().size() > 0) {
                // The option grid is shown only when the comment has at least one option.
                mGvEvaluation.setVisibility(View.VISIBLE);
                EvaluationAdapter evaluationAdapter = new EvaluationAdapter(comment_data.getOptions());
                mGvEvaluation.setAdapter(evaluationAdapter);
            } else {
                mGvEvaluation.setVisibility(View.GONE);
            }
            //上门评价
            if (TextUtils.isEmpty(comment_data.getDesc())) {
                mLlVisitEvaluation.setVisibility(View.GONE);
            } else {
                mLlVisitEvaluation.setVisibility(View.VISIBLE);
                mTvVisitEvaluation.setText(comment_data.getDesc());
            }
        }

    }

    /**
     * 显示TipDialog
     */
    private void showTipDialog() {
        // Both title and text must be non-empty. The button listener does nothing extra, so
        // pressing it only closes the dialog.
        if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(text)){
            showWarnDialog(title, text, R.string.text_i_know, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });
        }
    }

    /**
     * 显示特别说明
     */
    private void showWorkTips() {
        List<OrderDetailsBean.DataEntity.WorkTipsListEntity> work_tips = orderDetails.getWork_tips();
        // Rebuilds the special-explain list with one item_special_explain row per tip.
        // bindOrderDetails calls showWorkStamps immediately afterwards, which rebuilds the same
        // list again.
        if (work_tips != null && work_tips.size() > 0) {

            mLlSpecialExplain.removeAllViews();
            for (int i = 0; i < orderDetails.getWork_tips().size(); i++) {
                LayoutInflater mInflater = LayoutInflater.from(AppContext2.getContext());
                View view = mInflater.inflate(R.layout.item_special_explain, mLlSpecialExplain, false);
                TextView tvName = (TextView) view.findViewById(R.id.tv_name);
                TextView tvDesc = (TextView) view.findViewById(R.id.tv_desc);
                tvName.setText(orderDetails.getWork_tips().get(i).getName());
                tvDesc.setText(orderDetails.getWork_tips().get(i).getContent());
                mLlSpecialExplain.addView(view);
            }
            mLlSpecialExplainContainer.setVisibility(View.VISIBLE);
        } else {
            mLlSpecialExplainContainer.setVisibility(View.GONE);
        }
    }

    /**
     * 显示作业标签
     */
    private void showWorkStamps() {
        List<SimpleTaskBean.DataEntity.DataTaskEntity.WorkStampListEntity> work_stamp = orderDetails.getWork_stamp();
        // Adds one yellow label per work stamp, with 10 dp horizontal and 5 dp vertical padding
        // and a 10 dp gap after each. The row is cleared first so reloads do not stack labels, and
        // it is hidden when there are no stamps.
        if (work_stamp == null || work_stamp.size() == 0) {
            mLlWorkStamp.setVisibility(View.GONE);
        } else {
            mLlWorkStamp.removeAllViews();
            for (int i = 0; i < work_stamp.size(); i++) {
                TextView textView = new TextView(this);
                int padding10 = AppContext2.dp2px(10);
                int padding5 = AppContext2.dp2px(5);
                textView.setPadding(padding10, padding5, padding10, padding5);
                textView.setGravity(Gravity.CENTER);
                textView.setTextColor(AppContext2.getColor(R.color.text_color_3));
                textView.setBackgroundColor(AppContext2.getColor(R.color.new_yellow));

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.setMargins(0, 0, padding10, 0);
                textView.setLayoutParams(params);
                textView.setText(work_stamp.get(i).getName());
                mLlWorkStamp.addView(textView);
            }
            mLlWorkStamp.setVisibility(View.VISIBLE);
        }

        // Second pass over the same tips: the list is cleared and refilled with item_work_tips
        // rows, and the container's visibility is set again from the tip list. These rows are what
        // the screen ends up showing.
        List<OrderDetailsBean.DataEntity.WorkTipsListEntity> workTips = orderDetails.getWork_tips();

        if (workTips == null || workTips.size() == 0) {
            //特别说明
            mLlSpecialExplainContainer.setVisibility(View.GONE);
        } else {
            mLlSpecialExplain.removeAllViews();
            mLlSpecialExplainContainer.setVisibility(View.VISIBLE);
            for (int i = 0; i < workTips.size(); i++) {
                View workTipsView = createWorkTipView(workTips.get(i));
                mLlSpecialExplain.addView(workTipsView);
            }
        }
    }

    /**
     * Inflates one tip row with no parent and fills in its name and content; the caller adds it to
     * the list.
     */
    private View createWorkTipView(OrderDetailsBean.DataEntity.WorkTipsListEntity workTipsListEntity) {
        View view = LayoutInflater.from(AppContext2.getContext()).inflate(R.layout.item_work_tips, null);
        TextView tvWorkTipName = (TextView) view.findViewById(R.id.tv_work_tips_name);
        TextView tvWorkTipContent = (TextView) view.findViewById(R.id.tv_work_tips_content);
        tvWorkTipName.setText(workTipsListEntity.getName());
        tvWorkTipContent.setText(workTipsListEntity.getContent());
        return view;
    }

    /**
     * 地图定位
     */
    private void locateDistance() {
       // Runs on the TaskExecutor thread because GeoCoder.getLatLng resolves an address there.
       // Only the text update is sent back to the UI thread.
       TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // The customer point is resolved once. The payload's loc_point is used when both
                // coordinates are non-zero; otherwise the customer address is geocoded.
                if (customerLatLng == null) {
                    if (orderDetails.getLoc_point().getLat() == 0 || orderDetails.getLoc_point().getLng() == 0) {
                        customerLatLng = GeoCoder.getLatLng(orderDetails.getCustomer_address());
                    } else {
                        customerLatLng = new LatLng(orderDetails.getLoc_point().getLat(), orderDetails.getLoc_point().getLng());
                    }
                }
                mStatusView.setLat(customerLatLng);
                // The worker's coordinates come from stored preference strings. parseDouble throws
                // on a null or non-numeric value, and the UI update below is then skipped.
                final double lat = Double.parseDouble(UserPrefs.getInstance().getLatitude());
                final double lng = Double.parseDouble(UserPrefs.getInstance().getLongitude());

                OrderDetailsActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A coordinate of zero or Double.MIN_VALUE shows the still-calculating
                        // text. Otherwise the distance is computed from the stored worker
                        // position.
                        if (lng == 0 || lat == 0) {
                            mTvWeizhi.setText("正在计算");
                        } else if (lng == Double.MIN_VALUE || lat == Double.MIN_VALUE) {
                            mTvWeizhi.setText("正在计算");
                        } else {
                            updateDistanceText(new LatLng(lat, lng));
                        }
                    }
                });
            }
        });
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Opens the tapped finish photo full-size. The position comes from the grid, whose adapter
        // was built from the same finish_pics list.
        final ImgDialog dialog = new ImgDialog(this, R.style.dialog_evaluation, R.layout.dialog_img, orderDetails.getFinish_pics().get(position));
        dialog.setListener(new ImgDialog.ImageClickListener() {
            @Override
            public void onImageClick() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * 添加共用服务项目
     */
    private void showServiceProject() {
        //设置此订单是否属于服务商户
        if (TextUtils.isEmpty(orderDetails.getMerchant_name())) {
            // The heading includes the merchant name, through a format string, when one is
            // present.
            mTvServicePreject.setText(R.string.text_service_preject);
        } else {
            mTvServicePreject.setText(String.format(AppContext2.getString(R.string.text_service_preject_format), (orderDetails.getMerchant_name())));
        }
        // Cleared first, so a reload does not append a second copy of the items.
        mLlServiceProject.removeAllViews();

        // Picks the item builder by service type: 3 goes to showInstallGoods when show_goods_pics
        // is 1 and to showInstallGoodsSimple otherwise; 2 to showGoodFix; 5 to showMobileFixGoods;
        // 4 to showHouseholdFixGoods; 1 to showMaintenanceGoods. Other types add nothing. Only the
        // type-3 builders set the visibility of the list and of the no-project text.
        switch (orderDetails.getSid_type()) {
            case 3:

                // 展示图片安装
                if (orderDetails.getShow_goods_pics() == 1) {
                    showInstallGoods();
                } else {
                    showInstallGoodsSimple();
                }
                break;
            case 2:
                //展示维修信息
                showGoodFix();
                break;
            case 5:
                //展示手机维修的信息
                showMobileFixGoods();
                break;
            case 4:
                //展示家电维修的信息
                showHouseholdFixGoods();
                break;
            case 1:
                //保养
                showMaintenanceGoods();
                break;
            default:
                break;
        }

    }

    /**
     * Builds the picture version of the install list. Without a work id it reads goods_install;
     * with one it reads goods_list.
     */
    private void showInstallGoods(){
        List<OrderDetailsBean.DataEntity.GoodsInstallEntity> goods = null;
        if (TextUtils.isEmpty(workId)) {
            goods = orderDetails.getGoods_install();
        }else {
            goods = orderDetails.getGoods_list();
        }

        // A null or empty list hides the container and shows the no-project text.
        if (goods != null && goods.size() != 0) {
            mLlServiceProject.setVisibility(View.VISIBLE);
            mTvNoServiceProject.setVisibility(View.GONE);
            for (int i = 0; i < goods.size(); i++) {
                final OrderDetailsBean.DataEntity.GoodsInstallEntity goodsInstallEntity = goods.get(i);
                LayoutInflater mInflater = LayoutInflater.from(AppContext2.getContext());
                View view = mInflater.inflate(R.layout.item_pic_install, null);
                TextView tvTaskName = (TextView) view.findViewById(R.id.tv_task_name);
                TextView tvCategoryName = (TextView) view.findViewById(R.id.tv_category_name);
                TextView tvPrettyName = (TextView) view.findViewById(R.id.tv_property_name);
                TextView tvNum = (TextView) view.findViewById(R.id.tv_num);
                ImageView ivGoods = (ImageView) view.findViewById(R.id.iv_good);

                mLlServiceProject.addView(view);

                // Only the first row shows the task name, so it reads as a single heading above
                // all items; later rows hide it.
                if (i == 0) {
                    tvTaskName.setVisibility(View.VISIBLE);
                    tvTaskName.setText(orderDetails.getTaskname());
                } else {
                    tvTaskName.setVisibility(View.GONE);
                }
                tvCategoryName.setText(goodsInstallEntity.getCategory_name());
                tvPrettyName.setText(goodsInstallEntity.getProperty_name());
                tvNum.setText("x" + goodsInstallEntity.getNum());

                String pic = goodsInstallEntity.getGoods_pic();
                // The goods picture is loaded and made tappable only when a URL is present.
                // Otherwise the image view keeps its layout default.
                if (!TextUtils.isEmpty(pic)) {

                    ImageLoader.getInstance().displayImage(pic, ivGoods, ImageOptions.getOptions());
                    ivGoods.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            final ImgDialog dialog = new ImgDialog(OrderDetailsActivity.this, R.style.dialog_evaluation, R.layout.dialog_img, goodsInstallEntity.getGoods_pic());
                            dialog.setListener(new ImgDialog.ImageClickListener() {
                                @Override
                                public void onImageClick() {
                                    dialog.dismiss();
                                }
                            });
                            dialog.show();
                        }
                    });
                }
            }
        } else {
            mLlServiceProject.setVisibility(View.GONE);
            mTvNoServiceProject.setVisibility(View.VISIBLE);
        }

    }

    /**
     * 家电维修
     */
    private void showHouseholdFixGoods() {
        // Each row comes from createServiceItemView, which repoints tvTaskName, tvCategoryName,
        // tvPropertyName and tvPrice at the new row. The setters below must therefore follow that
        // call within the same iteration. A null list adds nothing.
        List<OrderDetailsBean.DataEntity.GoodsHouseHoldFixEntity> goods = orderDetails.getGoods_householdfix();
        if (goods != null) {
            for (int i = 0; i < goods.size(); i++) {
                OrderDetailsBean.DataEntity.GoodsHouseHoldFixEntity goodsHouseHoldFixEntity = goods.get(i);
                mLlServiceProject.addView(createServiceItemView());

                if (i == 0) {
                    tvTaskName.setVisibility(View.VISIBLE);
                    tvTaskName.setText(orderDetails.getTaskname());
                } else {
                    tvTaskName.setVisibility(View.GONE);
                }

                tvCategoryName.setVisibility(View.GONE);
                tvPropertyName.setText(goodsHouseHoldFixEntity.getName() + "　x" + goodsHouseHoldFixEntity.getNum());
                tvPrice.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 手机维修
     */
    private void showMobileFixGoods() {
        // Same row pattern as above. Here the category shows the phone name, the property line
        // shows the repair name and count, and the price is prefixed with ￥.
        List<OrderDetailsBean.DataEntity.GoodsMobileFixEntity> goods = orderDetails.getGoods_mobilefix();
        if (goods != null) {
            for (int i = 0; i < goods.size(); i++) {
                OrderDetailsBean.DataEntity.GoodsMobileFixEntity goodsMobileFixEntity = goods.get(i);
                mLlServiceProject.addView(createServiceItemView());
                if (i == 0) {
                    tvTaskName.setVisibility(View.VISIBLE);
                    tvTaskName.setText(orderDetails.getTaskname());
                } else {
                    tvTaskName.setVisibility(View.GONE);
                }
                tvCategoryName.setText(goodsMobileFixEntity.getMobile_name());
                tvPropertyName.setText(goodsMobileFixEntity.getFix_name() + "　x" + goodsMobileFixEntity.getNum());
                tvPrice.setText("￥" + goodsMobileFixEntity.getPrice());
            }
        }
    }

    /**
     * 显示维修项目
     */
    private void showGoodFix() {
        // Same row pattern, with the problems text and count as the property line and the price
        // shown with ￥.
        List<OrderDetailsBean.DataEntity.GoodFixEntity> goodFixs = orderDetails.getGoods_fix();
        if (goodFixs != null) {
            for (int i = 0; i < goodFixs.size(); i++) {
                OrderDetailsBean.DataEntity.GoodFixEntity goods = goodFixs.get(i);
                mLlServiceProject.addView(createServiceItemView());
                if (i == 0) {
                    tvTaskName.setVisibility(View.VISIBLE);
                    tvTaskName.setText(orderDetails.getTaskname());
                } else {
                    tvTaskName.setVisibility(View.GONE);
                }
                tvCategoryName.setText(goods.getName());
                tvPropertyName.setText(goods.getProblems() + "　x" + goods.getNum());
                tvPrice.setText("￥" + goods.getPrice());
            }
        }
    }

    /**
     * 安装配送简单版
     */
    private void showInstallGoodsSimple() {
        // Builds the text-only install list. Unlike showInstallGoods, it always reads
        // goods_install, whatever the work id.
        List<OrderDetailsBean.DataEntity.GoodsInstallEntity> goods = orderDetails.getGoods_install();
        if (goods != null && goods.size() != 0) {
            mLlServiceProject.setVisibility(View.VISIBLE);
            mTvNoServiceProject.setVisibility(View.GONE);
            for (int i = 0; i < goods.size(); i++) {
                OrderDetailsBean.DataEntity.GoodsInstallEntity goodsInstallEntity = goods.get(i);
                mLlServiceProject.addView(createServiceItemView());
                if (i == 0) {
                    tvTaskName.setVisibility(View.VISIBLE);
                    tvTaskName.setText(orderDetails.getTaskname());
                } else {
                    tvTaskName.setVisibility(View.GONE);
                }

                tvCategoryName.setText(goodsInstallEntity.getCategory_name());
                tvPropertyName.setText(goodsInstallEntity.getProperty_name() + "　x" + goodsInstallEntity.getNum());
                tvPrice.setVisibility(View.GONE);
            }
        } else {
            mLlServiceProject.setVisibility(View.GONE);
            mTvNoServiceProject.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Maintenance rows hide the task heading on every row, not only after the first, and they hide
     * the category too.
     */
    private void showMaintenanceGoods() {
        List<OrderDetailsBean.DataEntity.GoodsMaintenanceEntity> goods = orderDetails.getGoods_maintenance();
        if (goods != null) {
            for (int i = 0; i < goods.size(); i++) {
                OrderDetailsBean.DataEntity.GoodsMaintenanceEntity goodsMaintenanceEntity = goods.get(i);
                mLlServiceProject.addView(createServiceItemView());
                tvTaskName.setVisibility(View.GONE);
                tvCategoryName.setVisibility(View.GONE);
                tvPropertyName.setText(goodsMaintenanceEntity.getName() + "　x" + goodsMaintenanceEntity.getNum());
                tvPrice.setText("￥" + goodsMaintenanceEntity.getPrice());
            }
        }
    }

    /**
     * 初始化页面
     */
    private void initViews() {
        // Enables the base class's event-bus subscription, so onEventBus receives events. finish
        // turns it off before posting its own refresh event.
        useEventBus();
        mTvActivityTitle.setText(R.string.text_order_details);
        mIvLeftTitleButton.setOnClickListener(this);
        mIvCustomerCall.setOnClickListener(this);
        mTvRightTitleButton.setOnClickListener(this);
        mTvCopy.setOnClickListener(this);
        mIvDaohang.setOnClickListener(this);
        // Only pull-to-refresh is used: load-more is disabled and its callback is empty.
        mSwipeLayout.setLoadMoreEnable(false);
        mSwipeLayout.setRefreshHandler(new RefreshHandler() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadOrderDetails();
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {

            }
        });
        mLlAbnormal.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each click first passes through isValidClick; when that returns false, the click is
        // dropped.
        if (isValidClick(v)){
        switch (v.getId()) {
            case R.id.iv_left_title_button:
                finish();
                break;
            // Title-bar feedback: a first report (is_exception 0) on a type-3 order goes to
            // FirstAbnormalActivity; every other case goes to AbnormalActivity with request code
            // 1003.
            case R.id.tv_right_title_button:
                if (orderDetails != null){
                    //安装工单的处理
                    if (orderDetails.getIs_exception() == 0 && orderDetails.getSid_type() == 3) {
                        FirstAbnormalActivity.start(this,orderDetails.getOrder_id(),workId);
                    }else {
                        AbnormalActivity.start(1003,this, orderDetails.getOrder_id(),workId,"order_detail_type");
                    }
                }
                break;
            case R.id.ll_abnormal:
                // The bottom panel repeats the title button's routing, with one exception. A
                // type-3 order with a work id at status 100 opens the booking-failed dialog in
                // mode 1 instead, or does nothing when can_operate is 0.
                if (orderDetails != null) {
                    //按钮是预约失败的情况
                    if (orderDetails.getSid_type() == 3 && !TextUtils.isEmpty(workId) && workStatus == 100) {
                        if (orderDetails.getCan_operate() == 0) {
                            return;
                        }
                        SubscribeDefeatedDialog subscribeDefeatedDialog = new SubscribeDefeatedDialog(this, workId, 1);
                        subscribeDefeatedDialog.show();
                        return;
                        //首次异常上报
                    } else if (orderDetails.getIs_exception() == 0 && orderDetails.getSid_type() == 3) {
                        FirstAbnormalActivity.start(this,orderDetails.getOrder_id(),workId);
                    } else {
                        AbnormalActivity.start(1003,this, orderDetails.getOrder_id(),workId,"order_detail_type");
                    }
                }
                break;
            case R.id.iv_daohang:
                if (orderDetails == null) {
                    return;
                }
                NavigationHelper.getInstance().navigate(this, orderDetails.getCustomer_address());
                break;
            case R.id.iv_customer_call:
                if (orderDetails == null) {
                    return;
                }
                PhoneDialer.call(this, orderDetails.getCustomer_mobile() + "");
                break;
            // Copies the payload's work id, or the order id when that is empty, and confirms with
            // a toast.
            case R.id.tv_copy:
                if (orderDetails == null) {
                    return;
                }
                //获取剪贴板系统服务
                ClipboardManager clipboard = (ClipboardManager) getSystemService
                        (Context.CLIPBOARD_SERVICE);
                //把文本定义到剪贴板
                if (!TextUtils.isEmpty(orderDetails.getWork_id())) {
                    clipboard.setText(orderDetails.getWork_id());
                } else {
                    clipboard.setText(orderDetails.getOrder_id());
                }
                Toast.makeText(this, "复制成功!", Toast.LENGTH_LONG).show();
                break;
            // The listener is set only when can_operate is non-zero, and the check is repeated
            // here. The re-visit dialog uses mode 3 with the payload's work id.
            case R.id.tv_again_tohome:
                if (orderDetails.getCan_operate() == 0) {
                    return;
                }
                SubscribeDefeatedDialog subscribeDefeatedDialog = new SubscribeDefeatedDialog(this, orderDetails.getWork_id(), 3);
                subscribeDefeatedDialog.show();
                break;
            default:
                break;
        }
    }

    }

    /**
     * Row views of the item most recently created by createServiceItemView. They change on every
     * call, so each caller fills them right after creating a row.
     */
    private TextView tvTaskName;
    private TextView tvCategoryName;
    private TextView tvPropertyName;
    private TextView tvPrice;

    /**
     * Inflates one item_install_service row without a parent and repoints the four row fields at
     * its views. Returns the row for the caller to add.
     */
    public View createServiceItemView() {
        LayoutInflater mInflater = LayoutInflater.from(AppContext2.getContext());
        View view = mInflater.inflate(R.layout.item_install_service, null);
        tvTaskName = (TextView) view.findViewById(R.id.tv_task_name);
        tvCategoryName = (TextView) view.findViewById(R.id.tv_category_name);
        tvPropertyName = (TextView) view.findViewById(R.id.tv_property_name);
        tvPrice = (TextView) view.findViewById(R.id.tv_price);
        return view;
    }


    /**
     * Swipe-refresh callback. It reloads the order, as the refresh handler set in initViews does.
     */
    @Override
    public void onRefresh() {
        loadOrderDetails();
    }

    /**
     * Posts an "updata" event carrying the list position when an order was loaded and its work
     * status differs from the launch status. onEventBus itself reloads on that tag, and the
     * subscription is turned off before the post. Request code 257 then becomes result 257.
     */
    @Override
    public void finish() {
        if (orderDetails != null && status != orderDetails.getWork_status()) {
            closeEventBus();
            EventBus.getDefault().post(new EventBusBean(String.valueOf(position), "updata"));
        }
        switch (requestCode){
            case 257:
                setResult(257);
                break;
            default:
                break;
        }
        super.finish();
    }

    @Override
    public void onEventBus(EventBusBean eventBusBean) {
        super.onEventBus(eventBusBean);
        switch (eventBusBean.getTag()){
            // Worker-location update. A coordinate of zero or Double.MIN_VALUE shows the
            // 99-kilometre text; otherwise the position is kept in masterLatLng and the distance
            // is recomputed.
            case "master_location":
                double lng = eventBusBean.getLatlng().longitude;
                double lat = eventBusBean.getLatlng().latitude;
                LogUtils.log("distance","lng: "+lng+" lat: "+lat);
                if (lng == 0 || lat == 0) {
                    mTvWeizhi.setText("99公里");
                } else if (lng == Double.MIN_VALUE || lat == Double.MIN_VALUE) {
                    mTvWeizhi.setText("99公里");
                } else {
                    masterLatLng = new LatLng(lat, lng);
                    updateDistanceText(masterLatLng);
                }
            break;

            // The reload is asynchronous, so the completion-photo dialog is built from the
            // orderDetails already held, not from the reloaded data.
            case "action_lm_commit_from_detail":
                loadOrderDetails();
                //弹框选择完工照片
                CompletePicDialog completePicDialog = new CompletePicDialog(this,"detail",orderDetails.getWork_id(),true);
                completePicDialog.setOrderInfo(orderDetails.getTask_id(),orderDetails.getOrder_id(),orderDetails.getWork_status());
                completePicDialog.show();
                break;
            case "updata":
                loadOrderDetails();
                break;
            case "detaails_click_event":
                // The message picks the photo source: empty or "0" opens the camera, "1" opens the
                // gallery, and other numbers do nothing. A non-numeric message makes parseInt
                // throw NumberFormatException.
                String s = eventBusBean.getMsg();
                if (TextUtils.isEmpty(s)) {
                    s = "0";
                }
                LogUtils.log(" CompletePic","CompletePic-details");
                switch (Integer.parseInt(s)) {
                    case 0:
                        takePhoto();
                        break;
                    case 1:
                        openGalleryPicker();
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
    }


    /**
     * The picked image returns in onActivityResult under request code 5000, with its path in the
     * "action_select_picture" extra.
     */
    private void openGalleryPicker() {
        LogUtils.log(" CompletePic","selectPic-CompletePic-details");
        Intent intent = new Intent(this, PictureSelectorActivity.class);
        startActivityForResult(intent, 5000);
    }

    /**
     * Path of the photo being processed. takePhoto or the gallery result sets it, the compressed
     * file replaces it, and it is cleared after the upload succeeds or fails. uploadedPicUrl holds
     * the last uploaded URL.
     */
    private String photoPath;
    private String uploadedPicUrl;

    private void takePhoto() {
        LogUtils.log(" CompletePic","takePhoto-CompletePic-details");
        // Names the file after the current time in seconds, e.g. second 12345 gives "12345.jpg" in
        // the cache directory. Two photos taken in the same second share a name. The camera result
        // returns under request code 4000.
        photoPath = FilePaths.CACHE_DIR + System.currentTimeMillis() / 1000 + ".jpg";
        CameraUtils.takePhoto(this, 4000, photoPath);
    }


    private void uploadPhoto() {
        // Does nothing when no path is set. The loading dialog opens here and is closed by the
        // success callback, by the failure handler, or by the catch when the upload call throws.
        if (!TextUtils.isEmpty(photoPath)) {
            showLoadingDialog();
            try {
                OssUploader.upload("image/jpeg", photoPath, new SaveCallback() {
                    @Override
                    public void onSuccess(final String key) {
                        closeLoadingDialog();
                        // The public URL is a fixed prefix plus the object key returned by the
                        // upload.
                        uploadedPicUrl = "http://pic.example/" + key;
                        LogUtils.log("test", uploadedPicUrl);

                        // The event is posted on the UI thread for the subscriber of "upload_pic".
                        // photoPath is cleared right away, before that runnable runs, while
                        // uploadedPicUrl is read inside it.
                        OrderDetailsActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                EventBus.getDefault().post(new EventBusBean(uploadedPicUrl, "upload_pic"));
                            }
                        });
                        photoPath = null;
                    }

                    @Override
                    public void onProgress(String key, int currentSize, int totalSize) {

                    }

                    @Override
                    public void onFailure(String key, OSSException ossException) {
                        OrderDetailsActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The failure handler receives the path before the next line
                                // clears it.
                                OssUploader.handleUploadFailure(photoPath, mLoadingDialog);
                                photoPath = null;
                            }
                        });
                    }
                });

            } catch (Exception e) {
                // The upload call failed directly: clear the path, close the dialog and tell the
                // user the upload failed.
                photoPath = null;
                closeLoadingDialog();
                Toast.makeText(this, "图片上传失败", Toast.LENGTH_SHORT).show();
            }
        }
    }


    /**
     * Shows the distance from the customer to the given point, measured in metres by DistanceUtil:
     * in metres up to 1000 and in kilometres above. A null point on either side shows the
     * 99-kilometre text.
     */
    public void updateDistanceText(LatLng master) {
        if (customerLatLng == null || master == null) {
            mTvWeizhi.setText("99公里");
        } else {
            double distance = DistanceUtil.getDistance(customerLatLng, master);
            DecimalFormat df = new DecimalFormat("###.00");
            // Examples: 850.7 m shows "850米", truncated by the int cast; 2345.678 m becomes
            // 2.345678 km and "###.00" prints "2.35公里"; anything over 99000 m shows "99公里".
            // Exactly 1000 m still shows "1000米".
            if (distance > 1000) {
                if (distance > 99000) {
                    mTvWeizhi.setText("99公里");
                } else {
                    distance = distance / 1000;
                    String distanceString = df.format(distance);
                    mTvWeizhi.setText(distanceString + "公里");
                }
            } else {
                mTvWeizhi.setText((int) distance + "米");
            }
        }

    }

    /**
     * Canonicalises both paths, which resolves "." and ".." and follows symbolic links, then
     * requires the target to start with the base plus a separator. For example, base /c with the
     * name "../x" resolves to /x and fails, and /c2/f is not inside /c. A target equal to the base
     * also fails. Throws IOException when canonicalising fails.
     */
    private static boolean isInsideDir(String baseDir, String path) throws IOException {
        String base = new File(baseDir).getCanonicalPath();
        String target = new File(path).getCanonicalPath();
        String prefix = base.endsWith(File.separator) ? base : base + File.separator;
        return target.startsWith(prefix);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the change-status view after the base cleanup. The null check covers a destroy
        // that happens before binding assigned it.
        if (mChangeStatusView != null) {
            mChangeStatusView.release();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are handled; any other result code is ignored for every request
        // code.
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    case 4000:
                        // The camera photo is compressed first, and the compressed file is
                        // uploaded. On a compression error, the original is passed through
                        // ImageFileUtils.prepareImage and uploaded anyway, and the error is
                        // reported.
                        Luban.compress(this, photoPath, new Luban.CompressListener() {
                            @Override
                            public void onComplete(String src) {
                                photoPath = src;
                                uploadPhoto();
                            }

                            @Override
                            public void onError(Throwable e) {
                                Toast.makeText(AppContext2.getContext(), "压缩出错，正在重新上传！", Toast.LENGTH_SHORT).show();
                                photoPath = ImageFileUtils.prepareImage(photoPath);
                                uploadPhoto();
                                ErrorReporter.report(OrderDetailsActivity.this, e);
                            }
                        });

                        break;
                    case 5000:
                        // Gallery result: the selected path arrives in the extra and is uploaded
                        // directly, without compression.
                        photoPath = data.getStringExtra("action_select_picture");
                        uploadPhoto();
                        break;
                    case 9999:
                        // Result JSON from the verification screen. A null string makes fromJson
                        // return null, so the next call throws, and the catch reports it.
                        String result = data.getStringExtra("ResultToPartner");
                        AliResultBean alibean = null;
                        LogUtils.log("ali", result);
                        try {
                            alibean = new Gson().fromJson(result, AliResultBean.class);
                            if (alibean.isVerifysuccess()) {
                                // A verified result is cached as a file named by outerId, written
                                // only when the resolved path stays inside the cache directory.
                                String resultPath = FilePaths.CACHE_DIR + alibean.getOuterId();
                                if (isInsideDir(FilePaths.CACHE_DIR, resultPath)) {
                                    FileUtils.writeFile(resultPath, result, false);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ErrorReporter.report(OrderDetailsActivity.this, e);
                        } finally {
                            // Runs even if caching failed, so a verified result is still committed
                            // with the current work id. Nothing is committed when parsing failed
                            // or verification did not succeed.
                            if (alibean != null && alibean.isVerifysuccess()) {
                                //提交服务器
                                PaymentResultHandler.commit(this, result, workId);
                            }
                        }
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
    }

}
