/*
 * Shows a paged list of fee rows for one bill, fetched from the distribute endpoint, with
 * pull-to-refresh and load-more. start packs the bill id, type, title and fee into the intent.
 * onCreate binds the views, initViews reads those extras and sets up the list and refresh
 * listeners, and loadOrders fetches the current page. Each successful response goes to
 * showContent, which appends to or replaces the shared list, refreshes the adapter and records the
 * page info that the load-more listener checks.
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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.ralrarex.framework.app.ContextHolder;
import com.ralrarex.framework.loadinglayout.LoadingLayout;
import com.ralrarex.global.framework.base.BaseActivity;
import com.ralrarex.global.framework.okhttputils.OkHttpUtils;
import com.ralrarex.global.framework.okhttputils.callback.JsonCallback;
import com.ralrarex.parttime.R;
import com.ralrarex.parttime.bean.FeeOrderListBean;
import com.ralrarex.parttime.ui.order.InstallOrderDetailActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class FeeOrderListActivity extends BaseActivity {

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
    @BindView(R.id.rv_reward_list)
    RecyclerView mRvRewardList;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.loading_layout)
    LoadingLayout mLoadingLayout;
    @BindView(R.id.tv_detail_title)
    TextView mTvDetailTitle;
    private FeeOrderListBean.DataEntity data;
    /**
     * Page metadata from the latest response that carried data; the load-more listener reads its
     * page count to decide whether to send another request.
     */
    private FeeOrderListBean.DataEntity.PageEntity pageInfo;
    /**
     * One-based page number sent as the page parameter; refresh resets it to 1 and load-more
     * raises it by one at a time.
     */
    private int page = 1;
    private String billId;
    private String type;
    /**
     * Rows shown by the adapter; pages after the first are appended to it, and item clicks index
     * into it.
     */
    private List<FeeOrderListBean.DataEntity.ListEntity> list;
    private MyAdapter adapter;
    private String action;
    private String fee;

    /**
     * Each argument is stored under the extra key that initViews reads back, so the key names must
     * match on both sides.
     */
    public static void start(Context context, String billId, String type, String action, String title, String fee) {
        Intent intent = new Intent(context, FeeOrderListActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("bill_id", billId);
        intent.putExtra("action", action);
        intent.putExtra("title", title);
        intent.putExtra("fee", fee);
        context.startActivity(intent);
    }

    /**
     * Binding must come before initViews, which uses the bound views, and initViews must run
     * before loadOrders because it sets billId, type and the adapter that the request and its
     * result rely on.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bill_reward_list);
        ButterKnife.bind(this);
        initViews();
        loadOrders();
    }

    /**
     * Requests the current page with 20 rows per page, filtered by billId and type.
     */
    private void loadOrders() {
        Map<String, String> params = new HashMap<>();
        params.put("page", page + "");
        params.put("page_size", "20");
        params.put("bill_id", billId);
        params.put("type", type);
        OkHttpUtils
                .getGetBuilder()
                .url("http://api.partner.example/v3/bill/distribute")
                .params(params)
                .build()
                .execute(new JsonCallback<FeeOrderListBean>() {
                    // Runs after success and after failure alike, so both spinners stop whatever
                    // the outcome.
                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A failed request shows the error view, and its retry calls loadOrders
                        // again with the same page value.
                        mLoadingLayout.showError(new LoadingLayout.OnRetryListener() {
                            @Override
                            public void onRetry(View retryView) {
                                loadOrders();
                            }
                        });
                    }

                    @Override
                    public void onResponse(FeeOrderListBean response, int id) {
                        // Only status 200 updates data and the list; any other status shows the
                        // server message as a toast, or a generic service-error string when the
                        // message is empty, and leaves the list unchanged.
                        if (response.getStatus() == 200) {
                            data = response.getData();
                            showContent();
                        } else if (TextUtils.isEmpty(response.getMessage())) {
                            Toast.makeText(ContextHolder.getContext(), R.string.text_service_error_content, Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(ContextHolder.getContext(), response.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    private void showContent() {
        // A response without data counts as empty and stops further loading.
        if (data == null) {
            mRefreshLayout.setNoMoreData(true);
            mLoadingLayout.showEmpty();
            return;
        }
        // From page 2 on, with an existing list, new rows are appended: 20 rows on page 1 plus 15
        // on page 2 leaves 35. On page 1, or with no list yet, the response list replaces it.
        if (page > 1 && list != null) {
            list.addAll(data.getList());
        } else {
            list = data.getList();
        }
        // An empty result turns load-more off and shows the empty view; otherwise load-more is
        // turned back on and the adapter gets the whole list.
        if (list.size() == 0) {
            mRefreshLayout.setNoMoreData(true);
            mRefreshLayout.setEnableLoadMore(false);
            mLoadingLayout.showEmpty();
        } else {
            mRefreshLayout.setNoMoreData(false);
            mRefreshLayout.setEnableLoadMore(true);
            mLoadingLayout.showContent();
            adapter.setNewData(list);
            // The summary line appears only when a fee was passed in, built from the current title
            // text and that fee.
            if (!TextUtils.isEmpty(fee)) {
                mTvDetailTitle.setVisibility(View.VISIBLE);
                mTvDetailTitle.setText(ContextHolder.getString(R.string.fee_detail_title,  mTvActivityTitle.getText().toString(), fee));
            }
        }
        pageInfo = data.getPage();
    }

    private void initViews() {
        Intent intent = getIntent();
        billId = intent.getStringExtra("bill_id");
        type = intent.getStringExtra("type");
        action = intent.getStringExtra("action");
        fee = intent.getStringExtra("fee");
        String title = intent.getStringExtra("title");
        mTvActivityTitle.setText(title);
        mRvRewardList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MyAdapter();
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Ignores positions outside the current list. Rows without a work id do not open a
                // detail screen, which matches the arrow that bindEntity hides for them.
                if (list == null || list.size() <= position) {
                    return;
                }
                if (TextUtils.isEmpty(list.get(position).getWork_id())) {
                    return;
                }
                InstallOrderDetailActivity.launchForComplete(FeeOrderListActivity.this, list.get(position).getWork_id(), false);
            }
        });
        mRvRewardList.setAdapter(adapter);
        mRefreshLayout.setNoMoreData(false);
        // Load the next page until the last page reported by the server is reached
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(final RefreshLayout refreshLayout) {
                // With no page info yet, or only one page, the spinner closes without a request.
                // With pageCount 3 and page 2, page becomes 3 and is loaded; at page 3 the toast
                // is shown instead.
                if (pageInfo == null || pageInfo.getPageCount() <= 1) {
                    mRefreshLayout.finishLoadMore();
                    return;
                }
                if (page >= pageInfo.getPageCount()) {
                    Toast.makeText(ContextHolder.getContext(), "沒有更多了！", Toast.LENGTH_SHORT).show();
                    mRefreshLayout.finishLoadMore();
                } else {
                    page++;
                    loadOrders();
                }
            }
        });
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshLayout) {
                // Reloads from the first page.
                page = 1;
                loadOrders();
                // Closes the header after two seconds even if the request is still running;
                // onAfter closes it sooner when the response comes first.
                mUiHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mRefreshLayout.finishRefresh();
                    }
                }, 2000);
            }
        });
        mRefreshLayout.setRefreshHeader((RefreshHeader) new ClassicsHeader(this).setSpinnerStyle(SpinnerStyle.Scale));
        mRefreshLayout.setRefreshFooter(new ClassicsFooter(this).setSpinnerStyle(SpinnerStyle.Scale));
        mIvLeftTitleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Renders each row with item_complain_order; convert hands every item to bindEntity.
     */
    public class MyAdapter extends BaseQuickAdapter<FeeOrderListBean.DataEntity.ListEntity, BaseViewHolder> {
        public MyAdapter() {
            super(R.layout.item_complain_order);
        }
        @Override
        protected void convert(BaseViewHolder helper, FeeOrderListBean.DataEntity.ListEntity item) {
            bindEntity(helper, item);
        }

        protected void bindEntity(BaseViewHolder helper, FeeOrderListBean.DataEntity.ListEntity item) {
            // A row without a work id shows its other field and the third title string, with the
            // arrow hidden. A row with a work id shows the id and the second title string, with
            // the arrow visible.
            if (TextUtils.isEmpty(item.getWork_id())) {
                helper.setText(R.id.item_complain_order_work_id, item.getOther());
                helper.setText(R.id.item_complain_title, ContextHolder.getString(R.string.item_order_work_id3));
                helper.setGone(R.id.iv_complain_arrow, false);
            } else {
                helper.setText(R.id.item_complain_order_work_id, item.getWork_id());
                helper.setGone(R.id.iv_complain_arrow, true);
                helper.setText(R.id.item_complain_title, ContextHolder.getString(R.string.item_order_work_id2));
            }
            // These checks run after the branch above, so for the two deduction types their labels
            // replace the work-id title.
            if (type.equals("materiel_cut_fee")) {
                helper.setText(R.id.item_complain_title, "物料名称：");
            } else if (type.equals("deposit_cut_fee")) {
                helper.setText(R.id.item_complain_title, "日期：");
            }
            // The price is the fee string with the ￥ sign in front.
            helper.setText(R.id.item_complain_order_price, "￥".concat(item.getFee()));
        }
    }
}
