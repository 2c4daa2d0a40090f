/*
 * Shows a month's reward records from the order-reward list endpoint as a paged list, with a month
 * popup, a filter dialog and header totals. onCreate binds views, builds the adapter and refresh
 * listeners, then starts the first list request and a silent prefetch of filter options. Each list
 * request reads the shared paging state (pageNo, curMonth, searchParam). Its response either
 * appends a page to the adapter or shows the empty or error view. The month popup, the filter
 * dialog and pull-to-refresh each reset pageNo to 1 and clear the adapter before reloading, so a
 * new query never mixes with old rows.
 */
package com.ralrarex.parttime.ui.order.reward;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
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
import com.ralrarex.framework.loadinglayout.LoadingLayout;
import com.ralrarex.global.framework.base.BaseActivity;
import com.ralrarex.global.framework.okhttputils.OkHttpUtils;
import com.ralrarex.global.framework.okhttputils.callback.JsonCallback;
import com.ralrarex.parttime.R;
import com.ralrarex.parttime.bean.RewardListBean;
import com.ralrarex.parttime.bean.RewardScreeningBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class RewardListActivity extends BaseActivity implements View.OnClickListener {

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
    @BindView(R.id.tv_month)
    TextView mTvMonth;
    @BindView(R.id.ll_month)
    LinearLayout mLlMonth;
    @BindView(R.id.rv_reward_list)
    RecyclerView mRvRewardList;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.ll_statistical)
    LinearLayout mLlStatistical;
    @BindView(R.id.ll_bg)
    LinearLayout mLlBg;
    @BindView(R.id.tv_reward)
    TextView mTvReward;
    @BindView(R.id.tv_punishment)
    TextView mTvPunishment;
    @BindView(R.id.loading_layout)
    LoadingLayout mLoadingLayout;

    /**
     * Created in initViews; it must exist before any list response arrives, because refreshViews
     * reads its item count.
     */
    private RewardListAdapter adapter;
    /**
     * Created the first time the month popup opens and reused afterwards.
     */
    private PopupWindow popupWindow;

    /**
     * Body of the last successful list response; null makes refreshViews show the empty view.
     */
    private RewardListBean.DataEntity data;
    /**
     * Paging info from the latest response; onLoadMore compares pageNo with its page count.
     */
    private RewardListBean.DataEntity.PageEntity pageInfo;
    /**
     * Selectable months from the latest response; they feed the month popup and the statistics
     * dialog.
     */
    private List<String> monthList;
    /**
     * Filter options; stays null until a fetch succeeds, so until then each filter tap fetches
     * again.
     */
    private List<RewardScreeningBean.DataEntity> screeningList;
    /**
     * Null on the first request, so the server chooses the month; afterwards it is set from each
     * response's cur_month or from a popup choice, and it is sent as the month parameter.
     */
    private String curMonth;
    /**
     * Filter string from the screening dialog; sent only when non-empty.
     */
    private String searchParam;
    /**
     * Page number sent with the next request, counting from 1 and reset to 1 whenever the query
     * changes.
     */
    private int pageNo = 1;
    /**
     * Position of the last month chosen in the popup, passed to the statistics dialog; 0 until the
     * user picks one.
     */
    private int monthIndex = 0;

    public static void start(Context context) {
        context.startActivity(new Intent(context, RewardListActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reward_list);
        // Views must be inflated before binding, and initViews must create the adapter before
        // loadRewardList's response reaches refreshViews.
        ButterKnife.bind(this);
        initViews();
        bindListeners();
        loadRewardList();
        // Prefetches filter options without opening the dialog, so the first filter tap can
        // usually show it at once.
        loadScreeningParams(false);
    }

    /**
     * Fetches filter options into screeningList. With showDialog true, the dialog opens only after
     * a successful response; a failure shows nothing.
     */
    private void loadScreeningParams(final boolean showDialog) {
        OkHttpUtils.getGetBuilder()
                .url("http://api.example/v3/order-reward/get-search-param")
                .build()
                .execute(new JsonCallback<RewardScreeningBean>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);
                        closeLoadingDialog();
                    }

                    @Override
                    public void onResponse(RewardScreeningBean bean, int id) {
                        // A non-200 status or null data leaves any earlier screeningList in place.
                        if (bean.getStatus() == 200 && bean.getData() != null) {
                            screeningList = bean.getData();
                            if (showDialog) {
                                showScreeningDialog();
                            }
                        }
                    }
                });
    }

    private void bindListeners() {
        mIvLeftTitleButton.setOnClickListener(this);
        mTvRightTitleButton.setOnClickListener(this);
        mLlStatistical.setOnClickListener(this);
        mLlMonth.setOnClickListener(this);
        mLlBg.setOnClickListener(this);
    }

    /**
     * 加载奖惩列表
     */
    private void loadRewardList() {
        // page is always sent, while month and search_param are sent only when set, so the very
        // first request carries page=1 alone.
        Map<String, String> params = new HashMap<>();
        params.put("page", pageNo + "");
        if (!TextUtils.isEmpty(curMonth)) {
            params.put("month", curMonth);
        }
        if (!TextUtils.isEmpty(searchParam)) {
            params.put("search_param", searchParam);
        }
        OkHttpUtils.getGetBuilder()
                .url("http://api.example/v3/order-reward/list")
                .params(params)
                .build()
                .execute(new JsonCallback<RewardListBean>() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Retry requests the same pageNo again, including a page that onLoadMore
                        // has already advanced to.
                        mLoadingLayout.showError(new LoadingLayout.OnRetryListener() {
                            @Override
                            public void onRetry(View v) {
                                loadRewardList();
                            }
                        });
                    }

                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);
                        // A request may come from either gesture, so both the refresh and the
                        // load-more spinners are stopped here along with the loading dialog.
                        closeLoadingDialog();
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();
                    }

                    @Override
                    public void onResponse(RewardListBean bean, int id) {
                        if (bean.getStatus() == 200) {
                            // The server's cur_month overwrites curMonth, so the header shows the
                            // month the server used, even after a popup choice.
                            data = bean.getData();
                            if (data != null) {
                                pageInfo = data.getPage();
                                monthList = data.getMonth_list();
                                curMonth = data.getCur_month();
                            }
                            refreshViews();
                        } else {
                            // On a non-200 status the adapter and paging state stay as they were
                            // and only a toast appears, using the fallback string when the message
                            // is empty.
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
     * Chooses between the empty view and content from both the adapter and the new page. For
     * example, page 1 with 0 rows on an empty adapter shows the empty view and turns load-more
     * off, while page 3 with 0 rows after 40 loaded rows keeps the content and appends nothing.
     */
    private void refreshViews() {
        if (data == null) {
            mRefreshLayout.setNoMoreData(true);
            mLoadingLayout.showEmpty();
            return;
        }
        if (adapter.getItems().size() == 0 && data.getList().size() == 0) {
            mRefreshLayout.setNoMoreData(true);
            mRefreshLayout.setEnableLoadMore(false);
            mLoadingLayout.showEmpty();
        } else {
            mRefreshLayout.setNoMoreData(false);
            mRefreshLayout.setEnableLoadMore(true);
            mLoadingLayout.showContent();
            adapter.addItems(data.getList());
        }
        mTvMonth.setText(curMonth);
        mTvReward.setText("+\uffe5".concat(data.getCur_reward_fee()));
        mTvPunishment.setText("-\uffe5".concat(data.getCur_punish_fee()));
    }

    /**
     * Sets up the title bar, attaches the single adapter, and wires the paging gestures that drive
     * loadRewardList.
     */
    private void initViews() {
        mTvActivityTitle.setText("订单奖惩");
        mTvRightTitleButton.setText(ContextHolder.getString(R.string.text_screening));
        mTvRightTitleButton.setVisibility(View.VISIBLE);
        mTvRightTitleButton.setTextColor(ContextHolder.getColor(R.color.mobile));

        mRvRewardList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new RewardListAdapter(this);
        mRvRewardList.setAdapter(adapter);

        mRefreshLayout.setNoMoreData(false);
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // With no page info, or only one page, there is nothing to load, so the spinner is
                // just stopped. Example with pageCount 3: pageNo 2 advances to 3 and loads it,
                // while pageNo 3 shows the no-more toast.
                if (pageInfo != null && pageInfo.getPageCount() > 1) {
                    if (pageNo >= pageInfo.getPageCount()) {
                        Toast.makeText(ContextHolder.getContext(), "沒有更多了！", Toast.LENGTH_SHORT).show();
                        mRefreshLayout.finishLoadMore();
                    } else {
                        pageNo++;
                        loadRewardList();
                    }
                } else {
                    mRefreshLayout.finishLoadMore();
                }
            }
        });
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh keeps the chosen month and filter and restarts from page 1 with
                // an empty adapter.
                pageNo = 1;
                adapter.clearItems();
                loadRewardList();
            }
        });

        mRefreshLayout.setRefreshHeader((RefreshHeader) new ClassicsHeader(this).setSpinnerStyle(SpinnerStyle.Scale));
        mRefreshLayout.setRefreshFooter(new ClassicsFooter(this).setSpinnerStyle(SpinnerStyle.Scale));
    }

    @Override
    public void onClick(View v) {
        if (!isValidClick(v)) return;
        switch (v.getId()) {
            case R.id.iv_left_title_button:
                finish();
                break;

            case R.id.tv_right_title_button:
                // Uses cached options when present; otherwise it fetches them and opens the dialog
                // once the response succeeds.
                if (screeningList != null) {
                    showScreeningDialog();
                } else {
                    loadScreeningParams(true);
                }
                break;
            case R.id.ll_statistical:
                // The statistics dialog gets the month list and the index last chosen in the
                // popup; monthList may still be null if the first list response has not arrived.
                RewardStatisticalDialog dialog = new RewardStatisticalDialog();
                Bundle bundle = new Bundle();
                bundle.putSerializable("list", (Serializable) monthList);
                bundle.putInt("position", monthIndex);
                dialog.setArguments(bundle);
                dialog.show(getSupportFragmentManager(), "");
                break;
            case R.id.ll_month:
                showMonthPopup(v);
                break;
            // Hides the overlay that showMonthPopup made visible.
            case R.id.ll_bg:
                mLlBg.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * The dialog reports a new filter through onFilterChanged, which resets paging and reloads
     * with the loading dialog shown; onDialogReady hands the dialog the cached screeningList.
     */
    private void showScreeningDialog() {
        new RewardScreeningDailog(this, new RewardScreeningDailog.ScreeningCallback() {
            @Override
            public void onFilterChanged(String param) {
                searchParam = param;
                pageNo = 1;
                adapter.clearItems();
                showLoadingDialog();
                loadRewardList();
            }

            @Override
            public void onDialogReady(RewardScreeningDailog dailog) {
                dailog.setScreeningData(screeningList);
            }
        }).show();
    }

    /**
     * Refuses to open until a list response has supplied months. The popup and its rows are built
     * once, from monthList as it was at the first opening; later openings reuse them and only
     * re-anchor the popup under v.
     */
    private void showMonthPopup(View v) {
        if (monthList == null || monthList.size() == 0) {
            Toast.makeText(ContextHolder.getContext(), "数据加载中，请稍等！", Toast.LENGTH_SHORT).show();
            return;
        }
        mLlBg.setVisibility(View.VISIBLE);
        if (popupWindow == null) {
            showPopupWindow(v, createMonthListView());
        } else {
            popupWindow.showAsDropDown(v);
        }
    }

    private ListView createMonthListView() {
        ListView levelListView = new ListView(this);
        levelListView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT)
        );
        // Each month becomes a one-entry map under key "date", which SimpleAdapter copies into
        // tv_item of item_center_text.
        List<Map<String, String>> levelList = new ArrayList<>();
        for (int i = 0; i < monthList.size(); i++) {
            Map<String, String> temp = new HashMap<>();
            temp.put("date", monthList.get(i));
            levelList.add(temp);
        }
        levelListView.setBackgroundResource(R.drawable.shahe_white_5);
        levelListView.setVerticalScrollBarEnabled(false);
        levelListView.setSelector(new ColorDrawable(ContextHolder.getColor(R.color.white)));
        levelListView.setDivider(new ColorDrawable(0x60D7D7D7));
        levelListView.setDividerHeight(1);
        levelListView.setPadding(ContextHolder.dp2px(13), 0, ContextHolder.dp2px(13), 0);
        SimpleAdapter levelAdapter = new SimpleAdapter(this, levelList, R.layout.item_center_text,
                new String[]{"date"},
                new int[]{R.id.tv_item});
        levelListView.setAdapter(levelAdapter);
        levelListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A choice records the index for the statistics dialog, sets the month for the
                // request, restarts paging and closes the popup; the response may then replace
                // curMonth with the server's value.
                monthIndex = position;
                curMonth = monthList.get(position);
                pageNo = 1;
                adapter.clearItems();
                showLoadingDialog();
                loadRewardList();
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            }
        });
        return levelListView;
    }

    private void showPopupWindow(View v, ListView levelListView) {
        int windowWidth = ContextHolder.dp2px(106);
        // Height grows with the month count: 3 months pass 41*3-1 = 122 to dp2px.
        int windowHeight = ContextHolder.dp2px(41 * monthList.size() - 1);
        popupWindow = new PopupWindow(levelListView, windowWidth, windowHeight);
        // Focusable and outside-touchable, with a background drawable set, so a touch outside or a
        // back press dismisses the popup and fires the listener below.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        int[] location = new int[2];
        v.getLocationOnScreen(location);
        popupWindow.showAsDropDown(v);
        // Dismissal by any route hides the overlay again, undoing the VISIBLE set in
        // showMonthPopup.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mLlBg.setVisibility(View.GONE);
            }
        });
    }
}
