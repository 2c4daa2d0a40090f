/*
 * Fetches the notice list over HTTP and shows it in a pull-to-refresh list, with separate panels
 * for load errors and for an empty result. onCreate binds the views, and initViews starts the
 * refresh indicator before the first loadNotifyList call. A successful response replaces
 * notifyList and calls showNotifyList, which picks the empty panel or the list and installs a
 * fresh NotifyAdapter over that shared list. Tapping a row opens NotifyDetailsActivity with that
 * entry's url.
 */
package com.ralrarex.parttime.ui.notify;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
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
import com.ralrarex.parttime.bean.NotifyBean;

import java.util.List;

import okhttp3.Call;

/**
 * 通知中心
 */

public class NotifyActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.tv_activity_title)
    TextView      mTvActivityTitle;
    @BindView(R.id.iv_left_title_button)
    ImageView     mIvLeftTitleButton;
    @BindView(R.id.iv_right_title_button)
    ImageView     mIvRightTitleButton;
    @BindView(R.id.tv_right_title_button)
    TextView      mTvRightTitleButton;
    @BindView(R.id.buttom_line)
    TextView      mButtomLine;
    @BindView(R.id.rl_title)
    RelativeLayout mRlTitle;
    @BindView(R.id.error_btn_retry)
    Button        mErrorBtnRetry;
    @BindView(R.id.ll_load_error)
    LinearLayout  mLlLoadError;
    @BindView(R.id.notify_listview)
    ListView      mNotifyListview;
    @BindView(R.id.refresh)
    RefreshLayout mRefresh;
    @BindView(R.id.ll_no_notify)
    LinearLayout  mLlNoNotify;

    /**
     * Replaced as a whole by each successful load. The adapter and the row click listener both
     * index it by position. It is null until the first success, which is why getCount checks for
     * null.
     */
    private List<NotifyBean.DataEntity> notifyList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notify);
        ButterKnife.bind(this);
        initViews();
        loadNotifyList();
    }

    /**
     * 加载通知列表
     */
    private void loadNotifyList() {
        // The id 1 is passed back to each callback below as its id argument.
        OkHttpUtils.getHeadBuilder()
                .url("http://api.service.example/v2/notice/list")
                .id(1)
                .build()
                .execute(new JsonCallback<NotifyBean>() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A failure shows the error panel and sets the retry listener again. A
                        // view keeps only one click listener, so repeated failures do not stack
                        // retries. Retry hides the panel and sends the whole request again.
                        mLlLoadError.setVisibility(View.VISIBLE);
                        mErrorBtnRetry.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mLlLoadError.setVisibility(View.GONE);
                                loadNotifyList();
                            }
                        });
                    }

                    @Override
                    public void onResponse(NotifyBean response, int id) {
                        // Only status 200 counts as success. Any other status leaves the previous
                        // list and views as they are and shows the server's message as a toast.
                        if (response.getStatus() == 200) {
                            notifyList = response.getData();
                            showNotifyList();
                        } else {
                            Toast.makeText(ContextHolder.getContext(), response.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onAfter(int id) {
                        // Stops the refresh indicator that was started by initViews or by a pull
                        // gesture.
                        mRefresh.endRefreshing();
                    }
                });
    }

    /**
     * 显示通知列表
     */
    private void showNotifyList() {
        // A response arrived, so any earlier error panel is hidden.
        mLlLoadError.setVisibility(View.GONE);
        // On an empty result an adapter is still set, so the list shows zero rows instead of the
        // previous rows. The method returns before attaching the row click listener.
        if (notifyList.size() <= 0) {
            mLlNoNotify.setVisibility(View.VISIBLE);
            mNotifyListview.setAdapter(new NotifyAdapter());
            return;
        }
        mLlNoNotify.setVisibility(View.GONE);
        // A new adapter is created on each load. It reads notifyList directly, so no data is
        // copied into it.
        mNotifyListview.setAdapter(new NotifyAdapter());
        mNotifyListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes notifyList directly because the adapter serves rows in list
                // order.
                NotifyBean.DataEntity entity = notifyList.get(position);
                NotifyDetailsActivity.start(NotifyActivity.this, entity.getUrl());
            }
        });
    }

    /**
     * Only pull-down refresh is enabled. Each refresh refetches the whole list through
     * loadNotifyList.
     */
    private void initViews() {
        if (mRefresh != null) {
            mRefresh.beginRefreshing();
        }
        mTvActivityTitle.setText(R.string.text_notify_center);
        mIvLeftTitleButton.setOnClickListener(this);
        mRefresh.setLoadMoreEnable(false);
        mRefresh.setRefreshHandler(new RefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadNotifyList();
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {

            }
        });

    }

    @Override
    public void onClick(View v) {
        // Clicks that the base class's isValidClick rejects are ignored.
        if (!isValidClick(v)) {
            return;
        }
        switch (v.getId()) {
            case R.id.iv_left_title_button:
                finish();
                break;
        }
    }


    /**
     * 通知列表适配器
     */
    private class NotifyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Returns 0 while notifyList is still null, for example before the first successful
            // load.
            return notifyList == null ? 0 : notifyList.size();
        }

        @Override
        public Object getItem(int position) {
            return notifyList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row id is just the position, so it changes when the list is reloaded.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            NotifyItemHolder holder;
            // A row layout is inflated only when no view is available to recycle. Its TextViews
            // are cached in a holder stored under the R.id.tag_holder key, so recycled rows skip
            // findViewById.
            if (convertView == null) {
                holder = new NotifyItemHolder();
                convertView = LayoutInflater.from(ContextHolder.getContext())
                        .inflate(R.layout.item_notify, null);
                holder.titleView = (TextView) convertView.findViewById(R.id.tv_title);
                holder.timeView = (TextView) convertView.findViewById(R.id.tv_time);
                holder.contentView = (TextView) convertView.findViewById(R.id.tv_content);
                holder.notifyLayout = (LinearLayout) convertView.findViewById(R.id.ll_notify);
                convertView.setTag(R.id.tag_holder, holder);
            } else {
                holder = (NotifyItemHolder) convertView.getTag(R.id.tag_holder);
            }
            // The row shows the title, add_time and desc fields of the entry at this position.
            NotifyBean.DataEntity entity = notifyList.get(position);
            holder.titleView.setText(entity.getTitle());
            holder.timeView.setText(entity.getAdd_time());
            holder.contentView.setText(entity.getDesc());
            return convertView;
        }

        /**
         * Caches the subviews of one inflated row layout.
         */
        class NotifyItemHolder {
            TextView titleView;
            TextView timeView;
            TextView contentView;
            LinearLayout notifyLayout;
        }
    }

}
