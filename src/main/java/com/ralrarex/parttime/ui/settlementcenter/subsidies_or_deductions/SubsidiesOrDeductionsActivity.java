/*
 * Screen that lists a bill's subsidy or deduction items and any objections raised against them.
 * initViews reads the type, bill_id and is_objection extras once and sets up both lists. Every
 * onResume then fetches the bill's allowance data, and showBillData turns it into the title, the
 * totals line, the item rows, the objection rows and the status stamp. MyAdapter reads the
 * activity fields allowanceInfos, billData and billId directly rather than holding copies.
 * Replying to an objection through the dialog, or confirming it, talks to the server and reloads
 * the data when it succeeds.
 */
package com.ralrarex.parttime.ui.settlementcenter.subsidies_or_deductions;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrarex.parttime.ui.settlementcenter.fee_details.objection.ObjectionFeedbackActivity;
import com.ralrarex.framework.app.ContextHolder;
import com.ralrarex.framework.loadinglayout.LoadingLayout;
import com.ralrarex.global.bean.BaseInfoBean;
import com.ralrarex.global.dialog.DissentReplyDialog;
import com.ralrarex.global.framework.base.BaseActivity;
import com.ralrarex.global.framework.okhttputils.OkHttpUtils;
import com.ralrarex.global.framework.okhttputils.callback.JsonCallback;
import com.ralrarex.parttime.R;
import com.ralrarex.parttime.bean.BillAllowanceBean;
import com.ralrarex.parttime.ui.settlementcenter.complain.ComplainOrderActivity;
import com.ralrarex.parttime.ui.settlementcenter.reward.BillRewardListActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 描述：补贴、扣款
 */
public class SubsidiesOrDeductionsActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.iv_left_title_button)
    ImageView mIvLeftTitleButton;
    @BindView(R.id.tv_activity_title)
    TextView mTvActivityTitle;
    @BindView(R.id.rl_title)
    RelativeLayout mRlTitle;
    @BindView(R.id.iv_right_title_button)
    ImageView mIvRightTitleButton;
    @BindView(R.id.tv_right_title_button)
    TextView mTvRightTitleButton;
    @BindView(R.id.tv_confirm)
    TextView mTvConfirm;
    // 补贴和扣款
    @BindView(R.id.tv_order_desc)
    TextView mTvOrderDesc;

    @BindView(R.id.iv_confirm)
    ImageView mIvConfirm;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerview;
    @BindView(R.id.buttom_line)
    TextView mButtomLine;
    @BindView(R.id.tv_objection)
    TextView mTvObjection;

    @BindView(R.id.ll_objection_info)
    LinearLayout mLlObjectionInfo;
    @BindView(R.id.recyclerview_objection)
    RecyclerView mRecyclerviewObjection;

    @BindView(R.id.loading_layout)
    LoadingLayout mLoadingLayout;

    @BindView(R.id.ll_status)
    LinearLayout mLlStatus;

    @BindView(R.id.error_btn_retry)
    Button mErrorBtnRetry;
    @BindView(R.id.ll_load_error)
    LinearLayout mLlLoadError;

    /**
     * Data from the last response with status 200. Item rows read its bill period at the moment
     * they are tapped.
     */
    private BillAllowanceBean.DataEntity billData;
    private List<BillAllowanceBean.DataEntity.DissentInfoEntity> dissentInfos;

    /**
     * "subsidies" selects subsidy mode. Any other value, null included, means deductions, both in
     * the titles and in the type code 2 or 4 sent to the server.
     */
    private String type, billId;
    /**
     * Changes only the title text, for example 异议订单扣款 instead of 订单扣款.
     */
    private boolean isObjection;
    /**
     * Replaced on each load and read directly by MyAdapter.
     */
    private List<BillAllowanceBean.DataEntity.AllowanceInfoEntity> allowanceInfos;
    private MyAdapter allowanceAdapter;
    private ObjectionComfirnAdapter objectionAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subsidies_or_deductions);
        ButterKnife.bind(this);
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The load runs on every resume: the first time after onCreate, and again each time the
        // user returns from a page opened here, so changes made there show up.
        if(mTvActivityTitle != null){
            loadAllowanceData();
        }
    }

    private void loadAllowanceData() {
        Map<String, String> params = new HashMap<>();
        params.put("bill_id", billId);
        // "2" for subsidies, "4" for anything else.
        params.put("type", "subsidies".equals(type) ? "2" : "4");
        OkHttpUtils.getHeadBuilder().url("https://api.service.example/v3/bill/allowance").params(params).build()
                .execute(new JsonCallback<BillAllowanceBean>() {

                    @Override
                    public void onAfter(int requestId) {
                        super.onAfter(requestId);
                    }

                    @Override
                    public void onError(Call call, Exception e, int requestId) {
                        // On a network failure the loading layout shows its error view, and its
                        // retry runs the same request again.
                        mLoadingLayout.showError(new LoadingLayout.OnRetryListener() {
                            @Override
                            public void onRetry(View retry) {
                                loadAllowanceData();
                            }
                        });
                    }

                    @Override
                    public void onResponse(BillAllowanceBean response, int requestId) {

                        // Only status 200 counts as success. Any other status shows the empty
                        // state and a toast with the server's message, or a generic error text
                        // when that message is empty.
                        if (response.getStatus() == 200) {
                            billData = response.getData();
                            showBillData();
                        } else {
                            mLoadingLayout.showEmpty();
                            if (TextUtils.isEmpty(response.getMessage())) {
                                Toast.makeText(ContextHolder.getContext(), R.string.text_service_error_content, Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(ContextHolder.getContext(), response.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
    }

    private void showBillData() {
        // A successful response with no data is shown as empty.
        if (billData == null) {
            mLoadingLayout.showEmpty();
            return;
        }

        mLoadingLayout.showContent();
        String title;
        StringBuffer stringBuffer = new StringBuffer();
        if ("subsidies".equals(type)) {
            title = isObjection ? "异议订单补贴" : "订单补贴";

            // With a total count of 3 and a total fee of 12.50, this reads 合计3项，补贴总额12.50元.
            stringBuffer.append("合计").append(billData.getTotal_count()).append("项，补贴总额").append(billData.getTotal_fee()).append("元");

        } else {
            title = isObjection ? "异议订单扣款" : "订单扣款";
            stringBuffer.append("合计").append(billData.getTotal_count()).append("项，扣款总额").append(billData.getTotal_fee()).append("元");
        }
        mTvActivityTitle.setText(title);
        mTvOrderDesc.setText(stringBuffer.toString());


        allowanceInfos = billData.getAllowance_info();
        // The adapter reads allowanceInfos itself, so after the swap it only needs a notify.
        if (allowanceInfos != null) {
            allowanceAdapter.notifyDataSetChanged();
        }

        dissentInfos = billData.getDissent_info();
        // With no objections: check status 10 shows the status bar and hides the stamp, and any
        // other status shows the already-confirmed stamp.
        if (dissentInfos == null || dissentInfos.size() == 0) {
            mLlObjectionInfo.setVisibility(View.GONE);

            if (billData.getCheck_status() == 10) {
                mLlStatus.setVisibility(View.VISIBLE);
                mIvConfirm.setVisibility(View.GONE);
            } else {
                mLlStatus.setVisibility(View.GONE);
                mIvConfirm.setImageResource(R.drawable.icon_already_confirm);
                mIvConfirm.setVisibility(View.VISIBLE);
            }

        } else {
            // With objections the status bar is hidden and the stamp is shown. It is the dissent
            // icon when check status is 10 or when any objection has deal status "10" or "20";
            // otherwise it is the already-confirmed icon.
            mLlObjectionInfo.setVisibility(View.VISIBLE);
            mLlStatus.setVisibility(View.GONE);

            objectionAdapter.setItems(dissentInfos);
            mIvConfirm.setVisibility(View.VISIBLE);
            if (billData.getCheck_status() == 10) {
                mIvConfirm.setImageResource(R.drawable.icon_dissent);
            } else {
                for (int i = 0; i < dissentInfos.size(); i++) {

                    String dealStatus = dissentInfos.get(i).getDeal_status();
                    if ("10".equals(dealStatus) || "20".equals(dealStatus)) {
                        mIvConfirm.setImageResource(R.drawable.icon_dissent);
                        // Stops at the first open objection and keeps the dissent icon. The
                        // already-confirmed icon below is set only when no objection matched.
                        return;
                    }
                }
                mIvConfirm.setImageResource(R.drawable.icon_already_confirm);
            }
        }
    }

    private void initViews() {

        // Read once here. The title set below shows until showBillData sets the same text after
        // the load.
        type = getIntent().getStringExtra("type");
        billId = getIntent().getStringExtra("bill_id");
        isObjection = getIntent().getBooleanExtra("is_objection", false);

        if ("subsidies".equals(type)) {
            mTvActivityTitle.setText(isObjection ? "异议订单补贴" : "订单补贴");
        } else {
            mTvActivityTitle.setText(isObjection ? "异议订单扣款" : "订单扣款");
        }

        mIvLeftTitleButton.setOnClickListener(this);
        mTvConfirm.setOnClickListener(this);
        mTvObjection.setOnClickListener(this);
        mTvConfirm.setVisibility(View.GONE);

        mRecyclerview.setNestedScrollingEnabled(false);
        mRecyclerview.setLayoutManager(new LinearLayoutManager(this));
        allowanceAdapter = new MyAdapter();
        mRecyclerview.setAdapter(allowanceAdapter);

        mRecyclerviewObjection.setNestedScrollingEnabled(false);
        mRecyclerviewObjection.setLayoutManager(new LinearLayoutManager(this));
        objectionAdapter = new ObjectionComfirnAdapter();
        mRecyclerviewObjection.setAdapter(objectionAdapter);
        // Each objection row offers a reply, which opens a dialog, and a confirm, which posts
        // straight to the server.
        objectionAdapter.setListener(new ObjectionComfirnAdapter.OnActionListener() {
            @Override
            public void onObjection(BillAllowanceBean.DataEntity.DissentInfoEntity item) {
                showDissentReplyDialog(item);
            }

            @Override
            public void onConfirm(BillAllowanceBean.DataEntity.DissentInfoEntity item) {
                confirmDissent(item);
            }
        });

    }

    private void showDissentReplyDialog(BillAllowanceBean.DataEntity.DissentInfoEntity item) {
        int dissentType = "subsidies".equals(type) ? 2 : 4;
        // The dialog text is the prompt, then the objection's add time after a full-width space,
        // then its description on a new line.
        String dissentDesc = "请详细描述原因\n反馈原因：\u3000" + item.getAdd_time() + "\n" + item.getDissent_desc();
        DissentReplyDialog dialog = new DissentReplyDialog(this, dissentType, dissentDesc, billId, item.getDissent_item());
        dialog.setOnDissentListener(new DissentReplyDialog.OnDissentSubmitListener() {
            @Override
            public void onDissentSubmitted() {
                loadAllowanceData();
            }
        });
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        // isValidClick comes from the base activity, and any click it rejects is dropped here.
        if (!isValidClick(v)) {
            return;
        }
        switch (v.getId()) {
            case R.id.iv_left_title_button:
                finish();
                break;
            case R.id.tv_objection:
                openFeedbackPage();
                break;
        }
    }

    private void confirmDissent(BillAllowanceBean.DataEntity.DissentInfoEntity item) {
        // The loading dialog opened here is closed again in onAfter below.
        showLoadingDialog();
        Map<String, String> params = new HashMap<>();
        params.put("dissent_id", item.getId());
        params.put("dissent_type", "subsidies".equals(type) ? "2" : "4");
        OkHttpUtils.getHeadBuilder().url("https://api.service.example/v3/bill-dissent/confirm-allowance-dissent").params(params).build()
                .execute(new JsonCallback<BaseInfoBean>() {

                    @Override
                    public void onAfter(int requestId) {
                        super.onAfter(requestId);
                        closeLoadingDialog();
                    }

                    @Override
                    public void onError(Call call, Exception e, int requestId) {
                    }

                    @Override
                    public void onResponse(BaseInfoBean responseData, int requestId) {
                        // On 200 a toast confirms the submit and the bill reloads, so the
                        // confirmed objection shows its new state.
                        if (responseData.getStatus() == 200) {
                            Toast.makeText(ContextHolder.getContext(), "提交成功！", Toast.LENGTH_SHORT).show();
                            loadAllowanceData();
                        } else {
                            if (TextUtils.isEmpty(responseData.getMessage())) {
                                Toast.makeText(ContextHolder.getContext(), R.string.text_service_error_content, Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(ContextHolder.getContext(), responseData.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
    }

    private void openFeedbackPage() {
        // The feedback page gets the same type and bill id. Any result shows through the reload in
        // onResume.
        ObjectionFeedbackActivity.start(this, type, billId);
    }

    /**
     * Renders the activity's allowanceInfos one row per item. Whether a row shows an arrow and
     * opens another page depends on its value and raw key.
     */
    public class MyAdapter extends RecyclerView.Adapter {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(ContextHolder.getContext()).inflate(R.layout.item_subsidies_or_deductions, parent, false);
            ViewHolder holder = new ViewHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

            ViewHolder viewHolder = (ViewHolder) holder;
            BillAllowanceBean.DataEntity.AllowanceInfoEntity item = allowanceInfos.get(position);

            SpannableStringBuilder style = new SpannableStringBuilder();

            // For a key "Fine" and a value "5.00元", the first line reads Fine：5.00元.
            String itemValueDesc = item.getKey() + "：" + item.getValue();
            style.append(itemValueDesc);

            if (!TextUtils.isEmpty(item.getDesc())) {
                // Line breaks inside the note become "；", so the note stays on one extra line
                // after the leading break. That line is drawn at 80% size in the text_color_9
                // colour.
                String desc = "\n" + item.getDesc().replace("\n", "；");
                SpannableString gray = new SpannableString(desc);
                gray.setSpan(new RelativeSizeSpan(0.8f), 0, desc.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);// 字体大小
                gray.setSpan(new ForegroundColorSpan(ContextHolder.getColor(R.color.text_color_9)), 0, desc.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);// 字体颜色
                style.append(gray);
            }

            viewHolder.mTvItem.setText(style);
            // Cleared first because a recycled row may still carry the listener of an earlier
            // item. Only the branches below that show the arrow set a new one.
            viewHolder.mLlContent.setOnClickListener(null);

            // A value of exactly "0.00元" gets no arrow and no link whatever its raw key, because
            // this check comes first.
            if ("0.00元".equals(item.getValue())) {
                viewHolder.mIvItem.setVisibility(View.GONE);

            } else if ("fine_fee".equals(item.getRaw_key())) {// 罚款跳转投诉订单
                // Fine rows open the complaint order list with "1". billData is read when the row
                // is tapped, not when it is bound.
                viewHolder.mIvItem.setVisibility(View.VISIBLE);
                viewHolder.mLlContent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ComplainOrderActivity.start(SubsidiesOrDeductionsActivity.this, billId,
                                billData.getBill_period(), "1");
                    }
                });

            } else if ("indemnify_fee".equals(item.getRaw_key())) {
                // Indemnity rows open the same complaint order list with "2".
                viewHolder.mIvItem.setVisibility(View.VISIBLE);
                viewHolder.mLlContent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ComplainOrderActivity.start(SubsidiesOrDeductionsActivity.this, billId,
                                billData.getBill_period(), "2");
                    }
                });

            } else if ("order_punish_fee".equals(item.getRaw_key())) {// 订单惩罚明细
                // Order penalty rows open this bill's reward list with 2; reward rows below open
                // it with 1.
                viewHolder.mIvItem.setVisibility(View.VISIBLE);
                viewHolder.mLlContent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BillRewardListActivity.startByBill(SubsidiesOrDeductionsActivity.this, billId,
                                2);
                    }
                });
            } else if ("order_reward_fee".equals(item.getRaw_key())) {// 订单奖励明细
                viewHolder.mIvItem.setVisibility(View.VISIBLE);
                viewHolder.mLlContent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BillRewardListActivity.startByBill(SubsidiesOrDeductionsActivity.this, billId,
                                1);
                    }
                });
            } else {
                // Any other raw key shows no arrow, and the row stays without a click listener.
                viewHolder.mIvItem.setVisibility(View.GONE);
            }
        }

        @Override
        public int getItemCount() {
            return allowanceInfos == null ? 0 : allowanceInfos.size();
        }


        /**
         * Holds the three views of one allowance row, which ButterKnife.bind fills from the row
         * view.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.tv_item)
            TextView mTvItem;
            @BindView(R.id.iv_item)
            ImageView mIvItem;
            @BindView(R.id.ll_content)
            LinearLayout mLlContent;

            public ViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }
}
