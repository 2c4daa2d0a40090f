/*
 * Shows one page of orders. It posts a request whose parameters depend on the user's role, its tab
 * index, and the mode and filters pushed in by the parent, then fills the list or shows the empty
 * view from the reply. The parent sets the index and type arguments before the view is built and
 * calls updateFilter or setOrderType to change what is fetched. Each reply's stats go back through
 * the stats listener. Bus events trigger reloads, location updates and a photo dialog, and every
 * request is tagged with this fragment so it is cancelled when the page is hidden or destroyed.
 */
package com.ralrarex.parttime.Fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ralrarex.framework.refresh.RefreshListener;
import com.ralrarex.framework.refresh.RefreshLayout;
import com.ralrarex.parttime.R;
import com.ralrarex.parttime.adapter.OrderListAdapter;
import com.ralrarex.global.utils.ErrorReporter;
import com.ralrarex.global.utils.AppPreferences;
import com.ralrarex.global.bean.EventBusBean;
import com.ralrarex.parttime.bean.SimpleTaskBean;
import com.ralrarex.framework.app.ContextHolder;
import com.ralrarex.parttime.dialog.CompletePicDialog;
import com.ralrarex.parttime.framework.base.BaseFragment;
import com.ralrarex.global.framework.okhttputils.OkHttpUtils;
import com.ralrarex.framework.app.Logger;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class OrderListFragment extends BaseFragment {


    @Bind(R.id.ll_my_order_none)
    LinearLayout mLlMyOrderNone;
    @Bind(R.id.lv_order_list)
    ListView mLvOrderList;
    @Bind(R.id.swipe_layout)
    RefreshLayout mSwipeLayout;
    private int mIndex; // 标识哪一个tab
    /**
     * Filters last received from the parent; they are sent only in all-orders mode.
     */
    private int mDateFilter = 4;
    private int mAssignFilter = 0;
    /**
     * order_type value for role 0 requests; only setOrderType changes it.
     */
    private String mOrderType = "all";
    private String mFragmentType = "tohome";
    private OrderListAdapter mAdapter;
    /**
     * List position to restore after the next load. Bus messages set it, and showData resets it to
     * 0.
     */
    private int mScrollPosition;
    /**
     * type value sent by roles other than 0, derived from the mode by updateFilter.
     */
    private String mTypeParam = "today";
    private List<SimpleTaskBean.DataEntity.DataTaskEntity> mTasks;
    /**
     * Mode code from the parent (0 all, 1 today, 2 tomorrow); it is also passed to the adapter.
     */
    private int mTabType = 1;


    @Override
    public View createContentView() {
        View rootView = LayoutInflater.from(ContextHolder.getContext()).inflate(
                R.layout.order_list, null);
        ButterKnife.bind(this, rootView);
        initViews();

        // Only the first page loads as soon as its view exists, and not when its type is
        // "contact". Other pages wait for a pull-to-refresh, updateFilter or setOrderType.
        if (mIndex == 0 && !"contact".equals(mFragmentType)) {
            loadData();
            mSwipeLayout.startRefresh();
        }
        return rootView;
    }

    private void initViews() {
        Bundle bundle = getArguments();
        // Arguments must be set before the view is built, as the parent's getFragmentForPage does.
        mIndex = bundle.getInt("index");
        mFragmentType = bundle.getString("type");
        mAdapter = new OrderListAdapter(mTabType, getActivity(), null);
        mLvOrderList.setAdapter(mAdapter);
        // Only pull-to-refresh is used, and it reruns loadData.
        mSwipeLayout.setLoadMoreEnable(false);
        mSwipeLayout.setRefreshHandler(new RefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadData();
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
            }
        });
    }

    /**
     * Reloads only once the view exists; before that, loading happens when the view is created.
     */
    @Override
    public void reloadIfError() {
        super.reloadIfError();
        if (mSwipeLayout != null)
            mSwipeLayout.startRefresh();
        if (contentView != null) {
            loadData();
        }
    }


    public void loadData() {
        try {
            Map<String, String> params = new HashMap<>();
            String url;
            // Role 0 picks the date range from the tab index (0 today, 1 tomorrow, anything else
            // all) and uses the contact-list endpoint when the page type is "contact". Other roles
            // pick a status from the index and send the mode-derived type instead.
            if (AppPreferences.getInstance().getRole() == 0) {
                switch (mIndex) {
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
                        break;
                }
                params.put("order_type", mOrderType);
                url = "contact".equals(mFragmentType) ? "https://api.service.example/v3/work/contact-list"
                        : "https://api.service.example/v3/work/list";
                Logger.log("params", params.get("type") + "---" + mOrderType);
            } else {
                if (mIndex == 0) {
                    params.put("status", "wait_link");
                } else if (mIndex == 1) {
                    params.put("status", "wait_service");
                } else if (mIndex == 2) {
                    params.put("status", "in_service");
                }
                params.put("type", mTypeParam);
                Logger.log("test", params.get("type"));
                Logger.log("test", params.get("status"));
                // date and assign_type are sent only in all-orders mode, and assign_type is left
                // out when it is 0. For example, date 4 with assign 0 sends date=4 alone.
                if (mTabType == 0) {
                    params.put("date", String.valueOf(mDateFilter));
                    if (mAssignFilter != 0)
                        params.put("assign_type", String.valueOf(mAssignFilter));
                }
                Logger.log("params", mTypeParam + "---" + mDateFilter + "---" + mAssignFilter);
                url = "https://api.service.example/v2/task/newlist";
            }
            // Tagging the request with this fragment lets cancelTag in onInvisible and onDestroy
            // stop it.
            OkHttpUtils.post()
                    .url(url).tag(this).params(params).id(1).build()
                    .execute(new com.ralrarex.global.framework.okhttputils.callback.JsonCallback<SimpleTaskBean>() {
            @Override
            public void onAfter(int code) {
                super.onAfter(code);
                mSwipeLayout.finishRefresh();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                showErrorPage();
            }

            @Override
            public void onResponse(SimpleTaskBean result, int id) {
                // Stats go to the parent whenever the reply has data, even when its task list is
                // missing.
                if (statsListener != null && result != null && result.getData() != null) {
                    statsListener.onStats(result.getData().getStats());
                }
                if (result != null && result.getData() != null && result.getData().getData() != null) {
                    mTasks = result.getData().getData();
                    if (mTasks.size() != 0) {
                        mLlMyOrderNone.setVisibility(View.GONE);
                    } else {
                        mLlMyOrderNone.setVisibility(View.VISIBLE);
                    }
                    showData(result.getData());
                } else {
                    // A missing list shows the empty view and clears the adapter.
                    mLlMyOrderNone.setVisibility(View.VISIBLE);
                    if (mAdapter != null) {
                        mAdapter.setData(null, mTabType);
                    }
                }
            }
        });
        } catch (Exception e) {
            // Any exception while building or sending the request shows a toast and is reported,
            // instead of crashing the page.
            Toast.makeText(ContextHolder.getContext(), "出错了", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
            ErrorReporter.report(ContextHolder.getContext(), e);
        }
    }

    private void showData(SimpleTaskBean.DataEntity entity) {
        final List<SimpleTaskBean.DataEntity.DataTaskEntity> dataTaskEntityList =
                entity.getData();
        if (mAdapter != null) {
            mAdapter.setData(dataTaskEntityList, mTabType);
        }
        // The saved position is restored only if it lies inside the new list. With 5 items,
        // position 3 is selected, while position 7 fails the check and is dropped. Either way the
        // position is cleared afterwards.
        if (dataTaskEntityList.size() - 1 < mScrollPosition) {
            mScrollPosition = 0;
        } else {
            mLvOrderList.setSelection(mScrollPosition);
        }
        mScrollPosition = 0;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops any request still in flight.
        OkHttpUtils.getInstance().cancelTag(this);
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        OkHttpUtils.getInstance().cancelTag(this);
        Logger.log("OrderListFragment", mIndex + "Invisible");
    }


    @Override
    protected void onBusEvent(EventBusBean eventBusBean) {
        if (eventBusBean != null) {
            super.onBusEvent(eventBusBean);
            switch (eventBusBean.getTag()) {
                case "master_location":
                    double longitude = eventBusBean.getLatlng().longitude;
                    double latitude = eventBusBean.getLatlng().latitude;
                    // A zero coordinate is treated as no fix and ignored.
                    if (mAdapter != null && longitude != 0 && latitude != 0) {
                        mAdapter.setLocation(latitude, longitude);
                        mAdapter.notifyDataSetChanged();
                    }
                    break;
                case "action_lm_commit_from_list":
                    // msg is the row index of the task to complete. It indexes mTasks from the
                    // last load and is kept as the scroll position, so the list returns to that
                    // row after the reload below.
                    String msg = eventBusBean.getMsg();
                    mScrollPosition = Integer.parseInt(TextUtils.isEmpty(msg) ? "0" : msg);
                    CompletePicDialog completePicDialog = new
                            CompletePicDialog(getActivity(), "list",
                            mTasks.get(mScrollPosition).getWork_id(), true, 0);
                    completePicDialog.updateTaskInfo(mTasks.get(mScrollPosition).getTask_id(), mTasks.get(mScrollPosition).getWork_id(),
                            mTasks.get(mScrollPosition).getOrder_id(),
                            mTasks.get(mScrollPosition).getWork_status());
                    completePicDialog.show();
                    reloadIfError();
                    break;
                case "action_lm_commit_from_detail":
                case "updata":
                    // Reloads and returns to the row index carried in msg; an empty msg means the
                    // top.
                    msg = eventBusBean.getMsg();
                    mScrollPosition = Integer.parseInt(TextUtils.isEmpty(msg) ? "0" : msg);
                    Logger.log("updata", "updata");
                    reloadIfError();
                    break;
                case "time_tick":
                    // Only role 0 redraws on a tick, and only on tabs 0 and 2.
                    if (AppPreferences.getInstance().getRole() == 0 && (mIndex == 0 || mIndex == 2)) {
                        Logger.log("time_tick", "list");
                        mAdapter.notifyDataSetChanged();
                    }
                    break;
                case "action_change_role":
                    Logger.log("ACTION_CHANGE_ROLE", "list");
                    // Scrolls to the top before reloading for the new role.
                    mLvOrderList.setSelection(0);
                    reloadIfError();
                    break;
            }
        }
    }

    /**
     * Stores the mode and filters even when no reload follows, so the next load uses them. Mode 0,
     * 1 and 2 map to type all, today and tomorrow; any other code keeps the previous type. A page
     * reloads only if its view exists and it is either the selected page or page 0 in tomorrow
     * mode, the page the parent switches to.
     */
    public void updateFilter(int orderType, boolean isSelected, int dateFilter, int assignFilter) {
        mDateFilter = dateFilter;
        mAssignFilter = assignFilter;
        mTabType = orderType;
        switch (orderType) {
            case 0:
                mTypeParam = "all";
                break;
            case 1:
                mTypeParam = "today";
                break;
            case 2:
                mTypeParam = "tomorrow";
                break;
        }
        if (mSwipeLayout != null) {
            if (isSelected || (orderType == 2 && mIndex == 0)) {
                mSwipeLayout.startRefresh();
                loadData();
            }
        }
    }

    /**
     * Changes order_type for role 0 requests and reloads at once if the view exists.
     */
    public void setOrderType(String type) {
        mOrderType = type;
        if (mSwipeLayout != null) {
            mSwipeLayout.startRefresh();
            loadData();
        }
    }


}
