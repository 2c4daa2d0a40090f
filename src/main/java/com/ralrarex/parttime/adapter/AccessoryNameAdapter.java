/*
 * Backs a filterable drop-down of accessory names. NameFilter builds matches from the full list on
 * a worker thread, then swaps them into filteredList on the UI thread, and every adapter method
 * reads filteredList. Nothing is listed before the first filter pass, since filteredList starts
 * empty.
 */
package com.ralrarex.parttime.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.ralrarex.parttime.R;
import com.ralrarex.parttime.bean.RepairAccessoryInfoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 配件名称的联想下拉：按输入的文字匹配配件名称，getData() 返回当前下拉里的配件。
 */
public class AccessoryNameAdapter extends BaseAdapter implements Filterable {

    private Context context;
    /** 全部配件 */
    private List<RepairAccessoryInfoBean.DataEntity.AccessoriesPriceEntity> allList;
    /** 当前匹配到的配件，与下拉的位置一一对应 */
    private List<RepairAccessoryInfoBean.DataEntity.AccessoriesPriceEntity> filteredList = new ArrayList<>();
    private NameFilter filter;

    public AccessoryNameAdapter(Context context, List<RepairAccessoryInfoBean.DataEntity.AccessoriesPriceEntity> list) {
        this.context = context;
        // The given list is held, not copied, so later changes to it appear on the next filter
        // pass; null becomes an empty list.
        this.allList = list != null ? list : new ArrayList<RepairAccessoryInfoBean.DataEntity.AccessoriesPriceEntity>();
    }

    /**
     * Returns the live filtered list, so index i is the item at drop-down position i until the
     * next filter pass replaces the list.
     */
    public List<RepairAccessoryInfoBean.DataEntity.AccessoriesPriceEntity> getData() {
        return filteredList;
    }

    @Override
    public int getCount() {
        return filteredList.size();
    }

    @Override
    public Object getItem(int position) {
        return filteredList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Recycled rows are reused; only new ones inflate the platform's one-line drop-down
            // layout.
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_dropdown_item_1line, parent, false);
        }
        TextView tv = (TextView) convertView.findViewById(android.R.id.text1);
        tv.setText(filteredList.get(position).getName());
        tv.setTextColor(context.getResources().getColor(R.color.text_color_3));
        return convertView;
    }

    @Override
    public Filter getFilter() {
        if (filter == null) {
            filter = new NameFilter();
        }
        return filter;
    }

    private class NameFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            List<RepairAccessoryInfoBean.DataEntity.AccessoriesPriceEntity> list = new ArrayList<>();
            for (RepairAccessoryInfoBean.DataEntity.AccessoriesPriceEntity entity : allList) {
                // A null constraint keeps every entry. Otherwise the test is a case-sensitive
                // substring match that skips entries with null names, so typing bolt keeps Hex
                // bolt but not Bolt.
                if (constraint == null || (entity.getName() != null && entity.getName().contains(constraint))) {
                    list.add(entity);
                }
            }
            FilterResults results = new FilterResults();
            results.values = list;
            results.count = list.size();
            return results;
        }

        @Override
        @SuppressWarnings("unchecked")
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Replaces the list rather than editing it, so a list obtained earlier from getData
            // keeps the old matches.
            filteredList = (List<RepairAccessoryInfoBean.DataEntity.AccessoriesPriceEntity>) results.values;
            if (results.count > 0) {
                notifyDataSetChanged();
            } else {
                // Zero matches tell observers the data is no longer valid, not merely changed.
                notifyDataSetInvalidated();
            }
        }

        @Override
        public CharSequence convertResultToString(Object resultValue) {
            // A chosen entry is turned back into its name for the text field.
            return ((RepairAccessoryInfoBean.DataEntity.AccessoriesPriceEntity) resultValue).getName();
        }
    }
}
