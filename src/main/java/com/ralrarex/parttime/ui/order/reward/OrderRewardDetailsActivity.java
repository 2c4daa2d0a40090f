/*
 * Shows the reward and penalty entries for one work item. `start()` packs the work id into the
 * intent. `onCreate` binds the views, reads the id, sets up the list and the back button, then
 * fetches. `requestDetails` sends a GET with the id. A 200 status hands the entries to
 * `refreshList`, which switches the loading layout between empty and content and gives the list to
 * the adapter. Other statuses only show a toast, and a network error shows a retry view that
 * repeats the request. The fetch also runs on every resume, so the list reloads whenever the
 * screen returns to the front.
 */
package com.ralrarex.parttime.ui.order.reward;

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

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ralrarex.framework.app.ContextHolder;
import com.ralrarex.framework.loadinglayout.LoadingLayout;
import com.ralrarex.framework.selectPic.decoration.RecycleViewDivider;
import com.ralrarex.global.framework.base.BaseActivity;
import com.ralrarex.global.framework.okhttputils.OkHttpUtils;
import com.ralrarex.global.framework.okhttputils.callback.JsonCallback;
import com.ralrarex.global.framework.utils.ScreenUtils;
import com.ralrarex.parttime.R;
import com.ralrarex.parttime.bean.OrderRewardDetailsBean;

import java.util.List;

import okhttp3.Call;

/**
 * Registered under this router path, so it can be opened by route as well as through `start()`. A
 * routed launch must still put a work_id extra, otherwise `workId` stays null.
 */
@Route(path = "/order/reward")
public class OrderRewardDetailsActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.iv_left_title_button)
    ImageView mIvLeftTitleButton;
    @BindView(R.id.tv_right_title_button)
    TextView mTvRightTitleButton;
    @BindView(R.id.iv_right_title_button)
    ImageView mIvRightTitleButton;
    @BindView(R.id.tv_activity_title)
    TextView mTvActivityTitle;
    @BindView(R.id.buttom_line)
    TextView mButtomLine;
    @BindView(R.id.rl_title)
    RelativeLayout mRlTitle;
    @BindView(R.id.error_btn_retry)
    Button mErrorBtnRetry;
    @BindView(R.id.ll_load_error)
    LinearLayout mLlLoadError;
    @BindView(R.id.recycclerview)
    RecyclerView mRecycclerview;
    @BindView(R.id.loading_layout)
    LoadingLayout mLoadingLayout;


    /**
     * Set from the intent in `initViews`, which runs before the first request; sent as the work_id
     * query parameter.
     */
    private String workId;
    private OrderRewardDetailsAdapter adapter;
    /**
     * The list from the latest successful response, replaced wholesale on each 200 reply and
     * passed to the adapter by reference.
     */
    private List<OrderRewardDetailsBean.DataEntity> dataList;


    /**
     * The extra key here must match the one `initViews` reads back.
     */
    public static void start(Context context, String workId) {
        Intent intent = new Intent(context, OrderRewardDetailsActivity.class);
        intent.putExtra("work_id", workId);
        context.startActivity(intent);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_reward_details);
        ButterKnife.bind(this);
        // `initViews` must run before `requestDetails`, because it sets `workId` and creates the
        // adapter that `refreshList` later calls.
        initViews();
        bindListeners();
        requestDetails();
    }

    private void requestDetails() {
        OkHttpUtils.get()
                .url("http://api.service.example/v3/order-reward/detail")
                .addParams("work_id", workId)
                .build()
                .execute(new JsonCallback<OrderRewardDetailsBean>() {
                    @Override
                    public void onSuccess(OrderRewardDetailsBean response, int id) {
                        // Only status 200 touches the list. Any other status leaves the previous
                        // rows and loading state as they were and shows the server message, or a
                        // generic error string when the message is empty.
                        if (response.getStatus() == 200) {
                            dataList = response.getData();
                            refreshList();
                        } else {
                            if (TextUtils.isEmpty(response.getMessage())) {
                                Toast.makeText(ContextHolder.getContext(), R.string.text_service_error_content, Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(ContextHolder.getContext(), response.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Each retry calls `requestDetails` again, so it is a full new request
                        // with the same `workId`, and a repeated failure shows the error view
                        // again.
                        mLoadingLayout.showError(new LoadingLayout.OnRetryListener() {
                            @Override
                            public void onRetry(View v) {
                                requestDetails();
                            }
                        });
                    }
                });
    }

    private void refreshList() {
        // A null data field shows the empty view but returns before `setData`, so the adapter
        // keeps whatever rows it had.
        if (dataList == null) {
            mLoadingLayout.showEmpty();
            return;
        }
        if (dataList.size() == 0) {
            mLoadingLayout.showEmpty();
        } else {
            mLoadingLayout.showContent();
        }

        // Reached for an empty list too, so the adapter's item count drops to 0 along with the
        // empty view.
        adapter.setData(dataList);
    }

    private void bindListeners() {
        mIvLeftTitleButton.setOnClickListener(this);
    }

    private void initViews() {
        mTvActivityTitle.setText("奖惩详情");
        workId = getIntent().getStringExtra("work_id");

        mRecycclerview.setLayoutManager(new LinearLayoutManager(this));
        adapter = new OrderRewardDetailsAdapter(this);
        mRecycclerview.setHasFixedSize(true);
        // Of the size arguments, only the 15 dp value is converted to pixels here; the 10 is
        // passed as given.
        mRecycclerview.addItemDecoration(new RecycleViewDivider(
                this,
                LinearLayoutManager.HORIZONTAL,
                10,
                ContextHolder.getColor(R.color.white),
                ContextHolder.dpToPx(15),
                ScreenUtils.getScreenWidth(ContextHolder.getContext()))
        );
        mRecycclerview.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        // Clicks that the base class's `isValidClick` rejects are dropped before any action runs.
        if (!isValidClick(v)) {
            return;
        }
        switch (v.getId()) {
            case R.id.iv_left_title_button:
                this.finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        requestDetails();
    }
}
