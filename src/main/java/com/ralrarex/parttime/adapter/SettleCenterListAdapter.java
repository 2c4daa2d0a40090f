/*
 * Lists settlement income modules. Each row shows an icon, a name, a fee and a status label
 * derived from the module's check status. Rows whose open flag is off are greyed out and disabled,
 * and an objection button appears only for modules in the disputed status.
 */
package com.ralrarex.parttime.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrarex.framework.app.ContextHolder;
import com.ralrarex.global.utils.ImageLoader;
import com.ralrarex.parttime.R;
import com.ralrarex.parttime.bean.SettleCenterNewBean;

public class SettleCenterListAdapter extends BaseQuickAdapter {

    public SettleCenterListAdapter() {
        super(R.layout.item_settle_center);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // Every item is cast to the income module bean, so the adapter's data must hold only that
        // type.
        convertItem(helper, (SettleCenterNewBean.DataBean.ShowModulesBean.IncomeDetailBean.ModulesBean) item);
    }

    protected void convertItem(BaseViewHolder holder, SettleCenterNewBean.DataBean.ShowModulesBean.IncomeDetailBean.ModulesBean modulesBean) {
        holder.setText(R.id.tv_name, modulesBean.getModule_name());
        holder.setText(R.id.tv_fee, modulesBean.getHeader_fee());

        // Status 1 and 3 have their own labels. Any other value, including unknown ones, falls
        // through to the third label.
        if (modulesBean.getCheck_status() == 1) {
            holder.setText(R.id.tv_status, "待确认");
        } else if (modulesBean.getCheck_status() == 3) {
            holder.setText(R.id.tv_status, "异议中");
        } else {
            holder.setText(R.id.tv_status, "已确认");
        }

        // In this library's holder the boolean means visible, so the objection button shows only
        // for status 3 and is gone otherwise.
        holder.setGone(R.id.tv_objection_btn, modulesBean.getCheck_status() == 3);
        // Each branch sets all three colours and the enabled state, so a recycled row never keeps
        // the previous module's look.
        if (modulesBean.isOpenStatus()) {
            holder.setTextColor(R.id.tv_name, ContextHolder.getColor(R.color.text_color_2));
            holder.setTextColor(R.id.tv_fee, ContextHolder.getColor(R.color.text_color_2));
            holder.setTextColor(R.id.tv_status, ContextHolder.getColor(R.color.text_color_2));
            holder.itemView.setEnabled(true);

        } else {
            holder.setTextColor(R.id.tv_name, ContextHolder.getColor(R.color.text_color_9));
            holder.setTextColor(R.id.tv_fee, ContextHolder.getColor(R.color.text_color_9));
            holder.setTextColor(R.id.tv_status, ContextHolder.getColor(R.color.text_color_9));
            holder.itemView.setEnabled(false);
        }
        // The icon is reloaded on every bind, so a recycled row's image view is pointed at the
        // current module's icon.
        ImageLoader.loadImage(modulesBean.getIcon(), (ImageView) holder.getView(R.id.iv_icon), false);
    }
}
