/*
 * A translucent overlay screen where a worker chooses between a check charge and a repair charge
 * for an order, then submits the total. onCreate binds the views, reads the order number and task
 * id from the intent, and fetches the check price from the server. Tapping either option row flips
 * isCheckMode and swaps which price panel is shown. Confirm checks the active price, asks for
 * confirmation in a dialog, then posts the order, task, type and price. A successful post
 * broadcasts an EventBus "updata" event and closes the screen, and finish clears the backdrop and
 * plays a slide-down exit.
 */
package com.ralrarex.parttime;

import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ralrarex.parttime.bean.BaseInfoBean;
import com.ralrarex.parttime.bean.EventBusBean;
import com.ralrarex.parttime.bean.JiajuConfigInfoBean;
import com.ralrarex.parttime.framework.base.BaseActivity;
import com.ralrarex.parttime.framework.okhttputils.OkHttpUtils;
import com.ralrarex.parttime.framework.okhttputils.callback.ResultCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * 选择提交价格类型。该界面以蒙版形式显示，关闭时也需要做蒙版效果
 */
public class SelectRepairTypeActivty extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.top_bg)
    LinearLayout mTopBg;
    @Bind(R.id.iv_check)
    ImageView mIvCheck;
    @Bind(R.id.rl_check)
    RelativeLayout mRlCheck;
    @Bind(R.id.iv_repair)
    ImageView mIvRepair;
    @Bind(R.id.rl_repair)
    RelativeLayout mRlRepair;
    @Bind(R.id.et_repair_price)
    EditText mEtRepairPrice;
    @Bind(R.id.tv_check_price)
    TextView mTvCheckPrice;
    @Bind(R.id.tv_confirm)
    TextView mTvConfirm;
    @Bind(R.id.ll_repair)
    LinearLayout mLlRepair;
    @Bind(R.id.ll_check)
    LinearLayout mLlCheck;
    @Bind(R.id.tv_explam)
    TextView mTvExplam;

    /**
     * Read from the "no" extra; while it is null, confirmSubmit does nothing at all.
     */
    private String orderNo;
    private String taskId;
    /**
     * Starts in check mode; clicks on rl_check and rl_repair flip it, and both confirmSubmit and
     * submitTotalPrice read it to pick the price and the type code.
     */
    private boolean isCheckMode = true;
    /**
     * Stays null until loadPriceConfig succeeds; in check mode a null value blocks submission and
     * triggers a fresh fetch.
     */
    private String checkPrice;


    /**
     * ButterKnife.bind must follow setContentView so the views exist, and precede initData and
     * initViews because the price callback and the listeners use the bound fields.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_repair_type);
        ButterKnife.bind(this);
        initData();
        initViews();

    }

    private void initData() {
        orderNo = getIntent().getStringExtra("no");
        taskId = getIntent().getStringExtra("task_id");
        loadPriceConfig();
    }

    /**
     * Also called again from confirmSubmit when the check price is missing. On status 200 it
     * stores and shows the price, on any other status it shows the server message, and onAfter
     * closes the loading dialog opened here.
     */
    private void loadPriceConfig() {
        showLoadingDialog();

        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("no", orderNo);

        OkHttpUtils.post()
                .url("https://api.service.example/v1/order/get-jjwx-price-config")
                .params(paramsMap)
                .build()
                .execute(new ResultCallback<JiajuConfigInfoBean>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(JiajuConfigInfoBean response, int id) {
                        if (response != null && response.getStatus() == 200) {
                            // String concatenation turns the numeric price into text; this same
                            // text is shown after "￥" and later sent as total_price.
                            checkPrice = response.getData().getPrice() + "";
                            mTvCheckPrice.setText("￥" + checkPrice);
                        } else if (response != null) {
                            Toast.makeText(SelectRepairTypeActivty.this, response.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);
                        closeLoadingDialog();
                    }
                });
    }

    /**
     * setStatusBarColor exists only from Lollipop onward, hence the version check. All four
     * clickable views share this activity's onClick.
     */
    private void initViews() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.setStatusBarColor(this.getResources().getColor(R.color.transparent));
        }

        mTopBg.setOnClickListener(this);
        mTvConfirm.setOnClickListener(this);
        mRlCheck.setOnClickListener(this);
        mRlRepair.setOnClickListener(this);

        //延时显示半透明背景
        mUiHandler.postDelayed(new Runnable() {
            // Runs on the UI handler 500 ms later, so the gray backdrop appears only after the
            // screen has come in; finish sets it back to transparent.
            @Override
            public void run() {
                mTopBg.setBackgroundColor(getResources().getColor(R.color.background_gray_translucent));
            }
        }, 500);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_confirm:
                confirmSubmit();
                break;
            // Tapping the backdrop area closes the screen without submitting anything.
            case R.id.top_bg:
                finish();
                break;
            //选择检测时
            case R.id.rl_check:
                // Each case sets isCheckMode, both icons, the visibility of both panels and the
                // hint text together, so the four stay consistent with the chosen mode.
                isCheckMode = true;
                mIvCheck.setImageResource(R.drawable.icon_checked_pre);
                mIvRepair.setImageResource(R.drawable.icon_checked_nor);
                mLlCheck.setVisibility(View.VISIBLE);
                mLlRepair.setVisibility(View.GONE);
                mTvExplam.setText("若维修类型为检测,则不收费,用户已支付上门费");
                break;
            case R.id.rl_repair:
                isCheckMode = false;
                mIvCheck.setImageResource(R.drawable.icon_checked_nor);
                mIvRepair.setImageResource(R.drawable.icon_checked_pre);
                mLlCheck.setVisibility(View.GONE);
                mLlRepair.setVisibility(View.VISIBLE);
                mTvExplam.setText("请确定费用后，提示用户进行线上支付");
                break;
        }
    }

    /**
     * 提交逻辑
     */
    private void confirmSubmit() {
        // Without an order number a tap on confirm does nothing and shows no message.
        if (orderNo != null) {
            // In repair mode, input made only of spaces counts as empty because of trim; for
            // example "  " is rejected.
            if (!isCheckMode && TextUtils.isEmpty(mEtRepairPrice.getText().toString().trim())) {
                Toast.makeText(SelectRepairTypeActivty.this, "请先输入维修总费用", Toast.LENGTH_SHORT).show();
            } else if (isCheckMode && checkPrice == null) {
                Toast.makeText(SelectRepairTypeActivty.this, "检测费用获取失败，请重试", Toast.LENGTH_SHORT).show();
                loadPriceConfig();
            } else {//提示费用
                // For repair mode the dialog shows the text as typed, while submitTotalPrice sends
                // it trimmed.
                showConfirmDialog("费用结算提示", "你本次提交的总费用为￥" + (isCheckMode ? checkPrice : mEtRepairPrice.getText().toString()) + "元", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only which == 1 leads to submission; any other value closes the dialog
                        // with the order unchanged.
                        if (which == 1) {
                            submitTotalPrice();
                        }
                    }
                });
            }
        }

    }

    /**
     * Reads isCheckMode at the moment the dialog is confirmed. Check mode sends type "20" with
     * checkPrice; repair mode sends type "21" with the trimmed input.
     */
    private void submitTotalPrice() {
        showLoadingDialog();

        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("order_id", orderNo);
        paramsMap.put("task_id", taskId);
        if (isCheckMode) {
            paramsMap.put("type", "20");
            paramsMap.put("total_price", checkPrice);
        } else {
            paramsMap.put("type", "21");
            paramsMap.put("total_price", mEtRepairPrice.getText().toString().trim());
        }

        OkHttpUtils.post()
                .url("https://api.service.example/v2/task/set-totalprice")
                .params(paramsMap)
                .build()
                .execute(new ResultCallback<BaseInfoBean>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(BaseInfoBean response, int id) {
                        if (response.getStatus() == 200) {
                            // Notifies EventBus subscribers with the "updata" tag before closing,
                            // so other screens can refresh the order.
                            EventBus.getDefault().post(new EventBusBean("updata"));
                            finish();
                        } else {
                            Toast.makeText(SelectRepairTypeActivty.this, response.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);
                        closeLoadingDialog();
                    }
                });
    }

    /**
     * Used both for a backdrop tap and after a successful submit. The backdrop is reset to
     * transparent so it does not stay gray during the exit, and overridePendingTransition(0, …)
     * gives no enter animation plus the slide-down exit.
     */
    @Override
    public void finish() {
        super.finish();
        mTopBg.setBackgroundColor(getResources().getColor(R.color.transparent));
        overridePendingTransition(0, R.anim.exit_up_to_down);
    }
}
