/*
 * Lets the user raise objections against a bill. It loads the objection items allowed for the bill
 * and objection type passed to start, lists them in an ObjectionFeedbackAdapter, and submits the
 * chosen items. onCreate binds the views, reads the intent extras in initViews, and then loads the
 * items; this order matters because the request uses billId and dissentType. submitFeedback reads
 * each item's checked state and description back from the adapter's items. A failed load shows a
 * retry screen in the loading layout, and a submission response closes the page.
 */
package com.ralrarex.parttime.ui.settlementcenter.fee_details.objection;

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

import com.ralrarex.framework.app.ContextHolder;
import com.ralrarex.framework.app.Logger;
import com.ralrarex.framework.loadinglayout.LoadingLayout;
import com.ralrarex.global.bean.BaseInfoBean;
import com.ralrarex.global.framework.base.BaseActivity;
import com.ralrarex.global.framework.okhttputils.OkHttpUtils;
import com.ralrarex.global.framework.okhttputils.callback.JsonCallback;
import com.ralrarex.parttime.R;
import com.ralrarex.parttime.bean.DissentItemsBean;
import com.ralrarex.parttime.view.new_view.GridSpacingItemDecoration2;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * Description: 异议反馈页面
 */

public class ObjectionFeedbackActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerview;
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
    @BindView(R.id.tv_commit)
    TextView mTvCommit;
    @BindView(R.id.loading_layout)
    LoadingLayout mLoadingLayout;
    @BindView(R.id.tv_desc)
    TextView mTvDesc;
    /**
     * Objection type taken from the "type" extra; it is sent with both requests.
     */
    private String dissentType;
    /**
     * Bill id taken from the "bill_id" extra; it is sent with both requests.
     */
    private String billId;
    /**
     * Items from the last successful load; this may be null if the response carried no data.
     */
    private List<DissentItemsBean.DataEntity> dissentItems;
    /**
     * Created only when a load returns at least one item; submitFeedback treats null as not loaded
     * yet.
     */
    private ObjectionFeedbackAdapter adapter;

    /**
     * The extra keys written here are the ones initViews reads, so the two must stay in step.
     */
    public static void start(Context context, String type, String billId) {
        Intent intent = new Intent(context, ObjectionFeedbackActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("bill_id", billId);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_objection_feedback);
        ButterKnife.bind(this);
        initViews();
        loadDissentItems();
    }

    private void loadDissentItems() {
        Map<String, String> map = new HashMap<>();
        map.put("bill_id", billId);
        map.put("dissent_type", dissentType);
        // Runs asynchronously; the retry action on the error screen calls this method again with
        // the same parameters.
        OkHttpUtils.getHeadBuilder().url("http://api.host.example/v3/bill-dissent/allowance-dissent-items")
                .params(map)
                .build()
                .execute(new JsonCallback<DissentItemsBean>() {
                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        mLoadingLayout.showError(new LoadingLayout.OnRetryListener() {
                            @Override
                            public void onRetry(View v) {
                                loadDissentItems();
                            }
                        });
                    }

                    @Override
                    public void onResponse(DissentItemsBean response, int id) {
                        // A status other than 200 is handled like a network error and shows the
                        // retry screen.
                        if (response.getStatus() == 200) {
                            dissentItems = response.getData();
                            renderItems();
                        } else {
                            mLoadingLayout.showError(new LoadingLayout.OnRetryListener() {
                                @Override
                                public void onRetry(View v) {
                                    loadDissentItems();
                                }
                            });
                        }
                    }
                });
    }

    private void renderItems() {
        // Null data and an empty list both show the empty state, and no adapter is created.
        if (dissentItems == null || dissentItems.size() == 0) {
            mLoadingLayout.showEmpty();
        } else {
            mLoadingLayout.showContent();
            // A single item is pre-checked, so the user only has to fill in its description.
            if (dissentItems.size() == 1) {
                mTvDesc.setText("请选择异议项目：");
                dissentItems.get(0).setChecked(true);
            }
            mRecyclerview.setLayoutManager(new LinearLayoutManager(this));
            // Adds item spacing of 15dp, converted to pixels.
            mRecyclerview.addItemDecoration(new GridSpacingItemDecoration2(ContextHolder.dpToPx(15), 0));
            adapter = new ObjectionFeedbackAdapter();
            mRecyclerview.setAdapter(adapter);
            adapter.setItems(dissentItems);
        }
    }

    private void initViews() {
        dissentType = getIntent().getStringExtra("type");
        billId = getIntent().getStringExtra("bill_id");
        mTvActivityTitle.setText("异议反馈");
        mIvLeftTitleButton.setOnClickListener(this);
        mTvCommit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        // Clicks that isValidClick from BaseActivity rejects are ignored.
        if (!isValidClick(v)) {
            return;
        }

        switch (v.getId()) {
            case R.id.iv_left_title_button:
                finish();
                break;
            case R.id.tv_commit:
                submitFeedback();
                break;
        }
    }

    private void submitFeedback() {

        // A missing adapter or item list means no load has succeeded yet, so the user is told and
        // a fresh load starts instead of a submission.
        List<DissentItemsBean.DataEntity> items = adapter == null ? null : adapter.getItems();
        if (adapter == null || items == null || items.size() == 0) {
            Toast.makeText(ContextHolder.getContext(), "数据有误，请稍后重试！", Toast.LENGTH_SHORT).show();
            loadDissentItems();
            return;
        }
        String dissent_item = "";
        String dissent_desc = "";
        boolean isContainChecked = false;

        // Collects every checked item. The first checked item with no description stops the whole
        // submission with a toast naming it, so nothing partial is sent.
        for (int i = 0; i < items.size(); i++) {
            DissentItemsBean.DataEntity data = items.get(i);
            if (data.getChecked()) {
                if (TextUtils.isEmpty(data.getDesc())) {
                    Toast.makeText(ContextHolder.getContext(), data.getValue() + "异议项目,未填写具体异议内容！", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Ids are joined with commas and descriptions with "|@#|" in the same order, so
                // the nth id pairs with the nth description.
                dissent_item += data.getId() + ",";
                dissent_desc += data.getDesc() + "|@#|";
                isContainChecked = true;
            }
        }

        if (!isContainChecked) {
            Toast.makeText(ContextHolder.getContext(), "请先选择异议项！", Toast.LENGTH_SHORT).show();
            return;
        }
        // strip the trailing "," and "|@#|" separators
        dissent_item = dissent_item.substring(0, dissent_item.length() - 1);
        // For checked ids 3 and 7 with descriptions a and b, "3,7," and "a|@#|b|@#|" become "3,7"
        // and "a|@#|b". The cut lengths 1 and 4 are the separator lengths, and isContainChecked
        // guarantees at least one separator is present.
        dissent_desc = dissent_desc.substring(0, dissent_desc.length() - 4);

        Map<String, String> map = new HashMap<>();
        map.put("bill_id", billId);
        map.put("dissent_item", dissent_item);
        map.put("dissent_desc", dissent_desc);
        map.put("dissent_type", dissentType);
        Logger.debug("dissent", map.get("dissent_item") + "---" + map.get("dissent_desc"));
        showLoadingDialog();
        OkHttpUtils.getHeadBuilder().url("http://api.host.example/v3/bill-dissent/allowance-dissent")
                .params(map)
                .build()
                .execute(new JsonCallback<BaseInfoBean>() {
                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);
                        // Closes the loading dialog that was opened just before the request.
                        closeLoadingDialog();
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(BaseInfoBean response, int id) {
                        // Shows a success toast and closes the page, returning to the previous
                        // screen.
                        Toast.makeText(ContextHolder.getContext(), "提交成功！", Toast.LENGTH_SHORT).show();
                        ObjectionFeedbackActivity.this.finish();
                    }
                });
    }
}
