/*
 * Renders already-settled rows, showing each year label only at the start of a run of rows that
 * share that year.
 */
package com.ralrarex.parttime.ui.settlementcenter.wallet;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrarex.parttime.R;
import com.ralrarex.parttime.bean.AlreadySettledListBean;

public class AlreadySettledAdapter extends BaseQuickAdapter<AlreadySettledListBean, BaseViewHolder> {

    public AlreadySettledAdapter() {
        super(R.layout.item_already_settle);
    }

    @Override
    protected void convert(BaseViewHolder holder, AlreadySettledListBean item) {
        fillItem(holder, item);
    }

    /**
     * Year and divider are first set as for a row that starts a year: label shown, divider hidden.
     * Position 0 keeps this. Every other row compares itself with the row above. With years Y1,
     * Y1, Y2, the second row hides its label and shows the divider, while the third shows Y2. Rows
     * are grouped correctly only when they arrive ordered by year, as showList builds them.
     */
    protected void fillItem(BaseViewHolder holder, AlreadySettledListBean item) {
        holder.setText(R.id.tv_time, item.date);
        // The amount gets a leading plus and the yuan suffix, so 12.5 becomes +12.5元.
        holder.setText(R.id.tv_money, "+" + item.money+"元");
        holder.setText(R.id.tv_year, item.year);
        holder.setGone(R.id.tv_year, true);
        holder.setGone(R.id.v_line, false);
        //年份一样不显示，
        if (holder.getAdapterPosition() > 0) {
            AlreadySettledListBean alreadySettledListBean = getItem(holder.getAdapterPosition
                    () - 1);
            if (alreadySettledListBean.year.equals(item.year)) {
                holder.setGone(R.id.tv_year, false);
                holder.setGone(R.id.v_line, true);
            } else {
                holder.setGone(R.id.tv_year, true);
                holder.setGone(R.id.v_line, false);
            }
        }
    }


}
