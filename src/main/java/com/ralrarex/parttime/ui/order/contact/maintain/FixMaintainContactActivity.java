/*
 * Shows the change-subscription screen for a work item as one fragment inside a loading layout.
 * start puts the work id, type, booking day, sid and list flag into the Intent, and onCreate reads
 * them and sets up the title bar in initData. It then either shows the fragment already restored
 * into fl_content or posts a contact-options request. A 200 reply stores the data and adds a
 * ContactSucceedFragement whose arguments carry the fields and data; a failed request shows the
 * layout's error state with a retry that posts again, and a non-200 reply shows content plus a
 * toast.
 */
package com.ralrarex.parttime.ui.order.contact.maintain;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrarex.framework.app.ContextHolder;
import com.ralrarex.framework.loadinglayout.LoadingLayout;
import com.ralrarex.global.framework.base.BaseActivity;
import com.ralrarex.global.framework.okhttputils.OkHttpUtils;
import com.ralrarex.global.framework.okhttputils.callback.JsonCallback;
import com.ralrarex.parttime.R;
import com.ralrarex.parttime.bean.SubscribeBean;
import com.ralrarex.parttime.ui.order.contact.maintain.fragment.ContactSucceedFragement;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class FixMaintainContactActivity extends BaseActivity {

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
    @BindView(R.id.fl_content)
    FrameLayout mFlContent;
    @BindView(R.id.loading_layout)
    LoadingLayout mLoadingLayout;
    private String workId;
    private String bookDay;
    private int type;
    /**
     * Defaults to true when the extra is absent and is passed on to the fragment unchanged.
     */
    private boolean fromList;
    private SubscribeBean.DataEntity subscribeData;
    /**
     * Defaults to -1 when absent; a value of 2 also adds contain_today to the fragment arguments.
     */
    private int sid;

    /**
     * The parameter order differs from the order of the extras; only the keys must match those
     * read in initData.
     */
    public static void start(Context context, String workId, int type, String bookDay, int sid, boolean fromList) {
        Intent starter = new Intent(context, FixMaintainContactActivity.class);
        starter.putExtra("work_id", workId);
        starter.putExtra("type", type);
        starter.putExtra("book_day", bookDay);
        starter.putExtra("from_list", fromList);
        starter.putExtra("sid", sid);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fix_maintain_contact);
        ButterKnife.bind(this);
        initData();
        // After recreation the fragment manager restores the fragment into fl_content, so skipping
        // the request avoids adding a second copy on top of it.
        if (getSupportFragmentManager().findFragmentById(R.id.fl_content) != null) {
            mLoadingLayout.showContent();
        } else {
            loadContactOptions();
        }
    }

    private void loadContactOptions() {
        Map<String, String> params = new HashMap<>();
        // The request always sends type "2", not the type field read from the Intent.
        params.put("type", String.valueOf(2));
        params.put("sid", String.valueOf(sid));
        params.put("work_id", workId);
        OkHttpUtils.post().url("http://api.service.example/v4/work/contact-options").params(params).build()
                .execute(new JsonCallback<SubscribeBean>() {
            @Override
            public void onAfter(int id) {
                // Nothing extra runs after the request; the loading state is driven only by
                // showContent and showError.
                super.onAfter(id);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // Show the error state; retrying reloads the options
                mLoadingLayout.showError(new LoadingLayout.OnRetryListener() {
                    @Override
                    public void onRetry(View view) {
                        // Retry sends a new request with the same fields.
                        loadContactOptions();
                    }
                });
            }

            @Override
            public void onResponse(SubscribeBean response, int id) {
                // Content is shown for any reply that arrives, so with a non-200 status only the
                // toast appears over an empty content area.
                mLoadingLayout.showContent();
                if (response.getStatus() == 200) {
                    subscribeData = response.getData();
                    // The fragment is added only after subscribeData is set, so its arguments can
                    // carry the data.
                    addSucceedFragment();
                } else {
                    if (TextUtils.isEmpty(response.getMessage())) {
                        Toast.makeText(ContextHolder.getContext(), R.string.text_service_error_content, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(ContextHolder.getContext(), response.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    private void addSucceedFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        ContactSucceedFragement fragment = new ContactSucceedFragement();
        Bundle args = new Bundle();
        args.putString("work_id", workId);
        args.putInt("type", type);
        args.putBoolean("from_list", fromList);
        args.putString("book_day", bookDay);
        if (subscribeData != null) {
            args.putSerializable("data", subscribeData);
        }
        // For example, sid 2 adds contain_today = true, while any other sid, including the default
        // -1, leaves the key out.
        if (sid == 2) {
            args.putBoolean("contain_today", true);
        }
        fragment.setArguments(args);
        transaction.add(R.id.fl_content, fragment);
        // Allowing state loss lets the commit go through even if the reply arrives after the
        // activity has saved its state.
        transaction.commitAllowingStateLoss();
    }

    private void initData() {
        workId = getIntent().getStringExtra("work_id");
        bookDay = getIntent().getStringExtra("book_day");
        // Type defaults to 2 and sid to -1 when the extras are missing.
        type = getIntent().getIntExtra("type", 2);
        fromList = getIntent().getBooleanExtra("from_list", true);
        sid = getIntent().getIntExtra("sid", -1);
        // Because initData also sets up the title bar, it must run after ButterKnife.bind.
        mTvActivityTitle.setText(R.string.text_change_subscribe);
        mIvLeftTitleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }


}
