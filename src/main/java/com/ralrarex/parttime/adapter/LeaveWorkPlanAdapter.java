/*
 * Lays out work-plan days as rows of three time-slot views and lets the user toggle slots into a
 * selection of ids. Each slot's displayed state is worked out again on every bind from four
 * inputs: the slot's status code, the shared selectedIds list, the mode and the restriction flag.
 * A slot tap toggles its id and rebinds every row through notifyDataSetChanged. getSelectedIds
 * turns the list into a comma-separated string.
 */
package com.ralrarex.parttime.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrarex.framework.app.ContextHolder;
import com.ralrarex.parttime.R;
import com.ralrarex.parttime.bean.WorkPlanBean;
import com.ralrarex.parttime.view.WorkPlanStateView;

import java.util.ArrayList;

/**
 * @Description: 出工计划请假页面
 */

public class LeaveWorkPlanAdapter extends BaseQuickAdapter<WorkPlanBean.DataBean.DateTimeBean, BaseViewHolder> implements WorkPlanStateView.OnStatusClickListener {
    /** 布局模式：为1时使用 resolveEditState，其它值使用 resolveViewState */
    private int mode;
    private int restrictionFlag; //为1时前三天不可请假
    public LeaveWorkPlanAdapter(int mode,int restrictionFlag) {
        super(R.layout.item_work_plan);
        this.mode = mode;
        this.restrictionFlag = restrictionFlag;
    }
    @Override
    protected void convert(BaseViewHolder helper, WorkPlanBean.DataBean.DateTimeBean item) {
        bindRow(helper, item);
    }

    /**此集合用来保存当前时间点的选中的ID*/
    ArrayList<String> selectedIds = new ArrayList<>();

    protected void bindRow(BaseViewHolder helper, WorkPlanBean.DataBean.DateTimeBean item) {
        helper.setText(R.id.tv_date, item.getDate_time());

        // All three slots of every row use this adapter as their click listener and report the
        // slot id. Ids from different days and slots therefore go into the one selectedIds list.
        WorkPlanStateView timeView1 = helper.getView(R.id.tv_time1);
        bindStateView(timeView1, item.getMorning(),helper.getAdapterPosition());

        WorkPlanStateView timeView2 = helper.getView(R.id.tv_time2);
        bindStateView(timeView2, item.getAfternoon(),helper.getAdapterPosition());

        WorkPlanStateView timeView3 = helper.getView(R.id.tv_time3);
        bindStateView(timeView3, item.getEvening(),helper.getAdapterPosition());
        //当前三天应该是灰色不属于可点击状态
        if(helper.getAdapterPosition() <= 2 && mode == 2 && restrictionFlag ==1){
            helper.setBackgroundColor(R.id.ll_container,ContextHolder.getColor(R.color.gray_ebebeb));
        } else {
            helper.setBackgroundColor(R.id.ll_container, ContextHolder.getColor(R.color.white));
        }

        // setGone hides the view when its second argument is false. The foot line is hidden first
        // so a recycled holder does not keep a visible line. It is shown only on the last row of a
        // list with two or more rows.
        helper.setGone(R.id.foot_line, false);


        if (helper.getAdapterPosition() > 0 && helper.getAdapterPosition() == getItemCount() - 1) {
            helper.setGone(R.id.foot_line, true);
        }
    }

    private WorkPlanStateView.State resolveState(WorkPlanBean.DataBean.DateTimeBean.StatusBean status, int adapterPosition) {
        if (mode == 1) {
            return resolveEditState(status);
        }
        return resolveViewState(status, adapterPosition);
    }


    /**
     * The parameter carries the status of any of the three slots, not only the morning one.
     */
    private void bindStateView(WorkPlanStateView workPlanStateView, WorkPlanBean.DataBean.DateTimeBean.StatusBean morning, int adapterPosition) {
        workPlanStateView.setState(resolveState(morning,adapterPosition));
        workPlanStateView.setTimeId(morning.getId());
        workPlanStateView.setOnStatusClickListener(this);
    }

    /**
     * mode 为1时的状态映射，选中优先
     */
    private WorkPlanStateView.State resolveEditState(WorkPlanBean.DataBean.DateTimeBean.StatusBean status) {
        // Status codes map as follows: 0 and 4 to UNSELECTED, 1 to WORD, 2 to LEAVE. Any other
        // code, such as 3, keeps EMPTY.
        if (selectedIds.contains(status.getId())) {
            return WorkPlanStateView.State.SELECTED;
        }

        WorkPlanStateView.State uiState = WorkPlanStateView.State.EMPTY;
        switch (status.getStatus()) {
            case 0:
                uiState = WorkPlanStateView.State.UNSELECTED;
                break;

            case 1:
                uiState = WorkPlanStateView.State.WORD;
                break;
            case 2:
                uiState = WorkPlanStateView.State.LEAVE;
                break;
            case 4:
                uiState = WorkPlanStateView.State.UNSELECTED;
                break;
        }
        return uiState;
    }

    /**
     * 其它 mode 的状态映射，受限时前三天不可请假
     */
    private WorkPlanStateView.State resolveViewState(WorkPlanBean.DataBean.DateTimeBean.StatusBean status,int adapterPosition) {
        // This check runs before the selection check, so a selected id in a restricted row still
        // shows UNABLED_LEAVE. Outside that case, codes 0 and 4 map to NORMAL, 1 to UNSELECTED, 2
        // to LEAVE, and any other code to NORMAL.
        if(adapterPosition <= 2 && restrictionFlag == 1){
            return WorkPlanStateView.State.UNABLED_LEAVE;
        }
        if (selectedIds.contains(status.getId())) {
            return WorkPlanStateView.State.SELECTED;
        }

        WorkPlanStateView.State uiState = WorkPlanStateView.State.NORMAL;
        switch (status.getStatus()) {
            case 0:
                uiState = WorkPlanStateView.State.NORMAL;
                break;

            case 1:
                uiState = WorkPlanStateView.State.UNSELECTED;
                break;
            case 2:
                uiState = WorkPlanStateView.State.LEAVE;
                break;
            case 4:
                uiState = WorkPlanStateView.State.NORMAL;
                break;
        }
        return uiState;
    }



    @Override
    public void onStatusClick(String id) {
        // The first tap on an id adds it and the second removes it. The full refresh then
        // recomputes every slot's state.
        if (selectedIds.contains(id)) {
            selectedIds.remove(id);
        } else {
            selectedIds.add(id);
        }
        notifyDataSetChanged();
    }

    public String getSelectedIds() {
        // Example: ids "12" and "15" give "12,15," with a trailing comma. An empty list gives an
        // empty string.
        if (selectedIds == null || selectedIds.size() == 0) return "";
        StringBuffer sb = new StringBuffer();
        for (String id : selectedIds) {
            sb.append(id).append(",");
        }
        return sb.toString();
    }

}
