/*
 * Renders reject reasons as rows with text and a check icon, marking the one whose type equals the
 * selected type.
 */
package com.ralrarex.parttime.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrarex.parttime.R;
import com.ralrarex.parttime.bean.WorkRejectTipsBean;

public class RejectOrderAdapter extends BaseQuickAdapter {

    /**
     * Starts empty so equals never runs on null. The setter does not notify, so icons change only
     * when rows are rebound.
     */
    private String selectedType = "";

    public RejectOrderAdapter() {
        super(R.layout.item_reject_order);
    }

    @Override
    protected void convert(BaseViewHolder holder, Object item) {
        // Every item is cast to a reason bean, so the data list must hold only that type.
        bindReason(holder, (WorkRejectTipsBean.DataBean.ReasonBean) item);
    }

    protected void bindReason(BaseViewHolder holder, WorkRejectTipsBean.DataBean.ReasonBean bean) {
        holder.setText(R.id.tv_content, bean.getReason_map());
        holder.setImageResource(R.id.iv_check, selectedType.equals(bean.getType())
                ? R.drawable.icon_checked_pre
                : R.drawable.icon_checked_nor);

    }

    public void setSelectedType(String selectedType) {
        this.selectedType = selectedType;
    }

    public String getSelectedType() {
        return selectedType;
    }
}
