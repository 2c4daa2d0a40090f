/*
 * Loads a worker's plan for the type given in the arguments and shows it as a list under a header
 * of three time-of-day labels. createContentView binds the views and sets up the RecyclerView,
 * which also reads planType, before loadPlanData requests the plan. A usable reply is stored in
 * planData and rendered by showPlanList. A missing plan switches to the empty-state view. The two
 * buttons open LeaveDialog with this fragment as the callback, and onSubmitted reloads the plan.
 */
package com.ralrarex.parttime.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralrarex.framework.app.ContextHolder;
import com.ralrarex.global.framework.okhttputils.OkHttpUtils;
import com.ralrarex.global.framework.okhttputils.callback.JsonCallback;
import com.ralrarex.parttime.R;
import com.ralrarex.parttime.adapter.WorkPlanAdapter;
import com.ralrarex.parttime.bean.WorkPlanBean;
import com.ralrarex.parttime.dialog.LeaveDialog;
import com.ralrarex.parttime.framework.base.BaseFragment;

import okhttp3.Call;

public class WorkPlanFragment extends BaseFragment implements LeaveDialog.LeaveDialogCallback {

    /**
     * planData is null until the first successful load, and the button handlers return early while
     * it is.
     */
    WorkPlanAdapter adapter;
    WorkPlanBean.DataBean planData;
    private int planType;   //工作计划类型
    @BindView(R.id.rv_work_plan)
    RecyclerView mRvWorkPlan;
    @BindView(R.id.tv_add_word)
    TextView mTvAddWord;
    @BindView(R.id.tv_leave)
    TextView mTvLeave;
    @BindView(R.id.ll_content_container)
    LinearLayout mLlContentContainer;
    @BindView(R.id.tv_no_init)
    TextView mTvNoInit;

    @Override
    public View createContentView() {
        final View inflate = LayoutInflater.from(ContextHolder.getContext()).inflate(R.layout.fragment_work_plan, null);

        ButterKnife.bind(this, inflate);
        initRecyclerView();
        loadPlanData();

        return inflate;
    }

    private void initRecyclerView() {
        mRvWorkPlan.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new WorkPlanAdapter();

        mRvWorkPlan.setAdapter(adapter);
        // planType is read here because loadPlanData, called right after, sends it as the type
        // parameter; the fragment needs an arguments Bundle.
        planType = getArguments().getInt("type");
    }


    private void loadPlanData() {
        showLoading();
        // Error toasts are turned off for this request; onError handles only the no-data message
        // itself.
        OkHttpUtils.getGetBuilder()
                .url("http://api.service.example/v3/homemaking-worker-plan/homemaking-worker-plan")
                .showErrorToast(false)
                .addParams("type", planType + "")
                .build()
                .execute(new JsonCallback<WorkPlanBean>() {

                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);
                        hideLoading();
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Only this exact server message is treated as an empty plan; any other
                        // error leaves the views unchanged.
                        if ("未查询到相关数据".equals(e.getMessage())) {
                            mLlContentContainer.setVisibility(View.GONE);
                            mTvNoInit.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onResponse(WorkPlanBean response, int id) {
                        if (response.getData() == null && response.getStatus() == 0) {
                            //非异常情况，但是数据返回不全
                            mLlContentContainer.setVisibility(View.GONE);
                            mTvNoInit.setVisibility(View.VISIBLE);
                            return;
                        }
                        // Any reply other than null data with status 0 is stored and rendered.
                        planData = response.getData();
                        showPlanList();
                    }
                });

    }

    /**
     * Builds a 40dp header row with a fixed date/time label followed by the morning, afternoon and
     * evening labels from planData.getTime_quantum(), so planData must be set first.
     */
    private View createHeaderView() {
        View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.view_work_plan_header, null);
        LinearLayout llContainer = (LinearLayout) headerView.findViewById(R.id.ll_container);
        llContainer.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ContextHolder.dp2px(40)));
        llContainer.setBackgroundColor(ContextHolder.getColor(R.color.yellow_ffefe8ad));
        TextView dateTv = (TextView) headerView.findViewById(R.id.tv_date);
        TextView timeTv1 = (TextView) headerView.findViewById(R.id.tv_time1);
        TextView timeTv2 = (TextView) headerView.findViewById(R.id.tv_time2);
        TextView timeTv3 = (TextView) headerView.findViewById(R.id.tv_time3);

        dateTv.setText("日期/时间段");
        timeTv1.setText(planData.getTime_quantum().getMorning());
        timeTv2.setText(planData.getTime_quantum().getAfternoon());
        timeTv3.setText(planData.getTime_quantum().getEvening());
        return headerView;
    }

    /**
     * 显示工作计划列表
     */
    private void showPlanList() {
        mLlContentContainer.setVisibility(View.VISIBLE);
        mTvNoInit.setVisibility(View.GONE);
        // Existing headers are removed before the new one is added, so repeated reloads do not
        // stack headers.
        adapter.removeAllHeaderView();
        adapter.addHeaderView(createHeaderView());
        adapter.setNewData(planData.getDate_time());
    }

    @OnClick({R.id.tv_add_word, R.id.tv_leave})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_add_word:
                if (planData == null) {
                    return;
                }
                // Mode 1 is passed for the add button and mode 2 for the leave button; both
                // dialogs also get the loaded plan and planType.
                LeaveDialog addWordDialog = new LeaveDialog(getActivity(), planData, this, 1, planType);
                addWordDialog.show();
                break;
            case R.id.tv_leave:
                if (planData == null) {
                    return;
                }
                LeaveDialog leaveDialog = new LeaveDialog(getActivity(), planData, this, 2, planType);
                leaveDialog.show();
                break;
        }
    }

    /**
     * LeaveDialog callback; it fetches the plan again, which shows the loading indicator and
     * redraws the list.
     */
    @Override
    public void onSubmitted() {
        loadPlanData();
    }
}
