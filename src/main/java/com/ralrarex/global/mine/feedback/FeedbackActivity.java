/*
 * Shows a feedback screen. On creation it binds the views, wires the list adapter and click
 * handlers, then fetches feedback categories from the server into feedbackList. MyAdapter reads
 * that shared list to draw each row with a checked or unchecked icon, and an item click flips that
 * entry's checked flag and redraws. Pressing commit checks the typed text and the checked
 * categories, posts them, and on success shows a full-screen toast and closes the screen a second
 * later. initViews must run before loadFeedback, because refreshList calls notifyDataSetChanged on
 * the adapter that initViews creates.
 */
package com.ralrarex.global.mine.feedback;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrarex.framework.app.ContextHolder;
import com.ralrarex.framework.loadinglayout.LoadingLayout;
import com.ralrarex.global.ApiUrls;
import com.ralrarex.global.R;
import com.ralrarex.global.bean.FeedBackBean;
import com.ralrarex.global.framework.base.BaseActivity;
import com.ralrarex.global.framework.okhttputils.OkHttpUtils;
import com.ralrarex.global.framework.okhttputils.callback.JsonCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 意见反馈页面
 */
public class FeedbackActivity extends BaseActivity implements View.OnClickListener {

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
    @BindView(R.id.lv_feedback)
    ListView mLvFeedback;
    @BindView(R.id.et_feedback)
    EditText mEtFeedback;
    @BindView(R.id.tv_commit)
    TextView mTvCommit;
    @BindView(R.id.loading_layout)
    LoadingLayout mLoadingLayout;

    /**
     * Holds the category entries from the last successful load and is null until then; each entry
     * carries its own checked state, which row clicks toggle and submit reads.
     */
    private List<FeedBackBean.DataEntity> feedbackList;
    /**
     * Created in initViews; its getCount reports 0 while feedbackList is null, so the list can be
     * attached before any data arrives.
     */
    private MyAdapter adapter;

    /**
     * Launches this screen from any context with a plain intent that carries no extras.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, FeedbackActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        // Binding has to come before initViews, which sets text and listeners on the bound views.
        ButterKnife.bind(this);

        initViews();
        loadFeedback();
    }

    /**
     * 加载反馈类型列表
     */
    private void loadFeedback() {
        // Starts in the loading state, which each callback below replaces with content, empty or
        // error. Retry on error calls this method again, so every failure can be retried any
        // number of times.
        mLoadingLayout.showLoading();
        OkHttpUtils
                .get().url(ApiUrls.feedbackCategoryUrl)
                .build()
                .execute(new JsonCallback<FeedBackBean>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        mLoadingLayout.showError(new LoadingLayout.OnRetryListener() {
                            @Override
                            public void onRetry(View v) {
                                loadFeedback();
                            }
                        });
                    }

                    @Override
                    public void onResponse(FeedBackBean result, int id) {
                        // Only status 200 counts as success. Any other status shows the error view
                        // with retry, plus a toast with the server message, or a generic string
                        // when that message is empty.
                        if (result.getStatus() == 200) {
                            //成功
                            feedbackList = result.getData();
                            refreshList();
                        } else {
                            mLoadingLayout.showError(new LoadingLayout.OnRetryListener() {
                                @Override
                                public void onRetry(View v) {
                                    loadFeedback();
                                }
                            });
                            if (TextUtils.isEmpty(result.getMessage())) {
                                Toast.makeText(ContextHolder.getContext(), R.string.text_http_error_content, Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(ContextHolder.getContext(), result.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
    }

    /**
     * 刷新数据列表，区分展示正常列表还是空列表
     */
    private void refreshList() {
        // Null or zero-size data shows the empty view instead of an empty list.
        if (feedbackList == null || feedbackList.size() == 0) {
            mLoadingLayout.showEmpty();
        } else {
            mLoadingLayout.showContent();
            // The adapter reads feedbackList directly, so notifying it is enough to show the new
            // entries.
            adapter.notifyDataSetChanged();
        }
    }

    public void initViews() {
        mTvActivityTitle.setText(R.string.title_activity_feedback);
        mIvLeftTitleButton.setOnClickListener(this);

        mTvCommit.setOnClickListener(this);

        adapter = new MyAdapter();
        mLvFeedback.setAdapter(adapter);
        // Toggles the clicked entry's checked flag, so several categories can be checked at once;
        // the null check ignores clicks that arrive before any data has loaded.
        mLvFeedback.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (feedbackList != null) {
                    FeedBackBean.DataEntity item = feedbackList.get(position);
                    item.setChecked(!item.isChecked());
                    adapter.notifyDataSetChanged();
                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_left_title_button) {
            finish();
        } else if (id == R.id.tv_commit) {
            // submit runs only when isValidClick accepts the clicked view.
            if (isValidClick(v)) {
                submit();
            }
        }
    }

    /**
     * 提交反馈
     */
    private void submit() {
        String feedback = mEtFeedback.getText().toString();
        // Empty text stops here with a toast; text made only of spaces is not empty and passes.
        if (feedback.isEmpty()) {
            Toast.makeText(this, com.ralrarex.global.R.string.tip_must_input_feedback, Toast.LENGTH_SHORT).show();
            return;
        }
        String categoty = "";
        // Joins the value of every checked entry, each followed by a comma; for example, checked
        // values "1" and "3" give "1,3,".
        for (int i = 0; i < feedbackList.size(); i++) {
            FeedBackBean.DataEntity item = feedbackList.get(i);
            if (item.isChecked()) {
                categoty = categoty + item.getValue() + ",";
            }
        }
        // An empty string here means no entry is checked, so nothing is sent.
        if (TextUtils.isEmpty(categoty)) {
            Toast.makeText(this, "请选择反馈类型", Toast.LENGTH_SHORT).show();
            return;
        }
        Map<String, String> params = new HashMap<>(1);
        params.put("content", feedback);
        params.put("category", categoty);

        showLoadingDialog();
        OkHttpUtils.post().url(ApiUrls.feedbackUrl)
                .params(params)
                .build()
                .execute(new JsonCallback<Void>() {
                    // Closes the loading dialog opened before the request, and runs on both the
                    // success and the error path.
                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);
                        closeLoadingDialog();
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(Void result, int id) {
                        // 自定义View
                        View view = LayoutInflater.from(FeedbackActivity.this).inflate(R.layout.toast_custom_layout, null);
                        ImageView imageView = (ImageView) view.findViewById(R.id.iv_icon);
                        imageView.setImageResource(R.drawable.icon_success);
                        TextView tvMsg = (TextView) view.findViewById(R.id.tv_msg);
                        tvMsg.setText("提交成功");
                        Toast toast = new Toast(FeedbackActivity.this);
                        toast.setGravity(Gravity.FILL, 0, 0);
                        toast.setDuration(Toast.LENGTH_SHORT);
                        toast.setView(view);
                        toast.show();
                        // Finishing is delayed by 1000 ms so the success toast can be seen before
                        // the screen closes.
                        mUiHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                finish();
                            }
                        }, 1000);
                    }


                });
    }

    /**
     * Draws one row per feedbackList entry; getItemId just returns the position.
     */
    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return feedbackList == null ? 0 : feedbackList.size();
        }

        @Override
        public Object getItem(int position) {
            return feedbackList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // A recycled row keeps its ViewHolder under the tag_holder key, so inflating and
            // binding happen only for new rows.
            if (convertView == null) {
                convertView = LayoutInflater.from(ContextHolder.getContext()).inflate(R.layout.item_feedback, null);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(com.ralrarex.global.R.id.tag_holder, viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag(com.ralrarex.global.R.id.tag_holder);
            }

            FeedBackBean.DataEntity item = feedbackList.get(position);
            viewHolder.mTvContent.setText(item.getLabel());
            // The icon is set in both branches because a recycled row may still show the previous
            // item's state.
            if (item.isChecked()) {
                viewHolder.mIvCheck.setImageResource(R.drawable.icon_select_pre);
            } else {
                viewHolder.mIvCheck.setImageResource(R.drawable.icon_select_nor);
            }
            return convertView;
        }

        /**
         * Holds one row's check icon and label, which its binding class fills in from the row
         * view.
         */
        class ViewHolder {
            @BindView(R.id.iv_check)
            ImageView mIvCheck;
            @BindView(R.id.tv_content)
            TextView mTvContent;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }
}
