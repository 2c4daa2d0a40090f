/*
 * Renders each resident point entry as a row with its city and district name. A set entry shows
 * its stored address and the selected location icon. An unset entry shows a not-set placeholder, a
 * visible status label and the normal icon.
 */
package com.ralrarex.global.mine.resident_point;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrarex.framework.app.ContextHolder;
import com.ralrarex.global.bean.ResidentPointManageBean;
import com.ralrarex.global.R;

public class ResidentPointManageAdapter extends BaseQuickAdapter<ResidentPointManageBean.DataBean, BaseViewHolder> {

    public ResidentPointManageAdapter() {
        super(R.layout.item_resident_point_manage);
    }

    @Override
    protected void convert(BaseViewHolder helper, ResidentPointManageBean.DataBean item) {
        bindItem(helper, item);
    }

    protected void bindItem(BaseViewHolder holder, ResidentPointManageBean.DataBean item) {
        holder.setText(R.id.tv_resident_point_district, item.getCityDistrictName());
        // isNotSet drives the three bindings below, so the address text, the status label and the
        // icon always agree for a row.
        holder.setText(R.id.tv_resident_point_address, item.isNotSet() ?
                ContextHolder.getString(R.string.not_set_resident_point) : item.getAddress());
        holder.setVisible(R.id.tv_resident_point_status, item.isNotSet());
        holder.setImageResource(R.id.iv_status,
                item.isNotSet() ? R.drawable.icon_location_normal : R.drawable.icon_location_selected);
    }

}
