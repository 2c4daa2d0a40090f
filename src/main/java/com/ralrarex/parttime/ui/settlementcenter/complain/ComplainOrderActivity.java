/*
 * Shows a paged list of complaint-fine or compensation orders for one supplier bill and bill
 * period, with a summary line of order count and total fee. start packs the bill id, period and
 * type into the Intent; onCreate inflates the layout, binds the annotated fields and calls
 * initViews, which reads those extras, attaches the adapter and refresh handler and requests page
 * 1. loadOrders posts the current pageNo with the filters, appends returned rows to orderList and
 * advances pageNo. orderList is the same list object handed to the adapter, so the adapter renders
 * it directly, and pull-to-refresh resets both page and list before loading again.
 */
package com.ralrarex.parttime.ui.settlementcenter.complain;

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

import com.ralrarex.framework.app.ContextHolder;
import com.ralrarex.framework.refresh.RefreshLayout;
import com.ralrarex.framework.refresh.RefreshListener;
import com.ralrarex.global.framework.base.BaseActivity;
import com.ralrarex.global.framework.okhttputils.OkHttpUtils;
import com.ralrarex.global.framework.okhttputils.callback.JsonCallback;
import com.ralrarex.parttime.R;
import com.ralrarex.parttime.bean.ComplainOrderBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 客诉订单页面
 */

public class ComplainOrderActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Fields stay package-visible because the binding class assigns them directly from the layout
     * during ButterKnife.bind.
     */
    @BindView(R.id.iv_left_title_button)
    ImageView mIvLeftTitleButton;
    @BindView(R.id.swipe_target)
    RecyclerView mSwipeTarget;
    @BindView(R.id.swipe_layout)
    RefreshLayout mSwipeLayout;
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
    @BindView(R.id.complain_order_no_data)
    LinearLayout mComplainOrderNoData;
    @BindView(R.id.complain_order_content)
    LinearLayout mComplainOrderContent;
    @BindView(R.id.complain_order_statistics)
    TextView mComplainOrderStatistics;

    private ComplainOrderAdapter adapter;
    /**
     * Accumulates every page loaded since the last refresh; the adapter keeps a reference to this
     * exact list object.
     */
    private List<ComplainOrderBean.DataEntity.ListEntity> orderList = new ArrayList<>();
    private String supplyBillId;
    private String billPeriod;
    /**
     * Next page to request, starting at 1; it advances only after a response that carried at least
     * one row.
     */
    private int pageNo = 1;
    private ComplainOrderBean.DataEntity.PagesEntity pages;
    /**
     * "1" selects complaint fines; any other value, including null, selects compensation orders,
     * both for the title and for the summary text.
     */
    private String orderType;

    /**
     * The extra keys written here must match those read in initViews, including the mixed-case
     * "bill_Period" key.
     */
    public static void start(Context context, String supplyBillId, String billPeriod, String type) {
        Intent starter = new Intent(context, ComplainOrderActivity.class);
        starter.putExtra("supply_bill_id", supplyBillId);
        starter.putExtra("bill_Period", billPeriod);
        starter.putExtra("type", type);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, since binding looks up the views in the
        // inflated content.
        setContentView(R.layout.activity_complain_order);
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        supplyBillId = getIntent().getStringExtra("supply_bill_id");
        billPeriod = getIntent().getStringExtra("bill_Period");
        orderType = getIntent().getStringExtra("type");
        mIvLeftTitleButton.setOnClickListener(this);
        mTvActivityTitle.setText("1".equals(orderType) ? "客诉订单" : "赔偿款订单");

        adapter = new ComplainOrderAdapter();
        // A listener is set even though it does nothing, because the adapter invokes it on every
        // row tap without a null check.
        adapter.setOnItemClickListener(new ComplainOrderAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(String id) {
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mSwipeTarget.setLayoutManager(layoutManager);
        mSwipeTarget.setAdapter(adapter);

        mSwipeLayout.setRefreshHandler(new RefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh starts over: page 1 and an emptied list, pushed to the adapter before
                // the request so stale rows disappear at once.
                pageNo = 1;
                orderList.clear();
                adapter.setItems(orderList);
                loadOrders();
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more reuses the current pageNo, which the last non-empty response has
                // already advanced.
                loadOrders();
            }
        });
        loadOrders();
    }

    private void loadOrders() {
        showLoadingDialog();
        Map<String, String> params = new HashMap<>();
        params.put("supply_bill_id", supplyBillId);//记录id
        params.put("bill_period", billPeriod);//账单周期
        params.put("page", String.valueOf(pageNo));
        params.put("type", orderType);//1为客诉罚款，否则为赔偿款订单
        OkHttpUtils.post()
                .url("http://api.example/v3/bill-fine/complain-list")
                .params(params)
                .build()
                .execute(new JsonCallback<ComplainOrderBean>() {
                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);
                        closeLoadingDialog();
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(ContextHolder.getContext(), "请检查网络", Toast.LENGTH_SHORT).show();
                        // On failure the error panel is shown, and its retry button hides the
                        // panel and repeats the same request with the unchanged pageNo.
                        mLlLoadError.setVisibility(View.VISIBLE);
                        mErrorBtnRetry.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mLlLoadError.setVisibility(View.GONE);
                                loadOrders();
                            }
                        });
                    }

                    @Override
                    public void onResponse(ComplainOrderBean response, int id) {
                        // Only status 200 counts as success; rows and summary are read from data,
                        // each part skipped when it is absent.
                        if (response.getStatus() == 200) {
                            if (response.getData() != null) {
                                if (response.getData().getList() != null && response.getData().getList().size() > 0) {
                                    orderList.addAll(response.getData().getList());
                                    adapter.setItems(orderList);
                                    // pageNo advances only here, so after an empty or failed page
                                    // the next load requests the same page again.
                                    pageNo++;
                                }
                                if (response.getData().getPages() != null) {
                                    pages = response.getData().getPages();
                                    // Builds the summary from total_count and total_fine_fee; for
                                    // example type "1" with 3 orders and fee 12.50 gives
                                    // 合计：3单，客诉罚款：12.50元, while any other type gives 赔偿款 in place
                                    // of 客诉罚款.
                                    StringBuffer sb = new StringBuffer();
                                    if ("1".equals(orderType)) {
                                        sb.append("合计：");
                                        sb.append(pages.getTotal_count());
                                        sb.append("单，客诉罚款：");
                                        sb.append(pages.getTotal_fine_fee());
                                        sb.append("元");
                                    } else {
                                        sb.append("合计：");
                                        sb.append(pages.getTotal_count());
                                        sb.append("单，赔偿款：");
                                        sb.append(pages.getTotal_fine_fee());
                                        sb.append("元");
                                    }
                                    mComplainOrderStatistics.setText(sb.toString());
                                }
                            }
                        } else {
                            // A non-200 status shows the server message, or the numeric status
                            // when the message is empty.
                            if (TextUtils.isEmpty(response.getMessage())) {
                                Toast.makeText(ContextHolder.getContext(), "服务器返回错误：" + response.getStatus(), Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(ContextHolder.getContext(), response.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }
                        // Visibility follows the accumulated list rather than this response, so an
                        // empty later page keeps earlier rows shown; non-200 responses also reach
                        // this check.
                        if (orderList.size() > 0) {
                            mComplainOrderNoData.setVisibility(View.GONE);
                            mComplainOrderContent.setVisibility(View.VISIBLE);
                        } else {
                            mComplainOrderNoData.setVisibility(View.VISIBLE);
                            mComplainOrderContent.setVisibility(View.GONE);
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // Only the left title button is registered with this listener, and a tap on it closes the
        // screen.
        switch (v.getId()) {
            case R.id.iv_left_title_button:
                finish();
                break;
        }
    }
}
