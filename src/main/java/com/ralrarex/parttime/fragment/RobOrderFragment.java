/*
 * Shows a paged list of grab orders fetched by POST with the stored location. A pull-to-refresh
 * starts again at page 1 from an empty list. Load-more steps the page forward until the server's
 * page count is passed. Each successful page is appended to one shared orders list, which is
 * handed to the adapter. Requests tagged with the fragment are cancelled when it becomes invisible
 * or is destroyed, and an "updata" event clears the list and reloads it.
 */
package com.ralrarex.parttime.fragment;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrarex.framework.app.ContextHolder;
import com.ralrarex.framework.app.Logger;
import com.ralrarex.framework.refresh.RefreshLayout;
import com.ralrarex.framework.refresh.RefreshListener;
import com.ralrarex.global.bean.EventBusBean;
import com.ralrarex.global.framework.okhttputils.OkHttpUtils;
import com.ralrarex.global.framework.okhttputils.callback.JsonCallback;
import com.ralrarex.global.utils.AppPreferences;
import com.ralrarex.parttime.R;
import com.ralrarex.parttime.adapter.InstallOrderListAdapter;
import com.ralrarex.parttime.bean.InstallOrderBean;
import com.ralrarex.parttime.bean.InstallOrderListBean;
import com.ralrarex.parttime.bean.PageBean;
import com.ralrarex.parttime.framework.base.BaseFragment;
import com.ralrarex.parttime.view.recyclerview.NewLinearLayoutManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class RobOrderFragment extends BaseFragment {
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerview;
    @BindView(R.id.swipe_layout)
    RefreshLayout mSwipeLayout;
    @BindView(R.id.iv_img)
    ImageView mIvImg;
    @BindView(R.id.tv_no_order)
    TextView mTvNoOrder;
    @BindView(R.id.ll_my_order_none)
    LinearLayout mLlMyOrderNone;
    private InstallOrderListAdapter adapter;
    /**
     * A 1-based page number. loadOrders raises any value below 1 to 1, and a failed load-more
     * moves it back by one.
     */
    private int currentPage;
    /**
     * The page info from the last response whose data was non-null. While it is null, onLoadMore
     * does nothing.
     */
    private PageBean pageBean;
    /**
     * Accumulates every loaded page. It is cleared on refresh and on "updata", and the same
     * instance is passed to the adapter each time.
     */
    private List<InstallOrderBean> orders = new ArrayList<>();

    @Override
    public View createContentView() {
        View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_robbing_order, null);
        ButterKnife.bind(this, inflate);

        initViews();
        // currentPage is already 1 here because initViews set it, so the first load fetches page
        // 1.
        mSwipeLayout.startRefresh();
        loadOrders(false);
        return inflate;
    }

    private void initViews() {

        // The check avoids registering twice when the view is created again, which EventBus
        // rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        adapter = new InstallOrderListAdapter(getActivity());
        mRecyclerview.setLayoutManager(new NewLinearLayoutManager(getContext()));
        SimpleItemAnimator animator = (SimpleItemAnimator) mRecyclerview.getItemAnimator();
        animator.setSupportsChangeAnimations(false);
        mRecyclerview.setAdapter(adapter);

        // Load-more stays off until showOrderData sees a page count above 1.
        mSwipeLayout.setLoadMoreEnable(false);
        mSwipeLayout.setRefreshHandler(new RefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                currentPage = 1;
                orders.clear();
                loadOrders(false);
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                if (pageBean != null) {
                    // For example, with a page count of 3 and currentPage at 3, the value becomes
                    // 4, which is past the end. The user then gets a toast and the indicator
                    // stops, and currentPage stays at 4 until a refresh resets it.
                    currentPage++;
                    if (currentPage > pageBean.getPageCount()) {
                        Toast.makeText(ContextHolder.getContext(), "亲，没有更多订单了！", Toast.LENGTH_SHORT).show();
                        mSwipeLayout.finishLoadMore();
                    } else {
                        loadOrders(true);
                    }
                }
            }
        });
        currentPage = 1;
    }

    @Override
    public void reloadIfError() {
        super.reloadIfError();
        if (mSwipeLayout != null) {
            mSwipeLayout.startRefresh();
        }
        if (contentView != null) {
            loadOrders(false);
        }
    }


    /**
     * refresh is true only when called from onLoadMore. It selects which indicator to stop,
     * whether a failure rolls the page back, and whether a count toast is shown.
     */
    private void loadOrders(final boolean refresh) {
        if (currentPage < 1) {
            currentPage = 1;
        }
        // Sends the page, new=1 and the stored lat/lng. The request is tagged with this fragment,
        // the same object later passed to OkHttpUtils.getInstance().cancelTag in onInvisible and onDestroy.
        Map<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(currentPage));
        map.put("new", "1");
        map.put("lat", AppPreferences.getInstance().getLat());
        map.put("lng", AppPreferences.getInstance().getLng());
        OkHttpUtils.post()
                .url("http://service.example/v4/grab-work/list")
                .id(4)
                .tag(this)
                .params(map)
                .build().execute(new JsonCallback<InstallOrderListBean>() {
            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                if (refresh) {
                    mSwipeLayout.finishLoadMore();
                } else {
                    mSwipeLayout.finishRefresh();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // For example, a failed load of page 2 sets currentPage back to 1, so the next
                // load-more asks for page 2 again. A plain load keeps its page.
                if (refresh && currentPage > 1) {
                    currentPage--;
                }
                showErrorPage();
            }

            @Override
            public void onResponse(InstallOrderListBean response, int id) {
                // Only status 200 updates the list. Any other status leaves the list unchanged and
                // shows the server message, or the generic error string when the message is empty.
                if (response.getStatus() == 200) {
                    showOrderData(response.getData(), refresh);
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

    /**
     * A null result keeps the previous pageBean and adds nothing. Load-more is switched on here
     * but never switched off.
     */
    private void showOrderData(InstallOrderListBean.DataEntity result, boolean isLoadMore) {

        List<InstallOrderBean> orderBeans = null;
        if (result != null) {
            pageBean = result.getPage();
            orderBeans = result.getData();
        }

        if (pageBean != null && pageBean.getPageCount() > 1) {
            mSwipeLayout.setLoadMoreEnable(true);
        }

        // The server text can show the empty panel, but it is hidden again below whenever this
        // response carries orders.
        if (result != null && !TextUtils.isEmpty(result.getTxt())) {
            mLlMyOrderNone.setVisibility(View.VISIBLE);
            mTvNoOrder.setText(result.getTxt());
        }

        if (orderBeans != null && orderBeans.size() > 0) {
            if (isLoadMore) {
                Toast.makeText(ContextHolder.getContext(), "亲，更新了" + orderBeans.size() + "张单，快抢单吧！", Toast.LENGTH_SHORT).show();
            }
            mLlMyOrderNone.setVisibility(View.GONE);
            orders.addAll(orderBeans);
        } else {
            // An empty response shows the empty panel only when no earlier page has supplied
            // orders.
            if (orders.size() <= 0) {
                mLlMyOrderNone.setVisibility(View.VISIBLE);
            }
        }
        // Passes the same accumulated list after every response, including empty ones.
        adapter.setOrders(orders);
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        // Drops any requests still running under this fragment's tag while it is hidden.
        OkHttpUtils.getInstance().cancelTag(this);
        Logger.log("ysh-new-order", "RobOrderFragment onInvisible");
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        Logger.log("ysh-new-order", "RobOrderFragment onVisible");
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels any remaining requests so none of them calls back after destruction.
        OkHttpUtils.getInstance().cancelTag(this);
    }

    @Override
    public void onEvent(EventBusBean event) {
        // "updata" empties the list, resets currentPage to 1 and reloads through reloadIfError.
        // The base handler runs afterwards.
        if (event == null) return;
        String tag = event.getTag();
        switch (tag) {
            case "updata":
                if (orders != null) {
                    orders.clear();
                }
                currentPage = 1;
                reloadIfError();
                break;
        }
        super.onEvent(event);
    }
}
