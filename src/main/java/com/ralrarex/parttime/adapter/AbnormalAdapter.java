/*
 * Feeds a list of abnormal-reason entries into a list view, one row per entry showing its name and
 * a check icon. The adapter keeps one selected index. getView draws the pressed icon on that row
 * and the normal icon on every other row. setSelectedPosition changes the index and asks the list
 * to redraw, so the check mark moves to the new row.
 */
package com.ralrarex.parttime.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrarex.framework.app.ContextHolder;
import com.ralrarex.parttime.R;
import com.ralrarex.parttime.bean.AbnormalBean;

import java.util.List;

/**
 * 介绍：异常适配器
 */
public class AbnormalAdapter extends BaseAdapter {

    private List<AbnormalBean.DataEntity.ListEntity> abnormalList;
    /**
     * Index of the checked row. A value outside 0..count-1, for example -1, leaves every row
     * unchecked, because getView only compares it with each row's position.
     */
    private int selectedPosition;

    /**
     * 构造方法传入数据
     */
    public AbnormalAdapter(List<AbnormalBean.DataEntity.ListEntity> abnormalList, int selectedPosition) {
        this.abnormalList = abnormalList;
        this.selectedPosition = selectedPosition;
    }

    @Override
    public int getCount() {
        // A null list reports zero rows, so the list never calls getView or getItem against it.
        return abnormalList == null ? 0 : abnormalList.size();
    }

    @Override
    public Object getItem(int position) {
        return abnormalList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AbnormalViewHolder viewHolder;
        //convertView为空，
        if (convertView == null) {
            viewHolder = new AbnormalViewHolder();
            convertView = LayoutInflater.from(ContextHolder.getContext()).inflate(R.layout.item_dialog_abnormal, null);
            viewHolder.nameText = (TextView) convertView.findViewById(R.id.tv_abnormal_name);
            viewHolder.checkIcon = (ImageView) convertView.findViewById(R.id.iv_abnormal_checked);
            viewHolder.container = (LinearLayout) convertView.findViewById(R.id.ll_abnormal);
            // The holder is stored under a resource-id key rather than the plain tag; the else
            // branch reads it back from a recycled row with the same key.
            convertView.setTag(R.id.tag_holder, viewHolder);
        } else {
            viewHolder = (AbnormalViewHolder) convertView.getTag(R.id.tag_holder);
        }
        AbnormalBean.DataEntity.ListEntity abnormalItem = abnormalList.get(position);
        viewHolder.nameText.setText(abnormalItem.getName());
        // Both branches set the icon, because a recycled row may still show the icon from the row
        // it drew before.
        if (position == selectedPosition) {
            viewHolder.checkIcon.setImageResource(R.drawable.icon_checked_pre);
        } else {
            viewHolder.checkIcon.setImageResource(R.drawable.icon_checked_nor);
        }
        return convertView;
    }

    //用于刷新UI
    public void setSelectedPosition(int selectedPosition) {
        // Storing the index alone does not redraw; notifyDataSetChanged makes the list call
        // getView again for the visible rows.
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    //使用ViewHolder提高效率
    class AbnormalViewHolder {
        TextView nameText;
        ImageView checkIcon;
        LinearLayout container;
    }
}
