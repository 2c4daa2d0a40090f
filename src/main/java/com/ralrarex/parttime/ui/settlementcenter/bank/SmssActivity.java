/*
 * Runs the SMS check that comes before setting or changing a withdrawal password. On creation it
 * asks the server to send a code, then watches a hidden text field and fills four dot slots as
 * characters arrive. When the field holds exactly four characters, the typed code is posted for
 * verification. A 200 status opens PasswordFirstActivity with the same type and name and closes
 * this screen. The launch extras read in initViews pick the title and the masked phone shown. The
 * captcha field is shared between the text watcher and the verify request.
 */
package com.ralrarex.parttime.ui.settlementcenter.bank;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrarex.framework.app.ContextHolder;
import com.ralrarex.global.bean.BaseInfoBean;
import com.ralrarex.global.framework.base.BaseActivity;
import com.ralrarex.global.framework.okhttputils.OkHttpUtils;
import com.ralrarex.global.framework.okhttputils.callback.JsonCallback;
import com.ralrarex.parttime.R;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class SmssActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Phone number from the launch intent; it is used only for the masked display below the tip.
     */
    private String phone;
    /**
     * Name carried through untouched to PasswordFirstActivity after a successful check.
     */
    private String name;
    /**
     * 0 selects the set-password title and any other value the change-password title; it is also
     * forwarded to the next screen.
     */
    private int currentType;
    @BindView(R.id.tv_activity_title)
    TextView mTvActivityTitle;
    @BindView(R.id.iv_left_title_button)
    ImageView mIvLeftTitleButton;
    @BindView(R.id.iv_right_title_button)
    ImageView mIvRightTitleButton;
    @BindView(R.id.tv_right_title_button)
    TextView mTvRightTitleButton;
    @BindView(R.id.buttom_line)
    TextView mButtomLine;
    @BindView(R.id.rl_title)
    RelativeLayout mRlTitle;
    @BindView(R.id.error_btn_retry)
    Button mErrorBtnRetry;
    @BindView(R.id.ll_load_error)
    LinearLayout mLlLoadError;
    @BindView(R.id.bank_msg_title)
    TextView mBankMsgTitle;
    @BindView(R.id.bank_msg_content)
    TextView mBankMsgContent;
    @BindView(R.id.pwd_one)
    FrameLayout mPwdOne;
    @BindView(R.id.pwd_two)
    FrameLayout mPwdTwo;
    @BindView(R.id.pwd_three)
    FrameLayout mPwdThree;
    @BindView(R.id.pwd_four)
    FrameLayout mPwdFour;
    @BindView(R.id.password)
    EditText mPassword;
    /**
     * Latest full text of mPassword, rewritten on every edit; verifyCode sends this value as the
     * code.
     */
    private String captcha;

    /**
     * Packs the type, phone and name under the keys initViews reads back, so callers should launch
     * through here to keep those keys matched.
     */
    public static void start(Context context,int takepwdtype,String phone, String name) {
        Intent intent = new Intent(context, SmssActivity.class);
        intent.putExtra("type",takepwdtype);
        intent.putExtra("phone",phone);
        intent.putExtra("name",name);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_smss);
        ButterKnife.bind(this);
        initViews();
        // A new code is requested every time onCreate runs, including after a recreation, because
        // nothing checks saved state first.
        sendCode();
    }

    private void initViews() {
        currentType = getIntent().getIntExtra("type",0);
        phone = getIntent().getStringExtra("phone");
        name = getIntent().getStringExtra("name");
        mIvLeftTitleButton.setOnClickListener(this);

        if (currentType == 0){
            mTvActivityTitle.setText("设置提现密码");

        }else {
            mTvActivityTitle.setText("修改提现密码");
        }
        // The tip resource is parsed as HTML, so markup inside it shows as styling.
        mBankMsgTitle.setText(Html.fromHtml(ContextHolder.getString(R.string.string_send_code_tip)));

        // An empty or missing phone leaves the content view as the layout sets it. The mask keeps
        // the first three and last four digits of an 11-digit run, e.g. 12345678901 shows as
        // 123****8901; text with no such run is shown unchanged.
        if (!TextUtils.isEmpty(phone)) {
            // mask the middle four digits of the phone number
            mBankMsgContent.setText(phone.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2"));
        }
        mPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only afterTextChanged is used, so captcha and the dots reflect the field after
                // each edit has been applied.
                captcha = s.toString();
                updatePasswordDots();
            }
        });

    }

    /**
     * Slot n is visible once the code has at least n characters, e.g. length 2 shows the first two
     * slots and hides the last two; lengths past 4 keep all four visible.
     */
    private void updatePasswordDots() {
        int length = captcha.toCharArray().length;

        mPwdOne.setVisibility(length >= 1 ? View.VISIBLE : View.INVISIBLE);
        mPwdTwo.setVisibility(length >= 2 ? View.VISIBLE : View.INVISIBLE);
        mPwdThree.setVisibility(length >= 3 ? View.VISIBLE : View.INVISIBLE);
        mPwdFour.setVisibility(length >= 4 ? View.VISIBLE : View.INVISIBLE);

        onCodeLengthChanged(length);
    }

    /**
     * Verification fires only when the length is exactly 4. A fifth character does nothing, and
     * deleting one then retyping sends a fresh request with the new code.
     */
    private void onCodeLengthChanged(int len) {
        switch (len) {
            case 0:
            case 1:
            case 2:
            case 3:
                break;
            case 4:
                verifyCode();
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Only the title-bar back arrow is registered with this listener, so its single case just
        // closes the screen.
        switch (v.getId()) {
            case R.id.iv_left_title_button:
                finish();
                break;
        }
    }

    /**
     * Posts an empty parameter map, so no phone is sent. A 200 status toasts the server message or
     * a default sent notice. Any other status toasts the message or the status number, and a
     * network failure toasts a check-network prompt.
     */
    private void sendCode() {
        showLoadingDialog();
        Map<String, String> params = new HashMap<>();
        OkHttpUtils.post().url("https://api.ptj.example/v3/account/set-withdraw-password-send-captcha").params(params).build()
                .execute(new JsonCallback<BaseInfoBean>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(ContextHolder.getContext(), "请检查网络", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(BaseInfoBean response, int id) {
                        if (response.getStatus() == 200) {
                            if (TextUtils.isEmpty(response.getMessage())) {
                                Toast.makeText(ContextHolder.getContext(), "验证码发送成功", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(ContextHolder.getContext(), response.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            if (TextUtils.isEmpty(response.getMessage())) {
                                Toast.makeText(ContextHolder.getContext(), "服务器返回错误：" + response.getStatus(), Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(ContextHolder.getContext(), response.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);
                        // Closing in onAfter instead of in each branch keeps a single place that
                        // dismisses the dialog shown at the start.
                        closeLoadingDialog();
                    }
                });
    }

    /**
     * Sends captcha under the key code. On 200 the next step opens and this activity finishes, so
     * going back skips the SMS screen. Otherwise the error is toasted and the field keeps its
     * text, so the user must edit it back to four characters to retry.
     */
    private void verifyCode() {
        showLoadingDialog();
        Map<String, String> map = new HashMap<>();
        map.put("code",captcha);
        OkHttpUtils.post().url("https://api.ptj.example/v3/account/set-withdraw-password-verify-captcha").params(map).build()
                .execute(new JsonCallback<BaseInfoBean>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(ContextHolder.getContext(), "请检查网络", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(BaseInfoBean response, int id) {
                        if (response.getStatus() == 200) {
                            PasswordFirstActivity.start(SmssActivity.this, currentType,name);
                            finish();
                        } else {
                            if (TextUtils.isEmpty(response.getMessage())) {
                                Toast.makeText(ContextHolder.getContext(), "服务器返回错误：" + response.getStatus(), Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(ContextHolder.getContext(), response.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);
                        closeLoadingDialog();
                    }
                });
    }

}
