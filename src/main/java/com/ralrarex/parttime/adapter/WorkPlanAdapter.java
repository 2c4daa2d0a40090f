/*
 * Binds each work-plan day into an item_work_plan row: the date text and three state views for
 * morning, afternoon and evening, each set from that period's numeric status through toState. A
 * foot line is shown only on the last row, and only when the list has more than one row.
 */
package com.ralrarex.parttime.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrarex.parttime.R;
import com.ralrarex.parttime.bean.WorkPlanBean;
import com.ralrarex.parttime.view.WorkPlanStateView;

public class WorkPlanAdapter extends BaseQuickAdapter {
    public WorkPlanAdapter() {
        super(R.layout.item_work_plan);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Object o) {
        // The cast means every item given to this adapter has to be a DateTimeBean, or binding
        // fails with a ClassCastException.
        bindDate(baseViewHolder, (WorkPlanBean.DataBean.DateTimeBean) o);
    }

    protected void bindDate(BaseViewHolder baseViewHolder, WorkPlanBean.DataBean.DateTimeBean item) {
        baseViewHolder.setText(R.id.tv_date, item.getDate_time());
        WorkPlanStateView tv1 = baseViewHolder.getView(R.id.tv_time1);
        tv1.setState(toState(item.getMorning().getStatus()));

        WorkPlanStateView tv2 = baseViewHolder.getView(R.id.tv_time2);
        tv2.setState(toState(item.getAfternoon().getStatus()));

        WorkPlanStateView tv3 = baseViewHolder.getView(R.id.tv_time3);
        tv3.setState(toState(item.getEvening().getStatus()));

        /*是否显示补回完整界线，仅布置一条数据的时候，第一条数据和最后一条数据为同一个Item不现实补回完整的界线*/
        baseViewHolder.setGone(R.id.foot_line, false);
        // The line is hidden first for every row, because rows are recycled, and then shown only
        // on the last row when it is not also the first. With 3 rows only position 2 shows it;
        // with 1 row none does.
        if (baseViewHolder.getAdapterPosition()>0 && baseViewHolder.getAdapterPosition() == getItemCount() -1){
            baseViewHolder.setGone(R.id.foot_line,true);
        }
    }

    private WorkPlanStateView.State toState(int status) {
        // Status 0, status 4 and any unlisted value, such as 3, map to EMPTY; 1 maps to WORD and 2
        // maps to LEAVE.
        WorkPlanStateView.State state = WorkPlanStateView.State.EMPTY;
        switch (status) {
            case 0:
                state = WorkPlanStateView.State.EMPTY;
                break;
            case 1:
                state = WorkPlanStateView.State.WORD;
                break;
            case 2:
                state = WorkPlanStateView.State.LEAVE;
                break;
            case 4:
                state = WorkPlanStateView.State.EMPTY;
        }
        return state;
    }
}
