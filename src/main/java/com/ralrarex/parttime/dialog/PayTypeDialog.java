/*
 * Shows a bottom payment panel where the user picks a payment method and starts a WeChat payment
 * for one order. After showing the dialog, the caller sets an order number or order pay id, the
 * price and a PayCallback. onClick sends each tap to slide-out, method selection or pay. For
 * WeChat, the dialog checks the installed app, then posts the order key to one of two endpoints,
 * chosen by whether an order number is set. It hands the returned signed fields to the WeChat SDK
 * as a PayReq. The panel animates in on creation, and back, cancel and top-area taps close it
 * through the slide-out animation.
 */
package com.ralrarex.parttime.dialog;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.ralrarex.framework.app.ContextHolder;
import com.ralrarex.global.dialog.LoadingDialog;
import com.ralrarex.global.framework.okhttputils.OkHttpUtils;
import com.ralrarex.global.framework.okhttputils.builder.PostRequestBuilder;
import com.ralrarex.global.framework.okhttputils.callback.JsonCallback;
import com.ralrarex.global.framework.utils.ClickUtils;
import com.ralrarex.parttime.R;
import com.ralrarex.parttime.bean.WXPayParamsBean;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class PayTypeDialog extends Dialog implements View.OnClickListener {
    private String orderNo;
    private String orderPayId;
    /**
     * Current payment method, "weixin" or "ali". It starts as weixin, so pay() goes to WeChat
     * until the user picks another method; selectPayType keeps it in step with the two checkmark
     * icons.
     */
    private String payType = "weixin";
    /**
     * Created and registered in init, so it is null until onCreate has run.
     */
    private IWXAPI wxApi;
    /**
     * Context used for toasts, the loading dialog and the WeChat API.
     */
    private Context context;
    private LoadingDialog loadingDialog;
    private PayCallback payCallback;
    /**
     * Data of the last response that carried pay_data. It is set just before the request is sent
     * to WeChat.
     */
    private WXPayParamsBean.DataEntity payData;
    @BindView(R.id.iv_cancel)
    ImageView mIvCancel;
    @BindView(R.id.iv_pay_icon)
    ImageView mIvPayIcon;
    @BindView(R.id.tv_wx_pay)
    TextView mTvWxPay;
    @BindView(R.id.iv_wx_pay_selected)
    ImageView mIvWxPaySelected;
    @BindView(R.id.ll_wx_pay)
    RelativeLayout mLlWxPay;
    @BindView(R.id.iv_divider_wechat)
    ImageView mIvDividerWechat;
    @BindView(R.id.iv_alipay_icon)
    ImageView mIvAlipayIcon;
    @BindView(R.id.tv_alipay)
    TextView mTvAlipay;
    @BindView(R.id.iv_alipay_selected)
    ImageView mIvAlipaySelected;
    @BindView(R.id.ll_alipay)
    RelativeLayout mLlAlipay;
    @BindView(R.id.tv_wait_to_pay)
    TextView mTvWaitToPay;
    @BindView(R.id.tv_pay_unit)
    TextView mTvPayUnit;
    @BindView(R.id.tv_wait_price)
    TextView mTvWaitPrice;
    @BindView(R.id.tv_pay)
    TextView mTvPay;
    @BindView(R.id.ll_pay)
    LinearLayout mLlPay;
    @BindView(R.id.ll_top)
    RelativeLayout mLlTop;
    /**
     * Both animators are built on first use and reused afterwards, so each keeps the start and end
     * values it was created with.
     */
    private ObjectAnimator slideOutAnimator;
    private ObjectAnimator slideInAnimator;

    /**
     * Uses a translucent, title-less theme, so the dialog fills the window and the top area can
     * serve as a tap target that closes the panel.
     */
    public PayTypeDialog(Context context) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: the layout must be set before ButterKnife binds the views, and init reads
        // those bound views.
        setContentView(R.layout.dialog_paytype);
        ButterKnife.bind(this);
        init();
    }


    private void init() {
        // Registering with the same app id lets the WeChat app accept requests sent later through
        // sendReq.
        wxApi = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID");
        wxApi.registerApp("YOUR_WX_APP_ID");

        mLlTop.setOnClickListener(this);
        mIvCancel.setOnClickListener(this);
        mTvPay.setOnClickListener(this);
        mLlWxPay.setOnClickListener(this);
        mLlAlipay.setOnClickListener(this);
        // ll_pay gets a listener, but onClick has no case for it, so taps on the panel body do
        // nothing.
        mLlPay.setOnClickListener(this);

        // The panel starts animating in as soon as the dialog is created.
        slideIn();
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setOrderPayId(String orderPayId) {
        this.orderPayId = orderPayId;
    }

    /**
     * Writes straight into a bound view, so it needs onCreate to have run (the dialog shown
     * first); before that mTvWaitPrice is null.
     */
    public void setPrice(String price) {
        mTvWaitPrice.setText(price);
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public void slideIn() {
        if (null == slideInAnimator) {
            slideInAnimator = ObjectAnimator.ofFloat(mLlPay, "translationY", 800, 0);
            slideInAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {
                    mLlPay.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animator animator) {

                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });
        }
        slideInAnimator.start();
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public void slideOut() {
        if (null == slideOutAnimator) {
            // The end value is the panel's measured height at the first slideOut, so the panel
            // slides its full height off screen. Later calls reuse that value.
            slideOutAnimator = ObjectAnimator.ofFloat(mLlPay, "translationY", 0, mLlPay.getMeasuredHeight());
            slideOutAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {

                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    // Dismissal happens only here for the back, cancel and top-area paths, after
                    // the panel has left the screen.
                    dismiss();
                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });
        }
        slideOutAnimator.start();
    }

    @Override
    public void onClick(View v) {
        // Drops the click whenever ClickUtils.isClickAllowed rejects it, before any id is handled.
        if (!ClickUtils.isClickAllowed(v)) {
            return;
        }
        switch (v.getId()) {
            case R.id.iv_cancel:
                slideOut();
                break;
            case R.id.ll_top:
                slideOut();
                break;
            case R.id.tv_pay:
                pay();
                break;
            case R.id.ll_wx_pay:
                selectPayType("weixin");
                break;
            case R.id.ll_alipay:
                selectPayType("ali");
                break;
        }
    }

    /**
     * 支付
     */
    private void pay() {
        // Dispatches on the selected method; any other value of payType does nothing.
        switch (payType) {
            case "weixin":
                payWithWechat();
                break;
            case "ali":
                payWithAlipay();
                break;
        }
    }

    private void payWithAlipay() {

    }

    /**
     * 发起微信支付
     */
    private void payWithWechat() {
        // Shows a toast and stops without contacting the server if WeChat is missing or its API
        // level is below the SDK's pay threshold.
        if (!wxApi.isWXAppInstalled()) {
            Toast.makeText(context, "请先在手机上安装微信", Toast.LENGTH_SHORT).show();
            return;
        }

        if (wxApi.getWXAppSupportAPI() < com.tencent.mm.opensdk.constants.Build.PAY_SUPPORTED_SDK_INT) {
            Toast.makeText(context, "当前手机上的微信版本不支持微信支付，请升级微信", Toast.LENGTH_SHORT).show();
            return;
        }
        // The loading dialog is created once and reused on later pay attempts.
        if (null == loadingDialog) {
            loadingDialog = new LoadingDialog(context);
        }
        loadingDialog.show();
        String url = "";
        Map<String, String> params = new HashMap<>();
        // An order number takes priority. For example, with orderNo "A1" the request goes to
        // master-pay with no=A1 even if orderPayId is set; with orderNo null or "", the unified
        // endpoint gets order_pay_id instead.
        if (TextUtils.isEmpty(orderNo)) {
            url = "https://api.example/v3/unified-pay/pay-for-customer";
            params.put("order_pay_id", orderPayId);
        } else {
            url = "https://api.example/v1/order/master-pay";
            params.put("no", orderNo);
        }
        PostRequestBuilder builder = OkHttpUtils.getHeadBuilder().url(url);
        builder.params(params)
                .build()
                .execute(new JsonCallback<WXPayParamsBean>() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        // A network error reports failure and closes the dialog at once, without
                        // the slide-out animation.
                        payCallback.onPayFailed();
                        dismiss();
                    }

                    @Override
                    public void onResponse(WXPayParamsBean wxPayParamsBean, int i) {
                        // WeChat is launched only when status is 200 and both data and pay_data
                        // are non-null. Every other case reports failure through payCallback.
                        if (wxPayParamsBean.getStatus() == 200 && null != wxPayParamsBean.getData()) {
                            if (null != wxPayParamsBean.getData().getPay_data()) {
                                payData = wxPayParamsBean.getData();
                                sendWxPayRequest(payData.getPay_data());
                            } else {
                                Toast.makeText(context, "支付为空!", Toast.LENGTH_SHORT).show();
                                payCallback.onPayFailed();
                            }
                        } else {
                            // Falls back to the generic service-error string when the server gives
                            // no message.
                            if (TextUtils.isEmpty(wxPayParamsBean.getMessage())) {
                                Toast.makeText(context, ContextHolder.getString(R.string.text_service_error_content), Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(context, wxPayParamsBean.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                            payCallback.onPayFailed();
                        }
                        // The dialog closes after every response, including success. It does not
                        // wait for the WeChat payment result.
                        dismiss();
                    }

                    @Override
                    public void onAfter(int progress) {
                        super.onAfter(progress);
                        // Runs after onResponse or onError, so the loading dialog is hidden on
                        // both paths.
                        loadingDialog.dismiss();
                    }
                });

    }

    /**
     * 发送微信支付信息
     */
    private void sendWxPayRequest(WXPayParamsBean.DataEntity.PayDataEntity dataEntity) {
        // Copies each signed field from the server one-to-one into the SDK request. sendReq then
        // switches to the WeChat app.
        PayReq req = new PayReq();
        req.appId = dataEntity.getAppid();
        req.partnerId = dataEntity.getPartnerid();
        req.prepayId = dataEntity.getPrepayid();
        req.nonceStr = dataEntity.getNoncestr();
        req.timeStamp = dataEntity.getTimestamp();
        req.packageValue = dataEntity.getPackageValue();
        req.sign = dataEntity.getSign();
        wxApi.sendReq(req);
    }

    /**
     * 选择支付方式
     */
    private void selectPayType(String type) {
        // Re-selecting the current method returns early, so icons are only toggled on a real
        // change.
        if (type.equals(payType)) {
            return;
        }
        payType = type;
        switch (payType) {
            case "weixin":
                mIvWxPaySelected.setVisibility(View.VISIBLE);
                mIvAlipaySelected.setVisibility(View.GONE);
                break;
            case "ali":
                mIvAlipaySelected.setVisibility(View.VISIBLE);
                mIvWxPaySelected.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes through the same animation as the cancel button instead of dismissing at
        // once.
        slideOut();
    }

    public void setPayCallback(PayCallback payCallback) {
        this.payCallback = payCallback;
    }

    /**
     * The only outcome reported back to the caller is failure.
     */
    public interface PayCallback {
        void onPayFailed();
    }
}
