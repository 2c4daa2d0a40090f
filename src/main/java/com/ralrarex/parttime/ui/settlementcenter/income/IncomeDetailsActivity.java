/*
 * Shows one period's income bill and lets the user switch to other periods, open the order and
 * other-fee lists, and confirm the bill. onCreate binds views, then initViews reads the period
 * from the intent extra "date", and loadDetail fetches the bill for that period and hands it to
 * showDetail. showDetail stores the bill in billIncomeDetail and the available periods in
 * billPeriodList, and the click handlers read both. Picking a period in the history list, a
 * successful confirm and an EventBus event tagged "action_updata_objection_confirm" each reload
 * through loadDetail. The activity registers with EventBus in initViews and unregisters in finish.
 */
package com.ralrarex.parttime.ui.settlementcenter.income;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrarex.framework.app.ContextHolder;
import com.ralrarex.framework.app.Logger;
import com.ralrarex.global.bean.BaseInfoBean;
import com.ralrarex.global.bean.EventBusBean;
import com.ralrarex.global.framework.base.BaseActivity;
import com.ralrarex.global.framework.okhttputils.OkHttpUtils;
import com.ralrarex.global.framework.okhttputils.callback.JsonCallback;
import com.ralrarex.global.view.CustomToast;
import com.ralrarex.parttime.R;
import com.ralrarex.parttime.bean.IncomeDetailsBean;
import com.ralrarex.parttime.ui.settlementcenter.commission.SettlementOrderListActivity;
import com.ralrarex.parttime.ui.settlementcenter.otherFee.OtherFeeActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class IncomeDetailsActivity extends BaseActivity implements View.OnClickListener {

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
    @BindView(R.id.tv_date)
    TextView mTvDate;
    @BindView(R.id.ll_date)
    LinearLayout mLlDate;
    @BindView(R.id.tv_income)
    TextView mTvIncome;
    @BindView(R.id.tv_order_status)
    TextView mTvOrderStatus;
    @BindView(R.id.tv_income_order)
    TextView mTvIncomeOrder;
    @BindView(R.id.tv_income_price)
    TextView mTvIncomePrice;
    @BindView(R.id.ll_order_fee)
    LinearLayout mLlOrderFee;
    @BindView(R.id.tv_other_status)
    TextView mTvOtherStatus;
    @BindView(R.id.tv_other_income)
    TextView mTvOtherIncome;
    @BindView(R.id.tv_other_income_fee)
    TextView mTvOtherIncomeFee;
    @BindView(R.id.ll_other_fee)
    LinearLayout mLlOtherFee;
    @BindView(R.id.tv_confirm)
    TextView mTvConfirm;
    @BindView(R.id.lv_history)
    ListView mLvHistory;
    @BindView(R.id.rl_history)
    RelativeLayout mRlHistory;

    /**
     * Replaced on each successful load; null before the first one, which the order and other-fee
     * clicks check for.
     */
    private IncomeDetailsBean.DataEntity.BillIncomeDetailEntity billIncomeDetail; //月收入详情
    /**
     * Sent as bill_period; starts as the intent extra and changes only when a period is picked
     * from the history list.
     */
    private String date; // 选择日期
    /**
     * Backs the history list, so list position i picks the period at index i here.
     */
    private List<String> billPeriodList; // 有订单列表的日期

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_income_details);

        ButterKnife.bind(this);

        initViews();

        // Must follow initViews, since that is where date is read from the intent.
        loadDetail(date);
    }

    /**
     * show detail.
     *
     * @param data
     */
    private void showDetail(IncomeDetailsBean.DataEntity data) {
        // Both fields are replaced together, so the click handlers always act on the last bill
        // shown.
        billIncomeDetail = data.getBill_income_detail();
        billPeriodList = data.getBill_period_list();

        // 显示历史记录
        List<Map<String, Object>> listMaps = new ArrayList<>();
        // Each period becomes a one-key map so SimpleAdapter can put it into tv_date of
        // item_history_date; three periods give three rows.
        for (int i = 0; i < billPeriodList.size(); i++) {
            Map<String, Object> map = new HashMap<>();
            map.put("date", billPeriodList.get(i));
            listMaps.add(map);
        }
        mLvHistory.setAdapter(new SimpleAdapter(this,
                listMaps, R.layout.item_history_date,
                new String[]{"date"}, new int[]{R.id.tv_date}));
        // 显示收入详情中内容
        mTvDate.setText(billIncomeDetail.getBill_period());
        mTvIncome.setText(billIncomeDetail.getBill_total_fee());
        // Figures get a unit suffix by concat, e.g. a task count of "12" shows as "12单" and a fee
        // of "300.00" as "300.00元".
        if (billIncomeDetail.getIs_processing() == 0) {  //0 不在统计中
            mTvIncomeOrder.setText(billIncomeDetail.getBill_task_count().concat("单"));
            mTvIncomePrice.setText(billIncomeDetail.getBill_task_fee().concat("元"));
            mTvOrderStatus.setText("查看");
            // The other-fee row appears only for 1; its count gets "项", so "3" shows as "3项".
            if (billIncomeDetail.getIs_show_billother() == 1) { // 1 显示其他项
                mLlOtherFee.setVisibility(View.VISIBLE);
                mTvOtherIncome.setText(billIncomeDetail.getBill_other_count().concat("项"));
                mTvOtherIncomeFee.setText(billIncomeDetail.getBill_other_fee().concat("元"));
                mTvOtherStatus.setText("查看");
            } else {
                mLlOtherFee.setVisibility(View.GONE);
            }
            // The confirm button is shown only when the bill is finished and can_confirm is 1.
            if (billIncomeDetail.getCan_confirm() == 1) { // 1 显示确认账单
                mTvConfirm.setVisibility(View.VISIBLE);
            } else {
                mTvConfirm.setVisibility(View.GONE);
            }
        } else { // 正在统计
            mTvIncomeOrder.setText("");
            mTvIncomePrice.setText("");
            mTvOrderStatus.setText("统计中");
            mTvOtherIncome.setText("");
            mTvOtherIncomeFee.setText("");
            mTvOtherStatus.setText("统计中");
            mTvConfirm.setVisibility(View.GONE);
        }
    }

    /**
     * load data.
     *
     * @param date
     */
    private void loadDetail(String date) {
        // date + "" writes "null" to the log when no period was passed in.
        Logger.debug("date", date + "");
        // The dialog opened here is closed again in the callback's onAfter.
        showLoadingDialog();
        OkHttpUtils
                .getGetBuilder()
                .url("http://api.example/v3/bill/income-detail")
                .addParams("bill_period", date)
                .build()
                .execute(new JsonCallback<IncomeDetailsBean>() {
                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);
                        closeLoadingDialog();
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onSuccess(IncomeDetailsBean response, int id) {
                        // Only status 200 updates the screen; otherwise a toast shows the server
                        // message, or a generic error text when the message is empty, and the bill
                        // already shown stays.
                        if (response.getStatus() == 200) {
                            showDetail(response.getData());
                        } else if (TextUtils.isEmpty(response.getMessage())) {
                            Toast.makeText(ContextHolder.getContext(), R.string.text_service_error_content, Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(ContextHolder.getContext(), response.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    private void initViews() {
        date = getIntent().getStringExtra("date");

        mTvActivityTitle.setText(R.string.text_income_details);
        mIvLeftTitleButton.setOnClickListener(this);

        mLlOrderFee.setOnClickListener(this);
        mLlOtherFee.setOnClickListener(this);
        mRlHistory.setOnClickListener(this);
        mTvConfirm.setOnClickListener(this);
        mLlDate.setOnClickListener(this);

        mLvHistory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Loads the picked period and hides the picker. The date field is updated, so
                // later reloads stay on the picked period.
                if (billPeriodList != null) {
                    date = billPeriodList.get(position);
                    loadDetail(date);
                    // Hides the picker only when a period was taken from the list.
                    mRlHistory.setVisibility(View.GONE);
                }
            }
        });

        // The check keeps this instance from being registered twice, which EventBus rejects with
        // an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks that isValidClick rejects are ignored.
        if (!isValidClick(v)) {
            return;
        }
        switch (v.getId()) {
            case R.id.iv_left_title_button:
                finish();
                break;
            case R.id.ll_order_fee: // 账单量
                // The order list opens only once a bill is loaded and is_processing is not 1;
                // before the first load or during statistics a toast is shown instead.
                if (billIncomeDetail != null && billIncomeDetail.getIs_processing() != 1) {
                    SettlementOrderListActivity.start(this, billIncomeDetail.getBill_id(), billIncomeDetail.getBill_period(), "income");
                } else {
                    // 统计中
                    Toast.makeText(ContextHolder.getContext(), "账单统计中！", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.ll_other_fee: // 其他账单
                if (billIncomeDetail != null && billIncomeDetail.getIs_processing() != 1) {
                    // Same guard as the order row; a bill_id of "0" shows an empty-data toast
                    // instead of opening the list.
                    if ("0".equals(billIncomeDetail.getBill_id())) {
                        Toast.makeText(ContextHolder.getContext(), "账单数据为空！", Toast.LENGTH_SHORT).show();
                    } else {
                        OtherFeeActivity.start(this, billIncomeDetail.getBill_id(), "income");
                    }
                } else {
                    // 统计中
                    Toast.makeText(ContextHolder.getContext(), "账单统计中！", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.tv_confirm: // 确认账单
                // 弹出对话框 check
                IncomeDetailsBean.DataEntity.BillIncomeDetailEntity.ConfirmInfoEntity confirmInfo = billIncomeDetail.getConfirm_info();
                showConfirmDialog("账单提交提醒",
                        new StringBuffer().append(billIncomeDetail.getBill_period()).append("账单，其中结算订单：").append(billIncomeDetail.getBill_task_count()).append("单，收入").append(billIncomeDetail.getBill_task_fee()).append("元；确认").append(confirmInfo.getTask_confirm_count()).append("张订单，异议").append(confirmInfo.getTask_dissent_count()).append("张订单，未确认").append(confirmInfo.getTask_unconfirm_count()).append("张订单；\n\n其他项费用：").append(billIncomeDetail.getBill_other_count()).append("项，收入").append(billIncomeDetail.getBill_other_fee()).append("元；确认").append(confirmInfo.getOther_confirm_count()).append("项，异议").append(confirmInfo.getOther_dissent_count()).append("项").append("\n\n您确定提交该账单吗？").toString(),
                        R.string.text_confirm, R.string.text_cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // confirmBill is sent only when showConfirmDialog reports which as
                                // 1; any other value just closes the prompt.
                                if (which == 1) {
                                    confirmBill();
                                }
                            }
                        });
                break;
            case R.id.ll_date: // 日期列表
                // Opens the period picker; the history list was filled by the last showDetail.
                if (mRlHistory.getVisibility() == View.GONE) {
                    mRlHistory.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.rl_history: // 隐藏日期框list
                // Tapping the picker's overlay closes it.
                if (mRlHistory.getVisibility() == View.VISIBLE) {
                    mRlHistory.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
    }

    /**
     * confirm bill.
     */
    private void confirmBill() {
        // Sends the bill_id of the bill last shown; the loading dialog is closed in onAfter.
        showLoadingDialog();
        Map<String, String> map = new HashMap<>();
        map.put("bill_id", String.valueOf(billIncomeDetail.getBill_id()));
        OkHttpUtils
                .getHeadBuilder()
                .url("http://api.example/v3/bill/confirm-bill")
                .params(map)
                .build()
                .execute(new JsonCallback<BaseInfoBean>() {
                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);
                        closeLoadingDialog();
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onSuccess(BaseInfoBean response, int id) {
                        // A success shows a custom toast, while errors use a plain Toast as in
                        // loadDetail.
                        if (response.getStatus() == 200) {
                            CustomToast customToast = new CustomToast(ContextHolder.getContext());
                            customToast.setMessage("提交成功！");
                            customToast.show();
                            // Reloads the current period so the confirmed state and the
                            // confirm button update.
                            loadDetail(date);
                        } else if (TextUtils.isEmpty(response.getMessage())) {
                            Toast.makeText(ContextHolder.getContext(), R.string.text_service_error_content, Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(ContextHolder.getContext(), response.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * 接受异议后返回更新
     *
     * @param bean
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onEvent(EventBusBean bean) {
        // Null events are ignored; the switch below also needs a non-null tag, since switching on
        // a null String throws NullPointerException.
        if (bean == null) {
            return;
        }
        String tag = bean.getTag();
        switch (tag) {
            // Only this tag triggers a reload of the current period; other tags fall through.
            case "action_updata_objection_confirm":
                loadDetail(date);
                break;
        }
    }

    @Override
    public void finish() {
        // Unregisters here so a finished activity stops receiving events; the check avoids
        // unregistering an instance that is not registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.finish();
    }

}
