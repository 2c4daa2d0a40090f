/*
 * Lists the user's resident points fetched from the server and lets the user open the setting
 * screen for entries that are not yet set. onCreate only builds the views and the adapter, which
 * must exist before the first response arrives. The list is requested on every onResume, so
 * returning from the setting screen after a successful submit shows the updated entry. Each
 * response drives the loading layout: an error view with retry, an empty view, or the content with
 * the adapter's data replaced. The back button and the tips text share one click handler bound
 * through ButterKnife.
 */
package com.ralrarex.global.mine.resident_point;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralrarex.framework.app.ContextHolder;
import com.ralrarex.framework.loadinglayout.LoadingLayout;
import com.ralrarex.global.bean.ResidentPointManageBean;
import com.ralrarex.global.R;
import com.ralrarex.global.dialog.ConfirmDialog;
import com.ralrarex.global.framework.base.BaseActivity;
import com.ralrarex.global.framework.okhttputils.OkHttpUtils;
import com.ralrarex.global.framework.okhttputils.callback.JsonCallback;
import com.ralrarex.global.utils.AppConfig;

import okhttp3.Call;

/**
 * 常驻点管理页面
 */
@Route(path = "/user_center/resident_point")
public class ResidentPointManageActivity extends BaseActivity {

    @BindView(R.id.tv_activity_title)
    TextView mTvActivityTitle;
    @BindView(R.id.tv_resident_point_tips)
    TextView mTvResidentPointTips;
    @BindView(R.id.rv_resident_point_list)
    RecyclerView mRvResidentPointList;
    @BindView(R.id.loading_layout)
    LoadingLayout mLoadingLayout;

    /**
     * Created in initViews, which runs in onCreate before onResume sends the first request, so
     * onSuccess can always hand it data.
     */
    ResidentPointManageAdapter adapter;

    /**
     * Plain launcher that passes no extras; the screen is also reachable by its router path.
     */
    public static void start(Context context) {
        Intent i = new Intent(context, ResidentPointManageActivity.class);
        context.startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resident_point_manage);
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        mTvActivityTitle.setText(ContextHolder.getString(R.string.resident_point_manage));
        mRvResidentPointList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ResidentPointManageAdapter();

        mRvResidentPointList.setAdapter(adapter);
        mRvResidentPointList.addItemDecoration(new ResidentPointListSpacing());

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The entry is read back from the adapter's data by position. Entries that are
                // already set do nothing on click. An unset entry opens the setting screen with
                // its city name, district name, id and the district's admin code, and the setting
                // screen later checks the chosen spot against that code.
                ResidentPointManageBean.DataBean item = (ResidentPointManageBean.DataBean) adapter.getData().get(position);
                if (item.isNotSet()) {
                    SettingResidentPointActivity.start(ResidentPointManageActivity.this,
                            item.getCity().getName(), item.getDistrict().getName(), item.getId(), item.getDistrict().getAdmin_code());
                }
            }
        });
    }

    private void requestResidentPoints() {
        OkHttpUtils
                .getGetBuilder()
                .url(AppConfig.getPermanentAddressUrl())
                .build()
                .execute(new JsonCallback<ResidentPointManageBean>() {
                    @Override
                    public void onBefore(int id) {
                        super.onBefore(id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On failure this installs the retry listener and shows the loading
                        // layout's error view. A retry runs this same request again.
                        mLoadingLayout.setOnRetryListener(new LoadingLayout.OnRetryListener() {
                            @Override
                            public void onRetry(View v) {
                                requestResidentPoints();
                            }
                        });
                        mLoadingLayout.showError();
                    }

                    @Override
                    public void onSuccess(ResidentPointManageBean response, int id) {
                        // A null or empty list shows the empty view and leaves the adapter's
                        // previous rows in place. With data, the content view is shown and the
                        // whole list is replaced.
                        if (response.getData() == null || response.getData().size() == 0) {
                            mLoadingLayout.showEmpty();
                        } else {
                            mLoadingLayout.showContent();
                            adapter.setNewData(response.getData());
                        }
                    }
                });
    }

    @OnClick({R.id.iv_left_title_button, R.id.tv_resident_point_tips})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.iv_left_title_button) {
            finish();
        } else if (id == R.id.tv_resident_point_tips) {
            showTipsDialog();
        }
    }

    /**
     * Shows an information-only dialog: the cancel button is hidden, the confirm button uses the
     * seen label and the message is left-aligned. Its button listener does nothing of its own.
     */
    private void showTipsDialog() {
        ConfirmDialog tipsDialog = new ConfirmDialog(this);
        tipsDialog.setTitle(R.string.tips_title);
        tipsDialog.setMessageText(R.string.resident_point_tips_content);
        tipsDialog.setMessageTextSize(18.0F);
        tipsDialog.setConfirmText(R.string.seen);
        tipsDialog.setCancelVisibility(View.GONE);
        tipsDialog.setMessageGravity(Gravity.LEFT);
        tipsDialog.setOnButtonClickListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        tipsDialog.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Requesting here rather than in onCreate refreshes the list each time the screen comes
        // back to the foreground, including after the setting screen finishes.
        requestResidentPoints();
    }


    //列表项间隔
    public class ResidentPointListSpacing extends RecyclerView.ItemDecoration {

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            // Puts a 2-pixel gap above every row except the one at adapter position 0, so rows are
            // separated without extra space at the top of the list. The value is raw pixels, not
            // dp.
            if (parent.getChildAdapterPosition(view) == 0) {
                outRect.top = 0;
            } else {
                outRect.top = 2;
            }
        }

    }
}
