/*
 * Loads a single unpaged list of assigned tasks into a list inside a pull-to-refresh layout, and
 * shows an empty-state view when the reply has no rows. createContentView binds the views and
 * calls initViews, which sets up the title, adapter and refresh handler; each load goes through
 * loadOrders and ends in updateAdapter. The orders field holds the last reply's rows and is
 * replaced on every successful response. Bus events can change the adapter's location or trigger a
 * reload, and pending requests are cancelled when the fragment goes invisible or is destroyed.
 */
package com.ralrarex.parttime.Fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ralrarex.framework.refresh.RefreshListener;
import com.ralrarex.framework.refresh.RefreshLayout;
import com.ralrarex.parttime.R;
import com.ralrarex.parttime.adapter.OrderListAdapter;
import com.ralrarex.global.utils.AppPreferences;
import com.ralrarex.global.bean.EventBusBean;
import com.ralrarex.parttime.bean.SimpleTaskBean;
import com.ralrarex.framework.app.ContextHolder;
import com.ralrarex.parttime.framework.base.BaseFragment;
import com.ralrarex.global.framework.okhttputils.OkHttpUtils;
import com.ralrarex.global.framework.okhttputils.callback.JsonCallback;
import com.ralrarex.framework.app.Logger;
import com.ralrarex.global.framework.utils.ScreenUtils;
import com.ralrarex.parttime.view.NoScrollListView;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class NewTodayAssignOrderFragment extends BaseFragment {

    @Bind(R.id.ll_order_none)
    LinearLayout mLlOrderNone;
    @Bind(R.id.listView)
    NoScrollListView mListView;
    @Bind(R.id.scrollView)
    ScrollView mScrollView;
    @Bind(R.id.refreshLayout)
    RefreshLayout mRefreshLayout;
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

    private OrderListAdapter adapter;
    private List<SimpleTaskBean.DataEntity.DataTaskEntity> orders;

    @Override
    public View createContentView() {
        // createContentView itself issues no request; the list is filled through the
        // pull-to-refresh handler or through reloadIfError.
        View view = LayoutInflater.from(ContextHolder.getContext()).inflate(R.layout.fragment_new_today_assign, null);
        ButterKnife.bind(NewTodayAssignOrderFragment.this, view);
        initViews();
        return view;
    }


    /**
     * Follows the same order as the rob-order fragment: refresh state first, then the load, which
     * is skipped while contentView is null.
     */
    @Override
    public void reloadIfError() {
        super.reloadIfError();
        if (mRefreshLayout != null) {
            mRefreshLayout.startRefresh();
        }
        if (contentView != null) {
            loadOrders();
        }
    }

    private void initViews() {
        mIvLeftTitleButton.setVisibility(View.GONE);
        mTvActivityTitle.setText(R.string.string_new_order_today_assign);

        // Center the empty-state view in the space left below the header
        int[] screenSize = ScreenUtils.getScreenSize(ContextHolder.getContext());
        // With a 1920-pixel screen and dip2px(342) returning 1026, height is 893 and each padding
        // is 446, with the odd pixel lost to integer division.
        int height = screenSize[1] -  ContextHolder.dip2px(342) - 1;
        mLlOrderNone.setPadding(0, height / 2, 0, height / 2);

        // The adapter starts empty; updateAdapter later passes the same 1 to setData as is given
        // here.
        adapter = new OrderListAdapter(1, getActivity(), null);
        mListView.setAdapter(adapter);

        // Load-more is off and the request carries no page parameter, so every refresh replaces
        // the whole list.
        mRefreshLayout.setLoadMoreEnable(false);
        mRefreshLayout.setRefreshHandler(new RefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadOrders();
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {

            }
        });
    }

    private void loadOrders() {
        Map<String, String> map = new HashMap<String, String>();
        // type is fixed to assign; role 0 selects one list endpoint and any other role selects the
        // other, with the same parameters for both.
        map.put("type", "assign");
        OkHttpUtils.post()
                .url(AppPreferences.getInstance().getRole() == 0 ? "https://api.orders.example/v3/work/list" : "https://api.orders.example/v2/task/newlist")
                .tag(this)
                .params(map)
                .id(1)
                .build()
                .execute(new JsonCallback<SimpleTaskBean>() {
                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);
                        mRefreshLayout.stopRefresh();
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showErrorPage();
                    }

                    @Override
                    public void onResponse(SimpleTaskBean response, int id) {
                        // A reply missing data or its inner list is handled like an empty list:
                        // the empty view shows and orders becomes null.
                        if (response != null && response.getData() != null && response.getData().getData() != null) {
                            orders = response.getData().getData();
                            if (orders.size() != 0) {
                                // The red-circle event is posted as in the rob-order fragment,
                                // only for a non-empty list and only while hasNewOrderSpot() is
                                // false.
                                if (!AppPreferences.getInstance().hasNewOrderSpot()) {
                                    EventBus.getDefault().post(new EventBusBean("update_new_order_red_circle"));
                                }
                                mLlOrderNone.setVisibility(View.GONE);

                            } else {

                                mLlOrderNone.setVisibility(View.VISIBLE);
                            }
                        } else {
                            Logger.log("list","没拉到数据");
                            mLlOrderNone.setVisibility(View.VISIBLE);
                            orders = null;
                        }

                        updateAdapter();
                    }
                });
    }

    private void updateAdapter() {
        // orders may be null here after a reply without a list.
        if (adapter != null) {
            adapter.setData(orders, 1);
        }
    }

    @Override
    protected void onBusEvent(EventBusBean bean) {
        // super.onBusEvent runs first for every event, before the tag switch.
        super.onBusEvent(bean);
        switch (bean.getTag()) {
            case "master_location":
                double lng = bean.getLatlng().longitude;
                double lat = bean.getLatlng().latitude;
                // Both coordinates must be non-zero, so an event with either at 0.0 leaves the
                // adapter's location unchanged; an accepted change redraws the rows through
                // notifyDataSetChanged.
                if (adapter != null && lng != 0 && lat != 0) {
                    adapter.setLocation(lat, lng);
                    adapter.notifyDataSetChanged();
                }
                break;
            // updata reloads the whole list; action_change_role is accepted but does nothing here.
            case "updata":
                reloadIfError();
                break;
            case "action_change_role":

                break;
        }
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        // Cancels requests tagged with this fragment, matching tag(this) in loadOrders.
        OkHttpUtils.getInstance().cancel(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        OkHttpUtils.getInstance().cancel(this);
    }
}
