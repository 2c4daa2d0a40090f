/*
 * Lists the user's withdrawal records page by page, grouped by month, with a floating month label
 * over the list. loadData posts the current page number, appends the returned rows to allItems,
 * rebuilds groups through groupByMonth and hands them to the adapter. Pull-to-refresh resets page
 * and allItems first; load-more just asks for the next page. The scroll listener uses currentGroup
 * and headerHeight to keep the label on the month of the first visible row and to push it up as
 * the next row reaches it. Tapping a row opens ExtractCashDetailActivity for that record.
 */
package com.ralrarex.parttime.ui.settlementcenter.extractcashdetail;

import android.graphics.Rect;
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
import com.ralrarex.parttime.bean.ExtractCashDetailBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 提现明细
 */
public class ExtractCashDetailListActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.swipe_target)
    RecyclerView mSwipeTarget;
    @BindView(R.id.swipe_layout)
    RefreshLayout mSwipeLayout;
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
    @BindView(R.id.extract_cash_detail_category)
    TextView mExtractCashDetailCatetory;
    @BindView(R.id.extract_cash_detail_list_no_data)
    LinearLayout mExtractCashDetailListNoData;
    private ExtractCashDetailListAdapter adapter;
    /**
     * Month groups, rebuilt from allItems after every successful response. Null until the first
     * such response, which the no-data check treats as empty.
     */
    private List<List<ExtractCashDetailBean.DataEntity.ListEntity>> groups;
    /**
     * Height of the floating label, re-read whenever the scroll state changes; zero before the
     * first scroll.
     */
    private int headerHeight;
    /**
     * Next page to request. Starts at 1 and advances only when a page brings rows.
     */
    private int page = 1;
    /**
     * Every record loaded since the last refresh, across all pages.
     */
    private List<ExtractCashDetailBean.DataEntity.ListEntity> allItems = new ArrayList<>();
    /**
     * Adapter position of the first visible row, also used as an index into groups. The code
     * therefore treats each adapter position as one month group.
     */
    private int currentGroup = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_extract_cash_detail_list);
        ButterKnife.bind(this);
        // initViews() ends with the first load; a second call here listed every record twice
        initViews();
    }

    private void initViews() {
        mIvLeftTitleButton.setOnClickListener(this);
        mTvActivityTitle.setText("提现明细");
        mSwipeTarget.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Read here rather than in onCreate, because the label has no height before
                // layout.
                headerHeight = mExtractCashDetailCatetory.getHeight();
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Row after the first visible one; its top edge decides how far the label is
                // pushed.
                int lastIndex = currentGroup + 1;
                View secondView = recyclerView.getLayoutManager().findViewByPosition(lastIndex);
                if (secondView != null) {
                    // Example: headerHeight 60 and a next-row top of 40 give setY(-20), sliding
                    // the label 20 px up. A top of 80 takes the else branch and leaves the label
                    // at 0.
                    if (secondView.getTop() <= headerHeight) {
                        mExtractCashDetailCatetory.setY(-(headerHeight - secondView.getTop()));
                    } else {
                        //重置标题栏的位置
                        mExtractCashDetailCatetory.setY(0);
                    }
                }
                // findFirstVisibleItemPosition returns -1 when nothing is laid out, hence the
                // currentGroup > -1 guard below.
                if (currentGroup != ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition()) {
                    currentGroup = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                    // Resetting the position means a label left partly pushed up by the previous
                    // group starts fully visible for the new one.
                    mExtractCashDetailCatetory.setY(0);
                    //刷新标题栏
                    if (groups != null && groups.size() > 0 && groups.size() > currentGroup && currentGroup > -1) {
                        mExtractCashDetailCatetory.setText(groups.get(currentGroup).get(0).getAdd_time_ym());
                        // At the very top of the list with the first group showing, the label is
                        // hidden.
                        if (!recyclerView.canScrollVertically(-1) && currentGroup == 0) {
                            mExtractCashDetailCatetory.setVisibility(View.GONE);
                        }
                    }

                }
                // A positive dy shows the label again. A negative dy hides it only once the list
                // is back at the top on the first group. A dy of 0 changes nothing.
                if (dy > 0) {
                    // 向下滑动
                    mExtractCashDetailCatetory.setVisibility(View.VISIBLE);
                } else if (dy < 0) {
                    // 向上滑动
                    if (!recyclerView.canScrollVertically(-1) && currentGroup == 0) {
                        mExtractCashDetailCatetory.setVisibility(View.GONE);
                    }
                }
            }
        });
        adapter = new ExtractCashDetailListAdapter();
        adapter.setItemClickListener(new ExtractCashDetailListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ExtractCashDetailBean.DataEntity.ListEntity item) {
                ExtractCashDetailActivity.start(ExtractCashDetailListActivity.this, item);
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mSwipeTarget.setLayoutManager(layoutManager);
        ItemOffsetDecoration decoration = new ItemOffsetDecoration();
        mSwipeTarget.addItemDecoration(decoration);
        mSwipeTarget.setAdapter(adapter);
        mSwipeLayout.setRefreshHandler(new RefreshListener() {
            @Override
            public void onRefresh(RefreshLayout swipeRefreshLayout) {
                // Refresh starts again from page 1 with an empty allItems, so the reply replaces
                // the list instead of being appended.
                page = 1;
                allItems.clear();
                loadData();
            }

            @Override
            public void onLoadMore(RefreshLayout swipeRefreshLayout) {
                // Load-more keeps page and allItems, so the next page's rows are appended and
                // regrouped together with the earlier ones.
                loadData();
            }
        });
        loadData();
    }

    private void loadData() {
        // The dialog opened here is closed in onAfter, which runs once the request has finished.
        showLoadingDialog();
        Map<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        OkHttpUtils.post()
                .url("http://api.service.example/v3/bill/wallet-log-list")
                .params(params)
                .build()
                .execute(new JsonCallback<ExtractCashDetailBean>() {
                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);
                        closeLoadingDialog();
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(ExtractCashDetailBean response, int id) {
                        if (response != null && response.getStatus() == 200) {
                            // An empty page leaves page unchanged, so the next load-more asks for
                            // the same page again. Groups are still rebuilt and the adapter
                            // refreshed.
                            if (response.getData().getList().size() > 0) {
                                allItems.addAll(response.getData().getList());
                                page++;
                            }
                            groupByMonth();
                            adapter.setGroups(groups);
                            // Same bounds as in the scroll listener, because currentGroup can
                            // point past the new groups after a refresh shrinks the list.
                            if (groups.size() > 0 && groups.size() > currentGroup && currentGroup > -1) {
                                //设置标题栏时间
                                mExtractCashDetailCatetory.setText(groups.get(currentGroup).get(0).getAdd_time_ym());
                                if (!mSwipeTarget.canScrollVertically(-1) && currentGroup == 0) {
                                    mExtractCashDetailCatetory.setVisibility(View.GONE);
                                } else {
                                    mExtractCashDetailCatetory.setVisibility(View.VISIBLE);
                                }
                            } else {
                                mExtractCashDetailCatetory.setVisibility(View.GONE);
                            }
                        } else if (response != null && !TextUtils.isEmpty(response.getMessage())) {
                            Toast.makeText(ContextHolder.getContext(), response.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                        // Runs for every response that reaches onResponse. The no-data view
                        // therefore shows whenever no successful load has produced groups yet, or
                        // the last one produced none.
                        if (groups != null && groups.size() > 0) {
                            mExtractCashDetailListNoData.setVisibility(View.GONE);
                            mSwipeTarget.setVisibility(View.VISIBLE);
                        } else {
                            mExtractCashDetailListNoData.setVisibility(View.VISIBLE);
                            mSwipeTarget.setVisibility(View.GONE);
                        }
                    }
                });
    }

    /**
     * 按月分组
     */
    private void groupByMonth() {
        // LinkedHashMap keeps months in the order their first record appears in allItems, keyed by
        // getAdd_time_ym. For example, records A(m1), B(m1), C(m2), D(m1) give [[A, B, D], [C]].
        Map<String, List<ExtractCashDetailBean.DataEntity.ListEntity>> map = new LinkedHashMap<>();
        for (int i = 0; i < allItems.size(); i++) {
            ExtractCashDetailBean.DataEntity.ListEntity item = allItems.get(i);
            if (map.containsKey(item.getAdd_time_ym())) {
                List<ExtractCashDetailBean.DataEntity.ListEntity> items = map.get(item.getAdd_time_ym());
                items.add(item);
                // Putting the same list back under an existing key does not move that key in a
                // LinkedHashMap, so month order is unaffected.
                map.put(item.getAdd_time_ym(), items);
            } else {
                List<ExtractCashDetailBean.DataEntity.ListEntity> items = new ArrayList<>();
                items.add(item);
                map.put(item.getAdd_time_ym(), items);
            }
        }
        // A fresh list is built on every call, so the adapter receives a new groups object after
        // each load.
        groups = new ArrayList<List<ExtractCashDetailBean.DataEntity.ListEntity>>(map.values());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left_title_button:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 第一项上方无间距，其余各项上方留 2px
     */
    public class ItemOffsetDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // The base call zeroes outRect, so left, right and bottom stay 0 and only top is set
            // below.
            super.getItemOffsets(outRect, view, parent, state);
            if (parent.getChildAdapterPosition(view) == 0) {
                outRect.top = 0;
            } else {
                outRect.top = 2;
            }
        }
    }
}
