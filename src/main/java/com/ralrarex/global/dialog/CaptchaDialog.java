/*
 * Shows a server-generated captcha image full screen, lets the user type the code, and passes it
 * to a caller-supplied listener. onCreate inflates the layout, binds the views and their click
 * handlers through ButterKnife, then loads the first image at once. The change button fetches a
 * new image, a tap on the outer container closes the dialog, and confirm forwards non-empty input.
 * Submitting does not close the dialog, so the listener decides whether to dismiss it or reload
 * the captcha.
 */
package com.ralrarex.global.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralrarex.framework.app.Logger;
import com.ralrarex.global.R;
import com.ralrarex.global.utils.AppConfig;
import com.ralrarex.global.utils.ImageLoader;

public class CaptchaDialog extends Dialog {

    @BindView(2131493053)
    ImageView mIvCaptcha;
    @BindView(2131492954)
    TextView mBtnChange;
    @BindView(2131493006)
    EditText mEtCode;
    @BindView(2131492955)
    TextView mBtnComfirn;
    @BindView(2131492970)
    FrameLayout mContainer;
    @BindView(2131492971)
    LinearLayout mContent;
    /**
     * Expected to be non-null, because the confirm branch calls it directly.
     */
    private OnCaptchaListener listener;

    public CaptchaDialog(Context context,OnCaptchaListener listener) {
        // The translucent no-title theme lets the layout fill the window, so taps around the card
        // land on the container and close the dialog.
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_captcha);
        // Must run after setContentView so the bound views exist; it also attaches the click
        // handlers that reach onViewClicked.
        ButterKnife.bind(this);
        initData();

    }

    private void initData() {
        loadCaptcha();
    }

    public void loadCaptcha() {
        Logger.log("loadCaptcha");
        // The millisecond timestamp makes every URL different, so two calls even a millisecond
        // apart fetch a new image instead of reusing a cached one.
        ImageLoader.loadImage(AppConfig.getServerHost() + "v1/app/login-captcha"
                + "?time=" + System.currentTimeMillis(), mIvCaptcha, false);
    }

    @OnClick({2131492954, 2131492955, 2131492970, 2131492971})
    public void onViewClicked(View view) {
        int id = view.getId();
        if(id== com.ralrarex.global.R.id.btn_change){
            loadCaptcha();
        }else if(id== com.ralrarex.global.R.id.container){
            dismiss();
        }else if(id== com.ralrarex.global.R.id.btn_comfirn){
            String code = mEtCode.getText().toString();
            // The text is not trimmed, so input made only of spaces counts as non-empty and is
            // submitted.
            if (TextUtils.isEmpty(code)) {
                Toast.makeText(getContext(), "请输入验证码", Toast.LENGTH_SHORT)
                        .show();
                return;
            }
            listener.onCaptchaSubmitted(code);
        }else if (id == com.ralrarex.global.R.id.content) {
        }
    }

    public interface OnCaptchaListener {
        void onCaptchaSubmitted(String code);
    }

}
