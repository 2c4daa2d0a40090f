/*
 * Shows the history task list for one optional date that the launching Intent supplies. onCreate
 * binds the views, reads the date in initViews, starts the refresh indicator and calls loadTasks.
 * loadTasks posts type=history, plus the date when it is non-empty. The response either clears the
 * list and shows the empty view, or builds a fresh adapter. Pull-to-refresh and the
 * SwipeRefreshLayout listener both rerun the same request. The refresh indicator and the loading
 * dialog are closed in onAfter, not in each branch.
 */
package com.ralrarex.parttime.ui.order.complete.old;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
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
import com.ralrarex.parttime.adapter.OrderListAdapter;
import com.ralrarex.parttime.bean.SimpleTaskBean;

import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class OrderHistoryActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {

    @BindView(R.id.iv_left_title_button)
    ImageView          mIvLeftTitleButton;
    @BindView(R.id.tv_activity_title)
    TextView           mTvActivityTitle;
    @BindView(R.id.error_btn_retry)
    Button             mErrorBtnRetry;
    @BindView(R.id.ll_load_error)
    LinearLayout       mLlLoadError;
    @BindView(R.id.iv_right_title_button)
    ImageView          mIvRightTitleButton;
    @BindView(R.id.tv_right_title_button)
    TextView           mTvRightTitleButton;
    @BindView(R.id.buttom_line)
    TextView           mButtomLine;
    @BindView(R.id.rl_title)
    RelativeLayout     mRlTitle;
    @BindView(R.id.history_listview)
    ListView           mHistoryListview;
    @BindView(R.id.swipe_layout)
    RefreshLayout      mSwipeLayout;
    @BindView(R.id.ll_my_order_none)
    LinearLayout       mLlMyOrderNone;
    @BindView(R.id.tv_master_type)
    TextView           mTvMasterType;

    /**
     * Filled in initViews from the "date" extra, so it stays null when the activity is started
     * without one. A null or empty value makes loadTasks leave the date parameter out.
     */
    private String     date;

    /**
     * The extra key "date" must match the key that initViews reads back. A null date is allowed
     * and means no date filter.
     */
    public static void start(Context context, String date) {
        Intent intent = new Intent(context, OrderHistoryActivity.class);
        intent.putExtra("date", date);
        context.startActivity(intent);
    }

    private int[] typeTextIds = new int[]{R.string.text_install, R.string.text_maintain_repair};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_history);
        ButterKnife.bind(this);
        // Must run after ButterKnife.bind, because it uses the bound views. Must run before
        // loadTasks, because it sets the date that loadTasks sends.
        initViews();
        if (mSwipeLayout != null) {
            mSwipeLayout.startRefresh();
        }
        loadTasks();
    }

    private void loadTasks() {
        showLoadingDialog();
        Map<String, String> params = new HashMap<>();
        params.put("type", "history");
        if (!TextUtils.isEmpty(date)) {
            params.put("date", date);
        }
        // The id 1 comes back as the id argument of each callback below, and none of them reads
        // it.
        OkHttpUtils.getHeadBuilder().url("http://api.jobs.example/v2/task/newlist")
                .params(params)
                .id(1)
                .build()
                .execute(new JsonCallback<SimpleTaskBean>() {
                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);
                        // Kept in onAfter so both the success path and the error path stop the
                        // pull-to-refresh animation and close the dialog opened in loadTasks.
                        mSwipeLayout.stopRefresh();
                        closeLoadingDialog();
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On failure the current list and empty view are left as they were, and
                        // only showError runs.
                        showError();
                    }

                    @Override
                    public void onResponse(SimpleTaskBean response, int id) {
                        // A missing level or an empty list shows the empty view. Whatever adapter
                        // the list already had is removed.
                        if (response.getData() == null || response.getData().getData() == null || response.getData().getData().size() == 0) {
                            mHistoryListview.setAdapter(null);
                            mLlMyOrderNone.setVisibility(View.VISIBLE);
                        } else {
                            mLlMyOrderNone.setVisibility(View.GONE);
                            showTasks(response.getData());
                        }
                        // Checked separately from the list branch above, so a response can show
                        // rows and a toast together. For example, status 500 with three items
                        // shows three rows plus the server message. If the message is empty, the
                        // fallback string resource is shown instead.
                        if (response.getStatus() != HttpURLConnection.HTTP_OK) {
                            if (TextUtils.isEmpty(response.getMessage())) {
                                Toast.makeText(ContextHolder.getAppContext(), R.string.text_service_error_content, Toast.LENGTH_SHORT)
                                        .show();
                            } else {
                                Toast.makeText(ContextHolder.getAppContext(), response.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
    }

    /**
     * Replaces any earlier adapter with a new one on each load. The caller only gets here after
     * checking that data.getData() is non-null and non-empty.
     */
    private void showTasks(SimpleTaskBean.DataEntity data) {
        mHistoryListview.setAdapter(new OrderListAdapter(5, OrderHistoryActivity.this, data.getData()));
    }

    private void initViews() {
        date = getIntent().getStringExtra("date");
        mIvLeftTitleButton.setOnClickListener(this);
        mTvActivityTitle.setText(R.string.text_history_order);

        // Load-more is turned off, so only onRefresh reloads, and each reload replaces the whole
        // list with no paging.
        mSwipeLayout.setLoadMoreEnable(false);
        mSwipeLayout.setRefreshHandler(new RefreshListener() {
            @Override
            public void onRefresh(RefreshLayout swipeRefreshLayout) {
                loadTasks();
            }

            @Override
            public void onLoadMore(RefreshLayout swipeRefreshLayout) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        // Clicks that isValidClick rejects are dropped before the id is checked.
        if (!isValidClick(v)) return;

        int id = v.getId();
        if (id == R.id.iv_left_title_button) {
            finish();
        }
    }

    /**
     * Reloads exactly like the RefreshLayout handler, by calling loadTasks.
     */
    @Override
    public void onRefresh() {
        loadTasks();
    }

}
