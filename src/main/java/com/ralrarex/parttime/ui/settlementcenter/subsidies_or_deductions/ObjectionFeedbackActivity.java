/*
 * Screen where the user picks dissent items for one bill, writes a reason for each, and submits
 * them. start passes a type and a bill id as extras. onCreate reads them in initViews, and then
 * loadItems fetches the selectable items, whose result puts the loading layout into its error,
 * empty or content state. The list lives in an ObjectionFeedbackAdapter that is created only once
 * items arrive, and submit reads the checked items back from it. It joins their ids and reasons
 * into two delimited strings and posts them with the same bill id and dissent type. A successful
 * post closes the screen; failures show a toast or the loading layout's retry.
 */
package com.ralrarex.parttime.ui.settlementcenter.subsidies_or_deductions;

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
import com.ralrarex.global.framework.okhttputils.builder.FormBuilder;
import com.ralrarex.global.framework.okhttputils.callback.ResultCallback;
import com.ralrarex.parttime.R;
import com.ralrarex.parttime.bean.DissentItemsBean;
import com.ralrarex.parttime.view.new_view.SpaceItemDecoration;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class ObjectionFeedbackActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Only its comparison with "subsidies" matters: it picks dissent_type "2" over "4" for both
     * requests.
     */
    private String type;
    /**
     * Bill the dissent is for; sent unchanged in both the load and the submit request.
     */
    private String billId;
    /**
     * Null until the first non-empty load, and submit treats a null adapter as having nothing to
     * send.
     */
    private ObjectionFeedbackAdapter adapter;
    /**
     * Latest list from the server, replaced on each successful load.
     */
    private List<DissentItemsBean.DataEntity> items;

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

    /**
     * The extra keys here must match the ones read back in initViews.
     */
    public static void start(Context context, String type, String billId) {
        Intent starter = new Intent(context, ObjectionFeedbackActivity.class);
        starter.putExtra("type", type);
        starter.putExtra("bill_id", billId);
        context.startActivity(starter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_objection_feedback);
        ButterKnife.bind(this);

        // initViews must run before loadItems, because it fills the type and billId that the
        // request reads.
        initViews();
        loadItems();
    }

    private void loadItems() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("bill_id", billId);
        params.put("dissent_type", "subsidies".equals(type) ? "2" : "4");
        ((FormBuilder) OkHttpUtils
                .getHeadBuilder()
                .url("http://api.service.example/v3/bill-dissent/allowance-dissent-items"))
                .params(params)
                .build()
                .execute(new ResultCallback<DissentItemsBean>() {

                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A network failure switches the loading layout to its error state, whose
                        // retry runs the whole load again.
                        mLoadingLayout.showError(new LoadingLayout.OnRetryListener() {
                            @Override
                            public void onRetry(View v) {
                                loadItems();
                            }
                        });
                    }

                    @Override
                    public void onResponse(DissentItemsBean response, int id) {
                        // Any status other than 200 counts as failure: the error state with retry,
                        // plus a toast with the server message or a fallback string when the
                        // message is empty.
                        if (response.getStatus() == 200) {
                            items = response.getData();
                            showItems();
                        } else {
                            mLoadingLayout.showError(new LoadingLayout.OnRetryListener() {
                                @Override
                                public void onRetry(View v) {
                                    loadItems();
                                }
                            });
                            if (TextUtils.isEmpty(response.getMessage())) {
                                Toast.makeText(ContextHolder.getContext(), R.string.text_service_error_content, Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(ContextHolder.getContext(), response.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
    }

    private void showItems() {
        // A null or empty list shows the empty state and leaves adapter null, so submit will
        // refuse and reload.
        if (items == null || items.size() == 0) {
            mLoadingLayout.showEmpty();
        } else {
            mLoadingLayout.showContent();
            mRecyclerview.setLayoutManager(new LinearLayoutManager(this));
            // Rows are spaced by 15dp converted to pixels.
            mRecyclerview.addItemDecoration(new SpaceItemDecoration(ContextHolder.dpToPx(15), 0));
            adapter = new ObjectionFeedbackAdapter();
            mRecyclerview.setAdapter(adapter);
            adapter.setItems(items);
        }
    }

    private void initViews() {
        type = getIntent().getStringExtra("type");
        billId = getIntent().getStringExtra("bill_id");
        mTvActivityTitle.setText("异议反馈");

        mIvLeftTitleButton.setOnClickListener(this);
        mTvCommit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Clicks that the base class's isValidClick rejects are dropped before dispatch.
        if (!isValidClick(v)) return;
        switch (v.getId()) {
            case R.id.iv_left_title_button:
                finish();
                break;
            case R.id.tv_commit:
                submit();
        }
    }

    private void submit() {
        // The check state and the reasons entered by the user are read from the adapter's list.
        List<DissentItemsBean.DataEntity> datas = adapter == null ? null : adapter.getItems();
        // With no adapter or no rows there is nothing to submit, so the user is told and the items
        // are fetched again.
        if (adapter == null || datas == null || datas.size() == 0) {
            Toast.makeText(ContextHolder.getContext(), "数据有误，请稍后重试！", Toast.LENGTH_SHORT).show();
            loadItems();
            return;
        }
        String ids = "";
        String content = "";
        boolean hasItem = false;
        // Walks the rows in order and skips unchecked ones; the first checked row with an empty
        // reason stops the whole submit with a toast naming that row's value, so nothing is sent.
        for (int i = 0; i < datas.size(); i++) {
            DissentItemsBean.DataEntity item = datas.get(i);
            if (item.getChecked()) {
                if (TextUtils.isEmpty(item.getDesc())) {
                    Toast.makeText(ContextHolder.getContext(), item.getValue() + "异议项目,未填写具体异议内容！", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    // Each id and reason gets a trailing separator, a comma for ids and |@#| for
                    // reasons; both are trimmed after the loop.
                    ids += item.getId() + ",";
                    content += item.getDesc() + "|@#|";
                    hasItem = true;
                }
            }
        }
        // Rejects a submit where no row is checked, which also ensures both strings are non-empty
        // before they are trimmed below.
        if (!hasItem) {
            Toast.makeText(ContextHolder.getContext(), "请先选择异议项！", Toast.LENGTH_SHORT).show();
            return;
        }
        // drop the trailing separators
        ids = ids.substring(0, ids.length() - 1);
        // Four is the length of |@#|; for ids 3 and 7 with reasons a and b, the loop builds 3,7,
        // and a|@#|b|@#|, which become 3,7 and a|@#|b.
        content = content.substring(0, content.length() - 4);
        Map<String, String> params = new HashMap<String, String>();
        params.put("bill_id", billId);
        params.put("dissent_item", ids);
        params.put("dissent_desc", content);
        params.put("dissent_type", "subsidies".equals(type) ? "2" : "4");
        Logger.debug("dissent", params.get("dissent_item") + "---" + params.get("dissent_desc"));

        // The dialog shown here is closed in onAfter.
        showLoadingDialog();
        ((FormBuilder) OkHttpUtils
                .getHeadBuilder()
                .url("http://api.service.example/v3/bill-dissent/allowance-dissent"))
                .params(params)
                .build()
                .execute(new ResultCallback<BaseInfoBean>() {

                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);
                        closeLoadingDialog();
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(BaseInfoBean response, int id) {
                        // Status 200 confirms with a toast and closes the screen; otherwise the
                        // server message or a fallback string is toasted and the screen stays open
                        // for another try.
                        if (response.getStatus() == 200) {
                            Toast.makeText(ContextHolder.getContext(), "提交成功！", Toast.LENGTH_SHORT).show();
                            finish();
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

}
