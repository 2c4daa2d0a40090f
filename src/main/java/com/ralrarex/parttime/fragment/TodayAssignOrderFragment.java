/*
 * Shows the list of assigned orders in a pull-to-refresh list inside a scroll view, with a panel
 * shown when there are none. createContentView inflates and binds the views, then initViews sets
 * the empty-panel padding, the adapter and the refresh handler. A pull-down or reloadIfError posts
 * a request whose endpoint depends on the role type. The response fills orders, toggles the empty
 * panel and pushes the list into the adapter. Requests carry this fragment as their tag, so
 * destroy and invisibility cancel them, and bus events update the distance origin or reload.
 */
package com.ralrarex.parttime.Fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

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

//指派单fragmennt
public class TodayAssignOrderFragment extends BaseFragment {
    /**
     * Null when the response lacked data; the adapter is then given null.
     */
    private List<SimpleTaskBean.DataEntity.DataTaskEntity> orders;

    @Bind(R.id.listView) NoScrollListView mListView;
    @Bind(R.id.refreshLayout) RefreshLayout mRefreshLayout;
    @Bind(R.id.scrollView) ScrollView mScrollView;
    @Bind(R.id.ll_order_none) LinearLayout mLlOrderNone;

    private OrderListAdapter orderAdapter;

    @Override public View createContentView() {
        View view = LayoutInflater.from(ContextHolder.getContext()).inflate(R.layout.fragment_today_assign, null);
        ButterKnife.bind(this, view);
        initViews();

        return view;
    }

    /**
     * Shows the refresh indicator and reloads, but only once contentView exists, since loading
     * touches bound views.
     */
    @Override
    public void reloadIfError() {
        super.reloadIfError();
        if (mRefreshLayout != null) {
            mRefreshLayout.beginRefresh();
        }

        if (contentView != null) {
            loadOrders();
        }
    }

    private void initViews() {
        // The panel is centred by splitting the leftover height. For example, at 3x density, 342dp
        // plus 1 is 1027px; with 1920 from index 1 of getScreenSize that gives (1920 - 1027) / 2 =
        // 446px top and bottom.
        int notAnnexHeight = ContextHolder.dp2px(342) + 1;//其他部件高度
        int statusHeight = ScreenUtils.getScreenSize(ContextHolder.getContext())[1];
        int margin = (statusHeight - notAnnexHeight) / 2;
        mLlOrderNone.setPadding(0, margin, 0, margin);
        orderAdapter = new OrderListAdapter(1, getActivity(), null);
        mListView.setAdapter(orderAdapter);
        // Paging is off, which is why onLoadMore is empty.
        mRefreshLayout.setLoadMoreEnable(false);
        mRefreshLayout.setRefreshHandler(new RefreshListener() {
            @Override public void onRefresh(RefreshLayout refreshLayout) {
                loadOrders();
            }

            @Override public void onLoadMore(RefreshLayout refreshLayout) {

            }
        });

    }

    private void loadOrders() {
        Map params = new HashMap();
        params.put("type","assign");
        // Role type 0 selects the v3 work list, any other value the v2 task list, both with type
        // "assign". The tag lets cancelTag drop the request later.
        OkHttpUtils.post().url(AppPreferences.getInstance().getRoleType()==0?"http://api.service.example/v3/work/list":"http://api.service.example/v2/task/newlist").tag(this)
                .params(params).id(1).build().execute(new JsonCallback<SimpleTaskBean>() {
            // Runs after success or error, so the refresh spinner always stops.
            @Override public void onAfter(int paramRequestID) {
                super.onAfter(paramRequestID);
                mRefreshLayout.finishRefresh();
            }

            @Override public void onError(Call call, Exception e, int id) {
                showErrorPage();
            }

            @Override public void onResponse(SimpleTaskBean simpleTaskBean, int id) {
                // A null at any level of the response shows the empty panel.
                if(simpleTaskBean == null || simpleTaskBean.getData()==null ||simpleTaskBean.getData().getData() ==null){
                    Logger.d("list","没拉到数据");
                    mLlOrderNone.setVisibility(View.VISIBLE);
                    orders = null;
                }else{
                    orders  = simpleTaskBean.getData().getData();
                    // An empty list posts the red-circle event only if the dot is set, and a
                    // non-empty list only if it is not. The preference itself is left unchanged
                    // here.
                    if (orders.size() == 0) {
                        if (AppPreferences.getInstance().hasNewOrderSpot()) {
                            EventBus.getDefault().post(new EventBusBean("update_new_order_red_circle"));
                        }
                        mLlOrderNone.setVisibility(View.VISIBLE);
                    } else {
                        if (!AppPreferences.getInstance().hasNewOrderSpot()) {
                            EventBus.getDefault().post(new EventBusBean("update_new_order_red_circle"));
                        }
                        mLlOrderNone.setVisibility(View.GONE);
                    }
                }
                refreshAdapter();
            }
        });
    }

    /**
     * Guarded because a response can arrive before initViews has created the adapter.
     */
    private void refreshAdapter(){
        if (orderAdapter != null) {
            orderAdapter.setData(orders, 1);
        }
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Drops pending requests so their callbacks do not run against a destroyed view.
        OkHttpUtils.getInstance().cancelTag(this);
    }

    @Override
    protected void onInvisible()
    {
        super.onInvisible();
        Logger.d("ysh-new-order", "TodayAssignOrderFragment onInvisible");
        // Loads in flight are abandoned while the fragment is hidden.
        OkHttpUtils.getInstance().cancelTag(this);
    }
    @Override
    protected void onVisible()
    {
        super.onVisible();
        Logger.d("ysh-new-order", "TodayAssignOrderFragment onVisible");

    }
    @Override
    protected void onBusEvent(EventBusBean event){
        super.onBusEvent(event);
        switch(event.getTag()){
            case  "master_location":
                double longitude = event.getLatlng().longitude;
                double latitude = event.getLatlng().latitude;
                // A zero longitude or latitude is taken as no fix and ignored.
                if(orderAdapter!= null && longitude !=0 && latitude !=0){
                    orderAdapter.setLocation(latitude,longitude);
                    orderAdapter.notifyDataSetChanged();
                }
                break;
            case "updata":
                reloadIfError();
                break;
            case "action_change_role":
                Logger.d("ACTION_CHANGE_ROLE", "todayassign");
                // Returns to the top before reloading, since the role decides which endpoint is
                // queried.
                mScrollView.scrollTo(0,0);
                reloadIfError();
                break;
        }
    }

}
