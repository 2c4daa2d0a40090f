/*
 * Lets the user pick time slots from a work plan, either to add them as working time or to request
 * leave for them, with the choice set by type. onCreate binds the views and fills a list whose
 * header row names the plan's morning, afternoon and evening slots and whose rows are the plan's
 * dates. Confirm needs a non-empty selection and then asks for confirmation. On yes, the type and
 * the selected ids are posted while a loading dialog is shown; on success a toast appears, the
 * callback is notified and the dialog closes.
 */
package com.ralrarex.parttime.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralrarex.framework.app.ContextHolder;
import com.ralrarex.global.bean.BaseInfoBean;
import com.ralrarex.global.dialog.ConfirmDialog;
import com.ralrarex.global.dialog.LoadingDialog;
import com.ralrarex.global.framework.okhttputils.OkHttpUtils;
import com.ralrarex.global.framework.okhttputils.callback.JsonCallback;
import com.ralrarex.parttime.R;
import com.ralrarex.parttime.adapter.LeaveWorkPlanAdapter;
import com.ralrarex.parttime.bean.WorkPlanBean;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class LeaveDialog extends Dialog {
    @BindView(R.id.tv_leave_title)
    TextView mTvLeaveTitle;
    @BindView(R.id.tv_leave_head)
    TextView mTvLeaveHead;
    @BindView(R.id.rv_work_plan)
    RecyclerView mRvWorkPlan;

    private final Context context;
    /**
     * Must be non-null with time quantum names; createHeaderView and initViews read it directly.
     */
    WorkPlanBean.DataBean planData;
    /**
     * The titles use type == 1 for the "add working time" wording, while the confirmation message
     * uses type == 2 for the leave wording; the value is also sent to the server unchanged.
     */
    private int type;

    LeaveWorkPlanAdapter planAdapter;

    LeaveDialogCallback callback;
    private int status;

    public LeaveDialog(Context context, WorkPlanBean.DataBean planData, LeaveDialogCallback callback, int type, int status) {
        // The translucent, title-less system theme lets the layout control the whole window.
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        this.context = context;
        this.planData = planData;
        this.callback = callback;
        this.type = type;
        this.status = status;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_leave);
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        mRvWorkPlan.setLayoutManager(new LinearLayoutManager(context));
        planAdapter = new LeaveWorkPlanAdapter(type, status);
        mRvWorkPlan.setAdapter(planAdapter);
        // Clears existing headers before adding this one, so the column header is the only row
        // above the dates.
        planAdapter.removeAllHeaderView();
        planAdapter.addHeaderView(createHeaderView());
        planAdapter.setNewData(planData.getDate_time());
        if (type == 1) {
            mTvLeaveTitle.setText("增加本期出工计划的上工时间段");
            mTvLeaveHead.setText("选择需要增加的空余时间段：");
        } else {
            mTvLeaveTitle.setText("对本期出工计划发起请假");
            mTvLeaveHead.setText("选择需请假的时间段：");
        }
    }

    private View createHeaderView() {
        // Inflated with no parent, so the container's size is set explicitly below: full width and
        // 40 dp high, converted to pixels.
        View header = LayoutInflater.from(context).inflate(R.layout.view_work_plan_header, null);
        LinearLayout llContainer = (LinearLayout) header.findViewById(R.id.ll_container);
        llContainer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ContextHolder.dip2px(40)));
        llContainer.setBackgroundColor(ContextHolder.getColor(R.color.yellow_ffefe8ad));
        TextView date = (TextView) header.findViewById(R.id.tv_date);
        TextView time1 = (TextView) header.findViewById(R.id.tv_time1);
        TextView time2 = (TextView) header.findViewById(R.id.tv_time2);
        TextView time3 = (TextView) header.findViewById(R.id.tv_time3);
        date.setText("日期/时间段");
        time1.setText(planData.getTime_quantum().getMorning());
        time2.setText(planData.getTime_quantum().getAfternoon());
        time3.setText(planData.getTime_quantum().getEvening());
        return header;
    }

    @OnClick({R.id.tv_cancel, R.id.tv_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_confirm:
                confirmLeave();
                break;
        }
    }

    private void confirmLeave() {
        // If the adapter reports no selected ids (null or empty), confirm does nothing and shows
        // no message.
        if (TextUtils.isEmpty(planAdapter.getSelectedIds())) {
            return;
        }
        String msg = type == 2 ? "您确定在所选择的时段请假吗？" : "您确定要新增所选时间段为可上工时间段吗？";
        ConfirmDialog dialog = new ConfirmDialog(getContext());
        dialog.setTitle("提示");
        dialog.setMessageText(msg);
        dialog.setMessageTextSize(14.0F);
        dialog.setCancelText("取消");
        dialog.setConfirmText("确定");
        dialog.setOnButtonClickListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Only a which value of 1 submits; any other button just closes the confirmation.
                if (which == 1) {
                    submitLeave();
                }
            }
        });
        dialog.show();
    }

    private void submitLeave() {
        showLoading();
        Map<String, String> params = new HashMap<>();
        params.put("type", "" + type);
        params.put("id", planAdapter.getSelectedIds());
        OkHttpUtils.post().url("http://api.example/v3/homemaking-worker-plan/working-hours-and-leave").handleError(true)
                .params(params)
                .build()
                .execute(new JsonCallback<BaseInfoBean>() {

                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);
                        hideLoading();
                    }

                    @Override
                    public void onResponse(BaseInfoBean response, int id) {
                        if (type == 1) {
                            Toast.makeText(ContextHolder.getContext(), "增加成功", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(ContextHolder.getContext(), "请假成功", Toast.LENGTH_SHORT).show();
                        }
                        // The callback is optional here, unlike most of the other calls in this
                        // dialog.
                        if (callback != null) {
                            callback.onSubmitted();
                        }
                        dismiss();
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }
                });
    }

    /**
     * Created on first use and reused for every later request from this dialog.
     */
    private LoadingDialog loadingDialog;

    public void showLoading() {
        showLoading(null);
    }

    protected void showLoading(DialogInterface.OnClickListener onClickListener) {
        // Without a context no loading dialog is shown, but the request still proceeds.
        if (context == null) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(context);
        }
        // The back-press listener is replaced on every show; showLoading() passes null.
        loadingDialog.setBackPressListener(onClickListener);
        loadingDialog.show();
    }

    public void hideLoading() {
        // Only a dialog that is currently showing is dismissed, and its back-press listener is
        // cleared first.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.setBackPressListener(null);
            loadingDialog.dismiss();
        }
    }

    public interface LeaveDialogCallback {
        /**
         * 提交成功回调
         */
        void onSubmitted();

    }
}
