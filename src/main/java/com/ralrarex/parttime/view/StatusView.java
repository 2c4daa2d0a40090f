/*
 * A tappable status button for one order: bind copies the order's state into fields,
 * updateStatusView picks the label, icon and colours from workStatus, and a tap goes through
 * handleClick to the action for that status. Several branches end in setWorkStatus, which posts
 * the current status with the order ids and, on a 200 reply, gives feedback and calls the
 * ChangeStatusListener so the owner can reload. Other taps open dialogs instead: booking, payment,
 * completion photos, quality-assurance completion, the measurement screen, a server-placed phone
 * call, or openMsfApp. bind must run before any tap, since it supplies the Activity that every
 * dialog and request uses. setChangeStatusListener must be called before any reply that changes
 * the status.
 */
package com.ralrarex.parttime.view;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.model.LatLng;
import com.ralrarex.framework.app.ContextHolder;
import com.ralrarex.framework.app.Logger;
import com.ralrarex.global.bean.BaseInfoBean;
import com.ralrarex.global.bean.EventBusBean;
import com.ralrarex.global.dialog.ConfirmDialog;
import com.ralrarex.global.dialog.LoadingDialog;
import com.ralrarex.global.framework.okhttputils.OkHttpUtils;
import com.ralrarex.global.framework.okhttputils.callback.JsonCallback;
import com.ralrarex.global.framework.utils.ClickUtils;
import com.ralrarex.global.utils.AppPreferences;
import com.ralrarex.global.utils.ErrorReporter;
import com.ralrarex.global.view.CustomToast;
import com.ralrarex.parttime.R;
import com.ralrarex.parttime.bean.JDPayBean;
import com.ralrarex.parttime.bean.VerifyStatusBean;
import com.ralrarex.parttime.dialog.CompletePicDialog;
import com.ralrarex.parttime.dialog.NetCallDialog;
import com.ralrarex.parttime.dialog.PayRepairTypeDialog;
import com.ralrarex.parttime.dialog.PayTypeDialog;
import com.ralrarex.parttime.dialog.QualityAssuranceCompleteDialog;
import com.ralrarex.parttime.ui.h5.AndroidH5Activity;
import com.ralrarex.parttime.ui.order.lv_mi.CurtainMeasureActivity;
import com.ralrarex.parttime.utils.DistanceChecker;
import com.ralrarex.parttime.utils.FinishWorkUtils;
import com.ralrarex.parttime.utils.MMasterChecker;
import com.ralrarex.parttime.utils.PhoneUtils;
import com.ralrarex.parttime.view.clander_view.NewClanderDialog;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * Keeps a copy of the bound order's values, so that click handlers and the later network callbacks
 * all read the same state; bind replaces all of it at once.
 */
public class StatusView extends LinearLayout {
    private View rootView;
    private LinearLayout statusLayout;
    private ImageView statusIcon;
    private TextView statusText;
    private Activity activity;
    private String phone;
    private String orderId;
    private String taskId;
    private CompletePicDialog completePicDialog;
    /**
     * Shared by calls of setWorkStatus: it is created lazily, filled with whichever ids are
     * non-empty plus work_status, and emptied in the request's onAfter.
     */
    private Map<String, String> requestParams;
    private int subType;
    private int workStatus;
    /**
     * A payMode of 3 overrides every other state: updateStatusView shows only the pay label, and
     * handleClick sends the tap to showPay before any status check.
     */
    private int payMode;
    private int amount;
    private int pendingCount;

    /**
     * This point is passed to DistanceChecker.verifyArrival and is reported as cus_location when
     * check-in fails; bind or setLat sets it, and while it is null, check-in stops with a
     * please-wait toast.
     */
    private LatLng location;
    private LoadingDialog loadingDialog;
    private ConfirmDialog confirmDialog;
    private PayTypeDialog payTypeDialog;
    private int workType;
    private String workId;
    private int subStatus;
    private int measureState;
    private int measureDone;
    /**
     * Stays -1 until bind supplies an index, and is passed unchanged to
     * CurtainMeasureActivity.start.
     */
    private int measureIndex = -1;
    private String picPath;
    private String address;
    private String thirdPartyId;
    private String extraInfo;
    private int serviceType;
    private String payChannel;
    /**
     * Read only together with workType 3, a non-empty workId and status 201: a value of 0 greys
     * the button and makes taps do nothing.
     */
    private int verifyFlag;
    /**
     * A value of 1 sends workType 3 completions to QualityAssuranceCompleteDialog, and labels the
     * button as QA completion when measurement is off.
     */
    private int qaFlag;


    /**
     * Every constructor ends in initView, so the same layout and click handling apply whether the
     * view is built in code or inflated from XML.
     */
    @TargetApi(11)
    public StatusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public StatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public StatusView(Context context) {
        super(context);
        initView(context);
    }

    /**
     * Inflates view_status into this layout itself and installs one click listener on the root;
     * the listener filters out blocked taps before handing off to handleClick.
     */
    private void initView(Context context) {
        rootView = LayoutInflater.from(context).inflate(R.layout.view_status, this);
        statusLayout = (LinearLayout) rootView.findViewById(R.id.ll_status);
        statusIcon = (ImageView) rootView.findViewById(R.id.iv_status);
        statusText = (TextView) rootView.findViewById(R.id.tv_status);

        // 设置根布局点击事件
        rootView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap that ClickUtils.isClickAllowed rejects is dropped, so rapid repeated taps
                // cannot start the same action twice.
                if (!ClickUtils.isClickAllowed(v)) {
                    return;
                }

                // 内部账号不能进行任何操作
                if (AppPreferences.getInstance().isInsideLogin()) {
                    // Accounts flagged by isInsideLogin get only a no-permission toast, whatever
                    // the status.
                    Toast.makeText(ContextHolder.getContext(), "对不起，您没有操作权限！", Toast.LENGTH_SHORT).show();
                    return;
                }
                // This is the same condition updateStatusView uses to draw the greyed style, so a
                // button that looks disabled also ignores taps.
                if (workType == 3 && !TextUtils.isEmpty(workId)) {
                    // 子状态为0 或者 状态201且未审核时不可点击
                    if (subStatus == 0 || (workStatus == 201 && verifyFlag == 0)) {
                       return;
                    }
                }
                handleClick();
            }
        });
    }

    /**
     * Checks run in a fixed order: status 14 does nothing, payMode 3 pays, status 100 with a
     * workId books, status 3 with subType 10 pays for repair, and only then does the status switch
     * run. Moving the switch earlier would bypass those overrides.
     */
    private void handleClick() {
        // Created lazily because it needs the Activity from bind. Every path into setWorkStatus
        // starts here, so that method can assume the dialog exists.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(activity);
        }
        // 等待主师傅完成，不做任何操作
        if (workStatus == 14) return;

        // 支付
        if (payMode == 3) {
            showPay();
            return;
        }

        // 预约
        if (!TextUtils.isEmpty(workId) && workStatus == 100) {
            // Booking opens the calendar for this workId. A finished booking reports the current
            // status to the listener, so the owner can reload the order.
            clanderDialog = new NewClanderDialog(activity, workId, true, false, null);
            clanderDialog.show();
            clanderDialog.setOnBookingListener(new NewClanderDialog.OnBookingListener() {
                @Override
                public void onBooked(String dateStr, boolean date_status) {
                    listener.onStatusChanged(workStatus);
                }
            });
            clanderDialog = null;
            return;
        }
        // This repair-payment case comes before the switch, so status 3 with subType 10 never
        // reaches the completion flow of case 3.
        if (workStatus == 3 && subType == 10) {
            repairTypeDialog = new PayRepairTypeDialog(activity);
            repairTypeDialog.show();
            repairTypeDialog.setOrderInfo(orderId, taskId);
            repairTypeDialog.setOnPaySuccessListener(new PayRepairTypeDialog.OnPaySuccessListener() {
                @Override
                public void onPaySuccess() {
                    listener.onStatusChanged(workStatus);
                }
            });
            return;
        }

        if (confirmDialog == null) {
            confirmDialog = new ConfirmDialog(activity);
        }
        // One ConfirmDialog is reused by every branch, so each branch resets its own texts and
        // cancel visibility. For example, the failed check-in notice hides cancel, and the
        // completion confirm must show it again.
        confirmDialog.setCancelText(R.string.text_cancel);

        // 在这里需要对不同状态做处理
        switch (workStatus) {
            // Status 201 is posted straight away, with no dialog.
            case 201:
                setWorkStatus();
                break;
            case 5:
            case 202:
                // For the channel MMasterChecker.isTmallChannel accepts, check-in skips the
                // distance check; after success, setWorkStatus opens openMsfApp instead of a
                // toast.
                if (MMasterChecker.isTmallChannel(payChannel)) {
                    setWorkStatus();
                    break;
                }
                // The distance check needs the bound location, so a tap before it arrives only
                // shows a toast.
                if (location == null) {
                    Toast.makeText(ContextHolder.getContext(), "正在定位请稍后再试", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Back is allowed to close the loading dialog, and the result callback treats a
                // closed dialog as a cancelled check.
                loadingDialog.setDismissOnBack(true);
                loadingDialog.show();
                // 签到
                DistanceChecker.getInstance().withCallback(new DistanceChecker.DistanceCallback() {
                    @Override
                    public void onDistanceResult(final boolean arrived, final double distance, final String address, final LatLng location) {
                        // 加载框已关闭则不再处理
                        if (!loadingDialog.isShowing()) {
                            // Resets the back flag that was set before the check, because the same
                            // loading dialog is shown again later by setWorkStatus.
                            loadingDialog.setDismissOnBack(false);
                            return;
                        }
                        // The result is moved onto the UI thread before any toast or dialog is
                        // touched.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (arrived) {
                                    // On arrival, the loading dialog is left open: setWorkStatus
                                    // shows it again, and its request's onAfter dismisses it.
                                    setWorkStatus();
                                } else {
                                    // The checker reports a failed lookup as Double.MAX_VALUE,
                                    // which is shown as a network error instead of a distance.
                                    if (distance == Double.MAX_VALUE) {
                                        Toast.makeText(ContextHolder.getContext(), "网络出错，请重新再试！", Toast.LENGTH_SHORT).show();
                                    } else {
                                        // Here address and location are the callback's parameters,
                                        // which hide the fields of the same name; the report below
                                        // uses StatusView.this to reach the bound order values.
                                        confirmDialog.setTitle(address);
                                        confirmDialog.setMessageText("如已到达服务地址仍无法签到，请点击【异常反馈】报备客服");
                                        // The notice has a single button, which only closes it; to
                                        // report the problem, the user goes back to the
                                        // exception-feedback entry the message names.
                                        confirmDialog.setCancelVisibility(View.GONE);
                                        confirmDialog.setConfirmText(R.string.text_confirm);
                                        confirmDialog.setOnButtonClickListener(new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                confirmDialog.dismiss();
                                            }
                                        });
                                        confirmDialog.show();
                                        // 埋点，记录签到失败
                                        Map<String, String> eventMap = new HashMap<>();
                                        // Builds one semicolon-separated string, for example
                                        // distance:850.0;work_id:W1;cus_address:... The bound
                                        // location cannot be null here, because the tap returned
                                        // earlier when it was.
                                        String value = "distance:" + String.valueOf(distance) +
                                                ";work_id:" + workId +
                                                ";cus_address:" + StatusView.this.address +
                                                ";cus_location:" +
                                                "lat:" + StatusView.this.location.latitude + "---lng:" + StatusView.this.location.longitude +
                                                ";master_name:" +
                                                AppPreferences.getInstance().getUsername() +
                                                ";master_mobile:" +
                                                AppPreferences.getInstance().getUserPhoneNumber();
                                        // The location that came with the result may be null, so
                                        // the master_location part is added only when it is
                                        // present.
                                        if (location != null) {
                                            value += ";master_location:lat:" + location.latitude + "---lng:" + location.longitude;
                                        }
                                        eventMap.put("error", value);
                                        ErrorReporter.report(ContextHolder.getContext(), "event_location_error", eventMap);
                                    }
                                    // The loading dialog is closed on both failure paths; the
                                    // arrived path leaves it to setWorkStatus.
                                    loadingDialog.dismiss();
                                    loadingDialog.setDismissOnBack(false);
                                }
                            }
                        });
                    }
                }).verifyArrival(location, address, activity);
                break;
            // 服务完成
            case 3:
            case 302:
                // 需要先确认测量数据
                if (measureState == 1 && measureDone == 0) {
                    CurtainMeasureActivity.start(activity, workId, measureIndex, picPath);
                    return;
                }
                // 质保单完成
                if (qaFlag == 1 && workType == 3) {
                    // The QA completion dialog gets the ids, the photo path and the current
                    // status, and it handles completion itself; nothing here calls setWorkStatus.
                    QualityAssuranceCompleteDialog dialog = new QualityAssuranceCompleteDialog(
                            activity,
                            orderId,
                            picPath,
                            taskId,
                            workStatus,
                            workId);
                    dialog.show();
                    return;
                }
                // Completion for workType 3 never goes through the confirm dialog below: it either
                // queries verification or opens the completion photos.
                if (workType == 3) {
                    // tmall 点击完成服务 先查询验证状态
                    if (MMasterChecker.isTmallChannel(payChannel)) {
                        // Asks the server whether this order_id is verified before it is finished.
                        OkHttpUtils.getHeadBuilder().url("https://api.service.example/v3/work/check-tmall-verify-status")
                                .addParams("order_id", orderId)
                                .build()
                                .execute(new JsonCallback<VerifyStatusBean>() {
                                    @Override
                                    public void onResponse(final VerifyStatusBean response, int id) {
                                        // A 200 reply passes is_verify on to handleVerifyResult;
                                        // any other reply shows the server's message, or a generic
                                        // service error when that message is empty.
                                        if (response.getStatus() == 200) {
                                            int verifyStatus = response.getData().getIs_verify();
                                            handleVerifyResult(verifyStatus);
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
                    } else {
                        // Other channels complete through CompletePicDialog with verification
                        // required.
                        showCompletePic(true);
                    }
                    return;
                }
                // For other work types, completion needs an explicit confirm from the user before
                // the status is posted.
                confirmDialog.setTitle("完成服务确认");
                confirmDialog.setMessageText("用户是否已验收您的工作成果并无异议？\n确认请点完成服务，未验收或有异议请返回点击异常反馈。");
                confirmDialog.setConfirmText(R.string.text_complete_service);
                confirmDialog.setCancelVisibility(View.VISIBLE);
                confirmDialog.setOnButtonClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only which == 1 posts the status; any other value leaves the order as it
                        // is.
                        if (which == 1) {
                            setWorkStatus();
                        }

                    }
                });
                confirmDialog.show();
                break;
            // Statuses without their own case are posted directly. For example, status 200 shows
            // the call label, but a tap sends work_status=200 with no dialog.
            default:
                setWorkStatus();
                break;
            case 1:
                // An empty phone stops the call step before any request is made.
                if (TextUtils.isEmpty(phone)) {
                    Toast.makeText(ContextHolder.getContext(), "手机号码为空！", Toast.LENGTH_SHORT).show();
                    return;
                }
                // A number containing "*" is placed through callPhone on the server. A plain
                // number posts the status first, and the dialer is offered only after the reply
                // succeeds.
                if (phone.contains("*")) {
                    callPhone();
                } else {
                    setWorkStatus();
                }
                break;
            case 2:
                // Starting service needs a confirm from the user; the same which == 1 rule as
                // completion decides whether the status is posted.
                confirmDialog.setTitle("开始服务确认");
                confirmDialog.setMessageText("开始服务之前请告之用户作业流程与内容、收费标准。现在开始服务？");
                confirmDialog.setConfirmText(R.string.text_confirm_begin);
                confirmDialog.setCancelVisibility(View.VISIBLE);
                confirmDialog.setOnButtonClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 1) {
                            setWorkStatus();
                        }

                    }
                });
                confirmDialog.show();
                break;
        }

    }

    /**
     * An is_verify of 1 finishes the work through FinishWorkUtils; any other value sends the user
     * to openMsfApp to verify.
     */
    private void handleVerifyResult(int verifyStatus) {
        if (verifyStatus == 1) {
            FinishWorkUtils.finishWork(
                workId,
                activity
            );
        } else {
            openMsfApp();
        }
    }

    /**
     * Public, so code outside this view can open the completion photos. The dialog receives the
     * photo path, the ids, the current status and subType.
     */
    public void showCompletePic(boolean isNeedVerify) {
        // 展示完成图片，进行完成
        if (completePicDialog == null || !completePicDialog.isShowing()) {
            completePicDialog = new CompletePicDialog(activity, picPath, workId, isNeedVerify, this.subType);
            // The ids and status are handed over after construction, since the constructor
            // receives only workId among them.
            completePicDialog.updateTaskInfo(taskId, workId, orderId, workStatus);
            completePicDialog.show();
        }
    }

    // 设置改变状态
    private void setWorkStatus() {
        // Sends the current workStatus, not the next one; the server decides the transition. For
        // example, workStatus 5 with workId W1 and an empty taskId sends work_id=W1,
        // work_status=5, plus order_id when it is set.
        if (requestParams == null) {
            requestParams = new HashMap<>();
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
        // The status is always added, even when every id is empty.
        requestParams.put("work_status", workStatus + "");
        // At 302 the method stops after filling the map: no request is sent and no loading dialog
        // appears.
        if (workStatus == 302) {
            return;
        }
        // No null check is needed here: handleClick creates the dialog first, and every call to
        // this method starts from a tap.
        loadingDialog.show();
        OkHttpUtils.getHeadBuilder()
                .url(TextUtils.isEmpty(workId) ? "https://api.service.example/v2/task/set-workstatus" : "https://api.service.example/v3/work/set-workstatus")
                .params(requestParams)
                .build()
                .execute(new JsonCallback<BaseInfoBean>() {
                    @Override
                    public void onAfter(int id) {
                        Logger.log("status", "执行了");
                        if (requestParams != null) {
                            requestParams.clear();
                        }
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                    }

                    @Override
                    public void onResponse(final BaseInfoBean response, int id) {
                        if (response != null && response.getStatus() == 200) {
                            // The new status and order id are kept in preferences only after a 200
                            // reply.
                            AppPreferences.getInstance().setOrderStatus(workStatus); // 存一下状态
                            AppPreferences.getInstance().setOrderId(orderId);
                            // Status 1 with a plain number opens the call dialog; a masked number
                            // was already placed by callPhone.
                            if (workStatus == 1 && !phone.contains("*")) { // 直接拨打电话
                                PhoneUtils.showCallDialog(activity, "" + phone);
                            } else {
                                // Only statuses 201, 5 and 202 get feedback here; other statuses
                                // go straight to the listener.
                                if (workStatus == 201) { //上工
                                    CustomToast mCustomToast = new CustomToast(activity);
                                    mCustomToast.setMessage("确认上工成功");
                                    mCustomToast.show();
                                } else
                                //如果不是 tmall 不打开msf app
                                if (5 == workStatus || 202 == workStatus) {
                                    // Within check-in, only the channel that
                                    // MMasterChecker.isTmallChannel accepts moves on to
                                    // openMsfApp; others get a toast.
                                    if (!MMasterChecker.isTmallChannel(payChannel)) {
                                       CustomToast mCustomToast = new CustomToast(activity);
                                       mCustomToast.setMessage("签到成功");
                                       mCustomToast.show();
                                    } else {
                                        // tmall 直接打开 msf app
                                        openMsfApp();
                                    }
                                }
                            }
                            // The listener receives the status that was posted, which is the old
                            // one; the owner is expected to reload to learn the new one.
                            listener.onStatusChanged(workStatus);
                        } else if (response != null) {
                            // A non-200 reply shows the server's message, and the listener is not
                            // called.
                            Toast.makeText(ContextHolder.getContext(), response.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }
                });
    }

    public void openMsfApp() {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            if (MMasterChecker.checkMMasterVersion(activity)) {
                // The URI carries orderId as outId, thirdPartyId as tpId, and serviceType.
                intent.setData(Uri.parse("msf://identify?outId=" + orderId + "&tpId=" + thirdPartyId + "&serviceType=" + serviceType));
                // Request code 9999 lets the Activity recognise the result when the external app
                // returns.
                activity.startActivityForResult(intent, 9999);
                // Posts the workId over EventBus right after launching, under the
                // action_finish_msf_work_id key.
                EventBus.getDefault().post(new EventBusBean(workId, "action_finish_msf_work_id"));
            }
        } catch (Exception e) {
            // Any exception here, such as no app handling the msf scheme, falls back to opening
            // the download page in a browser.
            e.printStackTrace();
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("https://pages.tmall.com/wow/jz/act/miaodownload"));
            activity.startActivity(intent);
        }
    }

    /**
     * The "uyes_jd" channel asks the server for a pay page. Every other channel opens
     * PayTypeDialog with the order number and amount.
     */
    private void showPay() {
        if ("uyes_jd".equals(payChannel)) {
            OkHttpUtils.getHeadBuilder().url("https://api.service.example/v1/order/get-jd-pay-url")
                    .addParams("no", orderId)
                    .build()
                    .execute(new JsonCallback<JDPayBean>() {
                        @Override
                        public void onResponse(JDPayBean response, int id) {
                            // A 200 reply with data opens the returned pay URL in
                            // AndroidH5Activity.
                            if (response.getStatus() == 200 && response.getData() != null) {
                                AndroidH5Activity.launch(activity, response.getData().getPayUrl(), "京东支付");
                            } else if (response.getStatus() == 4124) {
                                // showPay can run before the switch in handleClick ever creates
                                // the shared dialog, so it is created here too when missing.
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
        payTypeDialog = new PayTypeDialog(activity);
        payTypeDialog.show();
        payTypeDialog.setOrderNo(orderId);
        // The whole-number amount is passed as text, so 150 becomes "150".
        payTypeDialog.setPrice(String.valueOf(amount));
        payTypeDialog.setPayCallback(new PayTypeDialog.PayCallback() {
            @Override
            public void onPayFailed() {
                // A failed payment reports the current status, so the owner can refresh the order.
                listener.onStatusChanged(workStatus);
            }
        });
    }

    /**
     * Must run before any tap: it sets the Activity and all the state that click handling and
     * requests read, then redraws the button.
     */
    public void bind(String picPath,
                     Activity activity, int subType, int workStatus, String phone,
                     String orderNo, String taskId, int payMode, int totalAmount,
                     int masterCount, LatLng location, int worktype, String workId,
                     int subStatus, int enableMeasure, int isMeasureSuccess, int measureIndex,
                     String strCusLocation, String thirdPartyId, String extraInfo,
                     int serviceType, String payChannel, int verifyFlag, int qaFlag) {
        // Several parameters are stored under other names: orderNo becomes orderId, totalAmount
        // becomes amount, masterCount becomes pendingCount, enableMeasure becomes measureState,
        // isMeasureSuccess becomes measureDone, and strCusLocation becomes address.
        this.picPath = picPath;
        this.activity = activity;
        this.phone = phone;
        this.orderId = orderNo;
        this.subType = subType;
        this.workStatus = workStatus;
        this.taskId = taskId;
        this.payMode = payMode;
        this.amount = totalAmount;
        this.pendingCount = masterCount;
        this.location = location;
        this.workType = worktype;
        this.measureState = enableMeasure;
        this.measureDone = isMeasureSuccess;
        this.measureIndex = measureIndex;
        this.workId = workId;
        this.subStatus = subStatus;
        this.address = strCusLocation;
        this.thirdPartyId = thirdPartyId;
        this.extraInfo = extraInfo;
        this.serviceType = serviceType;
        this.payChannel = payChannel;
        this.verifyFlag = verifyFlag;
        this.qaFlag = qaFlag;
        // Redraws right away, so a recycled view never shows the previous order's label.
        updateStatusView(workStatus);
    }

    /**
     * The switch uses the workStatus argument, but payMode, workType, subStatus, verifyFlag,
     * measureState and qaFlag come from the fields set by bind.
     */
    public void updateStatusView(int workStatus) {
        // Pay mode returns before the colours are set, so the background and text colour stay as
        // they were.
        if (payMode == 3) {
            statusText.setText(R.string.master_pay);
            statusIcon.setVisibility(View.GONE);
            return;
        }

        // 子状态为0 或者 状态201且未审核时显示不可点击样式
        if (workType == 3 && !TextUtils.isEmpty(workId)
                && (subStatus == 0 || (workStatus == 201 && verifyFlag == 0))) {
            // The greyed style goes with the tap filter in initView, so the button looks disabled
            // exactly when taps are ignored.
            statusLayout.setBackgroundColor(ContextHolder.getColor(R.color.status_nor));
            statusText.setTextColor(ContextHolder.getColor(R.color.white));
        } else {
            statusLayout.setBackgroundResource(R.drawable.selector_text_bule);
            statusText.setTextColor(ContextHolder.getColor(R.color.text_color_3));
        }
        // The icon is made visible by default; most cases hide it again, and only the call
        // statuses 1 and 200 keep it, with the call image.
        statusIcon.setVisibility(View.VISIBLE);

        switch (workStatus) {
            case 1:
                statusText.setText(R.string.text_call_phone);
                statusIcon.setVisibility(View.VISIBLE);
                statusIcon.setImageResource(R.drawable.icon_new_call);
                break;
            // Status 200 looks the same as status 1, but a tap on it falls into the default branch
            // of handleClick and posts directly.
            case 200:
                statusText.setText(R.string.text_call_phone);
                statusIcon.setVisibility(View.VISIBLE);
                statusIcon.setImageResource(R.drawable.icon_new_call);
                break;
            case 5:
            case 202:
                statusText.setText(R.string.text_shanggong);
                statusIcon.setVisibility(View.GONE);
                statusIcon.setImageResource(R.drawable.icon_shanggong);
                break;
            case 2:
                statusText.setText(R.string.text_begin_service);
                statusIcon.setVisibility(View.GONE);
                statusIcon.setImageResource(R.drawable.icon_beigin);
                break;
            case 3:
            case 302:
                // measureState 1 takes precedence over qaFlag for the label. handleClick also
                // checks measurement first, but it uses qaFlag only for workType 3.
                if (measureState == 1) {
                    if (measureDone == 0) {
                        statusText.setText(R.string.text_confirm_measure_data);
                    } else {
                        statusText.setText(R.string.text_complete_service);
                    }
                } else if (qaFlag == 1) {
                    statusText.setText(R.string.text_complete_qa);
                } else {
                    statusText.setText(R.string.text_complete_service);
                }
                statusIcon.setVisibility(View.GONE);
                break;
            case 201: // 上工
                statusText.setText(R.string.text_confirn_work);
                statusIcon.setVisibility(View.GONE);
                break;
            case 100:
                // Status 100 without a workId leaves the text unchanged; handleClick likewise
                // books only when a workId is present.
                if (!TextUtils.isEmpty(workId)) {
                    statusText.setText(R.string.text_subscribe_succeed);
                    statusIcon.setVisibility(View.GONE);
                }
                break;
            case 14:
                statusText.setText(R.string.TEXT_WAIT_MAIN_MASTER_COMPLETE);
                statusIcon.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Later check-in taps use the new point; until it is set, check-in stops with a please-wait
     * toast.
     */
    public void setLat(LatLng latLng) {
        // 经纬度，用来进行距离判定
        this.location = latLng;
    }

    private NewClanderDialog clanderDialog;
    private PayRepairTypeDialog repairTypeDialog;

    /**
     * Asks the server to place a call for a masked number; is_az is sent as "0" and order_id as
     * the bound order.
     */
    private void callPhone() {
        // A local map is used, separate from the shared requestParams, so this request and
        // setWorkStatus never share entries.
        Map<String, String> requestParams = new HashMap<>();
        requestParams.put("is_az", "0");
        requestParams.put("order_id", orderId);
        OkHttpUtils.getHeadBuilder()
                .url("https://api.service.example/v3/work/call-phone")
                .params(requestParams)
                .build()
                .execute(new JsonCallback<BaseInfoBean>() {
                    @Override
                    public void onResponse(final BaseInfoBean response, int id) {
                        // After a 200 reply, the status is posted first and the success
                        // NetCallDialog is shown second; any other reply shows the failure dialog.
                        if (response.getStatus() == 200) {
                            setWorkStatus();
                            NetCallDialog dialog = new NetCallDialog(activity, true);
                            dialog.show();
                        } else {
                            showCallFailedDialog();
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Network errors lead to the same failure dialog as a non-200 reply, so
                        // the user can always retry.
                        showCallFailedDialog();
                    }
                });
    }

    /** The failure dialog, whose retry sends the call request again. */
    private void showCallFailedDialog() {
        // Each retry runs callPhone again, which sends a fresh request and can lead to this dialog
        // once more.
        NetCallDialog callDialog = new NetCallDialog(activity, false);
        callDialog.setCallback(new NetCallDialog.NetCallCallback() {
            @Override
            public void onRetry() {
                callPhone();
            }
        });
        callDialog.show();
    }


    /**
     * Called after a successful status post, a finished booking, a repair payment, or a failed
     * payment. It must be set before any of these replies arrives.
     */
    private ChangeStatusListener listener;

    // 状态改变回调
    public void setChangeStatusListener(ChangeStatusListener listener) {
        this.listener = listener;
    }


    /**
     * statusCode is the status held when the action started, not the status the server moved the
     * order to.
     */
    public interface ChangeStatusListener {
         void onStatusChanged(int statusCode);
    }


}
