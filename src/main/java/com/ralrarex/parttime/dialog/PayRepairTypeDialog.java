/*
 * Bottom payment panel where the worker picks a "check" charge, whose price comes from the server,
 * or a "repair" charge typed by hand, then submits the total for an order. setOrderInfo supplies
 * the order and task ids and starts the price request, whose callback writes into views bound in
 * onCreate. Confirm runs three steps: it validates the input, asks for confirmation in a
 * ConfirmDialog, then posts the type and price. The panel slides in on creation, and every close
 * path slides it out and only then dismisses the dialog.
 */
package com.ralrarex.parttime.dialog;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrarex.framework.app.ContextHolder;
import com.ralrarex.global.bean.BaseInfoBean;
import com.ralrarex.global.dialog.ConfirmDialog;
import com.ralrarex.global.dialog.LoadingDialog;
import com.ralrarex.global.framework.okhttputils.OkHttpUtils;
import com.ralrarex.global.framework.okhttputils.builder.PostRequestBuilder;
import com.ralrarex.global.framework.okhttputils.callback.JsonCallback;
import com.ralrarex.global.framework.utils.ClickUtils;
import com.ralrarex.parttime.R;
import com.ralrarex.parttime.bean.JiajuConfigInfoBean;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class PayRepairTypeDialog extends Dialog implements View.OnClickListener {
    private OnPaySuccessListener   paySuccessListener;
    @BindView(R.id.iv_check)
    ImageView                      mIvCheck;
    @BindView(R.id.rl_check)
    RelativeLayout                 mRlCheck;
    @BindView(R.id.iv_repair)
    ImageView                      mIvRepair;
    @BindView(R.id.rl_repair)
    RelativeLayout                 mRlRepair;
    @BindView(R.id.et_repair_price)
    EditText                       mEtRepairPrice;
    @BindView(R.id.ll_repair)
    LinearLayout                   mLlRepair;
    @BindView(R.id.tv_check_price)
    TextView                       mTvCheckPrice;
    @BindView(R.id.ll_check)
    LinearLayout                   mLlCheck;
    @BindView(R.id.tv_explam)
    TextView                       mTvExplam;
    @BindView(R.id.tv_confirm)
    TextView                       mTvConfirm;
    @BindView(R.id.ll_pay)
    LinearLayout                   mLlPay;
    @BindView(R.id.ll_top)
    RelativeLayout                 mLlTop;
    @BindView(R.id.iv_cancel)
    ImageView                      mIvCancel;

    /**
     * Starts true, matching the check option being the initial selection. Each tap on rl_check or
     * rl_repair flips it and swaps the visible section.
     */
    private boolean                checkMode = true;
    private Context                context;
    private String                 orderId;
    /**
     * Stays null until loadRepairPrice gets a 200 response. confirmPayment refuses check mode
     * while it is null.
     */
    private String                 checkPrice;
    private String                 taskId;
    /**
     * Both animators are built on first use and then reused. The hide animator keeps the panel
     * height measured at that first call.
     */
    private ObjectAnimator         hideAnimator;
    private ObjectAnimator         showAnimator;
    private ConfirmDialog          confirmDialog;
    private LoadingDialog          loadingDialog;

    public PayRepairTypeDialog(Context context) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        this.context = context;
    }

    public interface OnPaySuccessListener {
        void onPaySuccess();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_repair_paytype);
        // Fills the @BindView fields through PayRepairTypeDialog_ViewBinding. It must run before
        // initListeners touches any of them.
        ButterKnife.bind(this);
        initListeners();
    }

    private void initListeners() {
        mLlTop.setOnClickListener(this);
        mTvConfirm.setOnClickListener(this);
        mRlCheck.setOnClickListener(this);
        mRlRepair.setOnClickListener(this);
        mLlPay.setOnClickListener(this);
        mIvCancel.setOnClickListener(this);
        showPayPanel();

    }

    /**
     * Both ids must be set before confirm does anything, because confirmPayment returns silently
     * while either is null.
     */
    public void setOrderInfo(String orderId, String taskId) {
        this.taskId = taskId;
        this.orderId = orderId;
        loadRepairPrice();
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public void showPayPanel() {
        if (showAnimator == null) {
            // Slides the panel up from 800 px below its resting place to 0. The start listener
            // makes it visible as the motion begins.
            showAnimator = ObjectAnimator.ofFloat(mLlPay, View.TRANSLATION_Y, 800, 0);
            showAnimator.addListener(new Animator.AnimatorListener() {

                @Override
                public void onAnimationStart(Animator animation) {
                    mLlPay.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }
            });
        }
        showAnimator.start();
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public void hidePayPanel() {
        if (hideAnimator == null) {
            hideAnimator = ObjectAnimator.ofFloat(mLlPay, View.TRANSLATION_Y, 0, mLlPay.getMeasuredHeight());
            hideAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Dismissing only when the slide-out ends lets the panel animate away before
                    // the window goes.
                    dismiss();
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
        }
        hideAnimator.start();
    }

    @Override
    public void dismiss() {
        // The loading and confirm dialogs are separate windows. Closing them here keeps them from
        // staying on screen after this dialog goes.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        if (confirmDialog != null && confirmDialog.isShowing()) {
            confirmDialog.dismiss();
        }
        super.dismiss();
    }

    @Override
    public void onClick(View v) {
        if (!ClickUtils.isClickAllowed(v)) {
            return;
        }
        switch (v.getId()) {
            case R.id.iv_cancel:
            case R.id.ll_top:
                // The close icon and the area above the panel both slide the panel out instead of
                // closing at once.
                hidePayPanel();
                break;
            case R.id.rl_check:
                checkMode = true;
                mIvCheck.setImageResource(R.drawable.icon_checked_pre);
                mIvRepair.setImageResource(R.drawable.icon_checked_nor);
                mLlCheck.setVisibility(View.VISIBLE);
                mLlRepair.setVisibility(View.GONE);
                mTvExplam.setText("若维修类型为检测,则不收费,用户已支付上门费");
                break;
            case R.id.rl_repair:
                checkMode = false;
                mIvCheck.setImageResource(R.drawable.icon_checked_nor);
                mIvRepair.setImageResource(R.drawable.icon_checked_pre);
                mLlCheck.setVisibility(View.GONE);
                mLlRepair.setVisibility(View.VISIBLE);
                mTvExplam.setText("请确定费用后，提示用户进行线上支付");
                break;
            case R.id.tv_confirm:
                confirmPayment();
                break;
        }
    }

    private void confirmPayment() {
        if (orderId == null || taskId == null) {
            return;
        }
        // Repair mode needs typed text, while check mode needs the server price. For example, with
        // repair selected and "150" entered, the confirmation reads "你本次提交的总费用为￥150元".
        if (!checkMode && TextUtils.isEmpty(mEtRepairPrice.getText().toString())) {
            Toast.makeText(ContextHolder.getContext(), "请先输入维修总费用", Toast.LENGTH_SHORT).show();
            return;
        }
        if (checkMode && checkPrice == null) {
            Toast.makeText(ContextHolder.getContext(), "检测费用未获取，请稍后重试", Toast.LENGTH_SHORT).show();
            return;
        }
        final String price = checkMode ? checkPrice : mEtRepairPrice.getText().toString();
        if (confirmDialog == null) {
            confirmDialog = new ConfirmDialog(context);
        }
        confirmDialog.setMessageText("你本次提交的总费用为￥" + price + "元");
        confirmDialog.setTitle("费用结算提示");
        confirmDialog.setConfirmText(R.string.text_confirm);
        confirmDialog.setCancelText(R.string.text_cancel);
        confirmDialog.setOnButtonClickListener(new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Only button value 1 submits. Any other button just closes the confirmation
                // without sending anything.
                switch (which) {
                    case 1:
                        submitPayment();
                        break;
                }
            }
        });
        confirmDialog.show();
    }

    private void submitPayment() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(context);
        }
        loadingDialog.show();
        Map<String, String> params = new HashMap<String, String>();
        params.put("order_id", orderId);
        params.put("task_id", taskId);
        // Type "20" sends the fetched check price. Type "21" sends the typed price with
        // surrounding spaces trimmed.
        if (checkMode) {
            params.put("type", "20");
            params.put("total_price", checkPrice);
        } else {
            params.put("type", "21");
            params.put("total_price", mEtRepairPrice.getText().toString().trim());
        }
        PostRequestBuilder builder = OkHttpUtils.post().url("http://api.service.example/v2/task/set-totalprice");
        builder.params(params).build().execute(new JsonCallback<BaseInfoBean>() {
            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                // onAfter runs whether the request succeeded or failed, so the spinner is always
                // removed.
                loadingDialog.dismiss();
            }

            @Override
            public void onResponse(BaseInfoBean response, int id) {
                if (response.getStatus() == 200) {
                    // The success listener is called without a null check, so
                    // setOnPaySuccessListener must be called before a submit can succeed.
                    hidePayPanel();
                    paySuccessListener.onPaySuccess();
                } else {
                    Toast.makeText(ContextHolder.getContext(), response.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {

            }
        });
    }

    private void loadRepairPrice() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(context);
        }
        loadingDialog.show();
        Map<String, String> params = new HashMap<String, String>();
        // The order id is sent under the key "no" for this endpoint.
        params.put("no", orderId);
        PostRequestBuilder builder = OkHttpUtils.post().url("http://api.service.example/v1/order/get-jjwx-price-config");
        builder.params(params).build().execute(new JsonCallback<JiajuConfigInfoBean>() {
            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                loadingDialog.dismiss();
            }

            @Override
            public void onResponse(JiajuConfigInfoBean response, int id) {
                if (response != null && response.getStatus() == 200) {
                    // The price is turned into text by string concatenation. For example, a price
                    // of 50 is stored as "50" and shown as "￥50". A non-200 reply shows the server
                    // message instead.
                    checkPrice = "" + response.getData().getPrice();
                    mTvCheckPrice.setText("￥" + checkPrice);
                } else if (response != null) {
                    Toast.makeText(ContextHolder.getContext(), response.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {

            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back runs the same slide-out as the close icon, so the dialog dismisses only when the
        // animation ends.
        hidePayPanel();
    }

    public void setOnPaySuccessListener(OnPaySuccessListener paySuccessListener) {
        this.paySuccessListener = paySuccessListener;
    }
}
