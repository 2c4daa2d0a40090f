/*
 * Shows a list of dissent items for an AdapterView as rows with a check icon and a description.
 * setData replaces the list and triggers a redraw. getView reuses recycled rows through a holder
 * stored under a view tag, then picks the icon from each item's checked flag. The adapter only
 * reads that flag and never changes it.
 */
package com.ralrarex.parttime.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrarex.framework.app.ContextHolder;
import com.ralrarex.parttime.R;
import com.ralrarex.parttime.bean.DissentItemsBean;

import java.util.List;

public class OtherDissentFeeAdapter extends BaseAdapter {

    private List<DissentItemsBean.DataEntity> dataList;

    private Activity activity;

    public OtherDissentFeeAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setData(List<DissentItemsBean.DataEntity> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list before setData counts as empty, so no rows are requested.
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so an item's id changes whenever the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(ContextHolder.getContext()).inflate(R.layout.item_other_dissent_fee, null);
            holder = new MyViewHolder(convertView);
            // The holder is stored under a keyed tag, and recycled rows read it back from the same
            // key in the else branch.
            convertView.setTag(R.id.tag_holder, holder);
        } else {
            holder = (MyViewHolder) convertView.getTag(R.id.tag_holder);
        }
        DissentItemsBean.DataEntity dataEntity = dataList.get(position);
        // Both branches set an image, so a recycled row never keeps the previous item's icon;
        // checked items get the pressed icon and the rest the normal one.
        if (dataEntity.getChecked()) {
            holder.mIvCheck.setImageResource(R.drawable.icon_select_pre);
        } else {
            holder.mIvCheck.setImageResource(R.drawable.icon_select_nor);
        }
        holder.mTvDesc.setText(dataEntity.getValue());
        return convertView;
    }

    public class MyViewHolder {

        @BindView(R.id.iv_check)
        ImageView mIvCheck;
        @BindView(R.id.tv_desc)
        TextView mTvDesc;
        @BindView(R.id.ll_item)
        LinearLayout mLlItem;

        MyViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
