/*
 * Renders each pending settlement as a card with its title, total, pending amount and a nested
 * list of the payments made so far.
 */
package com.ralrarex.parttime.ui.settlementcenter.wallet;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrarex.framework.app.ContextHolder;
import com.ralrarex.parttime.R;
import com.ralrarex.parttime.bean.WaitSettleBean;

public class WaitSettleAdapter extends BaseQuickAdapter<WaitSettleBean.DataBean, BaseViewHolder> {

    public WaitSettleAdapter() {
        super(R.layout.item_wait_settle);
    }

    @Override
    protected void convert(BaseViewHolder holder, WaitSettleBean.DataBean item) {
        fillItem(holder, item);
    }

    protected void fillItem(BaseViewHolder holder, WaitSettleBean.DataBean item) {
        holder.setText(R.id.tv_title, item.getTitle());
        // The total is placed into a string resource template, so its wording and units come from
        // resources, not from this code.
        holder.setText(R.id.tv_total_money, ContextHolder.getString(R.string
                .total_money,item.getTotal_money()));
        holder.setText(R.id.tv_wait_pay_money, item.getWait_pay_money());
        RecyclerView rvChild = holder.getView(R.id.rv_child);
        // A new layout manager and child adapter are built on every bind, including when a
        // recycled row is reused. This way a nested list never keeps rows from the item it showed
        // before.
        rvChild.setLayoutManager(new LinearLayoutManager(holder.itemView.getContext()));
        WaitSettleChildAdapter alreadySettledChildAdapter = new WaitSettleChildAdapter(item
                .getPaid_list());
        rvChild.setAdapter(alreadySettledChildAdapter);
    }


}
