/*
 * Shows one withdrawal record on its own screen. start packs the record into an Intent under
 * "item_list", and onCreate inflates the layout and binds the view fields. showDetail then reads
 * the record back and copies its amount, time, transaction id, new balance and remark into the
 * text views. The left title icon closes the screen.
 */
package com.ralrarex.parttime.ui.settlementcenter.extractcashdetail;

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

import com.ralrarex.global.framework.base.BaseActivity;
import com.ralrarex.parttime.R;
import com.ralrarex.parttime.bean.ExtractCashDetailBean;

/**
 * 提现详情
 */
public class ExtractCashDetailActivity extends BaseActivity implements View.OnClickListener {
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
    @BindView(R.id.extract_cash_detail_money)
    TextView mExtractCashDetailMoney;
    @BindView(R.id.extract_cash_detail_date_time)
    TextView mExtractCashDetailDateTime;
    @BindView(R.id.extract_cash_detail_order_num)
    TextView mExtractCashDetailOrderNum;
    @BindView(R.id.extract_cash_detail_balance)
    TextView mExtractCashDetailBalance;
    @BindView(R.id.extract_cash_detail_remark)
    TextView mExtractCashDetailRemark;
    /**
     * Record read from the launching Intent; null when the activity was started without the
     * "item_list" extra.
     */
    private ExtractCashDetailBean.DataEntity.ListEntity item;

    /**
     * Entry point used by the list screen. The extra key must match the one read in showDetail, or
     * the detail screen opens with the layout's default texts.
     */
    public static void start(Context context, ExtractCashDetailBean.DataEntity.ListEntity item) {
        Intent intent = new Intent(context, ExtractCashDetailActivity.class);
        intent.putExtra("item_list", item);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_extract_cash_detail);
        // Binding must follow setContentView, because the views are looked up in the inflated
        // layout. It must also come before showDetail, which writes to those views.
        ButterKnife.bind(this);
        showDetail();
    }

    private void showDetail() {
        Intent intent = getIntent();
        // getSerializableExtra returns null when the extra is missing; the check below then leaves
        // every detail field untouched.
        item = (ExtractCashDetailBean.DataEntity.ListEntity) intent.getSerializableExtra("item_list");
        mIvLeftTitleButton.setOnClickListener(this);
        mTvActivityTitle.setText("提现详情");
        // The title and back button are set before this check, so the screen still works as a
        // plain page when no record arrived.
        if (item != null) {
            mExtractCashDetailMoney.setText(item.getAvailable_fund_change());
            mExtractCashDetailDateTime.setText(item.getAdd_time_date());
            mExtractCashDetailOrderNum.setText(item.getTransaction_id());
            mExtractCashDetailBalance.setText(item.getAvailable_fund_new());
            mExtractCashDetailRemark.setText(item.getRefuse_remark());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only the left title icon is registered with this listener, so every other id falls
            // through to default and does nothing.
            case R.id.iv_left_title_button:
                finish();
                break;
            default:
                break;
        }
    }

}
