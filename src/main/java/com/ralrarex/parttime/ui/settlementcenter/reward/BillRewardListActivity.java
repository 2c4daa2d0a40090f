/*
 * Shows a paged list of order reward and penalty records fetched from a server, either for one
 * supply bill or for one date. The two static starters put either bill_id and type, or month and
 * date, into the intent. initViews reads these back, picks the title and wires up the list,
 * pull-to-refresh and load-more. loadData requests one page, and showData appends each result to
 * the adapter and switches the refresh and loading layouts. page, pageInfo and adapter are shared
 * by these callbacks, and initViews must run before loadData because showData uses the adapter.
 */
package com.ralrarex.parttime.ui.settlementcenter.reward;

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

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.ralrarex.framework.app.ContextHolder;
import com.ralrarex.framework.app.Logger;
import com.ralrarex.framework.loadinglayout.LoadingLayout;
import com.ralrarex.global.framework.base.BaseActivity;
import com.ralrarex.global.framework.okhttputils.OkHttpUtils;
import com.ralrarex.global.framework.okhttputils.callback.JsonCallback;
import com.ralrarex.parttime.R;
import com.ralrarex.parttime.bean.RewardListBean;
import com.ralrarex.parttime.ui.order.reward.RewardListAdapter;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class BillRewardListActivity extends BaseActivity {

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

    /**
     * Payload of the latest successful response, replaced on each load; null makes showData show
     * the empty state.
     */
    private RewardListBean.DataEntity rewardData;
    /**
     * 1-based number of the page to request next; refresh resets it to 1 and load-more increments
     * it.
     */
    private int page = 1;
    private RewardListAdapter adapter;
    /**
     * Paging info from the last non-null payload; load-more compares page against its page count.
     */
    private RewardListBean.DataEntity.PageEntity pageInfo;
    /**
     * billId and billType are used only when date is empty; date and month are used otherwise.
     */
    private String billId;
    private int billType;
    private String date;
    private String month;

    /**
     * Sets no date extra, so initViews takes bill mode. A billType of 1 gives the reward title and
     * any other value gives the penalty title.
     */
    public static void startByBill(Context context, String billId, int billType) {
        Intent intent = new Intent(context, BillRewardListActivity.class);
        intent.putExtra("type", billType);
        intent.putExtra("bill_id", billId);
        context.startActivity(intent);
    }

    /**
     * A non-empty date selects date mode, and month is sent along with it in every request.
     */
    public static void startByDate(Context context, String month, String date) {
        Intent intent = new Intent(context, BillRewardListActivity.class);
        intent.putExtra("month", month);
        intent.putExtra("date", date);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must exist before bind, and binding must happen before initViews, which
        // uses the bound fields.
        setContentView(R.layout.activity_bill_reward_list);
        ButterKnife.bind(this);
        initViews();
        loadData();
    }

    private void loadData() {
        Map<String, String> map = new HashMap<>();
        map.put("page", "" + page);
        Logger.log("reward",date + "--" + month + "--" + billId + "--" + billType);
        // Picks the query by mode. For example, startByBill(ctx, "42", 2) yields page=1,
        // supply_bill_id=42, type=2, and neither date nor month is sent.
        if (!TextUtils.isEmpty(date)) {
            map.put("date", date);
            map.put("month", month);
        } else {
            map.put("supply_bill_id", billId);
            map.put("type", "" + billType);
        }
        OkHttpUtils.getGetBuilder().url("http://api.service.example/v3/order-reward/list")
                .params(map)
                .build().execute(new JsonCallback<RewardListBean>() {
            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // Swaps the page for an error view whose retry repeats loadData with the same page
                // number.
                mLoadingLayout.showError(new LoadingLayout.OnRetryListener() {
                    @Override
                    public void onRetry(View v) {
                        loadData();
                    }
                });
            }

            @Override
            public void onResponse(RewardListBean bean, int id) {
                // Only status 200 counts as success. Otherwise a toast shows the server message,
                // or a fallback string when it is empty, and the list and loading state stay as
                // they were.
                if (bean.getStatus() == 200) {
                    rewardData = bean.getData();
                    showData();
                } else {
                    if (TextUtils.isEmpty(bean.getMessage())) {
                        Toast.makeText(ContextHolder.getContext(), R.string.text_service_error_content, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(ContextHolder.getContext(), bean.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    /**
     * On null data it shows the empty state and returns before pageInfo is touched. When both the
     * adapter and the new page are empty, it shows the empty state and turns off load-more.
     * Otherwise it appends the page, so the rows from successive pages pile up in the adapter.
     */
    private void showData() {
        if (rewardData == null) {
            mRefreshLayout.setNoMoreData(true);
            mLoadingLayout.showEmpty();
            return;
        } else {
            // Both must be empty. An empty later page with rows already shown goes to the else
            // branch, which appends nothing and keeps load-more on.
            if (adapter.getItems().size() == 0 && rewardData.getList().size() == 0) {
                mRefreshLayout.setNoMoreData(true);
                mRefreshLayout.setEnableLoadMore(false);
                mLoadingLayout.showEmpty();
            } else {
                mRefreshLayout.setNoMoreData(false);
                mRefreshLayout.setEnableLoadMore(true);
                mLoadingLayout.showContent();
                adapter.addItems(rewardData.getList());
            }
        }
        // Updated only for non-null data, so a null payload leaves the earlier paging info in
        // place.
        pageInfo = rewardData.getPage();
    }

    private void initViews() {
        Intent intent = getIntent();
        date = intent.getStringExtra("date");
        // A non-empty date extra chooses date mode; the title is the date followed by a fixed
        // suffix.
        if (!TextUtils.isEmpty(date)) {
            month = intent.getStringExtra("month");
            mTvActivityTitle.setText(date + " 奖惩明细");
        } else {
            billId = intent.getStringExtra("bill_id");
            // Falls back to 1, the reward title, when no type extra was given.
            billType = intent.getIntExtra("type", 1);
            if (billType == 1) {
                mTvActivityTitle.setText("订单奖励");
            }else {
                mTvActivityTitle.setText("订单惩罚");
            }
        }
        mRvRewardList.setLayoutManager(new LinearLayoutManager(this));
        // Created before the first load because showData reads and appends to it.
        adapter = new RewardListAdapter(this);
        mRvRewardList.setAdapter(adapter);
        mRefreshLayout.setNoMoreData(false);
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Acts only when more than one page is known. With pageCount 3, page 3 shows the
                // no-more toast, while page 2 becomes 3 and requests again. With pageInfo null or
                // pageCount 1, it only stops the spinner.
                if (pageInfo != null && pageInfo.getPageCount() > 1) {
                    if (page >= pageInfo.getPageCount()) {
                        Toast.makeText(ContextHolder.getContext(), "沒有更多了！", Toast.LENGTH_SHORT).show();
                        mRefreshLayout.finishLoadMore();
                    } else {
                        ++page;
                        loadData();
                    }
                } else {
                    mRefreshLayout.finishLoadMore();
                }
            }
        });
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The page is reset and the rows cleared before the request, so the response
                // becomes page one instead of being appended to the old rows.
                page = 1;
                adapter.clearItems();
                loadData();
                // Also closes the header after 2000 ms, independent of the finishRefresh in
                // onAfter.
                mUiHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mRefreshLayout.finishRefresh();
                    }
                }, 2000);
            }
        });
        mRefreshLayout.setRefreshHeader((RefreshHeader) new ClassicsHeader(this).setSpinnerStyle(SpinnerStyle.Scale));//指定为经典Header
        mRefreshLayout.setRefreshFooter(new ClassicsFooter(this).setSpinnerStyle(SpinnerStyle.Scale));//指定为经典Footer

        // The left title button closes the activity.
        mIvLeftTitleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
