/*
 * Shows pending settlements, each with its own list of partial payments. The flow mirrors the
 * settled list: onCreate binds the views, sets an empty adapter and then requests data. The
 * response switches the loading layout to content, empty or error, and an error arms a retry that
 * calls loadData again. Unlike the settled list, the server data goes to the adapter unchanged.
 */
package com.ralrarex.parttime.ui.settlementcenter.wallet;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrarex.framework.loadinglayout.LoadingLayout;
import com.ralrarex.global.framework.base.BaseActivity;
import com.ralrarex.global.framework.okhttputils.OkHttpUtils;
import com.ralrarex.global.framework.okhttputils.callback.JsonCallback;
import com.ralrarex.parttime.R;
import com.ralrarex.parttime.bean.WaitSettleBean;

import okhttp3.Call;

/**
 * Description :待结算列表
 */

public class WaitSettleActivity extends BaseActivity {
    @BindView(R.id.rv_listview)
    RecyclerView mRvListview;
    @BindView(R.id.loading_layout)
    LoadingLayout mLoadingLayout;
    /**
     * Set in initList before loadData runs, so every response has an adapter to fill.
     */
    WaitSettleAdapter adapter;

    public static void start(Context context) {
        Intent intent = new Intent(context, WaitSettleActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wait_settle);
        ButterKnife.bind(this);
        initList();
        loadData();
    }

    private void initList() {
        mRvListview.setLayoutManager(new LinearLayoutManager(this));
        adapter = new WaitSettleAdapter();
        mRvListview.setAdapter(adapter);
    }

    private void loadData() {
        // Shown on every call, including retries, and closed in onAfter.
        showLoadingDialog();
        OkHttpUtils.getGetBuilder()
                .url("http://api.jobs.example/v3/bill/wait-settle-list")
                .build()
                .execute(new JsonCallback<WaitSettleBean>() {

                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);
                        closeLoadingDialog();
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Shows the error state and sets the retry hook.
                        mLoadingLayout.showError();
                        mLoadingLayout.setOnRetryListener(new LoadingLayout.OnRetryListener() {
                            @Override
                            public void onRetry(View v) {
                                loadData();
                            }
                        });
                    }

                    @Override
                    public void onSuccess(WaitSettleBean response, int id) {
                        // Null data and empty data both lead to the empty state.
                        if (response.getData() != null && response.getData().size() > 0) {
                            mLoadingLayout.showContent();
                            showList(response);
                        } else {
                            mLoadingLayout.showEmpty();
                        }
                    }
                });
    }

    private void showList(WaitSettleBean response) {

        // Replaces the previous rows, so a successful retry does not duplicate them.
        adapter.setNewData(response.getData());
    }
}
