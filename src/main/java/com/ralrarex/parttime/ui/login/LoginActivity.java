/*
 * Runs the phone-and-code sign-in screen. onCreate clears the stored access token and settles the
 * worker role from the intent extra or preferences, leaving for role selection when none is known,
 * then wires and styles the views. onClick routes each tap: login posts mobile and code, stores
 * the returned profile in AppPreferences on status 200, and opens an H5 page or one of two main
 * screens; the voice-code link asks whether a captcha is needed before sendVoiceCode posts,
 * sharing the captchaDialog field so replies can dismiss or reload it. A long press on the logo
 * leads through camera permission and a scan to handleScanResult, which logs in with a token taken
 * from the scan. The signal monitor listens only between onStart and onStop.
 */
package com.ralrarex.parttime.ui.login;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.ralrarex.framework.app.ContextHolder;
import com.ralrarex.framework.app.Logger;
import com.ralrarex.framework.zxing.activity.CaptureActivity;
import com.ralrarex.global.ApiUrls;
import com.ralrarex.global.bean.CheckCaptchaBean;
import com.ralrarex.global.dialog.CaptchaDialog;
import com.ralrarex.global.dialog.SwitchHostDialog;
import com.ralrarex.global.framework.base.BaseActivity;
import com.ralrarex.global.framework.okhttputils.OkHttpUtils;
import com.ralrarex.global.framework.okhttputils.callback.JsonCallback;
import com.ralrarex.global.framework.utils.AppUtil;
import com.ralrarex.global.utils.AppConfig;
import com.ralrarex.global.utils.AppPreferences;
import com.ralrarex.global.utils.ErrorReporter;
import com.ralrarex.global.utils.SignalStrengthMonitor;
import com.ralrarex.parttime.R;
import com.ralrarex.parttime.bean.LoginInfoBean;
import com.ralrarex.parttime.bean.UserProfileBean;
import com.ralrarex.parttime.ui.h5.AndroidH5Activity;
import com.ralrarex.parttime.ui.main.MainActivity;
import com.ralrarex.parttime.ui.main.NewMainActivity;
import com.ralrarex.parttime.ui.splash.SelcetRoleActivity;
import com.ralrarex.parttime.utils.H5Router;
import com.ralrarex.parttime.view.CountdownButton;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 登录界面
 */

@Route(path = "/login/LoginActivity")
public class LoginActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.btn_switch_host)
    Button mBtnSwitchHost;
    @BindView(R.id.iv_logo)
    ImageView mIvLogo;
    @BindView(R.id.tv_read_protocol)
    TextView mTvReadProtocol;
    @BindView(R.id.tv_sign_in)
    TextView mTvSignIn;
    /**
     * These view fields stay null until onCreate gets past the role check, so nothing may touch
     * them if the activity finished early.
     */
    private CountdownButton countdownButton = null;
    private EditText phoneNumEdit = null;
    private EditText verifyCodeEdit = null;
    private TextView voiceCodeText = null;
    private CheckBox protocolCheckBox = null;
    private TextView masterTypeText;


    /**
     * Any launch failure is logged and reported instead of thrown, so the caller gets no sign that
     * the screen did not open.
     */
    public static void start(Context context) {
        try {

            Intent intent = new Intent(context, LoginActivity.class);
            context.startActivity(intent);
        } catch (Exception e) {
            Logger.error("LoginActivity", e + "");
            ErrorReporter.report(ContextHolder.getContext(), e);
        }
    }

    /**
     * CLEAR_TASK only takes effect together with NEW_TASK; with both, every activity in the task
     * is dropped and login becomes the only screen.
     */
    public static void startClearTask(Context context){
        Intent intent = new Intent(context, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Must run after setContentView so the @BindView fields can find their views in the
        // inflated layout.
        ButterKnife.bind(this);

        //清除登录状态
        AppPreferences.getInstance().setAccessToken(null);

        // -1 means "no extra"; only a value above -1 overwrites the stored role. Example: extra 3
        // stores role 3 and shows the role-3 label, while a missing extra keeps whatever role was
        // stored.
        int masterType = -1;
        int masterRole = AppPreferences.getInstance().getMasterRole();
        try {
            masterType = getIntent().getIntExtra("master_type", -1);
            if (masterType > -1) {
                AppPreferences.getInstance().setMasterRole(masterType);
                masterRole = masterType;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A failure reading the extra forces role -1, which sends the user to role selection
            // below.
            masterRole = -1;
        }
        // With no role, preference value 1 picks the web identity page, any other value the native
        // picker; finish and return skip all view setup, so the view fields stay null.
        if (masterRole == -1) {
            if (AppPreferences.getInstance().getUseWebSelectRole() == 1) {
                H5Router.openH5(AppConfig.buildUrl(AppConfig.getH5Host() + "/identity.html"), "");
            } else {
                SelcetRoleActivity.start(this);
            }
            finish();
            return;
        }


        //登录按钮
        Button loginButton = (Button) findViewById(R.id.btn_login);
        loginButton.setOnClickListener(this);

        //协议阅读按钮
        mTvReadProtocol.setOnClickListener(this);

        //倒计时按钮，验证码按钮
        countdownButton = (CountdownButton) findViewById(R.id.btn_countdown);
        // The countdown button takes the phone number from this callback, which also shows the
        // invalid-number toast.
        countdownButton.setPhoneNumVerify(phoneVerifyListener);

        //手机号和验证码输入框
        phoneNumEdit = (EditText) findViewById(R.id.et_phone_num);
        verifyCodeEdit = (EditText) findViewById(R.id.et_verify_code);

        //语音验证码
        voiceCodeText = (TextView) findViewById(R.id.tv_voice_code);

        //协议选择框
        protocolCheckBox = (CheckBox) findViewById(R.id.cb_read_protocol);

        masterTypeText = (TextView) findViewById(R.id.tv_master_type);
        // Roles 2 and 3 get their own labels; every other role, including 1, gets the third label.
        if (masterRole == 2) {
            masterTypeText.setText("日常保洁师");
        } else if (masterRole == 3) {
            masterTypeText.setText("轻松做饭师");
        } else {
            masterTypeText.setText("家电清洗工程师");
        }

        //语音验证码点击事件
        voiceCodeText.setOnClickListener(this);
        mTvSignIn.setOnClickListener(this);
        mBtnSwitchHost.setOnClickListener(this);

        // Holding the logo is the only way into the scan-to-login path.
        mIvLogo.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                requestCameraPermission();
                return true;
            }
        });

        // Stays hidden until onCountdownNearEnd makes it visible.
        voiceCodeText.setVisibility(View.GONE);

        phoneNumEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        verifyCodeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Shows the current server host; showSwitchHostDialog refreshes this text when its dialog
        // closes.
        mBtnSwitchHost.setText(AppPreferences.getInstance().getServerHost());


        // Three drawables: an outlined 15dp-radius pill for the countdown button, a filled 25dp
        // one for login and an outlined 25dp one for register; dpToPx keeps the stroke at 1dp on
        // any screen density.
        GradientDrawable myGrad = new GradientDrawable();
        myGrad.setColor(ContextHolder.getColor(R.color.white));
        myGrad.setStroke(ContextHolder.dpToPx(1), ContextHolder.getColor(R.color.yellow_ffb900));
        myGrad.setCornerRadius(ContextHolder.dpToPx(15));
        countdownButton.setBackground(myGrad);

        GradientDrawable myGrad1 = new GradientDrawable();
        myGrad1.setColor(ContextHolder.getColor(R.color.yellow_ffb900));
        myGrad1.setCornerRadius(ContextHolder.dpToPx(25));
        loginButton.setBackground(myGrad1);

        GradientDrawable myGrad2 = new GradientDrawable();
        myGrad2.setColor(ContextHolder.getColor(R.color.white));
        myGrad2.setStroke(ContextHolder.dpToPx(1), ContextHolder.getColor(R.color.yellow_ffb900));
        myGrad2.setCornerRadius(ContextHolder.dpToPx(25));
        mTvSignIn.setBackground(myGrad2);
    }

    /**
     * 手机号检查器
     */
    private CountdownButton.VerifyCallback phoneVerifyListener = new CountdownButton.VerifyCallback() {
        @Override
        public String getPhone() {
            // Returns the text only when AppUtil.isMobileNumber accepts it; otherwise it toasts
            // and returns null, which the voice-code tap treats as a signal to stop.
            final String phoneNum = phoneNumEdit.getText().toString();
            boolean isPhoneNum = AppUtil.isMobileNumber(phoneNum);
            if (isPhoneNum) {
                return phoneNum;
            } else {
                Toast.makeText(LoginActivity.this, R.string.tip_please_enter_a_valid_phone_number, Toast.LENGTH_SHORT).show();
                return null;
            }
        }

        @Override
        public void onCountdownNearEnd() {
            String originText = getString(R.string.text_voice_code);
            SpannableStringBuilder sb = new SpannableStringBuilder(originText);
            // Colours the last five characters. Example: a 12-character string gets the span over
            // indices 7 to 12; the string resource needs at least five characters, or setSpan
            // throws.
            sb.setSpan(new ForegroundColorSpan(0xFF00A1E9), originText.length() - 5, originText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            voiceCodeText.setText(sb);
            voiceCodeText.setVisibility(View.VISIBLE);
        }

        @Override
        public void onCountdownFinished() {

        }
    };

    /**
     * requestEach emits one Permission per requested permission, here only CAMERA. Granted opens
     * the scanner under request code 111, which onActivityResult matches; a denial that can still
     * be asked again gets a short toast; a permanent denial gets a toast pointing to the
     * permission settings.
     */
    public void requestCameraPermission() {
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.requestEach(
                Manifest.permission.CAMERA)
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {
                        if (permission.granted) {
                            Intent intent = new Intent(getApplication(), CaptureActivity.class);
                            startActivityForResult(intent, 111);
                        } else if (permission.shouldShowRequestPermissionRationale) {
                            Toast.makeText(ContextHolder.getContext(), "需要照相机权限", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(ContextHolder.getContext(), "需要照相机权限,请前往权限管理授权后打开！", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with stopListening in onStop, so the monitor runs only while the screen is
        // visible.
        SignalStrengthMonitor.getInstance().startListening(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        SignalStrengthMonitor.getInstance().stopListening(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login://登录按钮点击事件
                // The agreement check comes before field validation, so an unchecked box blocks
                // login even when both fields are filled.
                if (!protocolCheckBox.isChecked()) {
                    Toast.makeText(LoginActivity.this, R.string.text_please_read_protocol, Toast.LENGTH_SHORT).show();
                    break;
                }

                final String phoneNum_loginbtn = phoneNumEdit.getText().toString();
                String verifyCode_loginbtn = verifyCodeEdit.getText().toString();

                if (TextUtils.isEmpty(phoneNum_loginbtn)) {
                    Toast.makeText(LoginActivity.this, "请先输入手机号", Toast.LENGTH_SHORT).show();
                    break;
                } else if (TextUtils.isEmpty(verifyCode_loginbtn)) {
                    Toast.makeText(LoginActivity.this, "请先输入验证码", Toast.LENGTH_SHORT).show();
                    break;
                }
                if (!TextUtils.isEmpty(verifyCode_loginbtn) && !TextUtils.isEmpty(phoneNum_loginbtn)) {
                    //发起登录请求
                    showLoadingDialog();
                    Map<String, String> map = new HashMap<>(2);
                    map.put("mobile", phoneNum_loginbtn);
                    map.put("code", verifyCode_loginbtn);
                    String debugString = "mobile=" + phoneNum_loginbtn + "," + "code=" + verifyCode_loginbtn;
                    OkHttpUtils.getHeadBuilder().url("http://api.service.example/v1/app/login")
                            .params(map).build().execute(new JsonCallback<LoginInfoBean>() {
                        @Override
                        public void onAfter(int id) {
                            super.onAfter(id);
                            closeLoadingDialog();
                        }

                        @Override
                        public void onResponse(LoginInfoBean response, int id) {
                            // Only status 200 counts as success; any other status shows the
                            // server's message and stays on this screen.
                            if (response.getStatus() == 200) {
                                LoginInfoBean.DataEntity data = response.getData();

                                //表示不是内部登录
                                AppPreferences.getInstance().setInsideLogin(false);
                                AppPreferences.getInstance().setAccessToken(data.getAccess_token());
                                AppPreferences.getInstance().setRealName(data.getRealname());
                                AppPreferences.getInstance().setUserPhoneNumber(phoneNum_loginbtn);
                                AppPreferences.getInstance().setMasterType(data.getLevel());
                                AppPreferences.getInstance().applyRoles(data.getRole());
                                AppPreferences.getInstance().setMasterId(data.getMaster_id());

                                // jump_webview 1 overrides role routing. Otherwise role 1, as
                                // stored in preferences by onCreate, opens MainActivity and any
                                // other role opens NewMainActivity.
                                int jumpWebView = data.getJump_webview();
                                int masterType = AppPreferences.getInstance().getMasterRole();

                                if (jumpWebView == 1) {

                                    H5Router.openH5(AppConfig.buildUrl(data.getWeb_url()), data.getWeb_title());

                                } else if (masterType == 1) {

                                    MainActivity.start(LoginActivity.this);
                                } else {

                                    NewMainActivity.start(LoginActivity.this);
                                }

                                // Finishing means the back button will not return to login after a
                                // successful sign-in.
                                finish();
                            } else {
                                Toast.makeText(LoginActivity.this, response.getMessage(), Toast.LENGTH_SHORT).show();
                            }

                            closeLoadingDialog();
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {

                        }
                    });
                }
                break;
            case R.id.tv_read_protocol://阅读协议点击事件
                AndroidH5Activity.launch(LoginActivity.this, "http://api.service.example/static/xieyi.html", "兼职劳务协议");
                break;
            case R.id.tv_voice_code://获取语音验证码
                // Reuses the callback's check, so an invalid number has already been toasted when
                // null comes back.
                String phoneNum_send_voiceCode = phoneVerifyListener.getPhone();
                if (TextUtils.isEmpty(phoneNum_send_voiceCode)) {
                    return;
                }
                checkCaptcha(phoneNum_send_voiceCode);

                break;
            case R.id.tv_sign_in:
                // Example: with stored role 2 the URL ends in master_service_type=2, along with
                // the current server host.
                String masterIdUrl = "http://h5-master.service.example/master-register.html";
                String url = String.format("%s?origin=master&host=%s&master_service_type=%s",
                        masterIdUrl, AppConfig.getServerHost(), AppPreferences.getInstance().getMasterRole());
                AndroidH5Activity.launch(this, url, "注册");
                break;

            case R.id.btn_switch_host:
                showSwitchHostDialog();
                break;
            default:
                break;
        }
    }

    /**
     * 发送语音验证码请求
     */
    private void sendVoiceCode(final String phoneNum, String captcha) {
        // "code" is added only when a captcha is given; checkCaptcha passes "" when none is
        // required, so that request carries only the mobile number.
        Map<String, String> map = new HashMap<>(1);

        map.put("mobile", phoneNum);
        if (!TextUtils.isEmpty(captcha)) {
            map.put("code", captcha);
        }
        OkHttpUtils.getHeadBuilder().url("http://api.service.example/v1/app/login-voice-code")
                .params(map)
                .build()
                .execute(new JsonCallback<String>() {
                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);
                        closeLoadingDialog();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // On success the captcha dialog, if one was shown, is dismissed; on error
                        // it is reloaded so the user can try a fresh captcha.
                        Toast.makeText(LoginActivity.this, "请注意来电", Toast.LENGTH_SHORT).show();
                        if (captchaDialog != null) {
                            captchaDialog.dismiss();
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (captchaDialog != null) {
                            captchaDialog.loadCaptcha();
                        }
                    }
                });

    }

    /**
     * Sends an authenticated GET to ask whether a captcha is needed. data.captcha equal to 1 opens
     * a dialog whose submit calls sendVoiceCode; null data or any other value sends the voice code
     * at once with an empty captcha. On a network error nothing is sent.
     */
    private void checkCaptcha(final String phoneNum) {
        OkHttpUtils.getGetBuilder().url(ApiUrls.verifyLoginUrl).withAuth(true).build()
                .execute(new JsonCallback<CheckCaptchaBean>() {
                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);
                    }

                    @Override
                    public void onResponse(CheckCaptchaBean captchaResponse, int id) {
                        if (captchaResponse.getData() != null) {
                            if (captchaResponse.getData().getCaptcha() == 1) {
                                // Kept in the field so the callbacks in sendVoiceCode can dismiss
                                // or reload it; each captcha-required reply replaces it.
                                captchaDialog = new CaptchaDialog(LoginActivity.this, new CaptchaDialog.OnCaptchaListener() {
                                    @Override
                                    public void onCaptchaSubmitted(String captcha) {
                                        sendVoiceCode(phoneNum, captcha);
                                    }
                                });
                                captchaDialog.show();
                            } else sendVoiceCode(phoneNum, "");
                        } else sendVoiceCode(phoneNum, "");
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }
                });

    }

    /**
     * Null until the first captcha is required; afterwards it keeps pointing at the most recent
     * dialog.
     */
    private CaptchaDialog captchaDialog;

    private void showSwitchHostDialog() {
        SwitchHostDialog dialog = new SwitchHostDialog(this);
        dialog.show();
        // On dismiss the button text is read back from preferences, so it shows whatever host the
        // dialog left in place.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                mBtnSwitchHost.setText(AppPreferences.getInstance().getServerHost());
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 111 matches the scanner request code; data is null when the scanner returns no intent.
        if (requestCode == 111 && data != null) {
            Bundle bundle = data.getExtras();
            if (bundle == null) {
                return;
            }
            // result_type 1 means a decoded scan and 2 means decoding failed; any other value is
            // ignored.
            if (bundle.getInt("result_type") == 1) {
                //这里做扫码后的处理

                handleScanResult(bundle.getString("result_string"));

            } else if (bundle.getInt("result_type") == 2) {
                Toast.makeText(ContextHolder.getContext(), "解析二维码失败", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * 处理二维码扫描结果
     */
    private void handleScanResult(String result) {
        if (result.startsWith("qsdj://")) {


            //获取到access_token，然后通过access_token获取个人信息
            AppPreferences.getInstance().setInsideLogin(true);

            String access_token = result.substring(7);
            // The token is stored before the profile request and cleared again if the request
            // fails or the reply is rejected.
            AppPreferences.getInstance().setAccessToken(access_token);

            //获取用户信息
            OkHttpUtils.getHeadBuilder()
                    .url("http://api.service.example/v2/user/profile")
                    .id(5)
                    .build()
                    .execute(new JsonCallback<UserProfileBean>() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // Clearing the token keeps a failed scan from leaving a half-finished
                            // login; the toast appears only when id is 65536.
                            AppPreferences.getInstance().setAccessToken(null);

                            if (id == 65536) {
                                Toast.makeText(ContextHolder.getContext(), "Token不正确", Toast.LENGTH_LONG).show();
                            }
                        }

                        @Override
                        public void onResponse(UserProfileBean userProfileBean, int id) {
                            // All three conditions must hold. Integer.valueOf throws
                            // NumberFormatException if master_type is not numeric. Unlike normal
                            // login, this path always opens MainActivity, whatever the role.
                            if (userProfileBean != null && userProfileBean.getStatus() == 200 && userProfileBean.getData() != null) {
                                AppPreferences.getInstance().setRealName(userProfileBean.getData().getRealname());
                                AppPreferences.getInstance().setUserPhoneNumber(userProfileBean.getData().getUsername());
                                AppPreferences.getInstance().applyRoles(userProfileBean.getData().getRole());
                                AppPreferences.getInstance().setMasterId(userProfileBean.getData().getMaster_id());
                                AppPreferences.getInstance().setMasterType(Integer.valueOf(userProfileBean.getData().getMaster_type()));
                                MainActivity.start(LoginActivity.this);
                                finish();
                            } else {
                                AppPreferences.getInstance().setAccessToken(null);
                            }

                        }
                    });
        } else {
            Toast.makeText(ContextHolder.getContext(), "数据格式不正确", Toast.LENGTH_LONG).show();
        }
    }

}
