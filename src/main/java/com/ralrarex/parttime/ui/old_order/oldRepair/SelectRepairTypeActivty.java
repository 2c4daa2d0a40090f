/*
 * A completion screen where the worker picks either a check charge or a repair charge for an order
 * and submits that total. On creation it reads the order number and task id from the launching
 * intent, then fetches the check price from the server; check mode is selected by default. The two
 * option rows flip isCheckMode and swap the visible price panel. Confirm validates the chosen mode
 * and shows a dialog, and only its positive result submits. A successful submit posts an "updata"
 * EventBus event and closes the screen; tapping the top background also closes it.
 */
package com.ralrarex.parttime.ui.old_order.oldRepair;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrarex.global.bean.BaseInfoBean;
import com.ralrarex.global.bean.EventBusBean;
import com.ralrarex.global.framework.base.BaseActivity;
import com.ralrarex.global.framework.okhttputils.OkHttpUtils;
import com.ralrarex.global.framework.okhttputils.callback.JsonCallback;
import com.ralrarex.parttime.R;
import com.ralrarex.parttime.bean.JiajuConfigInfoBean;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * (完工选择修理类型)
 */
public class SelectRepairTypeActivty
        extends BaseActivity
        implements View.OnClickListener {

    @BindView(R.id.top_bg)
    LinearLayout mTopBg;

    @BindView(R.id.iv_check)
    ImageView mIvCheck;

    @BindView(R.id.rl_check)
    RelativeLayout mRlCheck;

    @BindView(R.id.iv_repair)
    ImageView mIvRepair;

    @BindView(R.id.rl_repair)
    RelativeLayout mRlRepair;

    @BindView(R.id.et_repair_price)
    EditText mEtRepairPrice;

    @BindView(R.id.tv_check_price)
    TextView mTvCheckPrice;

    @BindView(R.id.tv_confirm)
    TextView mTvConfirm;

    @BindView(R.id.ll_repair)
    LinearLayout mLlRepair;

    @BindView(R.id.ll_check)
    LinearLayout mLlCheck;

    @BindView(R.id.tv_explam)
    TextView mTvExplam;

    /**
     * Read from the "no" extra; while it is null, confirm does nothing.
     */
    private String orderNo;
    /**
     * Stays null until a price load succeeds, and check-mode confirmation is blocked until then.
     */
    private String checkPrice;
    private String taskId;
    /**
     * Starts true to match the default check selection; it decides both the submitted type code
     * and which price is sent.
     */
    private boolean isCheckMode = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_repair_type);
        ButterKnife.bind(this);

        readIntentExtras();
        setupViews();

    }


    private void readIntentExtras() {
        Intent intent = getIntent();
        orderNo = intent.getStringExtra("no");
        taskId = intent.getStringExtra("task_id");
        // Runs after orderNo is assigned, because the price request sends it as "no".
        loadCheckPrice();

    }

    /**
     * 获取检测价格
     */
    private void loadCheckPrice() {
        // The loading dialog opened here is closed in onAfter, not in the response branches.
        showLoadingDialog();
        Map<String, String> params = new HashMap<String, String>();
        params.put("no", orderNo);
        OkHttpUtils.post().url("https://api.service.example/v1/order/get-jjwx-price-config").params(params).build()
                .execute(new JsonCallback<JiajuConfigInfoBean>() {
            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                closeLoadingDialog();
            }

            @Override
            public void onResponse(JiajuConfigInfoBean response, int id) {

                if (response != null && response.getStatus() == 200) {
                    // Appending "" turns the returned price into its string form, which is both
                    // shown and later submitted; a price of 50 shows as "￥50" if it prints as 50.
                    checkPrice = response.getData().getPrice() + "";
                    mTvCheckPrice.setText("￥" + checkPrice);
                } else if (response != null) {
                    Toast.makeText(SelectRepairTypeActivty.this, response.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {

            }
        });
    }

    private void setupViews() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.transparent));
        }
        mTopBg.setOnClickListener(this);
        mTvConfirm.setOnClickListener(this);
        mRlCheck.setOnClickListener(this);
        mRlRepair.setOnClickListener(this);

        // The translucent tint is applied half a second after setup, and finish() sets the
        // background back to transparent.
        mUiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mTopBg.setBackgroundColor(getResources().getColor(R.color.background_gray_translucent));
            }
        }, 500);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_bg:
                finish();
                break;
            case R.id.rl_check:
                // Selecting check shows the check-price panel, hides the repair input and switches
                // the icons and explanation text.
                isCheckMode = true;
                mIvCheck.setImageResource(R.drawable.icon_checked_pre);
                mIvRepair.setImageResource(R.drawable.icon_checked_nor);
                mLlCheck.setVisibility(View.VISIBLE);
                mLlRepair.setVisibility(View.GONE);
                mTvExplam.setText("若维修类型为检测,则不收费,用户已支付上门费");
                break;
            case R.id.rl_repair:
                // Selecting repair hides the check price and shows the editable total, so the user
                // types the amount.
                isCheckMode = false;
                mIvCheck.setImageResource(R.drawable.icon_checked_nor);
                mIvRepair.setImageResource(R.drawable.icon_checked_pre);
                mLlCheck.setVisibility(View.GONE);
                mLlRepair.setVisibility(View.VISIBLE);
                mTvExplam.setText("请确定费用后，提示用户进行线上支付");
                break;
            case R.id.tv_confirm:
                confirmTotalPrice();
                break;
        }
    }

    private void confirmTotalPrice() {
        if (orderNo == null) {
            return;
        }
        // In repair mode the typed total must not be blank; "  " trims to empty and only shows a
        // toast.
        if (!isCheckMode) {
            String orderPrice = mEtRepairPrice.getText().toString();
            if (TextUtils.isEmpty(orderPrice.trim())) {
                Toast.makeText(this, "请先输入维修总费用", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        // In check mode a missing price starts a new load and ends this attempt, so the user must
        // tap confirm again.
        if (isCheckMode && checkPrice == null) {
            Toast.makeText(this, "检测价格未获取到，请稍后重试", Toast.LENGTH_SHORT).show();
            loadCheckPrice();
            return;
        }
        // The dialog shows the untrimmed input in repair mode while submitTotalPrice sends the
        // trimmed text, so " 80 " is shown as "￥ 80 元" and sent as "80".
        showConfirmDialog("费用结算提示", "你本次提交的总费用为￥" + (isCheckMode ? checkPrice : mEtRepairPrice.getText().toString()) + "元", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Only the value 1 from showConfirmDialog submits; any other button value closes
                // the dialog without sending.
                if (which == 1) {
                    submitTotalPrice();
                }
            }
        });
    }

    /**
     * 提交总价
     */
    private void submitTotalPrice() {
        showLoadingDialog();
        Map<String, String> params = new HashMap<>();
        params.put("order_id", orderNo);
        params.put("task_id", taskId);


        // Type "20" pairs with the fetched check price, and "21" with the total the user typed.
        if (isCheckMode) {
            params.put("type", "20");
            params.put("total_price", checkPrice);
        } else {
            params.put("type", "21");
            params.put("total_price", mEtRepairPrice.getText().toString().trim());
        }

        OkHttpUtils.post().url("https://api.service.example/v2/task/set-totalprice").params(params).build()
                .execute(new JsonCallback<BaseInfoBean>() {
            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                closeLoadingDialog();
            }

            @Override
            public void onResponse(BaseInfoBean response, int id) {
                if (response.getStatus() == 200) {
                    // InstallOrderDetailActivity handles the "updata" tag by asking its detail
                    // fragment to reload if it is in an error state.
                    EventBus.getDefault().post(new EventBusBean("updata"));
                    finish();
                } else {
                    Toast.makeText(SelectRepairTypeActivty.this, response.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {

            }
        });
    }


    @Override
    public void finish() {
        super.finish();
        mTopBg.setBackgroundColor(getResources().getColor(R.color.transparent));
        overridePendingTransition(0, R.anim.exit_up_to_down);
    }
}
