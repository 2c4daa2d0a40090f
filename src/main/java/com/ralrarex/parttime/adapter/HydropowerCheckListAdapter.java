/*
 * RecyclerView adapter for a hydropower check list. Each row shows an item's goods name and item
 * name, then one line per accessory with its name, unit price, quantity and computed total. The
 * accessory block is hidden when there are no accessories. setCheckItems replaces the data and
 * refreshes every row.
 */
package com.ralrarex.parttime.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrarex.framework.app.ContextHolder;
import com.ralrarex.parttime.R;
import com.ralrarex.parttime.bean.HydropowerCheckListBean;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

public class HydropowerCheckListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * This is null until setCheckItems is called, and getItemCount treats that as zero rows.
     */
    private List<HydropowerCheckListBean.DataEntity.CheckEntity> checkItems;

    public void setCheckItems(List<HydropowerCheckListBean.DataEntity.CheckEntity> checkItems) {
        this.checkItems = checkItems;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated against parent without attaching it, so its layout params apply and
        // RecyclerView attaches it itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_hydropower_check_list, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;

        HydropowerCheckListBean.DataEntity.CheckEntity item = checkItems.get(position);
        List<HydropowerCheckListBean.DataEntity.CheckEntity.AccessoriesListEntity> accessoriesList = item.getAccessories_list();

        viewHolder.mServiceName.setText(item.getGoods_name());
        viewHolder.mServiceCategory.setText(item.getItem_name());
        // Holders are recycled, so lines from an earlier bind are removed before new ones are
        // added.
        viewHolder.mPartList.removeAllViews();
        if (accessoriesList != null && accessoriesList.size() > 0) {
            for (HydropowerCheckListBean.DataEntity.CheckEntity.AccessoriesListEntity accessory : accessoriesList) {
                // mPartList is passed as the parent so the line gets LinearLayout params. The line
                // is added to mPartList below.
                View view1 = LayoutInflater.from(ContextHolder.getContext()).inflate(R.layout.item_child_hydropower_check_list, viewHolder.mPartList, false);
                TextView partName = (TextView) view1.findViewById(R.id.part_name);
                TextView unitPrice = (TextView) view1.findViewById(R.id.unit_price);
                TextView amount = (TextView) view1.findViewById(R.id.amount);
                TextView allPrice = (TextView) view1.findViewById(R.id.all_price);
                partName.setText(accessory.getAccessories_name());
                // The sale price string appears after a fixed prefix character with no number
                // formatting.
                unitPrice.setText("\uffe5" + accessory.getSale_price());
                // The quantity string is shown as it is, while the total below uses it rounded up.
                amount.setText(accessory.getNum());
                // The line total is sale price times quantity rounded up. Price "12.5" with num
                // "2.3" gives 12.5 × 3 = 37.50, shown with two decimals. Both strings must parse
                // as numbers, or NumberFormatException is thrown.
                allPrice.setText(BigDecimal.valueOf(Double.parseDouble(accessory.getSale_price()))
                        .multiply(BigDecimal.valueOf(Math.ceil(Double.parseDouble(accessory.getNum()))))
                        .setScale(2, RoundingMode.HALF_UP).toPlainString());

                viewHolder.mPartList.addView(view1);
            }
            // The container shows only with at least one accessory. A null or empty list hides it.
            viewHolder.mPartListContainer.setVisibility(View.VISIBLE);
        } else {
            viewHolder.mPartListContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return checkItems == null ? 0 : checkItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        // This delegates to the superclass, which returns 0 for every position. That single view
        // type is why the cast to ViewHolder in onBindViewHolder always holds.
        return super.getItemViewType(position);
    }

    /**
     * ButterKnife fills these four fields through
     * HydropowerCheckListAdapter$ViewHolder_ViewBinding.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.service_name)
        TextView mServiceName;
        @BindView(R.id.service_category)
        TextView mServiceCategory;
        @BindView(R.id.part_list)
        LinearLayout mPartList;
        @BindView(R.id.part_list_container)
        LinearLayout mPartListContainer;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
