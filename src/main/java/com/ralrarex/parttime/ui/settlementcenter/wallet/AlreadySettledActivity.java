/*
 * Shows the user's already-settled payments as one flat list. onCreate binds the views, attaches
 * an empty adapter and then starts the request, so the adapter exists before any response can
 * reach showList. The response drives the loading layout into its content, empty or error state,
 * and an error arms a retry that simply repeats loadData. The server groups entries by year;
 * showList flattens those groups into rows that each carry their year, which the adapter needs to
 * decide where a year label appears.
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
import com.ralrarex.parttime.bean.AlreadySettledBean;
import com.ralrarex.parttime.bean.AlreadySettledListBean;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * Description :已结算列表
 */

public class AlreadySettledActivity extends BaseActivity {


    @BindView(R.id.rv_listview)
    RecyclerView mRvListview;
    /**
     * Created in initList and filled only through showList. It must exist before loadData's
     * response arrives.
     */
    AlreadySettledAdapter adapter;
    @BindView(R.id.loading_layout)
    LoadingLayout mLoadingLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_already_settled);
        // Binding must come before initList, which uses the bound list view.
        ButterKnife.bind(this);
        initList();
        loadData();
    }

    /**
     * Needs no extras, because the screen loads everything itself.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, AlreadySettledActivity.class);
        context.startActivity(intent);
    }

    private void initList() {
        mRvListview.setLayoutManager(new LinearLayoutManager(this));
        adapter = new AlreadySettledAdapter();
        mRvListview.setAdapter(adapter);
    }

    private void loadData() {
        // The dialog is closed in onAfter below, not in the success or error branches.
        showLoadingDialog();
        OkHttpUtils.getGetBuilder()
                .url("http://api.jobs.example/v3/bill/settled-list")
                .build()
                .execute(new JsonCallback<AlreadySettledBean>() {

                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);
                        closeLoadingDialog();
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // This installs the retry hook and shows the loading layout's error state.
                        mLoadingLayout.showError();
                        mLoadingLayout.setOnRetryListener(new LoadingLayout.OnRetryListener() {
                            @Override
                            public void onRetry(View v) {
                                // Retry reissues the same request, so the loading dialog is shown
                                // again.
                                loadData();
                            }
                        });
                    }

                    @Override
                    public void onSuccess(AlreadySettledBean response, int id) {
                        // A null list and an empty list both count as nothing settled and show the
                        // empty state rather than a blank list.
                        if (response.getData() != null && response.getData().size() > 0) {
                            mLoadingLayout.showContent();
                            showList(response);
                        } else {
                            mLoadingLayout.showEmpty();
                        }
                    }
                });
    }

    private void showList(AlreadySettledBean response) {

        List<AlreadySettledBean.DataBean> data = response.getData();
        // Worked example: groups {Y1: [a, b]} and {Y2: [c]} become rows (a, Y1), (b, Y1), (c, Y2).
        // Server order is kept, so rows of one year stay next to each other.
        List<AlreadySettledListBean> settledList = new ArrayList<>();
        for (AlreadySettledBean.DataBean bean : data) {
            String year = bean.getYear();
            for (AlreadySettledBean.DataBean.ListBean listBean : bean.getList()) {
                settledList.add(new AlreadySettledListBean(listBean.getDate(), listBean
                        .getMoney(), year));
            }
        }

        // Replaces whatever list was shown before, so a successful retry does not append
        // duplicates.
        adapter.setNewData(settledList);

    }
}
