/*
 * Shows the user's completed orders as a list fetched from the server, with an error panel that
 * offers a retry and an empty-state panel when nothing comes back. onCreate binds the views,
 * records the current role and starts the request, and the response either fills the list through
 * an adapter or shows the empty panel. A text button in the title bar opens a dialog whose
 * statistics replace the listed rows until it is closed, when the server rows are put back.
 * shownItems is kept equal to the list last handed to the adapter, which item clicks rely on. On
 * finish, a role that differs from the one recorded at start is announced over EventBus.
 */
package com.ralrarex.parttime;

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

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ralrarex.parttime.adapter.OrderFinishedAdapter;
import com.ralrarex.parttime.common.UserPrefs;
import com.ralrarex.parttime.bean.EvaluationCountBean;
import com.ralrarex.parttime.bean.EventBusBean;
import com.ralrarex.parttime.bean.OrderFinishedBean;
import com.ralrarex.parttime.dialog.EvaluationCountDialog;
import com.ralrarex.parttime.framework.base.BaseActivity;
import com.ralrarex.parttime.framework.okhttputils.OkHttpUtils;
import com.ralrarex.parttime.framework.okhttputils.callback.ResultCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class OrderListCompleteActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.tv_activity_title)
    TextView tvActivityTitle;
    @Bind(R.id.iv_left_title_button)
    ImageView ivLeftTitleButton;
    @Bind(R.id.iv_right_title_button)
    ImageView ivRightTitleButton;
    @Bind(R.id.tv_right_title_button)
    TextView tvRightTitleButton;
    @Bind(R.id.rl_title)
    RelativeLayout rlTitle;
    @Bind(R.id.error_btn_retry)
    Button errorBtnRetry;
    @Bind(R.id.ll_load_error)
    LinearLayout llLoadError;
    @Bind(R.id.lv_my_completed)
    ListView lvMyCompleted;
    @Bind(R.id.ll_my_completed)
    LinearLayout llMyCompleted;
    @Bind(R.id.ll_my_completed_none)
    LinearLayout llMyCompletedNone;
    @Bind(R.id.buttom_line)
    TextView mButtomLine;
    /**
     * Last response that had non-null data; kept so that the dialog's onClose can restore its rows
     * after statistics have replaced them.
     */
    private OrderFinishedBean finishedBean;
    /**
     * Rows currently handed to the adapter; item clicks index into it, so it must be reassigned
     * whenever the adapter's data is replaced.
     */
    private List<OrderFinishedBean.DataBean> shownItems;
    /**
     * Created on the first non-empty response or on the first statistics load, whichever comes
     * first; until then it is null, which onClose checks.
     */
    private OrderFinishedAdapter adapter;
    /**
     * Role read from UserPrefs when the views are set up, and compared in finish to detect a role
     * change made while this screen was open.
     */
    private int initialRole;

    /**
     * Opens this screen with no extras; all of its content is loaded from the server after
     * creation.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, OrderListCompleteActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_order_complete);
        // Binding must follow setContentView, because the views are looked up in the inflated
        // layout, and must precede initViews, which uses them.
        ButterKnife.bind(this);
        initViews();
        loadFinishedStats();
    }

    private void initViews() {
        initialRole = UserPrefs.getInstance().getRole();
        tvActivityTitle.setText("已完成订单");
        ivLeftTitleButton.setOnClickListener(this);
        tvRightTitleButton.setOnClickListener(this);
    }

    /**
     * 获取已完成订单列表
     */
    private void loadFinishedStats() {
        // The loading dialog is shown before the request and closed in the callback's onAfter; a
        // retry re-enters this method and shows it again.
        showLoadingDialog();
        OkHttpUtils.post().url("http://api.example/v3/user/finished-stats").build().execute(
                new ResultCallback<OrderFinishedBean>() {
                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);
                        closeLoadingDialog();
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // 请求错误展示-->点击重试-->重新加载
                        llLoadError.setVisibility(View.VISIBLE);
                        // The retry listener is set again on every error; a click hides the error
                        // panel and re-enters this method for a fresh request.
                        errorBtnRetry.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                llLoadError.setVisibility(View.GONE);
                                loadFinishedStats();
                            }
                        });
                    }

                    @Override
                    public void onResponse(OrderFinishedBean bean, int id) {
                        // A null bean or null data returns without touching either panel, so the
                        // screen keeps whatever state it had before.
                        if (bean == null) {
                            return;
                        }
                        if (bean.getData() == null) {
                            return;
                        }
                        finishedBean = bean;
                        // An empty data list shows the empty-state panel instead of the list.
                        if (finishedBean.getData().size() == 0 || finishedBean == null) {
                            //展示提示
                            llMyCompleted.setVisibility(View.GONE);
                            llMyCompletedNone.setVisibility(View.VISIBLE);
                        } else {
                            llMyCompleted.setVisibility(View.VISIBLE);
                            llMyCompletedNone.setVisibility(View.GONE);
                            // shownItems and the adapter receive the same list, so a click
                            // position maps to the row drawn at that position.
                            shownItems = finishedBean.getData();
                            adapter = new OrderFinishedAdapter(finishedBean.getData());
                            lvMyCompleted.setAdapter(adapter);
                            lvMyCompleted.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    // The position indexes the items the adapter currently shows.
                                    // The row's finish date is passed to the history screen.
                                    OrderHistoryActivity.launch(OrderListCompleteActivity.this, shownItems.get(position).getFinish_date());
                                }
                            });
                        }
                    }
                }
        );
    }

    /**
     * 展示评分统计规则
     */
    private void showEvaluationDialog() {
        // Declared final so that the listener can dismiss it from onClose.
        final EvaluationCountDialog evaluationCountDialog = new EvaluationCountDialog(this, R.style.dialog_evaluation, R.layout.dialog_evaluation_count);
        evaluationCountDialog.setEvaluationCountListener(new EvaluationCountDialog.EvaluationCountListener() {
            @Override
            public void onClose() {
                // Restores the server rows only when an adapter and a non-empty response both
                // exist; otherwise the empty panel is shown, for example when the request failed
                // before any rows loaded.
                if (adapter != null && finishedBean != null && finishedBean.getData() != null && finishedBean.getData().size() > 0) {
                    shownItems = finishedBean.getData();
                    adapter.setData(finishedBean.getData());
                    adapter.notifyDataSetChanged();
                    llMyCompleted.setVisibility(View.VISIBLE);
                    llMyCompletedNone.setVisibility(View.GONE);
                } else {
                    llMyCompleted.setVisibility(View.GONE);
                    llMyCompletedNone.setVisibility(View.VISIBLE);
                }
                evaluationCountDialog.dismiss();
            }

            @Override
            public void onStatsLoaded(List<EvaluationCountBean.DataEntity.TaskStatsEntity> datas) {
                // Each statistics entry becomes a row holding its finish date, with counts and sum
                // price turned into strings, e.g. a count of 3 becomes "3", so the same adapter
                // can draw these rows.
                List<OrderFinishedBean.DataBean> list = new ArrayList<OrderFinishedBean.DataBean>();
                for (int i = 0; i < datas.size(); i++) {
                    OrderFinishedBean.DataBean dataBean = new OrderFinishedBean.DataBean();
                    dataBean.setFinish_date(datas.get(i).getFinish_date());
                    dataBean.setCounts("" + datas.get(i).getCounts());
                    dataBean.setSum_price("" + datas.get(i).getSum_price());
                    list.add(dataBean);
                }
                shownItems = list;
                // Without an earlier non-empty response the adapter does not exist yet, so one is
                // built around the statistics rows.
                if (adapter == null) {
                    adapter = new OrderFinishedAdapter(list);
                    lvMyCompleted.setAdapter(adapter);
                } else {
                    adapter.setData(list);
                }
                adapter.notifyDataSetChanged();
                // The list panel is shown even when the statistics list is empty.
                llMyCompleted.setVisibility(View.VISIBLE);
                llMyCompletedNone.setVisibility(View.GONE);
            }
        });
        evaluationCountDialog.show();
    }


    @Override
    public void onClick(View v) {
        // Only the back arrow and the right title text register this activity as their listener;
        // any other id falls through to default.
        switch (v.getId()) {
            case R.id.iv_left_title_button:
                finish();
                break;
            case R.id.tv_right_title_button:
                showEvaluationDialog();
                break;

            default:
                break;
        }
    }


    @Override
    public void finish() {
        super.finish();
        // 角色发生变化时通知其他页面刷新
        if (initialRole != UserPrefs.getInstance().getRole()) {
            EventBus.getDefault().post(new EventBusBean("action_change_role"));
        }
    }
}
