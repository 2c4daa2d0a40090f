/*
 * Shows a single list of orders requested with type today_grab, with pull-to-refresh and an
 * empty-state panel. createContentView binds the views and sets up the adapter and the refresh
 * handler. A refresh, or a call to reloadIfError, runs loadOrders. Its response reports stats to a
 * listener when one is set, stores orderList, toggles the empty panel and pushes the list into the
 * adapter. Requests are tagged with the fragment so they are cancelled when it is hidden or
 * destroyed, and bus events update the adapter's location or trigger a reload.
 */
package com.ralrarex.parttime.Fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ralrarex.framework.refresh.RefreshListener;
import com.ralrarex.framework.refresh.RefreshLayout;
import com.ralrarex.parttime.R;
import com.ralrarex.parttime.adapter.OrderListAdapter;
import com.ralrarex.global.bean.EventBusBean;
import com.ralrarex.parttime.bean.SimpleTaskBean;
import com.ralrarex.framework.app.ContextHolder;
import com.ralrarex.global.framework.okhttputils.OkHttpUtils;
import com.ralrarex.global.framework.okhttputils.callback.JsonCallback;
import com.ralrarex.framework.app.Logger;
import com.ralrarex.global.framework.utils.ScreenUtils;
import com.ralrarex.global.utils.AppPreferences;
import com.ralrarex.parttime.view.NoScrollListView;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/*
 * task界面
 */
public class HadRobOrderFragment extends com.ralrarex.parttime.framework.base.BaseFragment {
    @Bind(R.id.ll_order_none)
    LinearLayout mLlOrderNone;
    @Bind(R.id.listView)
    NoScrollListView mListView;
    @Bind(R.id.refreshLayout)
    RefreshLayout mRefreshLayout;
    private OrderListAdapter adapter;
    /**
     * Stays null until a response carries a list, and is reset to null when a response has none;
     * the adapter receives it as it is.
     */
    private List<SimpleTaskBean.DataEntity.DataTaskEntity> orderList=null;
    @Bind(R.id.tv_line)
    TextView mTvLine;
    @Bind(R.id.scrollView)
    ScrollView scrollView;

    @Override
    public View createContentView() {
        View view = LayoutInflater.from(ContextHolder.getContext()).inflate(R.layout.fragment_had_rob_order, null);
        ButterKnife.bind(this, view);
        initViews();
        return view;
    }


    @Override
    public void reloadIfError() {
        super.reloadIfError();

        if(mRefreshLayout!=null){
            // Each step is guarded, so a call before the views and content exist does nothing
            // beyond the base call.
            mRefreshLayout.startRefresh();

        }
        if(contentView!=null){
            loadOrders();
        }

    }



    private void initViews() {
        // The empty panel is padded to center within the screen height minus 333dp and a 1px line.
        // For example, a 1920px screen with a 999px bottom leaves 920px, giving 460px above and
        // 460px below.
        int screenH=ScreenUtils.getScreenSize(ContextHolder.getContext())[1];
        int bottomH=ContextHolder.dp2px(333);
        int lineH=1;
        int listH=screenH-bottomH-lineH;
        mLlOrderNone.setPadding(0,listH/2,0,listH/2);
        // The adapter starts with no data; updateAdapter fills it later.
        adapter = new OrderListAdapter(1, getActivity(), null);
        mListView.setAdapter(adapter);

        // Only pull-to-refresh is used, so onLoadMore is left empty.
        mRefreshLayout.setLoadMoreEnable(false);
        mRefreshLayout.setRefreshHandler(new RefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                loadOrders();
            }

            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
            }
        });

    }

    private void loadOrders() {
            String url="http://api.jobs.example/v3/work/list";

            // Role 0 and every other role use different endpoints, but the request parameters are
            // the same for both.
            if(AppPreferences.getInstance().getRole()==0){
                url="http://api.jobs.example/v3/work/list";
            }else{
                url="http://api.jobs.example/v2/task/newlist";
            }
            Map<String, String> params = new HashMap<String, String>();
            params.put("type", "today_grab");
            // Tagging the request with this fragment lets onInvisible and onDestroy cancel it by
            // tag. The id 1 comes back as the int argument of the callbacks.
            OkHttpUtils.post().url(url).tag(this).params(params).id(1).build().execute(new JsonCallback<SimpleTaskBean>() {
                @Override
                public void onAfter(int preMethod) {
                    super.onAfter(preMethod);
                    // Ending the refresh here stops the indicator after both success and error.
                    mRefreshLayout.finishRefresh();
                }

                @Override
                public void onError(Call call, Exception e, int method) {
                    // On error the base error page is shown, and orderList and the empty panel
                    // keep their previous state.
                    showErrorPage();
                }

                @Override
                public void onResponse(SimpleTaskBean simpleTaskBean, int method) {
                    // 刷新时如果状态数据也返回了，那么就更新数据
                    if (statsListener != null && simpleTaskBean != null
                            && simpleTaskBean.getData() != null
                            && simpleTaskBean.getData().getStats() != null) {
                        statsListener.onStats(simpleTaskBean.getData().getStats());
                    }

                    if ( simpleTaskBean != null && simpleTaskBean.getData() != null
                            && simpleTaskBean.getData().getData() != null) {
                        orderList = simpleTaskBean.getData().getData();
                        // A non-empty list hides the empty panel and posts the red-spot event only
                        // when no spot is stored yet, so repeated loads do not post it again.
                        if (orderList.size() != 0) {
                            // 如果有数据，就通知更新新订单的红点
                            if (!AppPreferences.getInstance().hasNewOrderSpot()) {
                                EventBus.getDefault().post(new EventBusBean("update_new_order_red_circle"));
                            }

                            mLlOrderNone.setVisibility(View.GONE);
                        } else {
                            mLlOrderNone.setVisibility(View.VISIBLE);
                        }
                    } else {
                        Logger.debug("list","没拉到数据");
                        mLlOrderNone.setVisibility(View.VISIBLE);
                        orderList=null;
                    }

                    // Runs in both branches, so an empty or null list is also handed to the
                    // adapter.
                    updateAdapter();  //更新数据
                }
            });
    }




    private void updateAdapter() {
        if (adapter != null) {
            // The 1 matches the mode passed when the adapter was constructed.
            adapter.setData(orderList, 1);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels any requests still tagged with this fragment.
        OkHttpUtils.getInstance().cancel(this);
    }


    @Override
    protected void onInvisible() {
        super.onInvisible();
        // Hiding the fragment cancels any pending load tagged with it.
        OkHttpUtils.getInstance().cancel(this);
        Logger.debug("ysh-new-order", "HadRobOrderFragment onInvisible");


    }

    @Override
    protected void onVisible() {
        super.onVisible();
        Logger.debug("ysh-new-order", "HadRobOrderFragment onVisible");
    }

    /**
     * EventBus监听事件
     */
    @Override
    protected void onBusEvent(EventBusBean eventBusBean) {
        super.onBusEvent(eventBusBean);
        switch (eventBusBean.getTag()) {
            case "master_location":
                double lon = eventBusBean.getLatlng().longitude;
                double lat = eventBusBean.getLatlng().latitude;
                // A coordinate of exactly 0 on either axis counts as no location and is ignored.
                if (adapter != null && lon != 0 && lat != 0) {
                    adapter.setLocation(lat, lon);
                    adapter.notifyDataSetChanged();
                }
                break;
            case "action_change_role":
                break;
            case "updata":
                // This tag reuses reloadIfError to restart both the refresh indicator and the list
                // load.
                reloadIfError();
                break;
        }
    }
}
