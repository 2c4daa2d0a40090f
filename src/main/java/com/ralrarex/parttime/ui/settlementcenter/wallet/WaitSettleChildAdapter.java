/*
 * Lists the payments inside one pending settlement, one text line per payment, built from a string
 * template.
 */
package com.ralrarex.parttime.ui.settlementcenter.wallet;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrarex.framework.app.ContextHolder;
import com.ralrarex.parttime.R;
import com.ralrarex.parttime.bean.WaitSettleBean;

import java.util.List;

public class WaitSettleChildAdapter extends BaseQuickAdapter<WaitSettleBean.DataBean
        .PaidListBean, BaseViewHolder> {
    /**
     * Takes the payment list as given. The divider rule below reads its size.
     */
    public WaitSettleChildAdapter(List data) {
        super(R.layout.item_wait_settle_child,data);
    }

    @Override
    protected void convert(BaseViewHolder holder, WaitSettleBean.DataBean.PaidListBean item) {
        fillItem(holder,item);
    }

    protected void fillItem(BaseViewHolder holder, WaitSettleBean.DataBean.PaidListBean item) {

        // Paid time and amount fill the template in that order.
        holder.setText(R.id.tv_content, ContextHolder.getString(R.string.wait_settle_child_text,item.getPaid_time(),item.getAmount()));
        // the divider is hidden on the last row
        if (holder.getAdapterPosition() == getData().size() - 1) {
            holder.setGone(R.id.v_line, false);
        } else {
            // Every row except the last shows the divider. With three payments, rows 0 and 1 have
            // one and row 2 does not; a single payment shows none.
            holder.setGone(R.id.v_line, true);
        }
    }

}
