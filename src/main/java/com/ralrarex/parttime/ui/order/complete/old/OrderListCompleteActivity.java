/*
 * Lists finished orders, one row per finish date with a count and a price sum, and opens
 * OrderHistoryActivity for the tapped date. onCreate calls loadFinishedStats. On success it stores
 * the response, fills the adapter and sets shownItems. The title's right button opens an
 * evaluation dialog. Its callback swaps in rows converted from task stats, and close() puts the
 * loaded rows back. shownItems must always hold the rows the adapter is showing, because item
 * clicks index into it. On a network error a retry panel reloads the stats.
 */
package com.ralrarex.parttime.ui.order.complete.old;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrarex.global.framework.base.BaseActivity;
import com.ralrarex.global.framework.okhttputils.OkHttpUtils;
import com.ralrarex.global.framework.okhttputils.callback.JsonCallback;
import com.ralrarex.parttime.R;
import com.ralrarex.parttime.adapter.OrderCompleteAdapter;
import com.ralrarex.parttime.bean.EvaluationCountBean;
import com.ralrarex.parttime.bean.OrderFinishedBean;
import com.ralrarex.parttime.dialog.EvaluationCountDialog;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class OrderListCompleteActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.iv_left_title_button)
    ImageView       ivLeftTitleButton;
    @BindView(R.id.tv_activity_title)
    TextView        tvActivityTitle;
    @BindView(R.id.error_btn_retry)
    Button          errorBtnRetry;
    @BindView(R.id.ll_load_error)
    LinearLayout    llLoadError;
    @BindView(R.id.iv_right_title_button)
    ImageView       ivRightTitleButton;
    @BindView(R.id.tv_right_title_button)
    TextView        tvRightTitleButton;
    @BindView(R.id.rl_title)
    RelativeLayout  rlTitle;
    @BindView(R.id.lv_my_completed)
    ListView        lvMyCompleted;
    @BindView(R.id.ll_my_completed)
    LinearLayout    llMyCompleted;
    @BindView(R.id.ll_my_completed_none)
    LinearLayout    llMyCompletedNone;

    @BindView(R.id.buttom_line)
    TextView mButtomLine;
    /**
     * The last response that had non-null data. close() uses it to restore the list after the
     * dialog's rows were shown.
     */
    private OrderFinishedBean finishedStats;
    /**
     * Stays null until a non-empty load or the dialog's stats create it, and is reused with
     * setItems after that.
     */
    private OrderCompleteAdapter adapter;
    /**
     * Every place that hands rows to the adapter also assigns them here, so a click position maps
     * to the row on screen.
     */
    private List<OrderFinishedBean.DataBean> shownItems;

    public static void start(Context context) {
        Intent intent = new Intent(context, OrderListCompleteActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_order_complete);
        ButterKnife.bind(this);
        initTitle();
        loadFinishedStats();
    }

    private void initTitle() {
        // A fixed literal, not a string resource.
        tvActivityTitle.setText("已完成订单");
        ivLeftTitleButton.setOnClickListener(this);
        // The right title text opens the evaluation dialog through onClick.
        tvRightTitleButton.setOnClickListener(this);
    }

    private void loadFinishedStats() {
        showLoadingDialog();
        OkHttpUtils.getHeadBuilder().url("http://api.jobs.example/v3/user/finished-stats")
            .build()
            .execute(new JsonCallback<OrderFinishedBean>() {
                @Override
                public void onAfter(int id) {
                    super.onAfter(id);
                    closeLoadingDialog();
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                    // The retry listener is attached again on each error. A retry hides the panel
                    // and repeats the whole request.
                    llLoadError.setVisibility(View.VISIBLE);
                    errorBtnRetry.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            llLoadError.setVisibility(View.GONE);
                            loadFinishedStats();
                        }
                    });

                }

                @Override
                public void onResponse(OrderFinishedBean response, int id) {
                    if (response == null || response.getData() == null) {
                        // A null response or null data leaves the views and finishedStats
                        // unchanged.
                        return;
                    }
                    // Kept so onReset can restore the loaded list.
                    finishedStats = response;

                    if (finishedStats.getData()
                        .size() == 0 || finishedStats == null) {
                        // With an empty list no adapter or click listener is created, so adapter
                        // can remain null here.
                        llMyCompleted.setVisibility(View.GONE);
                        llMyCompletedNone.setVisibility(View.VISIBLE);
                        return;
                    }

                    llMyCompleted.setVisibility(View.VISIBLE);
                    llMyCompletedNone.setVisibility(View.GONE);

                    shownItems = finishedStats.getData();
                    adapter = new OrderCompleteAdapter(finishedStats.getData());
                    lvMyCompleted.setAdapter(adapter);
                    // Set only on this success path. Rows that the dialog shows before any
                    // non-empty load have no item click handler.
                    lvMyCompleted.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // The date is looked up by position in the items the adapter
                            // currently shows.
                            OrderHistoryActivity.start(OrderListCompleteActivity.this,
                                shownItems
                                    .get(position)
                                    .getFinish_date());
                        }
                    });

                }
            });
    }

    private void showEvaluationDialog() {
        // A new dialog is built on each tap of the right title button.
        final EvaluationCountDialog dialog = new EvaluationCountDialog(this, R.style.dialog_evaluation, R.layout.dialog_evaluation_count);
        dialog.setCallback(new EvaluationCountDialog.EvaluationCountCallback() {
            @Override
            public void showTaskStats(List<EvaluationCountBean.DataEntity.TaskStatsEntity> taskStats) {
                // Each task stat becomes a DataBean, and its count and sum are turned into strings
                // with + "". For example, a count of 3 becomes "3".
                List<OrderFinishedBean.DataBean> items = new ArrayList<>();
                for (int i = 0; i < taskStats.size(); i++) {
                    OrderFinishedBean.DataBean bean = new OrderFinishedBean.DataBean();
                    bean.setFinish_date(taskStats.get(i).getFinish_date());
                    bean.setCounts(taskStats.get(i).getCounts() + "");
                    bean.setSum_price(taskStats.get(i).getSum_price() + "");
                    items.add(bean);
                }
                shownItems = items;
                // Creates the adapter when no non-empty load has created one yet. Otherwise it
                // reuses the adapter and only swaps its rows.
                if (adapter == null) {
                    adapter = new OrderCompleteAdapter(items);
                    lvMyCompleted.setAdapter(adapter);
                } else {
                    adapter.setItems(items);
                }
                adapter.notifyDataSetChanged();
                llMyCompleted.setVisibility(View.VISIBLE);
                llMyCompletedNone.setVisibility(View.GONE);
            }

            @Override
            public void close() {
                // If nothing was ever loaded, the dialog's rows are hidden and the empty view is
                // shown. For example, an empty initial load plus two dialog rows ends with the
                // empty view after close.
                if (adapter == null || finishedStats == null || finishedStats.getData() == null || finishedStats.getData()
                    .size() <= 0) {
                    llMyCompleted.setVisibility(View.GONE);
                    llMyCompletedNone.setVisibility(View.VISIBLE);
                    dialog.dismiss();
                    return;
                }
                shownItems = finishedStats.getData();
                // Restores the rows from the last load and keeps shownItems in step with them.
                adapter.setItems(finishedStats.getData());
                adapter.notifyDataSetChanged();
                llMyCompleted.setVisibility(View.VISIBLE);
                llMyCompletedNone.setVisibility(View.GONE);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_left_title_button) {
            finish();
        } else if (id == R.id.tv_right_title_button) {
            showEvaluationDialog();
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

}
