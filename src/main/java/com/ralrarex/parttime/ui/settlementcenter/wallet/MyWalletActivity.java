/*
 * Wallet screen that shows two amounts passed in by the caller and opens the settled or pending
 * list when the matching area is tapped. The amounts come only from the launching intent; this
 * screen makes no request of its own.
 */
package com.ralrarex.parttime.ui.settlementcenter.wallet;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralrarex.global.framework.base.BaseActivity;
import com.ralrarex.parttime.R;

/**
 * Description :我的钱包页面
 */

public class MyWalletActivity extends BaseActivity {
    @BindView(R.id.ll_wait_settle_container)
    LinearLayout mLlWaitSettleContainer;
    @BindView(R.id.ll_already_settled_container)
    LinearLayout mLlAlreadySettledContainer;
    @BindView(R.id.tv_wait_pay_money)
    TextView mTvWaitPayMoney;//待结算
    @BindView(R.id.tv_paid_money)
    TextView mTvPaidMoney;//已支付

    /**
     * Both amounts are passed as already formatted strings under the keys that showMoney reads
     * back.
     */
    public static void start(Context context, String wait_pay_money, String paid_money) {
        Intent intent = new Intent(context, MyWalletActivity.class);
        intent.putExtra("wait_pay_money", wait_pay_money);
        intent.putExtra("paid_money", paid_money);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_wallet);
        ButterKnife.bind(this);
        showMoney();
    }

    private void showMoney() {
        // Reads the extras that start always puts. A missing or null amount falls back to an empty
        // string.
        String wait_pay_money = getIntent().getExtras().getString("wait_pay_money", "");
        String paid_money = getIntent().getExtras().getString("paid_money", "");
        mTvWaitPayMoney.setText(wait_pay_money);
        mTvPaidMoney.setText(paid_money);

    }


    @OnClick({R.id.ll_already_settled_container, R.id.ll_wait_settle_container})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_already_settled_container:
                AlreadySettledActivity.start(MyWalletActivity.this);
                break;
            case R.id.ll_wait_settle_container:
                WaitSettleActivity.start(MyWalletActivity.this);
                break;
        }
    }
}
