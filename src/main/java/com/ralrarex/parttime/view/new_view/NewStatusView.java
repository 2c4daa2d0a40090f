/*
 * Shows the action buttons for one service order and runs whatever each button does against the
 * order server. bindOrder copies the fields it needs out of an InstallOrderBean, then calls
 * updateButtons to set the labels, colours and visibility. Clicks pass through onClick, which
 * throttles them, blocks inside-login sessions and sends each view id to its handler. The main
 * button goes to onStatusClick, which picks an action from the grab flag, the payment status and
 * workStatus. Most actions post to the server through OkHttpUtils and report back through the
 * optional ChangeStatusListener. bindOrder must run before any click, because every handler reads
 * the bound order and activity.
 */
package com.ralrarex.parttime.view.new_view;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.model.LatLng;
import com.ralrarex.framework.app.ContextHolder;
import com.ralrarex.framework.app.Logger;
import com.ralrarex.global.bean.ApplyRemoteFeeBean;
import com.ralrarex.global.bean.BaseInfoBean;
import com.ralrarex.global.bean.EventBusBean;
import com.ralrarex.global.dialog.ApplyRemoteFeeDialog;
import com.ralrarex.global.dialog.ConfirmDialog;
import com.ralrarex.global.dialog.LoadingDialog;
import com.ralrarex.global.framework.okhttputils.OkHttpUtils;
import com.ralrarex.global.framework.thread.BackgroundExecutor;
import com.ralrarex.global.framework.utils.ClickUtils;
import com.ralrarex.global.utils.AppConfig;
import com.ralrarex.global.utils.AppPreferences;
import com.ralrarex.global.view.CustomToast;
import com.ralrarex.parttime.R;
import com.ralrarex.parttime.bean.InstallOrderBean;
import com.ralrarex.parttime.bean.JDPayBean;
import com.ralrarex.parttime.bean.RobOrderInfoBean;
import com.ralrarex.parttime.bean.VerifyStatusBean;
import com.ralrarex.parttime.bean.WorkRejectTipsBean;
import com.ralrarex.parttime.dialog.ComeAgainDialog;
import com.ralrarex.parttime.dialog.CompletePicDialog;
import com.ralrarex.parttime.dialog.NetCallDialog;
import com.ralrarex.parttime.dialog.PayTypeDialog;
import com.ralrarex.parttime.dialog.QualityAssuranceCompleteDialog;
import com.ralrarex.parttime.dialog.RejectOrderDialog;
import com.ralrarex.parttime.ui.h5.AndroidH5Activity;
import com.ralrarex.parttime.ui.order.contact.ContactActivity;
import com.ralrarex.parttime.ui.order.contact.maintain.FixMaintainContactActivity;
import com.ralrarex.parttime.ui.order.contact.maintain.MaintainContactActivity;
import com.ralrarex.parttime.ui.order.lv_mi.CurtainMeasureActivity;
import com.ralrarex.parttime.ui.order.signin.SignInActivity;
import com.ralrarex.parttime.utils.FinishWorkUtils;
import com.ralrarex.parttime.utils.H5Router;
import com.ralrarex.parttime.utils.LocationReporter;
import com.ralrarex.parttime.utils.MMasterChecker;
import com.ralrarex.parttime.utils.PhoneUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * The view is its own click listener for all of its buttons, and onClick tells them apart by view
 * id. It keeps no state of its own beyond what the last bindOrder call copied in and what the
 * dialogs and async callbacks write back.
 */
public class NewStatusView extends LinearLayout implements View.OnClickListener {

    /**
     * Stays -1 until bindOrder sets it. It is passed back to the listener, to
     * CurtainMeasureActivity and, as text, in the EventBus payload sent when a payment fails.
     */
    private int workPosition = -1;

    private TextView statusButton;
    private TextView changeButton;
    private TextView rejectText;
    private TextView abnormalText;
    private TextView remoteFeeText;
    private Activity activity;
    private View rootView;
    private String customerMobile;
    private String orderId;
    private String taskId;
    /**
     * The bound order's work status. It selects the action in onStatusClick and the labels in
     * updateButtons, and it is the value postWorkStatus sends. It is never changed locally after a
     * post.
     */
    private int workStatus;
    /**
     * Order status. The value 3 sends both the click and the label to the payment path, ahead of
     * any workStatus logic.
     */
    private int status;
    /**
     * Coordinates used for sign-in. They come from bindOrder, setLat or a geocoding result, and
     * null makes the next sign-in click geocode the customer address.
     */
    private LatLng location;
    private String workId;
    /**
     * One map reused by every postWorkStatus call. It is cleared before each fill and again in
     * onAfter, so parameters never carry over between posts.
     */
    private Map<String, String> requestParams;
    /**
     * Created lazily by whichever method first needs it. postWorkStatus does not create it and
     * relies on an earlier call having done so.
     */
    private LoadingDialog loadingDialog;
    /**
     * Sent to PayTypeDialog through String.valueOf, so 12.5f becomes "12.5".
     */
    private float waitPayPrice;
    /**
     * The value 3 selects the completion and contact branches in onStatusClick. The values 1 and 2
     * allow the reschedule action of the change button.
     */
    private int sidType;
    private PayTypeDialog payTypeDialog;
    /**
     * When this is 1 and commitData is 0, completion opens CurtainMeasureActivity instead of any
     * completion dialog, and both buttons show the measure labels.
     */
    private int isMeasure;
    private int commitData;
    /**
     * The value 0 blocks the status and change buttons in onClick and gives the status button the
     * grey background.
     */
    private int canOperate;
    private ChangeStatusListener changeListener;
    private String customerAddress;
    private String tpid;
    private String relationNo;
    private String qdNo;
    private int tmallServiceType;
    /**
     * Passed to the dialogs and activities as it is. It is also compared with "list" to give the
     * contact activities a boolean.
     */
    private String listType;
    private CompletePicDialog completePicDialog;
    private RejectOrderDialog rejectDialog;
    private InstallOrderBean installOrder;
    /**
     * Service id. The value 2 is needed to show the reschedule button, 4 adds the reminder before
     * completion, and 16 always hides the change button. It is also passed to CompletePicDialog.
     */
    private int sid;
    /**
     * Read only through canApplyRemoteFee inside updateButtons, so a change has no effect on
     * screen until the next bindOrder or updateButtons call.
     */
    private boolean remoteFeeVisible = false;
    /**
     * Holds the latest remote-fee dialog so that confirmRemoteFee can dismiss it once the server
     * answers.
     */
    ApplyRemoteFeeDialog remoteFeeDialog;
    private int jdSource;

    /**
     * One dialog shared by the start, complete, payment-notice and completion-reminder flows. Each
     * use resets the title, message, buttons and listener, because the previous use may have left
     * other values on it.
     */
    private ConfirmDialog confirmDialog;


    public NewStatusView(Context context) {
        super(context);
        initView(context);
    }


    public NewStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * The three-argument LinearLayout constructor only exists from API 11, hence the TargetApi
     * annotation.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public NewStatusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Inflates the layout and wires four of the five TextViews to this listener. The reject view
     * gets its listener later, in updateButtons.
     */
    private void initView(Context context) {
        // Because this view is passed as the root and attached, inflate returns this same view, so
        // rootView and this refer to one object.
        rootView = LayoutInflater.from(context).inflate(R.layout.view_new_status, this);
        statusButton = (TextView) rootView.findViewById(R.id.tv_status);
        changeButton = (TextView) rootView.findViewById(R.id.tv_change_subscribe_or_again_tohome);
        rejectText = (TextView) rootView.findViewById(R.id.tv_reject);
        abnormalText = (TextView) rootView.findViewById(R.id.tv_abnormal);
        remoteFeeText = (TextView) rootView.findViewById(R.id.tv_apply_remote_fee);

        statusButton.setOnClickListener(this);

        abnormalText.setOnClickListener(this);
        remoteFeeText.setOnClickListener(this);

        changeButton.setOnClickListener(this);

    }

    /**
     * The checks run in a fixed order: a grab order always sends a grab request, then workStatus
     * 14 does nothing, then status 3 opens payment, and only then does the workStatus switch run.
     * For example, an order with is_grab 1 and workStatus 3 sends a grab request, not a
     * completion.
     */
    private void onStatusClick() {


        // Created here so that postWorkStatus, which every status branch may reach, can show it
        // without a null check.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(activity);
        }

        if (installOrder.getIs_grab() == 1) {
            grabOrder(false);
            return;
        }

        if (workStatus == 14) {
            return;
        }

        if (status == 3) {
            openPayment();
            return;
        }

        if (confirmDialog == null) {
            confirmDialog = new ConfirmDialog(activity);
        }

        // 根据不同的状态执行不同的操作
        confirmDialog.setCancelText(R.string.text_cancel);
        // The default label sits with 201, so any status without its own case, such as 1, posts
        // the current workStatus directly.
        switch (workStatus) {
            default:
            case 201:
                postWorkStatus();
                break;
            // With known coordinates, sign-in starts at once. Without them, the customer address
            // is geocoded in the background first, and SignInActivity receives whatever that
            // returns.
            case 5:
            case 202:

                if (location != null) {
                    SignInActivity.start(activity, location, workId, workStatus, sidType, qdNo, tpid, orderId, relationNo, tmallServiceType);
                } else {
                    // The values are copied into finals before the background work, because a
                    // later bindOrder can replace the fields while geocoding runs. The sign-in
                    // then still uses the order that was clicked.
                    final Activity signActivity = activity;
                    final String signAddress = installOrder.getCustomer_address();
                    final String signWorkId = workId;
                    final int signWorkStatus = workStatus;
                    final int signSidType = sidType;
                    final String signQdNo = qdNo;
                    final String signTpid = tpid;
                    final String signOrderId = orderId;
                    final String signRelationNo = relationNo;
                    final int signServiceType = tmallServiceType;
                    BackgroundExecutor.getInstance().execute(new Runnable() {
                        @Override
                        public void run() {
                            // Runs off the main thread when the order has no usable coordinates.
                            // It geocodes the customer address, and the first match is stored in the
                            // location field on the main thread, so the next click can skip this step.
                            // No match passes null on, and SignInActivity then uses the stored position.
                            final LatLng found = LocationReporter.geocodeFirstMatch(signAddress);
                            signActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The result is stored only if the view still shows the same
                                    // work id. If another order has been bound in the meantime,
                                    // storing it would give one order's coordinates to a different
                                    // order.
                                    if (TextUtils.equals(signWorkId, workId)) {
                                        location = found;
                                    }
                                    SignInActivity.start(signActivity, found, signWorkId, signWorkStatus, signSidType, signQdNo, signTpid, signOrderId, signRelationNo, signServiceType);
                                }
                            });
                        }
                    });
                }
                break;
            // Shows a start-service confirmation, and only the confirm button posts the status.
            case 2:
                confirmDialog.setTitle("开始服务确认");
                confirmDialog.setMessageText("开始服务之前请告之用户作业流程与内容、收费标准。现在开始服务？");
                confirmDialog.setConfirmText(R.string.text_confirm_begin);
                confirmDialog.setCancelVisibility(View.VISIBLE);
                confirmDialog.setOnButtonClickListener(new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // Only 1 is treated as confirm, and every other button value closes the
                        // dialog without posting.
                        switch (which) {
                            // ok
                            case 1:
                                postWorkStatus();
                                break;
                            // cancel
                            default:
                                break;
                        }
                    }
                });
                confirmDialog.show();
                break;
            // The branches have a fixed priority: a measure order with no committed data, then a
            // QA order with sidType 3, then any sidType 3, then the listener, and last a plain
            // confirm dialog. For example, isMeasure 1, commitData 0 and is_qa 1 still opens the
            // measure screen.
            case 3:
            case 302:
                if (isMeasure == 1 && commitData == 0) {
                    CurtainMeasureActivity.start(activity, workId, workPosition, listType);
                    break;
                } else if (installOrder.getIs_qa() == 1 && sidType == 3) {
                    QualityAssuranceCompleteDialog qualityAssuranceCompleteDialog = new QualityAssuranceCompleteDialog(activity, orderId, listType, taskId, workStatus, workId);
                    qualityAssuranceCompleteDialog.show();
                } else if (sidType == 3) {
                    // Orders outside the Tmall channel go straight to confirmComplete. Tmall
                    // orders first ask the server whether the order is verified, and the answer
                    // decides between finishing and opening the identify page.
                    if (!MMasterChecker.isTmallChannel(qdNo)) {
                        confirmComplete();
                    } else {
                        OkHttpUtils.post().url("https://api.service.example/v3/work/check-tmall-verify-status")
                                .addParams("order_id", orderId).build().execute(new com.ralrarex.global.framework.okhttputils.callback.JsonCallback<VerifyStatusBean>() {
                            @Override
                            public void onResponse(VerifyStatusBean response, int id) {
                                // A 200 reply passes is_verify on. Any other reply shows the
                                // server message, or the generic error string when the message is
                                // empty.
                                if (response.getStatus() == 200) {
                                    int is_verify = response.getData().getIs_verify();
                                    handleVerifyResult(is_verify);
                                } else if (!TextUtils.isEmpty(response.getMessage())) {
                                    Toast.makeText(ContextHolder.getContext(), response.getMessage(), Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(ContextHolder.getContext(), ContextHolder.getString(R.string.text_service_error_content), Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            public void onError(Call call, Exception e, int id) {

                            }
                        });
                    }
                } else if (changeListener != null) {
                    // For orders that are not sidType 3, a registered listener takes over
                    // completion, and no dialog is shown.
                    changeListener.onActionTriggered();
                } else {
                    confirmDialog.setTitle("完工确认");
                    confirmDialog.setMessageText("请确认服务已全部完成，现在完工？");
                    confirmDialog.setConfirmText("确定");
                    confirmDialog.setCancelVisibility(View.VISIBLE);
                    confirmDialog.setOnButtonClickListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (which == 1) {
                                postWorkStatus();
                            }
                        }
                    });
                    confirmDialog.show();
                }
                break;
            // An empty mobile number stops with a toast. A number containing '*' goes through
            // callPhone's server-side call. A plain number posts the status, and the dial dialog
            // then comes from postWorkStatus's success handling.
            case 200:
                if (TextUtils.isEmpty(customerMobile)) {
                    Toast.makeText(ContextHolder.getContext(), "手机号码为空！", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (customerMobile.contains("*")) {
                    callPhone();
                } else {
                    postWorkStatus();
                }
                break;

            // Both activities get mode 1, which differs from the change button's path: that one
            // uses FixMaintainContactActivity with mode 2.
            case 100:
                if (sidType == 3) {
                    ContactActivity.start(activity, workId, 1, listType, installOrder.getBook_day(), installOrder.getSid());
                } else {
                    MaintainContactActivity.start(activity, workId, 1, installOrder.getBook_day(), installOrder.getSid(), "list".equals(listType));
                }
                break;
        }
    }

    /**
     * The first request goes without is_confirm. If the server answers with warning tips,
     * showConfirmDialog asks the user, and confirming calls this method again with is_confirm set
     * to 1. A 200 reply without tips shows a toast and reports onPositionDone.
     */
    private void grabOrder(boolean isConfirm) {
        Map<String, String> params = new HashMap<>();
        params.put("work_id", workId);
        if (isConfirm)
            params.put("is_confirm", "1");
        Logger.debug("work_id", params.get("work_id") + "----" + params.get("task_id"));
        OkHttpUtils.post().url("https://api.service.example/v4/grab-work/accept").params(params).build().execute(new com.ralrarex.global.framework.okhttputils.callback.JsonCallback<RobOrderInfoBean>() {
            @Override
            public void onResponse(RobOrderInfoBean response, int id) {
                // Any status other than 200 leaves the view and listener untouched.
                if (response.getStatus() == 200) {
                    if (TextUtils.isEmpty(response.getData().getWarning_tips())) {
                        CustomToast toast = new CustomToast(activity);
                        toast.setMessage("抢单成功！");
                        toast.show();
                        if (changeListener != null)
                            changeListener.onPositionDone(workPosition);
                    } else {
                        showConfirmDialog(response.getData().getWarning_tips());
                    }

                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {

            }
        });
    }

    /**
     * 处理 办单是否核销的结果
     *
     * @param isVerify 是否核销
     */
    private void handleVerifyResult(int isVerify) {
        // This runs from a network callback, so it stops if the activity is gone or finishing,
        // before it starts anything on it.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // The value 1 finishes the work through FinishWorkUtils. Any other value opens the
        // identify page.
        if (isVerify == 1) {
            FinishWorkUtils.finishWork(workId, activity);
        } else {
            openMsfWork();
        }
    }

    /**
     * 通过 msf:// 链接打开订单的识别页面
     */
    public void openMsfWork() {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            if (MMasterChecker.checkMMasterVersion(activity)) {
                String destUrl = "msf://identify?outId=" + orderId + "&tpId=" + tpid + "&serviceType=" + tmallServiceType;
                Logger.debug("msf", "destUrl2:" + destUrl);
                Uri uri = Uri.parse(destUrl);
                intent.setData(uri);
                activity.startActivityForResult(intent, 9999);
            }
            // The event is posted even when the version check fails and nothing is launched. An
            // exception from startActivityForResult, such as no app handling the scheme, skips the
            // event and shows the retry toast instead.
            EventBus.getDefault().post(new EventBusBean(workId, "action_finish_msf_work_id"));
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(ContextHolder.getContext(), "喵师傅跳转失败，请重试！", Toast.LENGTH_SHORT).show();

        }

    }

    /**
     * 完工前的确认操作
     */
    public void confirmComplete() {
        // Only sid 4 gets the reminder dialog. There, confirm leads to the completion photo dialog
        // and any other button to the abnormal-feedback page. Every other sid goes straight to the
        // photo dialog.
        if (installOrder.getSid() == 4) {
            if (confirmDialog == null) {
                confirmDialog = new ConfirmDialog(activity);
            }
            confirmDialog.setTitle("完工提醒");
            confirmDialog.setMessageText("请确认本次服务项目、数量与订单是否一致，若需调整请点击【异常反馈】。若核销项目与实际项目不符将进行处罚！");
            confirmDialog.setConfirmText("确认一致");
            confirmDialog.setCancelText("异常反馈");
            confirmDialog.setCancelVisibility(View.VISIBLE);
            confirmDialog.setOnButtonClickListener(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (which == 1) {
                        showCompletePicDialog();
                    } else {//异常反馈
                        openAbnormalFeedback();
                    }
                }
            });
            confirmDialog.show();
        } else {
            showCompletePicDialog();
        }

    }

    /**
     * A new dialog is made only when none is showing, so repeated taps do not stack photo dialogs.
     */
    private void showCompletePicDialog() {
        // Verification after completion is requested unless the order explicitly hides the verify
        // button with the value 1, so 0 or any other value means true.
        boolean m_need_verify_after_complete = installOrder.getIs_hidden_verify_button() != 1;
        if (completePicDialog == null || !completePicDialog.isShowing()) {
            completePicDialog = new CompletePicDialog(activity, listType, workId, m_need_verify_after_complete, sid);
            completePicDialog.updateTaskInfo(taskId, workId, orderId, workStatus);
            completePicDialog.show();
        }
    }


    /**
     * Sends the order's current workStatus, for example "201" for 201, plus whichever of work_id,
     * task_id and order_id are non-empty. For 302 it stops after filling the map, so no request is
     * sent and no loading dialog appears.
     */
    private void postWorkStatus() {
        if (requestParams == null) {
            requestParams = new HashMap<>();
        } else {
            requestParams.clear();
        }
        if (!TextUtils.isEmpty(workId)) {
            requestParams.put("work_id", workId);
        }
        if (!TextUtils.isEmpty(taskId)) {
            requestParams.put("task_id", taskId);
        }
        if (!TextUtils.isEmpty(orderId)) {
            requestParams.put("order_id", orderId);
        }
        requestParams.put("work_status", workStatus + "");
        if (workStatus == 302)
            return;
        Logger.info("params", orderId + "---" + workId + "---" + taskId);
        // No null check here: every call path starts in onStatusClick, which creates loadingDialog
        // first.
        loadingDialog.show();
        OkHttpUtils.post().url("https://api.service.example/v3/work/set-workstatus").params(requestParams).build()
                .execute(new com.ralrarex.global.framework.okhttputils.callback.JsonCallback<BaseInfoBean>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onAfter(int id) {
                        Logger.debug("status", "执行了");
                        if (requestParams != null)
                            requestParams.clear();
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                    }

                    @Override
                    public void onResponse(BaseInfoBean response, int id) {
                        // The listener hears the status that was sent, together with the position,
                        // before the reply is checked, so it is called on both success and failure
                        // replies.
                        if (changeListener != null)
                            changeListener.onStatusUpdated(workStatus, workPosition);
                        if (response != null && response.getStatus() == 200) {
                            // Only a 200 reply stores the status and order id in preferences and
                            // runs the follow-up for that status.
                            AppPreferences.getInstance().setOrderStatus(workStatus);
                            AppPreferences.getInstance().setOrderId(orderId);
                            // Status 200 with an unmasked number opens the dial dialog. Status 201
                            // shows a toast. For 5 or 202, a non-Tmall order gets a toast, a Tmall
                            // order with a relation number opens the identify page, and a Tmall
                            // order without one gets nothing.
                            if (workStatus == 200 && !customerMobile.contains("*")) {
                                PhoneUtils.showCallDialog(activity, "" + customerMobile);
                            } else if (workStatus == 201) {
                                CustomToast toast = new CustomToast(activity);
                                toast.setMessage("确认上工成功");
                                toast.show();
                            } else if (5 == workStatus || 202 == workStatus) {
                                if (!MMasterChecker.isTmallChannel(qdNo)) {
                                    CustomToast toast = new CustomToast(activity);
                                    toast.setMessage("签到成功");
                                    toast.show();
                                } else if (!TextUtils.isEmpty(relationNo)) {
                                    openMsfWork();
                                }
                            }
                        } else if (response != null) {
                            Toast.makeText(ContextHolder.getContext(), response.getMessage(), Toast.LENGTH_SHORT).show();
                        }

                    }
                });
    }

    /**
     * Uses a new local dialog, not the shared field, so the grab warning cannot disturb a status
     * dialog that is set up at the same time.
     */
    private void showConfirmDialog(String message) {
        ConfirmDialog confirmDialog = new ConfirmDialog(activity);
        confirmDialog.setTitle("提示");

        confirmDialog.setMessageText(message);
        confirmDialog.setCancelText("取消");
        confirmDialog.setConfirmText("确定");
        confirmDialog.setOnButtonClickListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == 1) {
                    grabOrder(true);
                }
            }
        });
        confirmDialog.show();
    }

    private void openPayment() {
        // Orders whose qdNo is "uyes_jd" take a server-provided payment link instead of the local
        // pay-type dialog. Status 200 with data opens that link in the H5 activity. Status 4124
        // shows a one-button notice, using the server message or a built-in text. Anything else
        // shows a toast.
        if ("uyes_jd".equals(qdNo)) {

            OkHttpUtils.post().url("https://api.service.example/v1/order/get-jd-pay-url")
                    .addParams("no", orderId).build().execute(new com.ralrarex.global.framework.okhttputils.callback.JsonCallback<JDPayBean>() {
                @Override
                public void onResponse(JDPayBean response, int id) {

                    if (response.getStatus() == 200 && response.getData() != null) {
                        AndroidH5Activity.launch(activity, response.getData().getPayUrl(), "京东支付");
                    } else if (response.getStatus() == 4124) {
                        if (confirmDialog == null) {
                            confirmDialog = new ConfirmDialog(activity);
                        }
                        confirmDialog.setConfirmText(R.string.text_i_know);
                        confirmDialog.setCancelVisibility(View.GONE);
                        if (TextUtils.isEmpty(response.getMessage())) {
                            confirmDialog.setMessageText("此单为京东维修单，请通知用户前往京东客户端支付费用!");
                        } else {
                            confirmDialog.setMessageText(response.getMessage());
                        }
                        confirmDialog.setTitle("温馨提示");
                        confirmDialog.setOnButtonClickListener(new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                confirmDialog.dismiss();
                            }
                        });
                        confirmDialog.show();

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


            return;

        }

        // A fresh dialog is made on each click, and the order number, price and callback are set
        // after show.
        payTypeDialog = new PayTypeDialog(activity);
        payTypeDialog.show();


        payTypeDialog.setOrderNo(orderId);
        payTypeDialog.setPrice(String.valueOf(waitPayPrice));
        payTypeDialog.setPayCallback(new PayTypeDialog.PayCallback() {

            @Override
            public void onPayFailed() {
                // Sends the position as text with the "updata" tag, so position 3 is sent as "3".
                EventBus.getDefault().post(new EventBusBean(workPosition + "", "updata"));
            }
        });
    }

    /**
     * 执行状态按钮的操作，与点击状态按钮相同。
     */
    public void performAction() {
        // Goes through performClick, so onClick's throttle, login check and canOperate check all
        // apply, just as for a real tap.
        statusButton.performClick();
    }

    /**
     * Must run before any click or updateButtons call, since both read installOrder and activity.
     * It ends by refreshing the buttons for the new order.
     */
    public void bindOrder(Activity activity, String listType, int workPosition, InstallOrderBean bean) {
        installOrder = bean;
        this.listType = listType;
        this.activity = activity;
        this.customerMobile = bean.getCustomer_mobile();
        orderId = bean.getOrder_id();
        workStatus = bean.getWork_status();
        taskId = bean.getTask_id();
        status = bean.getStatus();
        waitPayPrice = bean.getWaitpay_price();
        jdSource = bean.getJd_source();
        // The location is taken from the order only when both latitude and longitude are non-zero.
        // Otherwise it is cleared, so sign-in falls back to geocoding the customer address.
        if (bean.getLoc_point() != null && bean.getLoc_point().getLat() != 0 && bean.getLoc_point().getLng() != 0) {
            location = new LatLng(bean.getLoc_point().getLat(), bean.getLoc_point().getLng());
        } else {
            location = null;
        }
        sidType = bean.getSid_type();
        sid = bean.getSid();
        isMeasure = bean.getIs_measure();
        commitData = bean.getCommit_data();
        this.workPosition = workPosition;
        workId = bean.getWork_id();
        canOperate = bean.getCan_operate();
        customerAddress = bean.getCustomer_address();
        tpid = bean.getTpid();
        relationNo = bean.getRelation_no();
        tmallServiceType = bean.getTmall_service_type();
        qdNo = bean.getQd_no();
        updateButtons(workStatus);
    }

    /**
     * The label switch uses the parameter, while the change button logic reads the workStatus
     * field. When bindOrder calls this they hold the same value.
     */
    public void updateButtons(int workStatus) {

        // Set first and in every case, so the remote-fee view follows the flag even for grab and
        // payment orders.
        remoteFeeText.setVisibility(canApplyRemoteFee() ? VISIBLE : GONE);

        // A grab order shows only the grab label and returns early, leaving the reject view as it
        // was.
        if (installOrder.getIs_grab() == 1) {
            changeButton.setVisibility(GONE);
            abnormalText.setVisibility(GONE);
            statusButton.setText(R.string.text_now_grab);
            return;
        }

        abnormalText.setVisibility(View.VISIBLE);
        abnormalText.setVisibility(GONE);

        // Orders in payment status only relabel the button. The background, change button and
        // reject view keep their earlier state.
        if (status == 3) {
            statusButton.setText(R.string.master_pay);
            return;
        }

        rejectText.setVisibility(installOrder.isShowRejectBtn() ? VISIBLE : GONE);
        // The reject listener is set here, so the reject view only reacts after a bind that got
        // past the grab and payment checks.
        rejectText.setOnClickListener(this);

        // update button background
        if (canOperate == 0 || (201 == workStatus && installOrder.getIs_can_comfirm() == 0)) {
            // This is the same condition that makes onClick refuse the status button. For example,
            // canOperate 1, workStatus 201 and is_can_comfirm 0 give the grey background, and a
            // tap only shows a toast.
            statusButton.setBackgroundResource(R.drawable.shahe_gray_5);
            statusButton.setTextColor(ContextHolder.getColor(R.color.white));
        } else {
            statusButton.setBackgroundResource(R.drawable.selector_text_status);
            statusButton.setTextColor(ContextHolder.getColor(R.color.text_color_3));
        }
        // For 302 the button offers a second visit, and it is hidden only for a measure order
        // whose data is already committed.
        if (this.workStatus == 302) {
            changeButton.setText("需二次上门");
            if (isMeasure == 1) {
                if (commitData == 0)
                    changeButton.setVisibility(View.VISIBLE);
                else {
                    changeButton.setVisibility(View.GONE);
                }
            } else {
                changeButton.setVisibility(View.VISIBLE);
            }

        } else if (this.workStatus == 200 || this.workStatus == 201 || this.workStatus == 202) {
            changeButton.setText("改约");
            if (sid != 2 || installOrder.getCan_modify_date() == 0 || canOperate == 0)
                changeButton.setVisibility(View.GONE);
            else {
                changeButton.setVisibility(View.VISIBLE);
            }
        } else {
            changeButton.setVisibility(View.GONE);
        }
        // Runs after the other rules, so sid 16 hides the change button whatever the status.
        if (sid == 16) {
            changeButton.setVisibility(View.GONE);
        }

        // A status with no case here, such as 302 outside measure, leaves whatever text the button
        // already had.
        switch (workStatus) {

            case 1:
                statusButton.setText(R.string.text_call_phone);
                break;
            case 100:
                statusButton.setText(R.string.text_subscribe);
                break;
            case 2:
                statusButton.setText(R.string.text_begin_service);
                break;
            case 200:
                statusButton.setText(R.string.text_call_phone);
                break;
            case 5:
            case 202:
                statusButton.setText(R.string.text_shanggong);
                break;
            case 3:
            case 302:
                // The measure check comes before the QA check, matching the priority in
                // onStatusClick.
                if (isMeasure == 1) {
                    if (commitData == 0) {
                        statusButton.setText(R.string.text_confirm_measure_data);
                    } else {
                        statusButton.setText(R.string.text_complete_service);
                    }
                } else if (installOrder.getIs_qa() == 1) {
                    statusButton.setText(R.string.text_complete_qa);
                } else {
                    statusButton.setText(R.string.text_complete_service);
                }

                break;
            case 14:
                statusButton.setText(R.string.TEXT_WAIT_MAIN_MASTER_COMPLETE);
                break;
            case 201:

                statusButton.setText(R.string.text_confirn_work);
                break;
        }
    }

    /**
     * Only stores the flag. It shows on screen at the next updateButtons call.
     */
    public void setApplyRemoteFeeVisible(boolean b) {
        remoteFeeVisible = b;
    }

    /**
     * 能否申请远程费
     */
    private boolean canApplyRemoteFee() {

        if (!remoteFeeVisible) {
            return false;
        }

        if (!AppPreferences.getInstance().isMasterTypeTwo()) {
            return false;
        }

        return true;
    }


    /**
     * Replaces the coordinates used for sign-in. Passing null makes the next sign-in click geocode
     * the address.
     */
    public void setLat(LatLng latLng) {
        this.location = latLng;
    }

    @Override
    public void onClick(View v) {

        // The throttle runs first, so a rejected fast tap shows neither the permission toast nor
        // any action.
        if (!ClickUtils.isClickAllowed(v)) {
            return;
        }

        if (AppPreferences.getInstance().isInsideLogin()) {
            Toast.makeText(ContextHolder.getContext(), "对不起，您没有操作权限！", Toast.LENGTH_SHORT).show();
            return;
        }
        switch (v.getId()) {
            case R.id.tv_status:
                // Same condition as the grey background in updateButtons.
                if (canOperate == 0 || (201 == workStatus && installOrder.getIs_can_comfirm() == 0)) {
                    Toast.makeText(ContextHolder.getContext(), "订单暂不能操作！", Toast.LENGTH_SHORT).show();
                    return;
                }
                onStatusClick();
                break;

            case R.id.tv_abnormal:
                openAbnormalFeedback();
                break;


            case R.id.tv_apply_remote_fee:
                applyRemoteFee(installOrder.getWork_id());
                break;
            // Status 302 opens the second-visit dialog in mode 3. Statuses 200 to 202 with sidType
            // 1 or 2 open the reschedule screen in mode 2. Any other combination does nothing.
            case R.id.tv_change_subscribe_or_again_tohome:
                if (canOperate == 0) {
                    Toast.makeText(ContextHolder.getContext(), "订单暂不能操作！", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (workStatus == 302) {
                    new ComeAgainDialog(activity, workId, 3, listType).show();
                } else if ((workStatus == 200 || workStatus == 201 || workStatus == 202) && (sidType == 1 || sidType == 2)) {
                    FixMaintainContactActivity.start(activity, workId, 2, installOrder.getBook_day(), installOrder.getSid(), "list".equals(listType));
                }
                break;

            case R.id.tv_reject:
                getRejectOrderTips();
                break;
        }
    }

    private void openAbnormalFeedback() {
        // The work and order ids are appended as '&' parameters after the string from
        // AppConfig.buildUrl. String.concat throws NullPointerException if either id is null.
        String abnormalFeedBackUrl = AppConfig.getH5Host() + "/abnormal-feedback.html";
        String url = AppConfig.buildUrl(abnormalFeedBackUrl)
                .concat("&work_id=".concat(installOrder.getWork_id()))
                .concat("&order_id=".concat(installOrder.getOrder_id()));
        H5Router.openH5(url, "");
    }

    /**
     * Fetches the penalty summary for rejecting this work, then shows RejectOrderDialog with it.
     * Submitting that dialog calls submitReject.
     */
    private void getRejectOrderTips() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(activity);

        }
        loadingDialog.show();
        OkHttpUtils.post()
                .url("https://api.service.example/v4/work/reject-punish-sum")
                .addParams("work_id", workId)
                .build()
                .execute(new com.ralrarex.global.framework.okhttputils.callback.JsonCallback<WorkRejectTipsBean>() {
                    @Override
                    public void onResponse(WorkRejectTipsBean response, int id) {
                        // A null reply shows no dialog, but onAfter still closes the loading
                        // dialog.
                        if (response == null) {
                            return;
                        }
                        rejectDialog = new RejectOrderDialog(activity, response, new RejectOrderDialog.OnSubmitListener() {
                            @Override
                            public void onSubmit(String reason, String remark) {
                                submitReject(reason, remark);
                            }
                        });
                        rejectDialog.show();
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);
                        loadingDialog.dismiss();
                    }

                });
    }

    /**
     * Sends reason and remark only when they are non-empty, and work_id always.
     */
    private void submitReject(String reason, String remark) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(activity);
        }
        loadingDialog.show();
        HashMap<String, String> params = new HashMap<>();

        if (!TextUtils.isEmpty(reason)) {
            params.put("reject_reason", reason);
        }
        if (!TextUtils.isEmpty(remark)) {
            params.put("remark", remark);
        }
        params.put("work_id", workId);
        OkHttpUtils.post()
                .url("https://api.service.example/v4/work/reject")
                .params(params)
                .build()
                .execute(new com.ralrarex.global.framework.okhttputils.callback.JsonCallback<BaseInfoBean>() {
                    @Override
                    public void onResponse(BaseInfoBean response, int id) {
                        // Like postWorkStatus, it notifies the listener with the current status
                        // before checking the reply. The reject dialog is then dismissed after any
                        // reply, successful or not.
                        if (changeListener != null)
                            changeListener.onStatusUpdated(workStatus, workPosition);
                        if (response.getStatus() == 200) {
                            CustomToast toast = new CustomToast(activity);
                            toast.setMessage("退单成功");
                            toast.show();
                        } else if (TextUtils.isEmpty(response.getMessage())) {
                            Toast.makeText(ContextHolder.getContext(), R.string.text_service_error_content, Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(ContextHolder.getContext(), response.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                        if (rejectDialog != null && rejectDialog.isShowing()) {
                            rejectDialog.dismiss();
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);
                        loadingDialog.dismiss();
                    }
                });
    }

    /**
     * Asks the server to place the call for this order, with is_az set to 1. Success posts status
     * 200 and shows the success call dialog. A failed reply or a network error shows the failure
     * dialog.
     */
    private void callPhone() {

        Map<String, String> params = new HashMap<>();
        params.put("is_az", "1");
        params.put("order_id", orderId);
        OkHttpUtils.post()
                .url("https://api.service.example/v3/work/call-phone")
                .params(params)
                .build()
                .execute(new com.ralrarex.global.framework.okhttputils.callback.JsonCallback<BaseInfoBean>() {
                    @Override
                    public void onResponse(BaseInfoBean response, int id) {

                        if (response.getStatus() == 200) {
                            postWorkStatus();
                            NetCallDialog netCallDialog = new NetCallDialog(activity, true);
                            netCallDialog.show();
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
        NetCallDialog callDialog = new NetCallDialog(activity, false);
        callDialog.setCallback(new NetCallDialog.NetCallCallback() {
            @Override
            public void onRetry() {
                // Retrying runs the whole request again, so each failure produces a new failure
                // dialog until a call succeeds or the user stops retrying.
                callPhone();
            }
        });
        callDialog.show();
    }

    /**
     * The parameter hides the workId field, and the click handler passes the bound order's work
     * id. The reply goes straight into the confirmation dialog, whose confirm button calls
     * confirmRemoteFee.
     */
    private void applyRemoteFee(String workId) {

        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(activity);
        }
        loadingDialog.show();

        OkHttpUtils.get().url(AppConfig.getApplyRemoteFeeUrl()).addParams("work_id", workId).build()
                .execute(new com.ralrarex.global.framework.okhttputils.callback.JsonCallback<ApplyRemoteFeeBean>() {
                    @Override
                    public void onResponse(ApplyRemoteFeeBean response, int id) {
                        showRemoteFeeDialog(response);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);
                        loadingDialog.dismiss();
                    }
                });
    }

    private void showRemoteFeeDialog(ApplyRemoteFeeBean applyRemoteFeeBean) {
        remoteFeeDialog = new ApplyRemoteFeeDialog(activity, applyRemoteFeeBean);
        remoteFeeDialog.setConfirmListener(new ApplyRemoteFeeDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                confirmRemoteFee();
            }
        });
        remoteFeeDialog.show();

    }

    /**
     * Any parsed reply, whatever its status field, reports onPositionDone and dismisses the
     * remote-fee dialog. onAfter closes the loading dialog in every case.
     */
    private void confirmRemoteFee() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(activity);
        }
        loadingDialog.show();
        OkHttpUtils.post().url(AppConfig.getAddRemoteFeeUrl()).addParams("work_id", installOrder.getWork_id())
                .build().execute(new com.ralrarex.global.framework.okhttputils.callback.JsonCallback<BaseInfoBean>() {
            @Override
            public void onResponse(BaseInfoBean response, int id) {
                if (changeListener != null) {
                    changeListener.onPositionDone(workPosition);
                }
                remoteFeeDialog.dismiss();
            }

            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                loadingDialog.dismiss();
            }
        });
    }


    /**
     * onStatusUpdated follows each status post or reject attempt, with the status that was sent.
     * onPositionDone follows a grab without warnings or a remote-fee confirmation.
     * onActionTriggered replaces the completion dialog for status 3 or 302 orders that are not
     * sidType 3 and not in measure.
     */
    public interface ChangeStatusListener {
        void onStatusUpdated(int status, int position);

        void onPositionDone(int position);

        void onActionTriggered();
    }

    /**
     * Null is allowed: every use of the listener in this class checks for null first.
     */
    public void setChangeStatusListener(ChangeStatusListener listener) {
        changeListener = listener;
    }

}
