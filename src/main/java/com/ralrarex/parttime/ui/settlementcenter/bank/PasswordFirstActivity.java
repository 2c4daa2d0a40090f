/*
 * Handles the first step of setting or changing a withdrawal password. The user types into a
 * single EditText, and six dot views show how many characters have been entered. Every text change
 * stores the input, updates the dots and calls validatePassword, which acts only once there are
 * exactly six characters. A password made of one repeated character, or of six ascending
 * consecutive characters, is rejected with a toast. Any other password is passed with the type to
 * PasswordSecondActivity, and this screen finishes. start carries the type and bank name as
 * extras, which initView reads.
 */
package com.ralrarex.parttime.ui.settlementcenter.bank;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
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
import com.ralrarex.global.framework.base.BaseActivity;
import com.ralrarex.parttime.R;

/**
 * 设置提现密码
 */
public class PasswordFirstActivity extends BaseActivity implements View.OnClickListener {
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
    @BindView(R.id.pwd_five)
    FrameLayout mPwdFive;
    @BindView(R.id.pwd_six)
    FrameLayout mPwdSix;
    @BindView(R.id.password)
    EditText mPassword;
    /**
     * Holds the latest text of mPassword. It is set on each edit and is null until the first one.
     */
    private String inputPassword;
    private String bankName;
    /**
     * Read from the "type" extra with a default of 0. A value of 0 shows the set-password title,
     * and any other value shows the change-password title.
     */
    private int passwordType; // 判断设置密码和修改密码的方法

    /**
     * The extra keys "type" and "name" must match the keys that initView reads.
     */
    public static void start(Context context, int passwordType, String bankName) {
        Intent intent = new Intent(context, PasswordFirstActivity.class);
        intent.putExtra("type", passwordType);
        intent.putExtra("name", bankName);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_password_first);
        ButterKnife.bind(this);
        initView();
    }


    private void initView() {
        passwordType = getIntent().getIntExtra("type", 0);
        bankName = getIntent().getStringExtra("name");
        mIvLeftTitleButton.setOnClickListener(this);
        if (passwordType == 0) {
            mTvActivityTitle.setText("设置提现密码");
        } else {
            mTvActivityTitle.setText("修改提现密码");
        }
        // The bank name from the "name" extra is inserted into the tip string resource.
        mBankMsgTitle.setText(String.format(ContextHolder.getString(R.string.string_bank_pwd_tip),
                bankName));
        mBankMsgContent.setText("设置6位数字提现密码");

        mPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                inputPassword = s.toString();
                // Dot visibility and validation follow every edit, including deletions.
                updatePasswordDots();
            }
        });
    }

    private void updatePasswordDots() {
        // count is the number of characters typed. For example, "123" shows the first three dots
        // and hides the other three.
        int count = inputPassword.toCharArray().length;
        mPwdOne.setVisibility(count >= 1 ? View.VISIBLE : View.INVISIBLE);
        mPwdTwo.setVisibility(count >= 2 ? View.VISIBLE : View.INVISIBLE);
        mPwdThree.setVisibility(count >= 3 ? View.VISIBLE : View.INVISIBLE);
        mPwdFour.setVisibility(count >= 4 ? View.VISIBLE : View.INVISIBLE);
        mPwdFive.setVisibility(count >= 5 ? View.VISIBLE : View.INVISIBLE);
        // Only this dot needs exactly six. With more than six characters it hides again, and
        // validatePassword does nothing.
        mPwdSix.setVisibility(count == 6 ? View.VISIBLE : View.INVISIBLE);

        validatePassword(count);
    }

    /**
     * 校验密码是否是重复或连续的数字
     */
    private void validatePassword(int count) {
        if (count == 6) {
            boolean repetition = true;
            boolean serialNumber = true;
            // Stores the character code of the first character as an int, which is compared
            // against each later character.
            int oldNumber = inputPassword.charAt(0);
            for (int i = 1; i < count; i++) {
                // This stays true only if every character equals the first, as in "777777".
                repetition = repetition && (inputPassword.charAt(i) == oldNumber);
                // This stays true only if each character's code is one higher than the one before,
                // as in "123456". "654321" fails, and so does "890123", because the character
                // after '9' is not '0'.
                serialNumber = serialNumber && (inputPassword.charAt(i) == inputPassword.charAt(i - 1) + 1);
            }
            if (repetition || serialNumber) {
                Toast.makeText(ContextHolder.getContext(), "提现密码不能是重复、连续的数字。", Toast.LENGTH_SHORT)
                        .show();
            } else {
                // The next screen receives the password as it was typed. Finishing here means
                // going back does not return to this screen.
                PasswordSecondActivity.start(PasswordFirstActivity.this, passwordType, inputPassword);
                PasswordFirstActivity.this.finish();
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
}
