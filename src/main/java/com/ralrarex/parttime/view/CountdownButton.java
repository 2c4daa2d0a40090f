/*
 * A Button that, when clicked, asks its VerifyCallback for a phone number (or, with useWorkId set,
 * a work id) and requests a verification code from the server. The login path first asks the
 * server whether a captcha is needed and, if so, shows a CaptchaDialog whose submitted code is
 * sent along. Sending disables the button and starts a 60-second CountDownTimer that shows the
 * remaining seconds, warns the callback once at 30 seconds and, on finish or on a failed request,
 * re-enables the button. The requesting flag keeps a second send from starting while a countdown
 * runs.
 */
package com.ralrarex.parttime.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.ralrarex.framework.app.ContextHolder;
import com.ralrarex.global.ApiUrls;
import com.ralrarex.global.bean.BaseInfoBean;
import com.ralrarex.global.bean.CheckCaptchaBean;
import com.ralrarex.global.dialog.CaptchaDialog;
import com.ralrarex.global.framework.okhttputils.OkHttpUtils;
import com.ralrarex.global.framework.okhttputils.callback.JsonCallback;
import com.ralrarex.parttime.R;

import java.util.HashMap;

import okhttp3.Call;

public class CountdownButton extends Button implements View.OnClickListener {
    /**
     * Set when a send starts and cleared only in the timer's onFinish, whether that runs after 60
     * s or is called early from an error handler.
     */
    private boolean requesting = false;
    private VerifyCallback verifyCallback;
    private boolean useWorkId;

    /**
     * Holds the most recent captcha dialog so the send callbacks can reload it on error or dismiss
     * it on success; it stays null until a captcha has been shown.
     */
    private CaptchaDialog captchaDialog;

    /**
     * 倒计时剩余30s的提醒是否已发出
     */
    private boolean warningSent = false;

    /**
     * Set through setPhoneNumVerify; without it clicks are ignored and no countdown events are
     * delivered.
     */
    public interface VerifyCallback {
        /**
         * 获取电话号码
         */
        String getPhone();

        /**
         * 倒计时结束
         */
        void onCountdownFinished();

        /**
         * 倒计时快要结束，30s时提醒一次
         */
        void onCountdownNearEnd();
    }

    /**
     * 60 000 ms in total with a tick every 1 000 ms. The label shows whole seconds by integer
     * division, so 45 600 ms left shows "45s".
     */
    private CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            setText(millisUntilFinished / 1000 + "s");
            // Fires on the first tick at or below 30 000 ms and is then latched by warningSent, so
            // the callback hears it once per countdown.
            if (!warningSent && millisUntilFinished <= 30000 && verifyCallback != null) {
                verifyCallback.onCountdownNearEnd();
                warningSent = true;
            }
        }

        @Override
        public void onFinish() {
            // onFinish is also called directly from the request error handlers while the timer is
            // still running; cancel stops further ticks so the label is not overwritten
            // afterwards.
            countDownTimer.cancel();
            requesting = false;
            CountdownButton.this.setEnabled(true);
            if (useWorkId) {
                CountdownButton.this.setText(R.string.verify_code_again);
            } else {
                CountdownButton.this.setText(R.string.verify_code_again);
            }

            if (verifyCallback != null) {
                verifyCallback.onCountdownFinished();
            }

            // Resetting the latch lets the next countdown warn again.
            warningSent = false;
        }
    };

    public CountdownButton(Context context) {
        super(context);
        setOnClickListener(this);
    }

    public CountdownButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    public CountdownButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOnClickListener(this);
    }

    /**
     * 设置验证码流程需要实现的功能接口
     */
    public void setPhoneNumVerify(VerifyCallback verifyCallback) {
        this.verifyCallback = verifyCallback;
    }

    @Override
    public void onClick(View v) {
        // Clicks do nothing until a callback is set and it returns a non-empty value.
        if (verifyCallback == null) {
            return;
        }
        final String phone = verifyCallback.getPhone();
        if (TextUtils.isEmpty(phone)) {
            return;
        }
        // In work-id mode the value returned by getPhone is sent as the work_id.
        if (useWorkId) {
            sendWorkCode(phone);
        }else{
            requestLoginCode(phone);
        }
    }

    /**
     * Asks the server whether a captcha is required before sending. On an error nothing happens:
     * no countdown starts and the button stays enabled.
     */
    private void requestLoginCode(final String phone) {
        OkHttpUtils
                .get()
                .url(ApiUrls.verifyLoginUrl)
                .setSync(true)
                .build()
                .execute(new JsonCallback<CheckCaptchaBean>() {
                    @Override
                    public void onBefore(int id) {
                        super.onBefore(id);
                    }

                    @Override
                    public void onResponse(CheckCaptchaBean response, int id) {
                        // 存在验证码
                        if (response.getData() != null && response.getData().getCaptcha() == 1) {
                            captchaDialog = new CaptchaDialog(getContext(), new CaptchaDialog.OnCaptchaListener() {
                                @Override
                                public void onCaptchaSubmitted(String verifyCode) {
                                    sendLoginCode(phone, verifyCode);
                                }
                            });
                            captchaDialog.show();
                        } else {    // 不存在验证码
                            sendLoginCode(phone, "");
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }
                });
    }

    private void sendLoginCode(final String phone, String imgCode) {
        // The button is disabled before the requesting check, so a repeated call during a
        // countdown returns early but leaves it disabled; onFinish re-enables it.
        setEnabled(false);
        if(requesting){
            return;
        }

        // The countdown starts before the request so the timer shows at once; a failed request
        // ends it early through onFinish.
        countDownTimer.start();
        requesting = true;

        HashMap<String, String> params = new HashMap<>();
        params.put("mobile", phone);
        // An empty captcha code is left out, so the no-captcha path posts only the mobile number.
        if (!TextUtils.isEmpty(imgCode)) {
            params.put("code", imgCode);
        }

        OkHttpUtils.post()
                .url("https://api.parttime.example/v1/app/login-text-code")
                .params(params)
                .build()
                .execute(new JsonCallback<BaseInfoBean>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        countDownTimer.onFinish();

                        // After a failure the open captcha dialog's loadCaptcha is called so the
                        // user can retry.
                        if (captchaDialog != null) {
                            captchaDialog.loadCaptcha();
                        }
                    }

                    @Override
                    public void onResponse(BaseInfoBean response, int id) {
                        // Only status 200 counts as sent and closes the dialog; otherwise the
                        // server message, if any, is shown. In both cases the countdown keeps
                        // running until it ends.
                        if (response.getStatus() == 200) {
                            if (captchaDialog != null) {
                                captchaDialog.dismiss();
                            }
                            Toast.makeText(ContextHolder.getContext(), "发送成功", Toast.LENGTH_SHORT).show();
                        } else if (!TextUtils.isEmpty(response.getMessage())) {
                            Toast.makeText(ContextHolder.getContext(), response.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * Same guard and countdown as sendLoginCode, but with no captcha step and with the form fields
     * work_id and type.
     */
    private void sendWorkCode(final String workId){
        setEnabled(false);
        if (requesting) {
            return;
        }

        countDownTimer.start();
        requesting = true;

        OkHttpUtils.post()
                .url("https://api.parttime.example/v3/work/send-verify-code")
                .addParams("work_id", workId)
                .addParams("type", "2")
                .build()
                .execute(new JsonCallback<BaseInfoBean>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        countDownTimer.onFinish();
                    }

                    @Override
                    public void onResponse(BaseInfoBean response, int id) {
                        if (response.getStatus() == 200) {
                            Toast.makeText(ContextHolder.getContext(), "发送成功", Toast.LENGTH_SHORT).show();
                        } else if (!TextUtils.isEmpty(response.getMessage())) {
                            Toast.makeText(ContextHolder.getContext(), response.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * Chooses the work-id path in onClick; the default false uses the login path.
     */
    public void setUseWorkId(boolean useWorkId) {
        this.useWorkId = useWorkId;
    }
}
