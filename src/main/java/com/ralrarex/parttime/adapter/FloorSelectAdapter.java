/*
 * Lists the floor choices for the high-altitude fee and keeps one selected position, marked with a
 * check icon. Until the user taps a row, the check marks follow each entry's num, and binding
 * records a pre-selected position. After the first tap, hasUserSelected stays true and only the
 * tapped row is marked. Callers read the result through getSelectedPosition or getSelectedFloor
 * after the rows have been drawn.
 */
package com.ralrarex.parttime.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrarex.parttime.R;
import com.ralrarex.parttime.bean.RepairAccessoryInfoBean;
import com.ralrarex.parttime.view.NoScrollListView;

import java.util.List;

/*************************************************
 ** Description : 高空费部分选择层数 List适配器
 *************************************************/
public class FloorSelectAdapter extends BaseAdapter {
    private Context          context; // 上下文（ 所在的Activity ）
    private NoScrollListView listView; // ListView
    private List<RepairAccessoryInfoBean.DataEntity.HighskyEntity> floorList; // 高空费数据

    /**
     * -1 means nothing is selected; it is set either by a tap or while binding a row whose num is
     * non-zero.
     */
    private int     selectedPosition    = -1; // 选中的楼层位置
    /**
     * Once true it is never reset, so the entries' num values stop affecting the check marks.
     */
    private boolean hasUserSelected; // 用户是否选中了楼层

    public FloorSelectAdapter(Context context, NoScrollListView listView, List<RepairAccessoryInfoBean.DataEntity.HighskyEntity> highSkyEntities) {
        this.context = context;
        this.listView = listView;
        this.floorList = highSkyEntities;
    }

    @Override
    public int getCount() {
        if (floorList != null) {
            return floorList.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int pos) {
        return floorList.get(pos);
    }

    @Override
    public long getItemId(int pos) {
        return pos;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        FloorHolder holder;
        if (convertView == null) {
            holder = new FloorHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_select_floor, null);
            holder.selectLayout = (RelativeLayout) convertView.findViewById(R.id.rl_select);
            holder.floorName     = (TextView) convertView.findViewById(R.id.tv_floor);
            holder.checkIcon = (ImageView) convertView.findViewById(R.id.iv_check);
            convertView.setTag(R.id.tag_holder, holder);
        } else {
            holder = (FloorHolder) convertView.getTag(R.id.tag_holder);
        }

        RepairAccessoryInfoBean.DataEntity.HighskyEntity entity = floorList.get(position);
        holder.floorName.setText(entity.getName());
        // After a tap, only the row at selectedPosition shows the icon.
        if (hasUserSelected) { // 用户自己已经选择过了
            if (position == selectedPosition) {
                holder.checkIcon.setVisibility(View.VISIBLE);
            } else {
                holder.checkIcon.setVisibility(View.GONE);
            }
        } else { // 用户第一次选择
            // Before any tap, every row with a non-zero num is checked, and selectedPosition takes
            // the position of the last such row bound. For example, with nums 0, 1, 0, position 1
            // becomes selected when it is drawn; if every num is 0 it stays -1.
            if (entity.getNum() == 0) {
                holder.checkIcon.setVisibility(View.GONE);
            } else {
                holder.checkIcon.setVisibility(View.VISIBLE);
                selectedPosition = position;
            }
        }

        holder.selectLayout.setTag(position);
        // A tap records the position and rebinds all rows, which clears the previous check icon.
        holder.selectLayout.setOnClickListener(new View.OnClickListener() { // 每个节点的点击事件绑定
            @Override
            public void onClick(View v) {
                hasUserSelected = true;
                selectedPosition = position;
                notifyDataSetChanged();
            }
        });
        return convertView;
    }

    /** 获取用户选择的楼层信息 */
    public RepairAccessoryInfoBean.DataEntity.HighskyEntity getSelectedFloor() {
        // Throws when selectedPosition is still -1, so check getSelectedPosition first.
        return floorList.get(selectedPosition);
    }
    /** 获取选中的楼层位置 */
    public int getSelectedPosition() {
        return selectedPosition;
    }

    /** Holder 类，优化列表滑动 */
    static class FloorHolder {
        public TextView floorName; // 楼层名称
        public ImageView checkIcon; // 楼层选中图标
        public RelativeLayout selectLayout; // 整个节点的布局（单击事件）
    }
}
