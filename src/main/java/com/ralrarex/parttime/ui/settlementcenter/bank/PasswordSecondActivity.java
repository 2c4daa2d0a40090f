/*
 * Runs the second step of entering a six-digit withdrawal password. It takes the first entry and a
 * type from the launching intent, then watches a single EditText and shows one indicator per typed
 * character. At exactly six characters it compares the input with the first entry. A match sends
 * the MD5 hex of the input to the server, and a mismatch shows a toast and clears the field. After
 * a 200 response it waits two seconds, shows a toast, posts an EventBus event and closes the
 * screen.
 */
package com.ralrarex.parttime.ui.settlementcenter.bank;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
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
import com.ralrarex.global.bean.EventBusBean;
import com.ralrarex.global.framework.base.BaseActivity;
import com.ralrarex.global.framework.okhttputils.OkHttpUtils;
import com.ralrarex.global.framework.okhttputils.callback.JsonCallback;
import com.ralrarex.parttime.R;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class PasswordSecondActivity extends BaseActivity implements View.OnClickListener
{
    @BindView(R.id.tv_activity_title)
    TextView mTvActivityTitle;
    @BindView(R.id.iv_left_title_button)
    ImageView mIvLeftTitleButton;
    @BindView(R.id.error_btn_retry)
    Button mErrorBtnRetry;
    @BindView(R.id.ll_load_error)
    LinearLayout mLlLoadError;
    @BindView(R.id.pwd_one)
    FrameLayout mPwdOne;
    @BindView(R.id.pwd_two)
    FrameLayout mPwdTwo;
    @BindView(R.id.pwd_three)
    FrameLayout mPwdThree;
    @BindView(R.id.pwd_four)
    FrameLayout mPwdFour;
    @BindView(R.id.pwd_five)
    FrameLayout mPwdFive;
    @BindView(R.id.pwd_six)
    FrameLayout mPwdSix;
    @BindView(R.id.password)
    EditText mPassword;

    /**
     * Type 0 selects the "set password" title and any other value selects the "modify password"
     * title.
     */
    private int mType;
    /**
     * First entry from the previous screen, compared against the input once six characters are
     * typed.
     */
    private String mFirstPassword;
    /**
     * Full current text of mPassword, refreshed on every edit before the indicators are updated.
     */
    private String mInputPassword;
    @BindView(R.id.bank_msg_title)
    TextView mBankMsgTitle;
    @BindView(R.id.iv_right_title_button)
    ImageView mIvRightTitleButton;
    @BindView(R.id.tv_right_title_button)
    TextView mTvRightTitleButton;
    @BindView(R.id.buttom_line)
    TextView mButtomLine;
    @BindView(R.id.rl_title)
    RelativeLayout mRlTitle;

    /**
     * 启动此界面
     */
    public static void start(Context context, int type, String firstPwd) {
        // The keys "type" and "first_pwd" must match the ones read in initViews.
        Intent intent = new Intent(context, PasswordSecondActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("first_pwd", firstPwd);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_password_second);
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        // A missing extra defaults to 0, which shows the "set password" title.
        mType = getIntent().getIntExtra("type", 0);
        mFirstPassword = getIntent().getStringExtra("first_pwd");
        mIvLeftTitleButton.setOnClickListener(this);
        if (mType == 0) {
            mTvActivityTitle.setText("设置提现密码");
        }
        else {
            mTvActivityTitle.setText("修改提现密码");
        }
        mBankMsgTitle.setText("请再次输入");
        // The watcher drives the flow: each edit leads to updateIndicators, then checkPassword.
        mPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                mInputPassword = s.toString();
                updateIndicators();
            }
        });
    }

    /**
     * 修改指示器的样式
     */
    private void updateIndicators() {
        // The count is in chars, so "123" gives 3 and shows the first three indicators.
        int length = mInputPassword.toCharArray().length;
        mPwdOne.setVisibility(length >= 1 ? View.VISIBLE : View.INVISIBLE);
        mPwdTwo.setVisibility(length >= 2 ? View.VISIBLE : View.INVISIBLE);
        mPwdThree.setVisibility(length >= 3 ? View.VISIBLE : View.INVISIBLE);
        mPwdFour.setVisibility(length >= 4 ? View.VISIBLE : View.INVISIBLE);
        mPwdFive.setVisibility(length >= 5 ? View.VISIBLE : View.INVISIBLE);
        // The sixth indicator appears only at exactly six characters.
        mPwdSix.setVisibility(length == 6 ? View.VISIBLE : View.INVISIBLE);
        // Called after every edit, but checkPassword acts only when the length is 6.
        checkPassword(length);
    }

    /**
     * 检测输入的密码是否正确
     */
    private void checkPassword(int length) {
        // 长度为6
        if (length == 6) {
            // 判断是否一致
            if (mFirstPassword.equals(mInputPassword)) {
                // 提交
                submitPassword();
            }
            else {
                Toast.makeText(ContextHolder.getContext(), "两次输入的密码不相同", Toast.LENGTH_SHORT).show();
                // Clearing the field fires afterTextChanged again with an empty string, which
                // hides all indicators; length 0 then skips the check.
                mPassword.setText("");
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Only the left title button is handled, and it closes the screen.
        switch (v.getId()) {
            case R.id.iv_left_title_button:
                finish();
                break;
        }
    }

    /**
     * 提交密码
     */
    private void submitPassword() {
        // The dialog opened here is closed in onAfter.
        showLoadingDialog();
        Map<String, String> params = new HashMap<>();
        // The server gets the hashed input rather than the raw digits.
        params.put("password", md5(mInputPassword));
        OkHttpUtils.post()
                .url("https://api.service.example/v3/account/set-withdraw-password")
                .params(params)
                .build()
                .execute(new JsonCallback<BaseInfoBean>() {
                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);
                        closeLoadingDialog();
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(ContextHolder.getContext(), "请检查网络", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(BaseInfoBean response, int id) {
                        // Status 200 counts as success; the toast, the event and finish run 2000
                        // ms later on mUiHandler.
                        if (response.getStatus() == 200) {
                            mUiHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(ContextHolder.getContext(), "设置成功", Toast.LENGTH_SHORT).show();
                                    // 返回刷新数据
                                    EventBus.getDefault().post(new EventBusBean("action_updata_pwd"));
                                    finish();
                                }
                            }, 2000);
                        }
                        else {
                            // Shows the server message if it has one, otherwise the generic text
                            // plus the status, e.g. status 500 gives "服务器返回错误：500".
                            if (TextUtils.isEmpty(response.getMessage())) {
                                Toast.makeText(ContextHolder.getContext(), "服务器返回错误：" + response.getStatus(), Toast.LENGTH_SHORT).show();
                            }
                            else {
                                Toast.makeText(ContextHolder.getContext(), response.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
    }

    /**
     * MD5加密
     */
    public static String md5(String text) {
        // Null or empty input returns "" without hashing.
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        MessageDigest msgDigest = null;

        try {
            msgDigest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            // If MD5 is unavailable, the stack trace is printed and "" is returned.
            return "";
        }
        // getBytes() uses the platform default charset.
        byte[] bytes = msgDigest.digest(text.getBytes());
        String md5Str = "";

        for (byte b : bytes) {
            // Masking turns the signed byte into 0–255: byte -1 becomes 255 and gives "ff", where
            // toHexString(-1) would give "ffffffff".
            int bt = b & 0xff;
            String bit = Integer.toHexString(bt);
            // Single-digit values get a leading zero (10 gives "a", then "0a"), so the 16 digest
            // bytes always make 32 hex characters.
            if (bit.length() == 1) {
                bit = "0" + bit;
            }
            md5Str += bit;
        }

        return md5Str;
    }
}
