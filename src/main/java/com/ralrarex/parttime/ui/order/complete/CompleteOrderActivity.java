/*
 * Shows a completed-order list for the current user, with a summary of counts and prices, a pop-up
 * list of past dates, and an optional link to another order list. In onCreate the views are bound,
 * initViews wires the listeners and the list adapter, and loadOrders fetches the current period. A
 * successful response is stored in the data, orderList, dateList and summary fields, and
 * refreshViews then redraws every section from them. Picking a date in the history panel calls
 * loadOrders again with that entry's time, so each later response replaces the previous state.
 */
package com.ralrarex.parttime.ui.order.complete;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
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
import com.ralrarex.global.framework.base.BaseActivity;
import com.ralrarex.global.framework.okhttputils.OkHttpUtils;
import com.ralrarex.global.framework.okhttputils.builder.PostRequestBuilder;
import com.ralrarex.global.framework.okhttputils.callback.JsonCallback;
import com.ralrarex.global.utils.AppPreferences;
import com.ralrarex.parttime.R;
import com.ralrarex.parttime.adapter.CompleteOrderAdapter;
import com.ralrarex.parttime.bean.CompleteOrderBean;
import com.ralrarex.parttime.ui.order.complete.old.OrderListCompleteActivity;
import com.ralrarex.parttime.ui.order.search.SearchOrderActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * Handles its own clicks through onClick; the field names below must match the ids bound by the
 * view binding.
 */
public class CompleteOrderActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.iv_left_title_button)
    ImageView mIvLeftTitleButton;
    @BindView(R.id.tv_activity_title)
    TextView mTvActivityTitle;
    @BindView(R.id.tv_history_order)
    TextView mTvHistoryOrder;
    @BindView(R.id.iv_search)
    ImageView mIvSearch;
    @BindView(R.id.buttom_line)
    TextView mButtomLine;
    @BindView(R.id.tv_MR_history_order)
    TextView mTvMRHistoryOrder;
    @BindView(R.id.ll_MR_history_order)
    LinearLayout mLlMRHistoryOrder;

    @BindView(R.id.summery_all)
    TextView mSummeryAll;
    @BindView(R.id.summery_count_repair)
    TextView mSummeryCountRepair;
    @BindView(R.id.summery_price_repair)
    TextView mSummeryPriceRepair;
    @BindView(R.id.summery_count_maintain)
    TextView mSummeryCountMaintain;
    @BindView(R.id.summery_price_maintain)
    TextView mSummeryPriceMaintain;
    @BindView(R.id.summery_count_install)
    TextView mSummeryCountInstall;
    @BindView(R.id.summery_price_install)
    TextView mSummeryPriceInstall;
    @BindView(R.id.summery_container)
    LinearLayout mSummeryContainer;
    @BindView(R.id.listview)
    ListView mListview;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.ll_bg)
    LinearLayout mLlBg;
    @BindView(R.id.ll_my_order_none)
    LinearLayout mLlMyOrderNone;
    @BindView(R.id.lv_history)
    ListView mLvHistory;
    @BindView(R.id.rl_history)
    RelativeLayout mRlHistory;
    /**
     * Read from the "type" extra in initViews; decides whether the search icon is shown and
     * clickable.
     */
    private boolean showSearch;
    private CompleteOrderAdapter adapter;
    /**
     * Index of the last first-visible row seen by the scroll listener; starts at 0, so the time
     * label updates only when the top row changes.
     */
    private int scrollPosition;
    /**
     * The next four fields are null until the first response with status 200 arrives, and they
     * keep their old values after a failed one.
     */
    private CompleteOrderBean.DataEntity.CountEntity summary;
    private List<CompleteOrderBean.DataEntity.ListEntity> orderList;
    private CompleteOrderBean.DataEntity data;
    private List<CompleteOrderBean.DataEntity.DateEntity> dateList;

    /**
     * The showType value is stored under "type", the same key that initViews reads back.
     */
    public static void start(Context context, boolean showType) {
        Intent intent = new Intent(context, CompleteOrderActivity.class);
        intent.putExtra("type", showType);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complete_order);
        // Must run before initViews, because initViews uses the bound fields.
        ButterKnife.bind(this);
        initViews();
        // initViews has to come first: it creates the adapter that refreshViews fills. An empty
        // date asks for the default period.
        loadOrders("");
    }

    /**
     * TextUtils.isEmpty treats both null and "" as no date, so the "date" parameter is sent only
     * for a real value, such as a history entry's time.
     */
    private void loadOrders(String date) {
        showLoadingDialog();
        PostRequestBuilder request;
        if (TextUtils.isEmpty(date)) {
            request = OkHttpUtils.getHeadBuilder().url("https://api.service.example/v3/user/completed-work-lists");
        } else {
            request = OkHttpUtils.getHeadBuilder().url("https://api.service.example/v3/user/completed-work-lists").addParams("date", date);
        }
        request.build().execute(new JsonCallback<CompleteOrderBean>() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(CompleteOrderBean response, int id) {
                // Only status 200 counts as success; any other status shows the server message, or
                // the generic error string when that message is empty.
                if (response.getStatus() == 200) {
                    data = response.getData();
                    orderList = response.getData().getList();
                    dateList = response.getData().getDate();
                    summary = response.getData().getCount();
                    refreshViews();
                } else {
                    if (!TextUtils.isEmpty(response.getMessage())) {
                        Toast.makeText(ContextHolder.getContext(), response.getMessage(), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(ContextHolder.getContext(), R.string.text_service_error_content, Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                // Runs once the request has finished, so the loading dialog opened at the start is
                // closed again.
                closeLoadingDialog();
                // The main background layout becomes visible only after the first request has
                // completed.
                mLlBg.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Rebuilds the date adapter on every response. Each date becomes a one-key map under "date",
     * shown in tv_date of item_history_date; three dates give three rows.
     */
    private void refreshViews() {
        List<Map<String,String>> dates = new ArrayList<>();
        for (int i = 0; i < dateList.size(); i++) {
            Map<String,String> map = new HashMap<>();
            map.put("date",dateList.get(i).getDate());
            dates.add(map);
        }
        SimpleAdapter dateAdapter = new SimpleAdapter(this,dates,R.layout.item_history_date,new String[]{"date"},new int[]{R.id.tv_date});
        mLvHistory.setAdapter(dateAdapter);
        // The order list is replaced as a whole with the new response's list.
        adapter.setItems(orderList);
        // Both branches hide the time label, and the empty-state view appears only when there are
        // no orders; the scroll listener supplies the label's text.
        if (orderList.size() > 0) {
            mTvTime.setVisibility(View.GONE);
            mLlMyOrderNone.setVisibility(View.GONE);
        } else {
            mLlMyOrderNone.setVisibility(View.VISIBLE);
            mTvTime.setVisibility(View.GONE);
        }
        // The summary needs both a count object and at least one order; otherwise the whole
        // container is hidden.
        if (summary != null && orderList != null && orderList.size() > 0) {
            mSummeryAll.setText(summary.getTotal_info());
            // The wx, by and az figures fill the repair, maintain and install views in that order.
            mSummeryCountRepair.setText(summary.getWx_work_num());
            mSummeryPriceRepair.setText(summary.getWx_sum_price());
            mSummeryCountMaintain.setText(summary.getBy_work_num());
            mSummeryPriceMaintain.setText(summary.getBy_sum_price());
            mSummeryCountInstall.setText(summary.getAz_work_num());
            mSummeryPriceInstall.setText(summary.getAz_sum_price());
            mSummeryContainer.setVisibility(View.VISIBLE);
        } else {
            mSummeryContainer.setVisibility(View.GONE);
        }
        // Only the value 1 shows the entry to OrderListCompleteActivity; any other value hides it.
        if (data.getIsNeedShowOldMRData() == 1) {
            mLlMRHistoryOrder.setVisibility(View.VISIBLE);
        } else {
            mLlMRHistoryOrder.setVisibility(View.GONE);
        }
    }

    private void initViews() {
        // Defaults to true, so an intent without the extra still shows search.
        showSearch = getIntent().getBooleanExtra("type", true);
        if(showSearch) {
            mIvSearch.setVisibility(View.VISIBLE);
            // The click listener is registered only when the icon is visible.
            mIvSearch.setOnClickListener(this);
        }
        else {
            mIvSearch.setVisibility(View.GONE);
        }
        mTvHistoryOrder.setOnClickListener(this);
        mIvLeftTitleButton.setOnClickListener(this);
        mRlHistory.setOnClickListener(this);
        mTvMRHistoryOrder.setOnClickListener(this);
        adapter = new CompleteOrderAdapter(this);
        mListview.setAdapter(adapter);
        mListview.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // onScroll fires many times per gesture; this comparison limits the label updates
                // to real changes of the top row.
                if (scrollPosition != firstVisibleItem) {
                    scrollPosition = firstVisibleItem;
                    // Bounds check for when a reload has replaced the list with a shorter one:
                    // with a first visible index of 5 and three orders, the label is not updated.
                    if (orderList != null && scrollPosition < orderList.size()) {
                        CompleteOrderBean.DataEntity.ListEntity item = orderList.get(scrollPosition);
                        mTvTime.setText(item.getTitle());
                    }
                }
            }
        });
        // The row position indexes dateList directly, because refreshViews builds the adapter rows
        // in the same order. The request sends getTime, not the displayed getDate, and the panel
        // is hidden.
        mLvHistory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(dateList != null) {
                    loadOrders(dateList.get(position).getTime());
                    mRlHistory.setVisibility(View.GONE);
                }
            }
        });
        // For this master type the three price views stay hidden, while the counts and the total
        // remain.
        if (AppPreferences.getInstance().isMasterTypeTwo()) {
            mSummeryPriceRepair.setVisibility(View.GONE);
            mSummeryPriceMaintain.setVisibility(View.GONE);
            mSummeryPriceInstall.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks rejected by isValidClick are ignored before any action runs.
        if (!isValidClick(v)) return;
        switch (v.getId()) {
            case R.id.iv_left_title_button:
                finish();
                break;
            case R.id.iv_search:
                // From Lollipop on, the search screen opens with a shared-element transition from
                // the search icon named "search"; both paths pass 3.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    SearchOrderActivity.startWithTransition(this, mIvSearch, "search", 3);
                } else {
                    SearchOrderActivity.start(this, 3);
                }
                break;
            case R.id.tv_history_order:
                // This text only opens the history panel. Tapping the panel closes it again, and
                // so does choosing a date.
                if(mRlHistory.getVisibility() == View.GONE) {
                    mRlHistory.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.rl_history:
                if(mRlHistory.getVisibility() == View.VISIBLE) {
                    mRlHistory.setVisibility(View.GONE);
                }
                break;
            case R.id.tv_MR_history_order:
                OrderListCompleteActivity.start(this);
                break;
        }
    }
}
