/*
 * Shows one tab of install work orders in a pull-to-refresh list. Fragment arguments fix the day
 * filter (index) and the list kind (type); loadOrders turns these into POST parameters and an
 * endpoint, and its callback passes stats to statsListener, toggles the empty view and hands rows
 * to the adapter. Event-bus messages, activity results and setListType all end in loadOrders,
 * mostly through reloadIfError. A row position sent with an "updata" event is kept in
 * pendingPosition and scrolled to once, after the next successful load.
 */
package com.ralrarex.parttime.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrarex.framework.app.ContextHolder;
import com.ralrarex.framework.app.Logger;
import com.ralrarex.framework.refresh.RefreshLayout;
import com.ralrarex.framework.refresh.RefreshListener;
import com.ralrarex.global.bean.EventBusBean;
import com.ralrarex.global.framework.okhttputils.OkHttpUtils;
import com.ralrarex.global.utils.AppPreferences;
import com.ralrarex.global.utils.ErrorReporter;
import com.ralrarex.parttime.R;
import com.ralrarex.parttime.adapter.InstallOrderListAdapter;
import com.ralrarex.parttime.adapter.NewOrderListAdapter;
import com.ralrarex.parttime.bean.InstallOrderBean;
import com.ralrarex.parttime.bean.InstallOrderListBean;
import com.ralrarex.parttime.framework.base.BaseFragment;
import com.ralrarex.parttime.view.recyclerview.NewLinearLayoutManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class InstallOrderListFragment extends BaseFragment {
    @BindView(R.id.lv_order_list)
    RecyclerView mLvOrderList;
    private NewLinearLayoutManager layoutManager;
    @BindView(R.id.ll_my_order_none)
    LinearLayout mLlMyOrderNone;
    @BindView(R.id.swipe_layout)
    RefreshLayout mSwipeLayout;
    private InstallOrderListAdapter adapter;
    private List<InstallOrderBean> orders;
    /**
     * Sent as order_type on every request; nothing in this class changes it from "all".
     */
    private String orderType = "all";
    /**
     * Overwritten from the "type" argument in initViews, then used by loadOrders to pick the
     * endpoint: "contact", "tohome" or anything else.
     */
    private String listType = "contact";

    /**
     * Row to scroll to after the next load. An "updata" event sets it, and showOrders resets it to
     * 0 whether or not it was used.
     */
    private int pendingPosition;
    /**
     * Tab position from the "index" argument: 0 requests today's orders, 1 tomorrow's, and any
     * other value all of them.
     */
    private int index;


    @Override
    public View createContentView() {
        View contentView = LayoutInflater.from(ContextHolder.getContext()).inflate(R.layout.install_order_list, null);
        ButterKnife.bind(this, contentView);
        // initViews has to run first, because it reads index and listType from the arguments and
        // the check below depends on both.
        initViews();
        // Only tab 0 or the "inservice" list loads at creation; other tabs wait for a refresh, an
        // event or setListType. The spinner is started by hand because loadOrders does not start
        // it, and its onAfter stops it.
        if (index == 0 || "inservice".equals(listType)) {
            loadOrders();
            mSwipeLayout.startRefresh();
        }
        // The guard keeps the same instance from being registered twice, which EventBus rejects
        // with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
            Logger.debug("createView", getClass().getName() + "---createView");
        }
        return contentView;

    }


    private void initViews() {

        // The arguments must hold "index" and "type"; a missing "type" leaves listType null, and
        // loadOrders treats null as the verify list.
        Bundle bundle = getArguments();
        index = bundle.getInt("index");
        listType = bundle.getString("type");

        // Service type 1 gets the install adapter. Any other value gets NewOrderListAdapter, which
        // the field type shows is a subclass of it.
        if (AppPreferences.getInstance().getServiceType() == 1) {
            adapter = new InstallOrderListAdapter(getActivity());
        } else {
            adapter = new NewOrderListAdapter(getActivity());
        }
        layoutManager = new NewLinearLayoutManager(getContext());

        mLvOrderList.setLayoutManager(layoutManager);
        ((SimpleItemAnimator) mLvOrderList.getItemAnimator()).setSupportsChangeAnimations(false);
        mLvOrderList.setAdapter(adapter);
        // Only pull-to-refresh is used; no paging parameter is sent, so onLoadMore stays empty.
        mSwipeLayout.setLoadMoreEnable(false);
        mSwipeLayout.setRefreshHandler(new RefreshListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {

                loadOrders();
            }

            @Override
            public void onLoadMore(RefreshLayout layout) {

            }
        });
    }

    @Override
    public void reloadIfError() {
        super.reloadIfError();
        // The spinner starts even while contentView is still null, but no request is made in that
        // case.
        if (mSwipeLayout != null) {
            mSwipeLayout.startRefresh();
        }
        if (contentView == null) return;
        loadOrders();
    }


    public void loadOrders() {
        try {
            Map<String, String> params = new HashMap<>();
            // For example, index 1 sends type=tomorrow; 2 and every higher value both send all.
            switch (index) {
                case 0:
                    params.put("type", "today");
                    break;
                case 1:
                    params.put("type", "tomorrow");
                    break;
                case 2:
                    params.put("type", "all");
                    break;
                default:
                    params.put("type", "all");
            }
            params.put("order_type", orderType);
            String url;
            // "tohome" uses a second endpoint with an extra new=1 flag. "inservice", null and any
            // other type fall through to the verify list.
            if ("contact".equals(listType)) {
                url = "https://api.service.example/v3/work/contact-list";
            } else if ("tohome".equals(listType)) {
                url = "https://api.service.example/v3/work/list";
                params.put("new", "1");
            } else {
                url = "https://api.service.example/v3/work/verify-list";
            }
            Logger.debug("params", params.get("type") + "---" + orderType);
            // Tagging the call with this fragment lets onDestroy and onInvisible cancel it through
            // cancelTag; id 1 comes back to the callbacks as requestId.
            OkHttpUtils
                    .post()
                    .url(url)
                    .tag(this)
                    .params(params)
                    .id(1)
                    .build()
                    .execute(new com.ralrarex.global.framework.okhttputils.callback.JsonCallback<InstallOrderListBean>() {
                        @Override
                        public void onAfter(int requestId) {
                            super.onAfter(requestId);
                            // onAfter follows both success and error, so the spinner stops in
                            // either case.
                            mSwipeLayout.stopRefresh();
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            InstallOrderListFragment.this.showErrorPage();
                        }

                        @Override
                        public void onResponse(InstallOrderListBean orderListBean, int requestId) {
                            // Stats are passed on whenever the response has a data block, even
                            // when its row list is null.
                            if (statsListener != null) {
                                if (orderListBean != null) {
                                    if (orderListBean.getData() != null) {
                                        statsListener.onStats(orderListBean.getData().getStats());
                                    }

                                }
                            }

                            // A response with no row list shows the empty view and clears the
                            // adapter instead of keeping the earlier rows.
                            if (orderListBean != null && orderListBean.getData() != null && orderListBean.getData().getData() != null) {
                                orders = orderListBean.getData().getData();
                                if (orders.size() == 0) {
                                    mLlMyOrderNone.setVisibility(View.VISIBLE);
                                } else {
                                    mLlMyOrderNone.setVisibility(View.GONE);

                                }
                                showOrders(orderListBean.getData());
                            } else {
                                mLlMyOrderNone.setVisibility(View.VISIBLE);
                                if (adapter != null) {
                                    adapter.setOrders(null);
                                }
                            }

                        }
                    });

        } catch (Exception e) {
            // Only exceptions raised while building or sending the request land here; the
            // callbacks run later, outside this try.
            Toast.makeText(ContextHolder.getContext(), "数据错误，请重试！", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
            ErrorReporter.report(ContextHolder.getContext(), e);
        }
    }


    private void showOrders(InstallOrderListBean.DataEntity data) {
        List<InstallOrderBean> listData = data.getData();
        if (adapter != null) {
            adapter.setOrders(listData);
        }

        // A position past the last row is dropped without scrolling. With 5 rows and
        // pendingPosition 7, 4 < 7, so nothing scrolls. An empty list gives -1, so even position 0
        // is skipped.
        if (listData.size() - 1 < pendingPosition) {
            pendingPosition = 0;
        } else {
            scrollToPosition(pendingPosition);

        }
        // Reset on both paths so that a position applies to one load only.
        pendingPosition = 0;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels any loadOrders request still running for this fragment.
        OkHttpUtils.getInstance().cancelTag(this);
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        // Leaving the tab also cancels its in-flight load; the next load comes from a refresh or
        // an event.
        OkHttpUtils.getInstance().cancelTag(this);
        Logger.debug("OrderListFragment", index + "Invisible");
    }

    @Override
    protected void onBusEvent(EventBusBean busEvent) {
        if (busEvent == null) return;
        super.onBusEvent(busEvent);
        switch (busEvent.getTag()) {
            // A commit from the list or from the detail screen reloads without touching
            // pendingPosition.
            case "action_lm_commit_from_list":
            case "action_lm_commit_from_detail":
                reloadIfError();
                break;
            case "updata":
                String msg = busEvent.getMsg();
                // An empty message means row 0; a non-numeric one makes parseInt throw
                // NumberFormatException.
                if (TextUtils.isEmpty(msg)) msg = "0";
                Logger.debug("updata", "updata");
                pendingPosition = Integer.parseInt(msg);
                reloadIfError();
                break;
            case "time_tick":
                if (orders != null && orders.size() > 0) {
                    Logger.debug("time_tick", "list");
                    // Rebinds every row on each tick, but only after a load has stored a non-empty
                    // list.
                    adapter.notifyDataSetChanged();
                }
                break;
        }
    }


    /**
     * The parameter shadows the index field. Positions at or before firstItem, or after lastItem,
     * go to mLvOrderList.scrollToPosition. Positions in between scroll by that child's top. For example, with
     * firstItem 4 and index 6, child 2's top is used.
     */
    public void scrollToPosition(int index) {
        int firstItem = layoutManager.findFirstVisibleItemPosition();
        int lastItem = layoutManager.findLastVisibleItemPosition();
        if (index <= firstItem) {
            mLvOrderList.scrollToPosition(index);
        } else if (index <= lastItem) {
            // getChildAt counts from the first visible child, which is why firstItem is
            // subtracted. Scrolling by that child's top moves the row to the top edge of the list.
            int top = mLvOrderList.getChildAt(index - firstItem).getTop();
            mLvOrderList.scrollBy(0, top);
        } else {
            mLvOrderList.scrollToPosition(index);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only this result code triggers a reload; other codes are ignored here.
        if (resultCode == 4369) {
            Logger.debug("activity", "fragment接收到了");
            loadOrders();
        }
    }


    /**
     * Changes which endpoint the next load uses. With isLoad false, nothing is requested until a
     * later refresh.
     */
    public void setListType(String type, boolean isLoad) {
        listType = type;
        if (isLoad) {
            reloadIfError();
        }

    }
}
