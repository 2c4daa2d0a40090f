/*
 * Shows the settlement center for one billing period and lets the user open fee details, confirm
 * the bill, manage invoices, open the wallet or switch to a past period. onResume and onNewIntent
 * call loadSettleData, whose successful response is stored in settleData and drawn by
 * showSettleData into the module grid, the bill summary, the confirm countdown, and the invoice
 * and wallet entries. The date icons fetch the history bill list. Picking a month stores
 * selectedPeriod and reloads, so every later fetch asks for that period. Submitting a bill builds
 * a summary from the current settleData, posts the bill id, and reloads on success.
 */
package com.ralrarex.parttime.ui.settlementcenter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralrarex.framework.app.ContextHolder;
import com.ralrarex.framework.loadinglayout.LoadingLayout;
import com.ralrarex.global.bean.BaseInfoBean;
import com.ralrarex.global.dialog.ConfirmDialog;
import com.ralrarex.global.framework.base.BaseActivity;
import com.ralrarex.global.framework.okhttputils.OkHttpUtils;
import com.ralrarex.global.framework.okhttputils.callback.JsonCallback;
import com.ralrarex.global.framework.utils.ClickUtils;
import com.ralrarex.global.utils.AppPreferences;
import com.ralrarex.global.view.CustomToast;
import com.ralrarex.parttime.R;
import com.ralrarex.parttime.adapter.SettleCenterListAdapter;
import com.ralrarex.parttime.bean.HistoryBillListBean;
import com.ralrarex.parttime.bean.SettleCenterNewBean;
import com.ralrarex.parttime.dialog.NewGuideDialog;
import com.ralrarex.parttime.ui.settlementcenter.commission.SettlementOrderListActivity;
import com.ralrarex.parttime.ui.settlementcenter.fee_details.FeeDetailsActivity;
import com.ralrarex.parttime.ui.settlementcenter.invoice.InvoiceManageActivity;
import com.ralrarex.parttime.ui.settlementcenter.wallet.MyWalletActivity;
import com.ralrarex.parttime.view.new_view.CountdownProgressBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * A single onClick switch serves every view registered in initViews, so any new clickable view
 * needs both a registration there and a case here; otherwise it falls into the default branch.
 */
public class NewSettlementCenterActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.rv_settle_center_list)
    RecyclerView mRvSettleCenterList;
    @BindView(R.id.tv_bill_time)
    TextView mTvBillTime;
    @BindView(R.id.tv_bill_income)
    TextView mTvBillIncome;
    @BindView(R.id.iv_date)
    ImageView mIvDate;
    @BindView(R.id.tv_countdown)
    TextView mTvCountdown;
    @BindView(R.id.countdownprogress)
    CountdownProgressBar mCountdownprogress;
    @BindView(R.id.tv_commit_bill)
    TextView mTvCommitBill;
    @BindView(R.id.tv_invoice_manager)
    TextView mTvInvoiceManager;
    @BindView(R.id.ll_invoice_manager)
    LinearLayout mLlInvoiceManager;
    @BindView(R.id.loading_layout)
    LoadingLayout mLoadingLayout;
    @BindView(R.id.ll_confirm_bill)
    LinearLayout mLlConfirmBill;
    @BindView(R.id.tv_history_bill_time)
    TextView mTvHistoryBillTime;
    @BindView(R.id.tv_history_bill_income)
    TextView mTvHistoryBillIncome;
    @BindView(R.id.iv_history_date)
    ImageView mIvHistoryDate;
    @BindView(R.id.lv_history_bill)
    ListView mLvHistoryBill;
    @BindView(R.id.ll_history_bill)
    LinearLayout mLlHistoryBill;
    @BindView(R.id.iv_left_title_button)
    ImageView mIvLeftTitleButton;
    @BindView(R.id.tv_activity_title)
    TextView mTvActivityTitle;
    @BindView(R.id.scrollview)
    NestedScrollView mScrollview;
    @BindView(R.id.tv_my_wallet)
    TextView mTvMyWallet;
    /**
     * Created once in initViews and refilled by showSettleData on each successful load, so the
     * grid always shows the modules of the latest response.
     */
    private SettleCenterListAdapter adapter;
    /**
     * Null until a response with status 200 and non-null data arrives. The grid item handler, the
     * invoice and wallet clicks, the confirm dialog and confirmBill all read from it.
     */
    private SettleCenterNewBean.DataBean settleData;


    /**
     * Passes no extras; the period shown comes from selectedPeriod inside the activity, which
     * starts out null for a fresh instance.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, NewSettlementCenterActivity.class);
        context.startActivity(intent);
    }

    /**
     * When an existing instance is brought back, the data is reloaded and keeps whatever period
     * was last picked from the history list.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // mLoadingLayout is only non-null after ButterKnife.bind, so this skips the reload if
        // views are not bound yet.
        if (mLoadingLayout != null) {
            loadSettleData();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_settlement_center);
        // Binding has to happen before initViews, which dereferences the bound fields right away.
        ButterKnife.bind(this);
        initViews();
    }

    /**
     * Wires click listeners and sets up the two-column module grid; it loads no data itself, since
     * the first load comes from onResume.
     */
    private void initViews() {
        mTvActivityTitle.setText(R.string.string_settle_center);
        mIvLeftTitleButton.setOnClickListener(this);
        mIvDate.setOnClickListener(this);
        mIvHistoryDate.setOnClickListener(this);
        mTvCommitBill.setOnClickListener(this);
        mTvInvoiceManager.setOnClickListener(this);
        mIvHistoryDate.setOnClickListener(this);
        mLlHistoryBill.setOnClickListener(this);
        mTvMyWallet.setOnClickListener(this);

        mRvSettleCenterList.setLayoutManager(new GridLayoutManager(this, 2));
        adapter = new SettleCenterListAdapter();
        mRvSettleCenterList.setAdapter(adapter);
        // Adds fixed spacing around each grid cell; see GridSpaceItemDecoration for the sizes.
        mRvSettleCenterList.addItemDecoration(new GridSpaceItemDecoration());
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                SettleCenterNewBean.DataBean.ShowModulesBean.IncomeDetailBean
                        .ModulesBean modulesBean = (SettleCenterNewBean.DataBean.ShowModulesBean
                        .IncomeDetailBean.ModulesBean) adapter.getItem(position);
                // Modules whose open status is false stay visible but ignore taps.
                if (!modulesBean.isOpenStatus()) return;
                // The "bill_order_fee" module opens the order list for the current bill id and
                // period with the "income" type. Any other act value is passed as the key to
                // FeeDetailsActivity along with the bill id. settleData is set here because grid
                // items only exist after showSettleData ran.
                if (modulesBean.getAct().equals("bill_order_fee")) {
                    //点击表单收入项 特殊处理
                    SettlementOrderListActivity.start(NewSettlementCenterActivity.this,
                            settleData.getBill_id(), settleData.getBill_period(), "income");
                } else {
                    FeeDetailsActivity.start(NewSettlementCenterActivity.this,
                            modulesBean.getAct(), settleData.getBill_id());
                }
            }
        });
    }

    /**
     * Sends bill_period only once a month was chosen in the history list; with no selection the
     * request carries no period and the server picks one. It never opens the loading dialog
     * itself, but its onAfter closes any dialog a caller opened before calling.
     */
    private void loadSettleData() {
        Map<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(selectedPeriod)) {
            params.put("bill_period", selectedPeriod);
        }
        OkHttpUtils.getGetBuilder().url("https://api.service.example/v3/bill/settle-center-new")
                .params(params)
                .build()
                .execute(new JsonCallback<SettleCenterNewBean>() {
                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);
                        closeLoadingDialog();
                    }

                    // On a network or parse failure the loading layout switches to its error
                    // state, and its retry button calls this same method again with the same
                    // selectedPeriod.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        mLoadingLayout.showError();
                        mLoadingLayout.setOnRetryListener(new LoadingLayout.OnRetryListener() {
                            @Override
                            public void onRetry(View v) {
                                loadSettleData();
                            }
                        });
                    }

                    @Override
                    public void onResponse(SettleCenterNewBean response, int id) {
                        // Status 200 with null data leaves the screen as it was. Any other status
                        // shows the error state plus a toast with the server message, or with the
                        // status code when the message is empty.
                        if (response.getStatus() == 200) {
                            if (response.getData() != null) {
                                settleData = response.getData();
                                showSettleData();
                            }
                        } else {
                            mLoadingLayout.showError();
                            if (TextUtils.isEmpty(response.getMessage())) {
                                Toast.makeText(ContextHolder.getContext(), "服务器返回错误：" + response.getStatus(), Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(ContextHolder.getContext(), response.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
    }

    /**
     * Switches the loading layout to content, then shows or hides each section depending on which
     * parts of show_modules the response contains.
     */
    private void showSettleData() {
        mLoadingLayout.showContent();
        if (settleData.getShow_modules() != null) {
            // When show_modules is null, the grid keeps its previous items rather than being
            // cleared.
            adapter.setNewData(settleData.getShow_modules()
                    .getIncome_detail().getModules());
        }
        // Writes period and income into both the current and the history headers; the
        // current-header text is written once more below, with the same values.
        updateBillSummary();
        SettleCenterNewBean.DataBean.ShowModulesBean showModulesBean = settleData.getShow_modules();
        // Without show_modules the confirm area and wallet entry are hidden and invoice management
        // is disabled, and the method stops there.
        if (showModulesBean == null) {
            mLlConfirmBill.setVisibility(View.GONE);
            mTvInvoiceManager.setEnabled(false);
            mTvMyWallet.setVisibility(View.GONE);
            return;
        }
        mTvBillTime.setText(settleData.getBill_period());
        mTvBillIncome.setText(settleData.getBill_income());
        SettleCenterNewBean.DataBean.ShowModulesBean.IncomeDetailBean incomeDetailBean = showModulesBean.getIncome_detail();
        // The confirm area appears only when can_confirm equals 1, and the guide dialogs are tied
        // to this case.
        if (incomeDetailBean.getCan_confirm() == 1) {
            mLlConfirmBill.setVisibility(View.VISIBLE);
            mTvCountdown.setText("剩余" + incomeDetailBean.getRest_days() + "天");
            // Progress is the elapsed share of the confirm window. With total 30 and rest 12 it is
            // 1 - 12/30 = 0.6. A rest of 0 or less gives 1, and a total of 0 also gives 1, which
            // avoids dividing by zero. The float cast keeps the division fractional.
            float progress = incomeDetailBean.getTotal_days() == 0 ? 1 :
                    incomeDetailBean.getRest_days() > 0 ? (1 - (float) incomeDetailBean.getRest_days() / incomeDetailBean.getTotal_days()) : 1;
            mCountdownprogress.setProgress(progress);
            showGuideDialogs();
        } else {
            mLlConfirmBill.setVisibility(View.GONE);
        }
        SettleCenterNewBean.DataBean.ShowModulesBean.BillInvoiceBean billInvoiceBean = showModulesBean.getBill_invoice();
        if (billInvoiceBean != null) {
            mLlInvoiceManager.setVisibility(View.VISIBLE);
            // An open status of 1 enables the invoice entry with text_color_2. Any other value
            // disables it and greys it with text_color_9. A missing invoice bean hides the whole
            // row.
            if (billInvoiceBean.getOpen_status() == 1) {
                mTvInvoiceManager.setEnabled(true);
                mTvInvoiceManager.setTextColor(ContextHolder.getColor(R.color.text_color_2));
            } else {
                mTvInvoiceManager.setEnabled(false);
                mTvInvoiceManager.setTextColor(ContextHolder.getColor(R.color.text_color_9));
            }
        } else {
            mLlInvoiceManager.setVisibility(View.GONE);
        }

        SettleCenterNewBean.DataBean.ShowModulesBean.MyWalletBean walletBean = showModulesBean.getMy_wallet();
        // The wallet entry follows the same rule: hidden when the bean is absent, enabled only for
        // an open status of 1.
        if (walletBean == null) {
            mTvMyWallet.setVisibility(View.GONE);
        } else {
            mTvMyWallet.setVisibility(View.VISIBLE);
            if (walletBean.getOpen_status() == 1) {
                mTvMyWallet.setEnabled(true);
                mTvMyWallet.setTextColor(ContextHolder.getColor(R.color.text_color_2));
            } else {
                mTvMyWallet.setEnabled(false);
                mTvMyWallet.setTextColor(ContextHolder.getColor(R.color.text_color_9));
            }
        }
    }

    /**
     * Two one-time guides are tracked by the "confirm_bill" and "remaining_date" preference flags,
     * which default to true. Each flag is set to false right after its guide is shown, so later
     * loads skip it. When the first guide shows, the second is chained to its dismissal instead of
     * stacking both dialogs.
     */
    private void showGuideDialogs() {
        if (AppPreferences.getInstance().getBoolean("confirm_bill", true)) {
            NewGuideDialog dialog = new NewGuideDialog(this, R.layout.guide_confirm_bill);
            dialog.show();
            AppPreferences.getInstance().setBoolean("confirm_bill", false);
            dialog.setListener(new NewGuideDialog.NewGuideListener() {
                @Override
                public void onDismiss() {
                    if (AppPreferences.getInstance().getBoolean("remaining_date", true)) {
                        new NewGuideDialog(NewSettlementCenterActivity.this, R.layout.guide_remaining_date).show();
                        AppPreferences.getInstance().setBoolean("remaining_date", false);
                    }
                }
            });
        } else if (AppPreferences.getInstance().getBoolean("remaining_date", true)) {
            new NewGuideDialog(this, R.layout.guide_remaining_date).show();
            AppPreferences.getInstance().setBoolean("remaining_date", false);
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks for which ClickUtils.isClickAllowed returns false are dropped before any branch
        // runs.
        if (!ClickUtils.isClickAllowed(v)) return;
        switch (v.getId()) {
            case R.id.iv_date:
            case R.id.iv_history_date:
                // Toggles the history panel. When hidden, the list is fetched and the panel
                // becomes visible only after a non-null response; when visible, it is simply
                // hidden.
                if (mLlHistoryBill.getVisibility() == View.GONE) {
                    loadHistoryBills();
                } else {
                    mLlHistoryBill.setVisibility(View.GONE);
                }
                break;
            case R.id.tv_commit_bill:
                showConfirmBillDialog();
                break;
            case R.id.tv_invoice_manager:
                // Uses the period and bill id of the most recently loaded data, not necessarily
                // the current month.
                InvoiceManageActivity.start(NewSettlementCenterActivity.this,
                        settleData.getBill_period(), settleData.getBill_id());
                break;
            case R.id.iv_left_title_button:
                finish();
                break;
            case R.id.tv_my_wallet:
                // The wallet needs loaded data for its pending and paid amounts, so taps before
                // the first successful load do nothing.
                if (settleData == null) return;
                SettleCenterNewBean.DataBean.ShowModulesBean.MyWalletBean
                        walletBean = settleData.getShow_modules().getMy_wallet();
                MyWalletActivity.start(this,
                        walletBean.getWait_pay_money(),
                        walletBean.getPaid_money());
                break;
            // Reached by the history panel container, which is registered in initViews but has no
            // case of its own, so tapping the panel closes it.
            default:
                mLlHistoryBill.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 弹出提交确认对话框
     */
    private void showConfirmBillDialog() {
        // Builds a multi-section summary of the loaded bill: service fees, rewards, other
        // reissues, penalties and other deductions. Each section reports counts, amounts, and
        // confirmed and disputed items, ending with a submit question.
        SettleCenterNewBean.DataBean.ShowModulesBean.IncomeDetailBean.BillIncomeDetailBean
                billIncomeDetail = settleData.getShow_modules()
                .getIncome_detail().getBill_income_detail();
        StringBuffer sb = new StringBuffer();
        sb.append(settleData.getBill_period())
                .append("账单，其中服务费：")
                .append(billIncomeDetail.getBill_task_count())
                .append("单，收入")
                .append(billIncomeDetail.getBill_task_fee())
                .append("元；确认")
                .append(billIncomeDetail.getTask_confirm_count())
                .append("张订单，异议")
                .append(billIncomeDetail.getTask_dissent_count())
                .append("张订单，未确认")
                .append(billIncomeDetail.getTask_unconfirm_count())
                .append("张订单。");
        // Counts are compared as strings. When the dispute count is exactly "0", the total count
        // is reported as confirmed; otherwise the server's confirm count is used. For example,
        // total "5" with dispute "0" shows 5 confirmed, while dispute "2" and confirm "3" shows 3.
        String subScount = "0".equals(billIncomeDetail.getSubsidy_dissent_count()) ?
                billIncomeDetail.getSubsidy_count() : billIncomeDetail.getSubsidy_confirm_count();
        // The other-reissue section has no dispute figure, and its total count is also printed as
        // its confirmed count.
        sb.append("\n\n奖励费用")
                .append(billIncomeDetail.getSubsidy_count())
                .append("项，收入")
                .append(billIncomeDetail.getSubsidy_fee())
                .append("元；确认")
                .append(subScount)
                .append("项，异议")
                .append(billIncomeDetail.getSubsidy_dissent_count())
                .append("项。")
                .append("\n\n其他补发")
                .append(billIncomeDetail.getOtheradd_count())
                .append("项，收入")
                .append(billIncomeDetail.getOtheradd_fee())
                .append("元；确认")
                .append(billIncomeDetail.getOtheradd_count())
                .append("项。");
        // Penalty items use the same rule: their total counts as confirmed whenever the penalty
        // dispute count is "0".
        String expendCount = "0".equals(billIncomeDetail.getFine_dissent_count()) ?
                billIncomeDetail.getFine_count() : billIncomeDetail.getFine_confirm_count();
        sb.append("\n\n处罚费用")
                .append(billIncomeDetail.getFine_count())
                .append("项，支出")
                .append(billIncomeDetail.getFine_fee())
                .append("元；确认")
                .append(expendCount)
                .append("项，异议")
                .append(billIncomeDetail.getFine_dissent_count())
                .append("项。");
        // Other deductions use the same rule, keyed on the deduction dispute count.
        String confrimCount = "0".equals(billIncomeDetail.getComeback_dissent_count()) ?
                billIncomeDetail.getComeback_count() : billIncomeDetail.getComeback_confirm_count();
        sb.append("\n\n其他扣款")
                .append(billIncomeDetail.getComeback_count())
                .append("项，支出")
                .append(billIncomeDetail.getComeback_fee())
                .append("元；确认")
                .append(confrimCount)
                .append("项，异议")
                .append(billIncomeDetail.getComeback_dissent_count())
                .append("项。");
        sb.append("\n\n您确定提交该账单吗？");
        String msg = sb.toString();
        final ConfirmDialog confirmDialog = new ConfirmDialog(this);
        confirmDialog.setTitle("账单提交提醒");
        confirmDialog.setMessageText(msg);
        confirmDialog.setMessageGravity(Gravity.LEFT);
        confirmDialog.setConfirmText(R.string.text_confirm);
        confirmDialog.setCancelText(R.string.text_cancel);
        confirmDialog.setOnButtonClickListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Only a button value of 1 submits the bill; any other value closes the dialog
                // without sending anything.
                if (which == 1) {
                    //提交账单
                    confirmBill();
                }
            }
        });
        confirmDialog.show();
    }

    /**
     * 提交账单
     */
    private void confirmBill() {
        showLoadingDialog();
        Map<String, String> params = new HashMap<>();
        params.put("bill_id", settleData.getBill_id());
        OkHttpUtils.getHeadBuilder().url("https://api.service.example/v3/bill/confirm-bill")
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

                    }

                    @Override
                    public void onResponse(BaseInfoBean response, int id) {
                        if (response.getStatus() == 200) {
                            CustomToast toast = new CustomToast(ContextHolder.getContext());
                            toast.setMessage("提交成功！");
                            toast.show();
                            // After a successful submit, the data is reloaded so the confirm area
                            // and figures reflect the new bill state; the loading dialog shown
                            // here is closed by loadSettleData's own onAfter.
                            showLoadingDialog();
                            loadSettleData();
                        } else {
                            // A non-200 status shows the server message, or a generic service
                            // error string when the message is empty; the screen is not reloaded.
                            if (TextUtils.isEmpty(response.getMessage())) {
                                Toast.makeText(ContextHolder.getContext(),
                                        R.string.text_service_error_content, Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(ContextHolder.getContext(),
                                        response.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }

                    }
                });
    }


    /**
     * 加载历史账单信息
     */
    private void loadHistoryBills() {
        showLoadingDialog();
        OkHttpUtils.getHeadBuilder().url("https://api.service.example/v3/bill/bill-list")
                .build()
                .execute(new JsonCallback<HistoryBillListBean>() {
                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);
                        closeLoadingDialog();
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(HistoryBillListBean response, int id) {
                        List<HistoryBillListBean.DataEntity> bills = response.getData();
                        if (bills != null) {
                            mLlHistoryBill.setVisibility(View.VISIBLE);
                            showHistoryBills(bills);
                        } else {
                            Toast.makeText(ContextHolder.getContext(),
                                    "历史账单为空！", Toast.LENGTH_SHORT).show();
                            mLlHistoryBill.setVisibility(View.GONE);
                        }

                    }
                });
    }

    /**
     * 显示历史账单ListView
     */
    private void showHistoryBills(final List<HistoryBillListBean.DataEntity> bills) {
        List<Map<String, Object>> items = new ArrayList<>();
        for (int i = 0; i < bills.size(); i++) {
            HistoryBillListBean.DataEntity bill = bills.get(i);
            Map<String, Object> item = new HashMap<>();
            item.put("data", bill.getMonth() + "  账单收入（元）：" + bill.getIncome());
            items.add(item);
        }
        SimpleAdapter simpleAdapter = new SimpleAdapter(this, items,
                R.layout.item_text,
                new String[]{"data"},
                new int[]{R.id.tv_item});
        mLvHistoryBill.setAdapter(simpleAdapter);
        mLvHistoryBill.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //获取到历史账单 某个月份账单数据
                mLlHistoryBill.setVisibility(View.GONE);
                // Storing the month here makes this and every later load, including those from
                // onResume and onNewIntent, request that period until another month is picked.
                selectedPeriod = bills.get(position).getMonth();
                showLoadingDialog();
                loadSettleData();
            }
        });
    }

    //选择的账单周期
    private String selectedPeriod;

    /**
     * 更新账单收入信息
     */
    private void updateBillSummary() {
        mTvHistoryBillIncome.setText(settleData.getBill_income());
        mTvHistoryBillTime.setText(settleData.getBill_period());
        mTvBillTime.setText(settleData.getBill_period());
        mTvBillIncome.setText(settleData.getBill_income());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onCreate does not load data, so this call makes the first load and repeats it on each
        // return to the screen. The title check makes sure views are bound before loading.
        if (mTvActivityTitle != null)
            loadSettleData();
    }

    /**
     * 定义网格列表每项间距的装饰者
     */
    public class GridSpaceItemDecoration extends RecyclerView.ItemDecoration {

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State
                state) {
            // Each cell gets 5dp on the left, right and top and 6dp at the bottom. Two
            // neighbouring columns therefore sit 10dp apart, since each adds its own 5dp.
            int padding = ContextHolder.dp2px(5);
            outRect.left = padding;
            outRect.top = padding;
            outRect.bottom = ContextHolder.dp2px(6);
            outRect.right = padding;
        }
    }
}
