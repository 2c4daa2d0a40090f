/*
 * Loads orders from the server one page at a time, posting the page number with the stored
 * latitude and longitude, and shows them in a list with pull-to-refresh, an empty-state view and a
 * footer for paging. createContentView binds the views and runs initViews; reloads go through
 * reloadIfError to loadOrders, whose reply ends in updateAdapter. currentPage, pageInfo and orders
 * are shared across these calls: the footer moves currentPage, loadOrders clamps it against the
 * last pageInfo, and a successful reply replaces pageInfo and orders together. Requests carry the
 * fragment as their tag so onInvisible and onDestroy can cancel them.
 */
package com.ralrarex.parttime.Fragment;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ralrarex.framework.refresh.RefreshListener;
import com.ralrarex.framework.refresh.RefreshLayout;
import com.ralrarex.parttime.R;
import com.ralrarex.parttime.RobOrderDetailActivity;
import com.ralrarex.parttime.adapter.NewRobListAdapter;
import com.ralrarex.global.utils.AppPreferences;
import com.ralrarex.global.bean.EventBusBean;
import com.ralrarex.parttime.bean.NewRobListBean;
import com.ralrarex.parttime.bean.PageBean;
import com.ralrarex.framework.app.ContextHolder;
import com.ralrarex.parttime.framework.base.BaseFragment;
import com.ralrarex.global.framework.okhttputils.OkHttpUtils;
import com.ralrarex.global.framework.okhttputils.callback.JsonCallback;
import com.ralrarex.framework.app.Logger;
import com.ralrarex.global.framework.utils.ScreenUtils;
import com.ralrarex.parttime.view.MyFootView;
import com.ralrarex.parttime.view.NoScrollListView;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class NewRobOrderFragment extends BaseFragment {
    @Bind(R.id.tv_line)
    TextView mTvLine;
    @Bind(R.id.iv_img)
    ImageView mIvImg;
    @Bind(R.id.tv_no_order)
    TextView mTvNoOrder;
    @Bind(R.id.ll_my_order_none)
    LinearLayout mLlMyOrderNone;
    @Bind(R.id.lv_order_list)
    NoScrollListView mLvOrderList;
    @Bind(R.id.swipe_layout)
    RefreshLayout mSwipeLayout;
    @Bind(R.id.tv_activity_title)
    TextView mTvActivityTitle;
    @Bind(R.id.iv_left_title_button)
    ImageView mIvLeftTitleButton;
    @Bind(R.id.iv_right_title_button)
    ImageView mIvRightTitleButton;
    @Bind(R.id.tv_right_title_button)
    TextView mTvRightTitleButton;
    @Bind(R.id.buttom_line)
    TextView mButtomLine;
    @Bind(R.id.rl_title)
    RelativeLayout mRlTitle;
    @Bind(R.id.error_btn_retry)
    Button mErrorBtnRetry;
    @Bind(R.id.ll_load_error)
    LinearLayout mLlLoadError;

    /**
     * 1-based page to request; reset to 1 in initViews, moved by the footer and by the empty-page
     * step-back, and clamped in loadOrders.
     */
    private int currentPage;
    private MyFootView footView;
    /**
     * Paging from the last reply that had a list; it is null before such a reply arrives and after
     * a reply without a list, and while it is null loadOrders skips the upper clamp.
     */
    private PageBean pageInfo;
    private List<NewRobListBean.DataEntity.ListEntity> orders;
    private NewRobListAdapter adapter;

    @Override
    public View createContentView() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_new_robbing_order, null);
        ButterKnife.bind(NewRobOrderFragment.this, view);
        initViews();

        // A request is made here only when the stored flag is set, and the flag is then cleared,
        // so later view creations skip this first load.
        if (AppPreferences.getInstance().needRefreshRobOrders()) {
            mSwipeLayout.startRefresh();
            loadOrders();
            AppPreferences.getInstance().setNeedRefreshRobOrders(false);
        }

        return view;
    }

    private void initViews() {
        mIvLeftTitleButton.setVisibility(View.GONE);
        mTvActivityTitle.setText(R.string.string_rob_list);

        // Center the empty-state view in the space left below the header
        int[] screenSize = ScreenUtils.getScreenSize(ContextHolder.getContext());
        // For example, with a 1920-pixel screen height and dip2px(359) returning 1077, height is
        // 842 and each side gets 421 pixels of padding.
        int height = screenSize[1] -  ContextHolder.dip2px(359) - 1;
        mLlMyOrderNone.setPadding(0, height / 2, 0, height / 2);

        adapter = new NewRobListAdapter(getActivity(), null, mLvOrderList);
        mLvOrderList.setAdapter(adapter);
        mLvOrderList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions beyond the current orders are ignored, and a row without a tv_distance
                // view opens nothing; otherwise the distance text shown in the row goes to
                // RobOrderDetailActivity.start with that row's order and work ids.
                if (orders.size() > position) {
                    TextView tvDistance = (TextView) view.findViewById(R.id.tv_distance);
                    if (tvDistance != null) {
                        String distance = tvDistance.getText().toString();
                        RobOrderDetailActivity.start(getActivity(), orders.get(position).getOrder_id(), orders.get(position).getWork_id(),
                                distance);
                    }
                }

            }
        });

        // Load-more is off, so onLoadMore stays empty; paging is driven by the footer view
        // instead.
        mSwipeLayout.setLoadMoreEnable(false);
        mSwipeLayout.setRefreshHandler(new RefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadOrders();
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {

            }
        });

        currentPage = 1;
        footView = new MyFootView(getContext());
        footView.setOnClickListener(new MyFootView.PageChangeListener() {
            @Override
            public void onPreviousPage() {
                // Previous stops at page 1; next has no upper bound here because loadOrders clamps
                // it to pageCount.
                if (currentPage > 1) {
                    currentPage--;
                    reloadIfError();
                }
            }

            @Override
            public void onNextPage() {
                currentPage++;
                reloadIfError();
            }
        });
    }

    /**
     * Starts the refresh state and reloads the current page; the null checks cover calls that
     * arrive before binding or before contentView exists, and in the latter case no request is
     * sent.
     */
    @Override
    public void reloadIfError() {
        super.reloadIfError();
        if (mSwipeLayout != null) {
            mSwipeLayout.startRefresh();
        }
        if (contentView != null) {
            loadOrders();
        }
    }

    private void loadOrders() {
        // Clamps currentPage into 1..pageCount: on page 5 with pageCount 3 it becomes 3, and with
        // pageCount 0 it drops to 0 before the next check lifts it to 1.
        if (pageInfo != null) {
            if (currentPage > pageInfo.getPageCount()) {
                currentPage = pageInfo.getPageCount();
            }
        }
        if (currentPage < 1) {
            currentPage = 1;
        }
        Map<String, String> map = new HashMap<String, String>();
        map.put("page", String.valueOf(currentPage));
        map.put("lat", AppPreferences.getInstance().getLatitude());
        map.put("lng", AppPreferences.getInstance().getLongitude());

        // Tagging the request with this fragment is what lets cancel(this) in onInvisible and
        // onDestroy drop it; id 4 is passed back to each callback.
        OkHttpUtils.post()
                .url("https://api.orders.example/v2/grab-task/list")
                .id(4)
                .tag(this)
                .params(map)
                .build()
                .execute(new JsonCallback<NewRobListBean>() {
                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);
                        mSwipeLayout.stopRefresh();
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On failure, orders and pageInfo keep their previous values and only the
                        // error page is shown.
                        showErrorPage();
                    }

                    @Override
                    public void onResponse(NewRobListBean response, int id) {
                        if (statsListener != null && response != null && response.getData() != null && response.getData().getStats() != null) {
                            statsListener.onStats(response.getData().getStats());
                        }
                        if (response != null && response.getData() != null && response.getData().getList() != null) {
                            pageInfo = response.getData().getPage();
                            orders = response.getData().getList();
                            if (orders.size() != 0) {
                                if (!AppPreferences.getInstance().hasNewOrderSpot()) {
                                    EventBus.getDefault().post(new EventBusBean("update_new_order_red_circle"));
                                }
                                mLlMyOrderNone.setVisibility(View.GONE);
                            } else {
                                // An empty page past the first one: step back a page and reload
                                if (currentPage > 1) {
                                    currentPage--;
                                    reloadIfError();
                                    // Returning here skips updateAdapter, so an empty later page
                                    // is never shown: an empty page 3 reloads page 2, and if that
                                    // is empty too, page 1.
                                    return;
                                }
                                if (!TextUtils.isEmpty(response.getMessage())) {
                                    mTvNoOrder.setText(response.getMessage());
                                }
                                mLlMyOrderNone.setVisibility(View.VISIBLE);
                            }
                        } else {
                            pageInfo = null;
                            orders = null;
                            mLlMyOrderNone.setVisibility(View.VISIBLE);
                        }

                        updateAdapter();
                    }

                });
    }

    /**
     * Pushes orders, possibly null, to the adapter, and lets the footer rebuild its paging
     * controls from pageInfo, which may also be null.
     */
    private void updateAdapter() {
        if (adapter != null) {
            adapter.setData(orders);
        }

        footView.updatePaging(mLvOrderList, pageInfo);
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        OkHttpUtils.getInstance().cancel(this);
        Logger.log("new-order","RobOrderFragment onInvisible");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        OkHttpUtils.getInstance().cancel(this);
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        Logger.log("new-order","RobOrderFragment onVisible");

    }

    /**
     * A role change or a rob_updata event reloads the current page; every non-null event, handled
     * or not, is then passed to super.onEvent.
     */
    @Override
    public void onEvent(EventBusBean bean) {
        if (bean != null) {
            switch (bean.getTag()) {
                case "action_change_role":
                    Logger.log("ACTION_CHANGE_ROLE", "roborder");
                    reloadIfError();
                    break;
                case "rob_updata":
                    reloadIfError();
                    break;
            }
            super.onEvent(bean);
        }
    }
}
