/*
 * Shows the result screen after a cash withdrawal. start packs the amount, bank name and card
 * number into the Intent under the keys "money", "bank" and "no", and initViews reads them back
 * under the same keys and formats them into the amount and bank text views. onCreate must set the
 * layout and run ButterKnife.bind before initViews, because the bound view fields stay null until
 * then. The complete control and the title's back icon both close the screen.
 */
package com.ralrarex.parttime.ui.settlementcenter.extractcash;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrarex.framework.app.ContextHolder;
import com.ralrarex.global.framework.base.BaseActivity;
import com.ralrarex.parttime.R;

public class ExtractCashResultActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.iv_left_title_button)
    ImageView mIvLeftTitleButton;
    @BindView(R.id.tv_activity_title)
    TextView mTvActivityTitle;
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

    @BindView(R.id.extract_cash_result_arrive_time)
    TextView mExtractCashResultArriveTime;
    @BindView(R.id.extract_cash_result_mount)
    TextView mExtractCashResultMount;
    @BindView(R.id.extract_cash_result_service_fee)
    TextView mExtractCashResultServiceFee;
    @BindView(R.id.extract_cash_result_bank)
    TextView mExtractCashResultBank;
    @BindView(R.id.extract_cash_result_complete)
    TextView mExtractCashResultComplete;
    private String mMoney;
    private String mBankName;
    private String mCardNo;

    /**
     * All three extras are Strings, and these keys must match the getStringExtra calls in
     * initViews, or those fields read back null.
     */
    public static void start(Context context, String money, String bankName, String cardNo) {
        Intent intent = new Intent(context, ExtractCashResultActivity.class);
        intent.putExtra("money", money);
        intent.putExtra("bank", bankName);
        intent.putExtra("no", cardNo);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_extract_cash_result);
        // Binding must follow setContentView, since the views are looked up in the inflated
        // layout, and must come before initViews, which uses them.
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        mMoney = getIntent().getStringExtra("money");
        mBankName = getIntent().getStringExtra("bank");
        mCardNo = getIntent().getStringExtra("no");
        mIvLeftTitleButton.setOnClickListener(this);
        mTvActivityTitle.setText("提现");
        // The amount string goes into the price format resource unchanged; no numeric parsing or
        // rounding happens here.
        mExtractCashResultMount.setText(String.format(ContextHolder.getString(R.string.text_format_price), mMoney));
        // The bank format resource takes two arguments in this order: bank name first, then card
        // number.
        mExtractCashResultBank.setText(String.format(ContextHolder.getString(R.string.string_extract_cash_bank_card2), mBankName, mCardNo));
        mExtractCashResultComplete.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Both ids fall through to the same finish call, so the complete control and the back
            // icon behave the same, and any other clicked view does nothing.
            case R.id.extract_cash_result_complete:
            case R.id.iv_left_title_button:
                finish();
                break;
        }
    }
}
