/*
 * Shows a paged list of the orders in one bill, with a dissent section placed ahead of the normal
 * orders in a single ListView. onCreate binds the views, injects the route fields and runs
 * initViews, which reads the bill id, type and period from Intent extras and wires the list. It
 * then calls loadData, which fetches page pageIndex from one of two endpoints chosen by billType.
 * showData merges each response into orderList and hands that list to the adapter, and the
 * load-more handler advances pageIndex up to the server's page count. A result code of 4099 from a
 * started screen clears the list and reloads from page 1.
 */
package com.ralrarex.parttime.ui.settlementcenter.commission;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.ralrarex.framework.app.ContextHolder;
import com.ralrarex.framework.loadinglayout.LoadingLayout;
import com.ralrarex.framework.refresh.RefreshLayout;
import com.ralrarex.framework.refresh.RefreshListener;
import com.ralrarex.global.framework.base.BaseActivity;
import com.ralrarex.global.framework.okhttputils.OkHttpUtils;
import com.ralrarex.global.framework.okhttputils.callback.JsonCallback;
import com.ralrarex.global.utils.AppPreferences;
import com.ralrarex.parttime.R;
import com.ralrarex.parttime.adapter.SettlementOrderAdapter;
import com.ralrarex.parttime.bean.BillListBean;
import com.ralrarex.parttime.dialog.NewGuideDialog;
import com.ralrarex.parttime.ui.order.search.SearchOrderActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

@Route(path = "/order/SOLActivity")
public class SettlementOrderListActivity extends BaseActivity implements View.OnClickListener {
    /**
     * billType "income" picks the income endpoint and search type 4. "objection" changes the
     * title. Any other value uses the dissent endpoint and search type 5.
     */
    @Autowired
    String billId;
    @Autowired
    String billType;
    @Autowired
    String billPeriod;
    /**
     * The latest successful response. Each load replaces it, and showData and the URL copy click
     * read from it.
     */
    private BillListBean.DataEntity billListData;

    @BindView(R.id.iv_left_title_button)
    ImageView mIvLeftTitleButton;
    @BindView(R.id.tv_activity_title)
    TextView mTvActivityTitle;
    @BindView(R.id.iv_right_title_button)
    ImageView mIvRightTitleButton;
    @BindView(R.id.tv_right_title_button)
    TextView mTvRightTitleButton;
    @BindView(R.id.rl_title)
    RelativeLayout mRlTitle;
    @BindView(R.id.tv_totle)
    TextView mTvTotle;
    @BindView(R.id.tv_order_type)
    TextView mTvOrderType;
    @BindView(R.id.listview)
    ListView mListview;
    @BindView(R.id.refreshLayout)
    RefreshLayout mRefreshLayout;
    @BindView(R.id.error_btn_retry)
    Button mErrorBtnRetry;
    @BindView(R.id.ll_load_error)
    LinearLayout mLlLoadError;

    @BindView(R.id.loading_layout)
    LoadingLayout mLoadingLayout;
    @BindView(R.id.buttom_line)
    TextView mButtomLine;
    private SettlementOrderAdapter adapter;
    @BindView(R.id.tv_url)
    TextView mTvUrl;
    /**
     * A 1-based page number sent as "page". It is raised before a load-more request, lowered again
     * if that request fails, and reset to 1 on a full reload.
     */
    private int pageIndex = 1;
    /**
     * Null until the first success, so a load-more before then only shows the no-more toast.
     */
    private BillListBean.DataEntity.PageEntity pageInfo;
    /**
     * Rows from every loaded page accumulate here, and the list is given to the adapter after each
     * non-empty merge.
     */
    private List<BillListBean.DataEntity.BillWorkEntity.BillOrderEntity> orderList = new ArrayList();
    /**
     * The scroll listener shows one of these two section titles in mTvOrderType, chosen by the
     * first visible row's is_dissent flag.
     */
    private String dissentTitle;
    private String orderTitle;

    /**
     * Writes the extras under the keys initViews reads; type becomes billType.
     */
    public static void start(Context context, String billId, String billPeriod, String type) {
        Intent intent = new Intent(context, SettlementOrderListActivity.class);
        intent.putExtra("bill_id", billId);
        intent.putExtra("bill_period", billPeriod);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settlement_order);
        // Views are bound before initViews uses them, and initViews creates the adapter before any
        // loadData callback calls setOrders.
        ButterKnife.bind(this);
        ARouter.getInstance().inject(this);
        initViews();
        loadData(false);
    }

    /**
     * Sends a GET with bill_id, page and bill_period. isLoadMore true means a later page appended
     * below; false means a first load or a full reload.
     */
    private void loadData(final boolean isLoadMore) {
        Map<String, String> params = new HashMap<>();
        params.put("bill_id", billId);
        params.put("page", String.valueOf(pageIndex));
        params.put("bill_period", billPeriod);
        String url;
        if ("income".equals(billType)) {
            url = "http://api.service.example/v3/bill/bill-work-list";
        } else {
            url = "http://api.service.example/v3/bill-dissent/work-list";
        }
        OkHttpUtils.getGetBuilder().url(url)
                .params(params)
                .build()
                .execute(new JsonCallback<BillListBean>() {
                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);
                        mRefreshLayout.finishRefresh();
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A failed load-more steps pageIndex back so the same page is asked again.
                        // A failed first load shows the error layout. The retry hook repeats a
                        // first load at the current pageIndex.
                        if (isLoadMore) {
                            pageIndex--;
                        } else {
                            mLoadingLayout.showError();
                        }
                        // Each error installs the retry hook again.
                        mLoadingLayout.setOnRetryListener(new LoadingLayout.OnRetryListener() {
                            @Override
                            public void onRetry(View view) {
                                loadData(false);
                            }
                        });
                    }

                    @Override
                    public void onResponse(BillListBean bean, int id) {
                        // Only status 200 is treated as data. Otherwise the error layout shows,
                        // with the server message or a generic service-error text if that message
                        // is empty.
                        if (bean.getStatus() == 200) {
                            billListData = bean.getData();
                            showData(isLoadMore);
                            mLoadingLayout.showContent();
                        } else {
                            mLoadingLayout.showError();
                            if (TextUtils.isEmpty(bean.getMessage())) {
                                Toast.makeText(ContextHolder.getContext(), ContextHolder.getString(R.string.text_service_error_content), Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(ContextHolder.getContext(), bean.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
    }

    /**
     * Fills the total header by formatting sum count and price into text_bill_totle, then merges
     * rows. For example, a first load with 2 dissent and 3 normal rows gives [D1(dissent title),
     * D2, N1(order title), N2, N3]. A later page of 3 rows is appended with no title, because
     * orderList is already non-empty.
     */
    private void showData(boolean isMoreData) {
        mRefreshLayout.finishRefresh();
        BillListBean.DataEntity.SumEntity sum = billListData.getSum();
        mTvTotle.setText(String.format(ContextHolder.getString(R.string.text_bill_totle), sum.getCount(), sum.getPrice()));
        BillListBean.DataEntity.BillWorkEntity dissent_list = billListData.getDissent_list();

        BillListBean.DataEntity.BillWorkEntity list = billListData.getList();
        if (list != null) {
            mTvOrderType.setText(list.getTitle());
        }

        // Refreshed on every page, so the load-more limit follows the latest page count.
        pageInfo = billListData.getPage();
        billListData.getUrl();

        // Dissent rows are inserted at the front only on a first load, so later pages never repeat
        // them.
        if (!isMoreData && dissent_list != null && dissent_list.getData() != null && dissent_list.getData().size() > 0) {
            dissentTitle = dissent_list.getTitle();
            List<BillListBean.DataEntity.BillWorkEntity.BillOrderEntity> data = dissent_list.getData();
            data.get(0).setTitle(dissent_list.getTitle());
            orderList.addAll(0, data);
        }
        if (list != null && list.getData() != null && list.getData().size() > 0) {
            orderTitle = list.getTitle();
            List<BillListBean.DataEntity.BillWorkEntity.BillOrderEntity> data = list.getData();
            // Only the first row of a section carries its title. A load-more row gets one only
            // when nothing has been loaded yet.
            if (!isMoreData || orderList.size() == 0) {
                data.get(0).setTitle(list.getTitle());
            }
            orderList.addAll(data);
        }

        // An empty merged list switches to the error layout instead of an empty list.
        if (orderList.size() > 0) {
            mLoadingLayout.showContent();
            adapter.setOrders(orderList);

            // Called after every non-empty load, but the preference check lets the dialog appear
            // only once.
            showGuideDialog();
        } else {
            mLoadingLayout.showError();
        }

    }

    private void showGuideDialog() {
        // The flag defaults to true and is set false right after the dialog shows, so it stays
        // hidden until that preference changes.
        boolean switchState = AppPreferences.getInstance().getBoolean("guide_scroll_top", true);
        if (switchState) {
            NewGuideDialog guideDialog = new NewGuideDialog(this, R.layout.guide_scroll_top);
            guideDialog.show();
            AppPreferences.getInstance().setBoolean("guide_scroll_top", false);
        }
    }

    private void initViews() {
        billId = getIntent().getStringExtra("bill_id");
        billType = getIntent().getStringExtra("type");
        billPeriod = getIntent().getStringExtra("bill_period");
        // Pull-to-refresh is off; the only gesture is load-more at the bottom.
        mRefreshLayout.setRefreshEnable(false);
        mRefreshLayout.setLoadMoreEnable(true);
        mRefreshLayout.setRefreshHandler(new RefreshListener() {

            @Override
            public void onLoadMore(RefreshLayout layout) {
                // With a page count of 3, pageIndex 2 becomes 3 and loads. At pageIndex 3 no
                // request is made.
                if (pageInfo != null && pageIndex < pageInfo.getPageCount()) {
                    pageIndex++;
                    loadData(true);
                } else {
                    // No request means onAfter never runs, so the indicator is stopped here before
                    // the no-more toast.
                    mRefreshLayout.finishRefresh();
                    Toast.makeText(ContextHolder.getContext(), "没有更多了！", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onRefresh(RefreshLayout layout) {

            }
        });
        adapter = new SettlementOrderAdapter(this, billType);
        mListview.setAdapter(adapter);
        mListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                List<BillListBean.DataEntity.BillWorkEntity.BillOrderEntity> list = adapter.getOrders();
                // The details screen receives the full loaded list, the current page index and
                // page info along with the clicked position and bill data.
                BillOrderDetailsActivity.start(SettlementOrderListActivity.this, "", list, pageIndex, pageInfo, position, billId, billType);
            }
        });
        mListview.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                List<BillListBean.DataEntity.BillWorkEntity.BillOrderEntity> list = adapter.getOrders();
                // Guards rows past the data, such as an empty list, where firstVisibleItem 0 is
                // not a valid index.
                if (firstVisibleItem >= list.size()) {
                    return;
                }
                int is_dissent = list.get(firstVisibleItem).getIs_dissent();
                if (is_dissent == 1) {
                    // The text is set only when it differs, because onScroll fires many times
                    // while scrolling.
                    if (!mTvOrderType.getText().equals(dissentTitle)) {
                        mTvOrderType.setText(dissentTitle);
                    }
                } else {
                    if (!mTvOrderType.getText().equals(orderTitle)) {
                        mTvOrderType.setText(orderTitle);
                    }
                }
            }
        });
        if ("objection".equals(billType)) {
            // For objection bills the title is the bill period followed by a fixed suffix.
            mTvActivityTitle.setText(billPeriod + "异议订单");
        } else {
            mTvActivityTitle.setText(R.string.text_settlement_order);
        }
        mIvLeftTitleButton.setOnClickListener(this);
        mIvRightTitleButton.setVisibility(View.VISIBLE);
        mIvRightTitleButton.setImageResource(R.drawable.ic_search);
        mIvRightTitleButton.setOnClickListener(this);
        mTvActivityTitle.setOnClickListener(this);
        mTvUrl.setOnClickListener(this);
        //这个控件是用来显示URL的
        mTvUrl.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        // Clicks that the base class rejects are dropped before dispatch.
        if (!isValidClick(v)) return;
        switch (v.getId()) {
            case R.id.iv_right_title_button:
                int type;
                if ("income".equals(billType)) {
                    type = 4;
                } else {
                    type = 5;
                }
                // On Lollipop and later the search icon is passed as a shared element named
                // "search"; earlier versions use a plain start.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    SearchOrderActivity.startWithTransition(this, mIvRightTitleButton, "search", type);
                } else {
                    SearchOrderActivity.start(this, type);
                }

                break;
            case R.id.tv_activity_title:
                // Tapping the title jumps the list back to its first row.
                mListview.setSelection(0);
                break;
            case R.id.iv_left_title_button:
                finish();
                break;
            case R.id.tv_url:
                // Before the first successful load there is no URL to copy.
                if (billListData == null) {
                    return;
                }
                ClipboardManager clip = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                if (!TextUtils.isEmpty(billListData.getUrl())) {
                    clip.setText(billListData.getUrl()); // 复制
                    Toast.makeText(this, "复制成功!", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(this, "链接为空，请联系客服!", Toast.LENGTH_LONG).show();
                }
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A full reload clears the rows and restarts at page 1 with a first load, so the dissent
        // rows are rebuilt at the top.
        if (resultCode == 4099) {
            orderList.clear();
            pageIndex = 1;
            loadData(false);
        }
    }
}
