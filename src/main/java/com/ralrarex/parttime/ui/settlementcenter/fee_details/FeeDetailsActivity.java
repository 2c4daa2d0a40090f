/*
 * Shows one bill's subsidy or deduction breakdown and lets the user raise, reply to or confirm
 * objections. start passes an action and a bill id as extras, and initViews reads them and builds
 * both lists. Every onResume calls fetchDetails, which GETs the bill with those two values and
 * stores the data in detail. showDetails then fills the total list, shows either the status row or
 * the objection list, and picks the stamp image. A submitted reply, a successful confirmation and
 * result code 0X1007 each call fetchDetails again, so the screen redraws from a fresh response.
 */
package com.ralrarex.parttime.ui.settlementcenter.fee_details;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrarex.framework.app.ContextHolder;
import com.ralrarex.framework.loadinglayout.LoadingLayout;
import com.ralrarex.global.bean.BaseInfoBean;
import com.ralrarex.global.dialog.DissentReplyDialog;
import com.ralrarex.global.framework.base.BaseActivity;
import com.ralrarex.global.framework.okhttputils.OkHttpUtils;
import com.ralrarex.global.framework.okhttputils.callback.JsonCallback;
import com.ralrarex.parttime.R;
import com.ralrarex.parttime.bean.FeeDetailBean;
import com.ralrarex.parttime.ui.settlementcenter.fee_details.objection.ObjectionComfirnAdapter;
import com.ralrarex.parttime.ui.settlementcenter.fee_details.objection.ObjectionFeedbackActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 补贴或扣款
 */

public class FeeDetailsActivity extends BaseActivity implements View.OnClickListener {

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
    @BindView(R.id.tv_order_desc)
    TextView mTvOrderDesc;
    @BindView(R.id.tv_objection)
    TextView mTvObjection;
    @BindView(R.id.tv_confirm)
    TextView mTvConfirm;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerview;
    @BindView(R.id.recyclerview_objection)
    RecyclerView mRecyclerviewObjection;
    //是否有异议信息
    @BindView(R.id.ll_objection_info)
    LinearLayout mLlObjectionInfo;
    @BindView(R.id.iv_confirm)
    ImageView mIvConfirm;
    @BindView(R.id.loading_layout)
    LoadingLayout mLoadingLayout;
    @BindView(R.id.ll_status)
    LinearLayout mLlStatus;
    private MyAdapter adapter;
    private ObjectionComfirnAdapter objectionAdapter;
    /**
     * action is sent with the detail request and passed on to the order list; billId also goes to
     * the reply dialog and the feedback screen.
     */
    private String action;
    private String billId;
    /**
     * Latest server data; null before the first response or when a response carries none.
     * showReplyDialog, confirmDissent and openFeedback read its dissent type.
     */
    private FeeDetailBean.DataEntity detail;
    private List<FeeDetailBean.DataEntity.TotalListEntity> totalList;
    private List<FeeDetailBean.DataEntity.DissentInfoEntity> dissentList;


    /**
     * The extra keys written here must match the two that initViews reads back.
     */
    public static void start(Context context, String action, String billId) {
        Intent intent = new Intent(context, FeeDetailsActivity.class);
        intent.putExtra("action", action);
        intent.putExtra("bill_id", billId);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subsidies_or_deductions);
        ButterKnife.bind(this);

        initViews();

    }

    @Override
    protected void onResume() {
        try {
            super.onResume();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Fetching on each resume reloads the bill whenever the user returns, for example from the
        // order list or the feedback screen. The null check skips the request when the title view
        // was never bound.
        if (mTvActivityTitle != null) {
            fetchDetails();
        }
    }

    /**
     * GETs the bill by action and bill_id. An error replaces the content with the loading layout's
     * error view, whose retry repeats this same request; a response goes on to showDetails.
     */
    private void fetchDetails() {
        OkHttpUtils.get()
                .url("http://api.example/v3/bill/distribute")
                .addParams("action", action)
                .addParams("bill_id", billId)
                .build()
                .execute(new JsonCallback<FeeDetailBean>() {

                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);
                        closeLoadingDialog();
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        mLoadingLayout.showError(new LoadingLayout.OnRetryListener() {
                            @Override
                            public void onRetry(View v) {
                                fetchDetails();
                            }
                        });
                    }

                    @Override
                    public void onResponse(FeeDetailBean response, int id) {
                        // Stored before rendering because the later dialog, confirm and feedback
                        // actions read this field.
                        detail = response.getData();
                        showDetails();
                    }

                });
    }

    private void showDetails() {
        // A response without data shows the empty view and leaves the lists and labels as they
        // were.
        if (detail == null) {
            mLoadingLayout.showEmpty();
            return;
        }
        mLoadingLayout.showContent();
        mTvActivityTitle.setText(detail.getTitle());
        mTvOrderDesc.setText(detail.getTotal_money());
        totalList = detail.getTotal_list();

        // A missing total list leaves the adapter's previous rows in place.
        if (totalList != null) {
            adapter.setNewData(totalList);
        }

        dissentList = detail.getDissent();
        // With no objections, check_status 10 shows the status row and hides the stamp, and any
        // other value shows the already-confirmed stamp. With objections, the list is shown and
        // the stamp is chosen below.
        if (dissentList == null || dissentList.size() == 0) {
            mLlObjectionInfo.setVisibility(View.GONE);
            if (detail.getCheck_status() == 10) {

                mLlStatus.setVisibility(View.VISIBLE);
                mIvConfirm.setVisibility(View.GONE);
            } else {
                mLlStatus.setVisibility(View.GONE);
                mIvConfirm.setImageResource(R.drawable.icon_already_confirm);
                mIvConfirm.setVisibility(View.VISIBLE);
            }
        } else {
            mLlObjectionInfo.setVisibility(View.VISIBLE);
            mLlStatus.setVisibility(View.GONE);
            objectionAdapter.setData(dissentList);
            mIvConfirm.setVisibility(View.VISIBLE);
            if (detail.getCheck_status() == 10) {
                mIvConfirm.setImageResource(R.drawable.icon_dissent);
            } else {

                // When check_status is not 10, the first objection whose deal_status is "10" or
                // "20" selects the dissent stamp; for example, statuses ["30","20"] stop at the
                // second entry. Only when none match does the confirmed stamp show.
                for (int i = 0; i < dissentList.size(); i++) {
                    String dealStatus = dissentList.get(i).getDeal_status();
                    if ("10".equals(dealStatus) || "20".equals(dealStatus)) {
                        mIvConfirm.setImageResource(R.drawable.icon_dissent);
                        return;
                    }
                }
                mIvConfirm.setImageResource(R.drawable.icon_already_confirm);
            }
        }

        // Hides the objection button when the bill has no dissent type; nothing in this class
        // makes it visible again.
        if (TextUtils.isEmpty(detail.getDissent_type())) {
            mTvObjection.setVisibility(View.GONE);
        }

    }

    private void initViews() {
        // Must run before the first fetchDetails, which sends these two values; onCreate calls
        // this method before onResume can run.
        action = getIntent().getStringExtra("action");
        billId = getIntent().getStringExtra("bill_id");
        mIvLeftTitleButton.setOnClickListener(this);
        mTvConfirm.setOnClickListener(this);
        mTvObjection.setOnClickListener(this);
        mTvConfirm.setVisibility(View.GONE);

        mRecyclerview.setNestedScrollingEnabled(false);
        mRecyclerview.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MyAdapter();
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes the rows the adapter currently shows.
                FeeDetailBean.DataEntity.TotalListEntity totalListEntity = FeeDetailsActivity.this.adapter.getItem(position);
                // A title like "A:12.5元" splits into "A" and "12.5元", and removing 元 gives "12.5";
                // these two become the order list's heading values. A title without a colon gives
                // one part, so a fixed default title and an empty amount are used. Rows whose
                // is_link is not 1 ignore taps.
                String[] titles = totalListEntity.getTitle().split(":");

                if (totalListEntity.getIs_link() == 1) {
                    if (titles.length >= 2) {
                        FeeOrderListActivity.start(FeeDetailsActivity.this, billId, totalListEntity.getType(), action, titles[0], titles[1].replace("元", ""));
                    } else {
                        FeeOrderListActivity.start(FeeDetailsActivity.this, billId, totalListEntity.getType(), action, "费用明细", "");
                    }

                }
            }
        });
        mRecyclerview.setAdapter(adapter);

        mRecyclerviewObjection.setNestedScrollingEnabled(false);
        mRecyclerviewObjection.setLayoutManager(new LinearLayoutManager(this));
        objectionAdapter = new ObjectionComfirnAdapter();
        mRecyclerviewObjection.setAdapter(objectionAdapter);

        // The objection list hands its two buttons to this activity: a reply opens the dialog, and
        // a confirm posts the confirmation.
        objectionAdapter.setListener(new ObjectionComfirnAdapter.OnObjectionActionListener() {
            @Override
            public void onObjectionClick(FeeDetailBean.DataEntity.DissentInfoEntity entity) {
                showReplyDialog(entity);
            }

            @Override
            public void onConfirmClick(FeeDetailBean.DataEntity.DissentInfoEntity entity) {
                confirmDissent(entity);
            }
        });
        // Fine-fee bills never offer the objection button.
        if ("bill_fine_fee".equals(action)) {
            mTvObjection.setVisibility(View.GONE);
        }
    }

    //设置复议弹窗
    private void showReplyDialog(FeeDetailBean.DataEntity.DissentInfoEntity entity) {
        // Falls back to type 2 when the dissent type is missing or not an integer: "3" gives 3,
        // while "" or null keeps 2.
        int type = 2;
        try {
            type = Integer.parseInt(detail.getDissent_type());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The dialog text is a prompt line, then the feedback time, then the objection's
        // description, each on its own line.
        String content = "请详细描述原因" + "\n" + "反馈原因：　" + entity.getAdd_time() + "\n" + entity.getDissent_desc();
        DissentReplyDialog dialog = new DissentReplyDialog(this, type, content, billId, entity.getDissent_item());
        // Once a reply is submitted, the bill is reloaded so the objection list shows its new
        // state.
        dialog.setOnDissentListener(new DissentReplyDialog.OnDissentSubmitListener() {
            @Override
            public void onDissentSubmitted() {
                fetchDetails();
            }
        });
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        // Clicks for which isValidClick returns false are dropped before dispatch.
        if (!isValidClick(v)) {
            return;
        }
        switch (v.getId()) {
            case R.id.iv_left_title_button:
                finish();
                break;
            case R.id.tv_objection://提出异议
                openFeedback();
                break;
        }
    }

    //确认异议
    private void confirmDissent(FeeDetailBean.DataEntity.DissentInfoEntity entity) {
        // Posts the objection id with the bill's dissent type; the loading dialog shown here is
        // closed in onAfter.
        showLoadingDialog();
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("dissent_id", entity.getId());
        paramsMap.put("dissent_type", detail.getDissent_type());
        OkHttpUtils.post()
                .url("http://api.example/v3/bill-dissent/confirm-allowance-dissent")
                .params(paramsMap)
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
                        // Status 200 means accepted, so the code shows a toast and reloads. Any
                        // other status shows the server message, or a generic error string when
                        // that message is empty.
                        if (response.getStatus() == 200) {
                            Toast.makeText(ContextHolder.getContext(), "提交成功！", Toast.LENGTH_SHORT).show();
                            fetchDetails();
                        } else {
                            if (TextUtils.isEmpty(response.getMessage())) {
                                Toast.makeText(ContextHolder.getContext(), R.string.text_service_error_content, Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(ContextHolder.getContext(), response.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Switches on the result code rather than the request code, so any started activity that
        // returns 0X1007 triggers a reload.
        switch (resultCode) {
            case 0X1007:
                fetchDetails();
                break;

            default:
                break;
        }
    }

    private void openFeedback() {
        // Reads detail, so it relies on a response having arrived before the objection button is
        // tapped.
        ObjectionFeedbackActivity.start(FeeDetailsActivity.this, detail.getDissent_type(), billId);

    }

    /**
     * Rows of the total list: each shows its title, with the arrow icon visible only when is_link
     * is 1, the same rows the click handler opens.
     */
    public class MyAdapter extends BaseQuickAdapter<FeeDetailBean.DataEntity.TotalListEntity, BaseViewHolder> {

        public MyAdapter() {
            super(R.layout.item_subsidies_or_deductions);
        }

        @Override
        protected void convert(BaseViewHolder helper, FeeDetailBean.DataEntity.TotalListEntity item) {
            bindItem(helper, item);
        }

        protected void bindItem(BaseViewHolder holder, FeeDetailBean.DataEntity.TotalListEntity item) {
            holder.setText(R.id.tv_item, item.getTitle());
            if (item.getIs_link() == 1) {
                holder.setVisible(R.id.iv_item, true);
            } else {
                holder.setVisible(R.id.iv_item, false);
            }
        }
    }

}
