/*
 * Lets the user pick dissent items for a bill and submit them with a written reason. onCreate
 * binds the views, initViews reads bill_id from the intent and attaches the adapter, and
 * loadDissentItems then fetches the items for that bill. On success setupList gives the list to
 * the adapter and makes each tap flip that item's checked flag. submit reads those flags back from
 * dissentItems, joins the checked ids with commas, requires a selection and a non-blank
 * description, and posts them. A successful post sets result 4103, posts an EventBus event and
 * finishes.
 */
package com.ralrarex.parttime.ui.settlementcenter.otherFee;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrarex.framework.app.ContextHolder;
import com.ralrarex.global.bean.BaseInfoBean;
import com.ralrarex.global.bean.EventBusBean;
import com.ralrarex.global.framework.base.BaseActivity;
import com.ralrarex.global.framework.okhttputils.OkHttpUtils;
import com.ralrarex.global.framework.okhttputils.callback.JsonCallback;
import com.ralrarex.parttime.R;
import com.ralrarex.parttime.adapter.OtherDissentFeeAdapter;
import com.ralrarex.parttime.bean.DissentItemsBean;
import com.ralrarex.parttime.view.NoScrollListView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class OtherDissentFeeActivity extends BaseActivity implements View.OnClickListener {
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
    @BindView(R.id.recyclerview)
    NoScrollListView mRecyclerview;
    @BindView(R.id.et_desc)
    EditText mEtDesc;
    @BindView(R.id.tv_commit)
    TextView mTvCommit;

    /**
     * Null until the first successful load, so submit treats an unloaded list like an empty
     * selection; the checked state lives in each entity, where taps write it and submit reads it.
     */
    private List<DissentItemsBean.DataEntity> dissentItems;
    private OtherDissentFeeAdapter adapter;

    /**
     * Uses startActivityForResult with request code 4102, so the caller's onActivityResult
     * receives the 4103 result set after a successful submit; the bill id travels as the bill_id
     * extra that initViews reads.
     */
    public static void start(Activity act, String billId) {
        Intent intent = new Intent(act, OtherDissentFeeActivity.class);
        intent.putExtra("bill_id", billId);
        act.startActivityForResult(intent, 4102);
    }

    /**
     * Set in initViews before the first request and sent as bill_id by both the item load and the
     * submit.
     */
    private String billId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other_objection_fee);

        ButterKnife.bind(this);

        // initViews must run before loadDissentItems because it sets billId for the request and
        // creates the adapter that setupList fills.
        initViews();

        loadDissentItems();
    }

    /**
     * Fetches the selectable items for billId. The loading dialog shown here is closed in onAfter.
     * A status other than 200 shows the server message, or a generic error string when that
     * message is empty, and leaves the list unchanged; only onError reveals the retry panel.
     */
    private void loadDissentItems() {
        showLoadingDialog();
        OkHttpUtils.getHeadBuilder().
                url("https://api.service.example/v3/bill-dissent/allowance-dissent-items")
                .addParams("bill_id", billId)
                .build()
                .execute(new JsonCallback<DissentItemsBean>() {

                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);
                        closeLoadingDialog();
                    }

                    @Override
                    public void onResponse(DissentItemsBean o, int id) {
                        if (o.getStatus() == 200) {
                            dissentItems = o.getData();
                            setupList();
                        } else {
                            if (TextUtils.isEmpty(o.getMessage())) {
                                Toast.makeText(ContextHolder.getContext(), R.string
                                        .text_service_error_content, Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(ContextHolder.getContext(), o.getMessage(), Toast
                                        .LENGTH_SHORT).show();
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The retry button hides this panel again and repeats the whole load (see
                        // onClick).
                        mLlLoadError.setVisibility(View.VISIBLE);
                    }
                });
    }

    /**
     * Runs after every successful load, so a retry replaces the adapter data and installs a fresh
     * listener. The listener reads the dissentItems field at tap time and uses position directly
     * as an index, which relies on the adapter showing the items in the same order. A tap flips
     * checked and redraws the whole list.
     */
    private void setupList() {
        adapter.setData(dissentItems);
        mRecyclerview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DissentItemsBean.DataEntity entity = dissentItems.get(position);
                entity.setChecked(!entity.getChecked());
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * billId must be read here before loadDissentItems runs; the adapter starts empty until
     * setupList gives it data.
     */
    private void initViews() {
        billId = getIntent().getStringExtra("bill_id");

        mTvActivityTitle.setText(R.string.text_dissent_reply);
        adapter = new OtherDissentFeeAdapter(this);
        mRecyclerview.setAdapter(adapter);

        mIvLeftTitleButton.setOnClickListener(this);
        mTvCommit.setOnClickListener(this);
        mErrorBtnRetry.setOnClickListener(this);


    }

    @Override
    public void onClick(View v) {
        if (!isValidClick(v)) {
            return;
        }
        switch (v.getId()) {
            case R.id.iv_left_title_button:
                finish();
                break;
            case R.id.tv_commit:
                submit();
                break;
            // Hides the error panel before reloading, so the panel only reappears if this attempt
            // also fails.
            case R.id.error_btn_retry:
                mLlLoadError.setVisibility(View.GONE);
                loadDissentItems();
                break;
        }
    }

    /**
     * Builds a comma-separated id list from the checked entities. For example, checked ids 3 and 7
     * give "3,7,", and the trailing comma is cut to leave "3,7". The selection check comes before
     * the description check, so with neither present only the selection toast shows.
     */
    private void submit() {
        StringBuffer sb = new StringBuffer();
        if (dissentItems != null) {
            for (int i = 0; i < dissentItems.size(); i++) {
                DissentItemsBean.DataEntity entity = dissentItems.get(i);
                if (entity.getChecked()) {
                    sb.append(entity.getId());
                    sb.append(",");
                }
            }
        }
        String ids = sb.toString();
        if (TextUtils.isEmpty(ids)) {
            Toast.makeText(ContextHolder.getContext(), "请先选择异议项！", Toast.LENGTH_SHORT).show();
            return;
        }
        // The blank check uses trimmed text, but the untrimmed text is what is sent as
        // dissent_desc.
        if (TextUtils.isEmpty(mEtDesc.getText().toString().trim())) {
            Toast.makeText(ContextHolder.getContext(), "请输入详细原因！", Toast.LENGTH_SHORT).show();
            return;
        }
        // drop the trailing comma
        ids = ids.substring(0, ids.length() - 1);

        Map<String, String> params = new HashMap<>();
        params.put("bill_id", billId);
        params.put("dissent_item", ids);
        params.put("dissent_desc", mEtDesc.getText().toString());

        showLoadingDialog();

        OkHttpUtils.getHeadBuilder().
                url("https://api.service.example/v3/bill-dissent/allowance-dissent")
                .params(params)
                .build()
                .execute(new JsonCallback<BaseInfoBean>() {
                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);
                        closeLoadingDialog();
                    }

                    @Override
                    public void onResponse(BaseInfoBean o, int id) {
                        if (o.getStatus() == 200) {
                            Toast.makeText(ContextHolder.getContext(), "提交成功！",
                                    Toast.LENGTH_SHORT).show();
                            // OtherFeeActivity reloads its bill when it sees resultCode 4103. The
                            // EventBus post with the action string notifies any subscriber
                            // registered for EventBusBean.
                            setResult(4103);
                            EventBus.getDefault().post(
                                    new EventBusBean("action_updata_objection_confirm"));
                            finish();
                        } else {
                            if (TextUtils.isEmpty(o.getMessage())) {
                                Toast.makeText(ContextHolder.getContext(), R.string
                                        .text_service_error_content, Toast
                                        .LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(ContextHolder.getContext(), o.getMessage(),
                                        Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }
                });
    }
}
