/*
 * Shows a pull-to-refresh list of notices fetched from a server, each row showing a title, time
 * and description. onCreate binds the views; initTitleBar then starts the refresh indicator and
 * wires pull-to-refresh to loadNotifyList before the first load runs. A response with status 200
 * is stored in notifyList and passed to showNotifyList, and NotifyAdapter and the item click
 * listener read that list by position. Any other status shows the server's message as a toast;
 * tapping a notice opens a details screen with its url.
 */
package com.ralrarex.parttime;

import android.content.Context;
import android.content.Intent;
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

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ralrarex.framework.refresh.RefreshHandler;
import com.ralrarex.framework.refresh.RefreshLayout;
import com.ralrarex.parttime.bean.NotifyBean;
import com.ralrarex.parttime.config.AppContext2;
import com.ralrarex.parttime.framework.base.BaseActivity;
import com.ralrarex.parttime.framework.okhttputils.OkHttpUtils;
import com.ralrarex.parttime.framework.okhttputils.callback.ResultCallback;

import java.util.List;

import okhttp3.Call;

public class NotifyActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.iv_left_title_button)
    ImageView mIvLeftTitleButton;
    @Bind(R.id.iv_right_title_button)
    ImageView mIvRightTitleButton;
    @Bind(R.id.tv_activity_title)
    TextView mTvActivityTitle;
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
    @Bind(R.id.notify_listview)
    ListView mNotifyListview;
    @Bind(R.id.refresh)
    RefreshLayout mRefresh;
    @Bind(R.id.ll_no_notify)
    LinearLayout mLlNoNotify;
    /**
     * Replaced as a whole on each status-200 response. The adapter treats null as zero rows.
     */
    private List<NotifyBean.DataEntity> notifyList;

    public static void start(Context context) {
        Intent intent = new Intent(context, NotifyActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notify);
        // Binding must come before initTitleBar, which uses mRefresh and the title views.
        ButterKnife.bind(this);
        initTitleBar();
        loadNotifyList();
    }

    private void loadNotifyList() {
        OkHttpUtils.post()
                .url("http://api.service.example/v2/notice/list")
                .tag(1)
                .build()
                .execute(new ResultCallback<NotifyBean>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A failure shows the error panel. The retry button hides the panel and
                        // reloads, and each failure sets a new listener that replaces the previous
                        // one.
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
                        // Status 200 stores the list and redraws it. Any other status keeps the
                        // old list and shows the response's message in a short toast, using the
                        // application context.
                        if (response.getStatus() == 200) {
                            notifyList = response.getData();
                            showNotifyList();
                        } else {
                            Toast.makeText(AppContext2.getContext(), response.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onAfter(int id) {
                        // Stops the indicator started by initTitleBar or by a pull; this is the
                        // only place it is stopped.
                        mRefresh.stopRefreshing();
                    }
                });
    }

    private void showNotifyList() {
        // An empty list shows the placeholder and refreshes any earlier adapter in place. A non-empty
        // list replaces the adapter and the click listener.
        mLlLoadError.setVisibility(View.GONE);
        if (notifyList.size() <= 0) {
            mLlNoNotify.setVisibility(View.VISIBLE);
            // The instanceof check also skips the null adapter when the first load returns zero
            // notices, so nothing is called on it.
            if (mNotifyListview.getAdapter() instanceof BaseAdapter) {
                ((BaseAdapter) mNotifyListview.getAdapter()).notifyDataSetChanged();
            }
        } else {
            mLlNoNotify.setVisibility(View.GONE);
            // For example, a refresh that returns five notices after an earlier load of two builds
            // a fresh adapter with five rows.
            mNotifyListview.setAdapter(new NotifyAdapter());
            mNotifyListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    NotifyBean.DataEntity bean = notifyList.get(position);
                    // The url comes from the same position in notifyList that the adapter used to
                    // draw the tapped row.
                    NotifyDetailsActivity.launch(NotifyActivity.this, bean.getUrl());
                }
            });
        }
    }

    private void initTitleBar() {
        // Because startRefreshing runs before the handler is set, the first indicator shown
        // belongs to the load that onCreate starts next.
        if (mRefresh != null) {
            mRefresh.startRefreshing();
        }

        mTvActivityTitle.setText(R.string.text_notify_center);
        mIvLeftTitleButton.setOnClickListener(this);
        // Load-more is turned off, so only pull-to-refresh reaches the handler, and its onRefresh
        // reruns the full list request.
        mRefresh.setLoadMoreEnable(false);
        mRefresh.setRefreshHandler(new RefreshHandler() {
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
        // Rejected clicks return before the switch. Only the left title button acts, and it closes
        // the screen.
        if (!isValidClick(v)) return;
        switch (v.getId()) {
            case R.id.iv_left_title_button:
                finish();
                break;
            default:
                break;
        }
    }

    private class NotifyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return notifyList == null ? 0 : notifyList.size();
        }

        @Override
        public Object getItem(int position) {
            return notifyList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (null == convertView) {
                holder = new ViewHolder();
                // A row is inflated from the application context only when no recycled view is
                // offered. Its holder is kept under the tag_holder key for reuse.
                convertView = LayoutInflater.from(AppContext2.getContext()).inflate(R.layout.item_notify, null);
                holder.title = (TextView) convertView.findViewById(R.id.tv_title);
                holder.time = (TextView) convertView.findViewById(R.id.tv_time);
                holder.desc = (TextView) convertView.findViewById(R.id.tv_content);
                holder.layout = (LinearLayout) convertView.findViewById(R.id.ll_notify);
                convertView.setTag(R.id.tag_holder, holder);
            } else {
                holder = (ViewHolder) convertView.getTag(R.id.tag_holder);
            }
            NotifyBean.DataEntity bean = notifyList.get(position);
            // All three texts are set on every call, so a recycled row shows only the current
            // notice.
            holder.title.setText(bean.getTitle());
            holder.time.setText(bean.getAdd_time());
            holder.desc.setText(bean.getDesc());
            return convertView;
        }

        class ViewHolder {
            TextView title;
            TextView time;
            TextView desc;
            LinearLayout layout;
        }
    }
}
