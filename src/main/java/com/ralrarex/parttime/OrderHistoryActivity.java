/*
 * Lists a user's past orders in a pull-to-refresh list, optionally filtered by a date passed
 * through launch. onCreate binds the views and runs initViews, which reads the date, wires the
 * title, refresh handler and role selector, then starts a refresh and calls loadOrders. loadOrders
 * sends type=history, plus the date when present, to one of two endpoints chosen by the stored
 * role. Its callback fills the list or shows the empty placeholder, toasts on a non-200 status,
 * and in onAfter stops the refresh and closes the loading dialog. Users with the master role can
 * switch role through a dialog, which relabels the selector and reloads.
 */
package com.ralrarex.parttime;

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

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ralrarex.framework.refresh.RefreshHandler;
import com.ralrarex.framework.refresh.RefreshLayout;
import com.ralrarex.parttime.adapter.OrderListAdapter;
import com.ralrarex.parttime.manager.UserPrefs;
import com.ralrarex.parttime.bean.SimpleTaskBean;
import com.ralrarex.parttime.config.AppContext;
import com.ralrarex.parttime.dialog.SelectRoleDialog;
import com.ralrarex.parttime.framework.base.BaseActivity;
import com.ralrarex.parttime.framework.okhttputils.OkHttpUtils;
import com.ralrarex.parttime.framework.okhttputils.callback.ResultCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * Two callbacks are implemented here: onRefresh of SwipeRefreshLayout.OnRefreshListener, and
 * onClick for the back button.
 */
public class OrderHistoryActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {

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
    @Bind(R.id.history_listview)
    ListView mHistoryListview;
    @Bind(R.id.swipe_layout)
    RefreshLayout mSwipeLayout;
    @Bind(R.id.ll_my_order_none)
    LinearLayout mLlMyOrderNone;
    @Bind(R.id.tv_master_type)
    TextView mTvMasterType;

    /**
     * When this is null or empty, no date parameter is sent, so the request covers every history
     * order.
     */
    private String date;

    public static void launch(Context context, String date) {

        Intent intent = new Intent(context, OrderHistoryActivity.class);
        intent.putExtra("date", date);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_history);
        ButterKnife.bind(this);
        // initViews runs first so that date is read from the intent before loadOrders builds its
        // parameters.
        initViews();
        if (mSwipeLayout != null) {
            mSwipeLayout.autoRefresh();
        }
        loadOrders();
    }

    /**
     * 加载订单信息
     */
    private void loadOrders() {
        // The loading dialog opened here is closed in onAfter of the request callback.
        showLoadingDialog();
        Map<String, String> params = new HashMap<>();
        params.put("type", "history");
        if (!TextUtils.isEmpty(date)) {
            params.put("date", date);
        }
        String url;
        // Role 0 uses the v3 work list; any other value, e.g. 1, uses the v2 task newlist. The
        // same 0-versus-other split picks the label in updateRoleLabel.
        if (UserPrefs.getInstance().getRole() == 0) {
            url = "http://server.example/v3/work/list";
        } else {
            url = "http://server.example/v2/task/newlist";
        }
        // The id 1 given to the request is the id value passed back to each callback method.
        OkHttpUtils.newUploadRequest().url(url).params(params).id(1)
                .build().execute(new ResultCallback<SimpleTaskBean>() {
            @Override
            public void onAfter(int id) {
                // The refresh indicator and loading dialog are cleared here, so both the error and
                // response paths end in the same state.
                super.onAfter(id);
                mSwipeLayout.finishRefresh();
                closeLoadingDialog();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // A failed request goes to showError from the base class; the list keeps whatever
                // it showed before.
                showError();
            }

            @Override
            public void onResponse(SimpleTaskBean response, int id) {
                // A null data object, a null inner list, and an empty list are all treated alike:
                // the adapter is cleared and the empty placeholder shown.
                if (response.getData() == null || response.getData().getData() == null
                        || response.getData().getData().size() == 0) {
                    mHistoryListview.setAdapter(null);
                    mLlMyOrderNone.setVisibility(View.VISIBLE);
                } else {
                    mLlMyOrderNone.setVisibility(View.GONE);
                    showOrders(response.getData());
                }
                // The status is checked after the list is updated, so a non-200 reply that still
                // carries orders shows them and also shows a toast. When the reply has no message,
                // a generic service-error string is used.
                if (response.getStatus() != 200) {
                    if (TextUtils.isEmpty(response.getMessage())) {
                        Toast.makeText(AppContext.getContext(), R.string.text_service_error_content, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(AppContext.getContext(), response.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    private void showOrders(SimpleTaskBean.DataEntity data) {
        // A new adapter over the inner order list is created on every load and replaces the
        // previous one.
        OrderListAdapter adapter = new OrderListAdapter(5, this, data.getData());
        mHistoryListview.setAdapter(adapter);
    }

    private void initViews() {
        date = getIntent().getStringExtra("date");
        mIvLeftTitleButton.setOnClickListener(this);
        mTvActivityTitle.setText(R.string.text_history_order);
        // Paging is off, so onLoadMore below is left empty, and a pull-to-refresh only calls
        // loadOrders.
        mSwipeLayout.setLoadMoreEnable(false);
        mSwipeLayout.setRefreshHandler(new RefreshHandler() {
            @Override
            public void onRefresh(RefreshLayout idleRefreshLayout) {
                loadOrders();
            }

            @Override
            public void onLoadMore(RefreshLayout idleRefreshLayout) {
            }
        });

        // The role selector appears only for users who have the master role; for everyone else it
        // stays hidden and the stored role alone picks the endpoint.
        if (UserPrefs.getInstance().hasMasterRole()) {
            mTvMasterType.setVisibility(View.VISIBLE);
            mTvMasterType.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SelectRoleDialog dialog = new SelectRoleDialog(OrderHistoryActivity.this);
                    dialog.show();
                    // roleLabels index 0 is install and index 1 is maintain/repair, so the stored
                    // role value 0 or 1 marks the current choice.
                    dialog.setRoles(roleLabels, UserPrefs.getInstance().getRole());
                    dialog.setOnRoleSelectedListener(new SelectRoleDialog.OnRoleSelectedListener() {
                        @Override
                        public void onRoleSelected(int role) {
                            // After a pick, the label follows the chosen role and the list
                            // reloads, so the role stored in UserPrefs decides the endpoint
                            // loadOrders uses.
                            updateRoleLabel(role);
                            if (mSwipeLayout != null) {
                                mSwipeLayout.autoRefresh();
                            }
                            loadOrders();
                        }
                    });
                }
            });
            // The label starts from the stored role so it matches the endpoint of the first load.
            updateRoleLabel(UserPrefs.getInstance().getRole());
        } else {
            mTvMasterType.setVisibility(View.GONE);
        }
    }

    /**
     * Field initializers run when the activity is constructed, before onCreate, so the role dialog
     * can use this array even though it is declared below initViews.
     */
    private int[] roleLabels = new int[]{R.string.text_install, R.string.text_maintain_repair};

    private void updateRoleLabel(int role) {
        // Any role other than 0 shows the maintain/repair label, matching the endpoint choice in
        // loadOrders.
        if (role == 0) {
            mTvMasterType.setText(R.string.text_install);
        } else {
            mTvMasterType.setText(R.string.text_maintain_repair);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the back button is handled; other ids fall through the switch with no effect.
        if (!isValidClick(v)) {
            return;
        }
        switch (v.getId()) {
            case R.id.iv_left_title_button:
                finish();
                break;
        }
    }

    @Override
    public void onRefresh() {
        loadOrders();
    }
}
