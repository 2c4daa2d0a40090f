/*
 * Builds the outer list of repair categories for an order. Each row shows the category icon and
 * name, an inner NoScrollListView of its fault types fed by a new FixPriceAdapter, and optional
 * accessories-fee and high-altitude-fee rows. A fault-type pick in the inner list is forwarded to
 * OnFixPriceChosenListener together with the outer row position. Taps on the accessories or
 * high-altitude rows go to OnRepairActionListener with the type "repair" or "floor". The adapter
 * never changes the entities itself, so the owner must update them and refresh the list for new
 * fees to appear. Both listeners must be set before any tap, because the handlers call them
 * without null checks.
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

import com.ralrarex.global.utils.ImageLoader;
import com.ralrarex.parttime.R;
import com.ralrarex.parttime.bean.RepairAccessoryInfoBean;
import com.ralrarex.parttime.view.NoScrollListView;

import java.util.List;

/*************************************************
 ** Description :修理分类适配器
 *************************************************/
public class RepairTypeAdapter extends BaseAdapter {
    private Activity         activity; // 活动
    private NoScrollListView listView; // ListView
    /**
     * Passed unchanged to every onItemAction call.
     */
    private String           category; //当前订单类型
    private List<RepairAccessoryInfoBean.DataEntity> dataList; // 数据list

    /**
     * Receives the outer row position along with the entry picked in that row's inner fault-type
     * list.
     */
    public interface OnFixPriceChosenListener {
        void onFixPriceChosen(int position, RepairAccessoryInfoBean.DataEntity.FixPriceEntity fixPriceEntity);
    }

    private OnFixPriceChosenListener fixPriceListener; // 上门费选择触发器

    public void setFixPriceListener(OnFixPriceChosenListener fixPriceListener) {
        this.fixPriceListener = fixPriceListener;
    }

    /**
     * 高空费、配件费选择触发器
     */
    public interface OnRepairActionListener {
        /**
         * 高空费、配件费选择触发器
         *
         * @param activity  Activity
         * @param entity    节点数据
         * @param category  分类
         * @param position  所在节点的位置
         * @param type      动作类型， floor 选择楼层 , repair 选择配件
         */
        void onItemAction(Activity activity, RepairAccessoryInfoBean.DataEntity entity, String category, int position, String type);
    }

    /**
     * The type argument is "repair" for the accessories row and "floor" for the high-altitude row.
     */
    private OnRepairActionListener actionListener; //高空费、配件费选择触发器

    public void setActionListener(OnRepairActionListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * 构造器
     *
     * @param activity  所在Activity
     * @param listView  外层ListView
     * @param dataList  数据list
     * @param category  当前订单类型
     */
    public RepairTypeAdapter(Activity activity, NoScrollListView listView, List<RepairAccessoryInfoBean.DataEntity> dataList, String category) {
        this.activity = activity;
        this.listView = listView;
        this.dataList = dataList;
        this.category = category;
    }

    @Override
    public int getCount() {
        if (dataList != null) {
            return dataList.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int pos) {
        return dataList.get(pos);
    }

    @Override
    public long getItemId(int pos) {
        return pos;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        RepairTypeHolder holder;
        if (convertView == null) {
            holder = new RepairTypeHolder();
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_repair_type, null);
            holder.goodPic = (ImageView) convertView.findViewById(R.id.good_pic);
            holder.goodName = (TextView) convertView.findViewById(R.id.tv_good_name);
            holder.repairList = (NoScrollListView) convertView.findViewById(R.id.listview_repair_type);
            holder.itemName = (TextView) convertView.findViewById(R.id.tv_item_name);
            holder.itemPrice = (TextView) convertView.findViewById(R.id.tv_item_price);
            holder.highAltitudePrice = (TextView) convertView.findViewById(R.id.tv_gaokong_price);
            holder.addButton = (ImageView) convertView.findViewById(R.id.btn_add);
            holder.addLayout = (LinearLayout) convertView.findViewById(R.id.ll_item_add);
            holder.accessoriesCostLayout = (LinearLayout) convertView.findViewById(R.id.ll_item_repair_accessories_cost);
            holder.highAltitudeCostLayout = (LinearLayout) convertView.findViewById(R.id.ll_item_repair_high_altitude_cost);
            holder.highAltitudeAddButton = (ImageView) convertView.findViewById(R.id.btn_gaokong_add);
            holder.highAltitudeAddLayout = (LinearLayout) convertView.findViewById(R.id.ll_gaokong_item_add);
            holder.selectHighAltitude = (TextView) convertView.findViewById(R.id.tv_select_gaogong);
            holder.selectAccessories = (TextView) convertView.findViewById(R.id.tv_select_acc);
            holder.tvLine = (TextView) convertView.findViewById(R.id.tv_line);
            convertView.setTag(R.id.tag_holder, holder);
        } else {
            holder = (RepairTypeHolder) convertView.getTag(R.id.tag_holder);
        }

        // The divider is hidden only for the first row, so the list does not start with a line;
        // other rows set it back to visible in case the view was recycled.
        if (position == 0) {
            holder.tvLine.setVisibility(View.GONE);
        } else {
            holder.tvLine.setVisibility(View.VISIBLE);
        }

        final RepairAccessoryInfoBean.DataEntity entity = dataList.get(position);
        // ImageLoader loads the entity's icon into the reused ImageView on every bind.
        ImageLoader.loadImage(entity.getIcon(), holder.goodPic, false); // 加载图标
        holder.goodName.setText(entity.getName()); // 故障类型名称

        // 上门费列表数据
        FixPriceAdapter adapter = new FixPriceAdapter(activity, holder.repairList, entity.getFix_price(), entity.getName());
        // A new inner FixPriceAdapter is built on every bind from entity.getFix_price(), so even a
        // recycled view shows the fault types of the entity now at this position.
        holder.repairList.setAdapter(adapter);
        // The inner adapter only knows the entry, so this wrapper adds the outer position; a pick
        // in the third category arrives as onFixPriceChosen(2, entry).
        adapter.setSelectListener(new FixPriceAdapter.OnFixPriceSelectedListener() {
            @Override
            public void onFixPriceSelected(RepairAccessoryInfoBean.DataEntity.FixPriceEntity fixPriceEntity) {
                fixPriceListener.onFixPriceChosen(position, fixPriceEntity);
            }
        });

        // 配件费
        if (entity.getHasparts() == 1) {
            // A selected_hasparts of 0 means no accessories have been chosen yet. The price is
            // hidden with INVISIBLE, which keeps its space, and a prompt with an arrow is shown
            // instead. Any other value is shown as the fee with a checked icon; for example, 35
            // displays "￥35".
            if (entity.getSelected_hasparts() == 0) {
                holder.itemPrice.setVisibility(View.INVISIBLE);
                holder.selectAccessories.setVisibility(View.VISIBLE);
                holder.addButton.setImageResource(R.drawable.icon_arrow_right);
            } else {
                holder.itemPrice.setVisibility(View.VISIBLE);
                holder.selectAccessories.setVisibility(View.INVISIBLE);
                holder.addButton.setImageResource(R.drawable.icon_checked_pre);
                holder.itemPrice.setText("￥" + entity.getSelected_hasparts());
            }
            // Every branch sets visibility, icon and text again, because a recycled view keeps
            // whatever state the previous row left.
            holder.accessoriesCostLayout.setVisibility(View.VISIBLE);
            holder.accessoriesCostLayout.setTag(position);
            holder.accessoriesCostLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The entity is read from dataList when the tap happens, so the listener gets
                    // the object in that slot at that moment.
                    actionListener.onItemAction(activity, dataList.get(position), category, position, "repair");
                }
            });
        } else {
            // Any hasparts value other than 1 hides the whole accessories row.
            holder.accessoriesCostLayout.setVisibility(View.GONE);
        }

        // 高空费
        if (entity.getHashighsky() == 1) {
            // Same scheme as the accessories fee: 0 shows the selection prompt and an arrow, and
            // any other value shows the fee with a checked icon.
            if (entity.getSelected_highsky() == 0) {
                holder.highAltitudePrice.setVisibility(View.INVISIBLE);
                holder.selectHighAltitude.setVisibility(View.VISIBLE);
                holder.highAltitudeAddButton.setImageResource(R.drawable.icon_arrow_right);
            } else {
                holder.highAltitudePrice.setVisibility(View.VISIBLE);
                holder.selectHighAltitude.setVisibility(View.INVISIBLE);
                holder.highAltitudeAddButton.setImageResource(R.drawable.icon_checked_pre);
                holder.highAltitudePrice.setText("￥" + entity.getSelected_highsky());
            }
            holder.highAltitudeCostLayout.setVisibility(View.VISIBLE);
            holder.highAltitudeCostLayout.setTag(position);
            holder.highAltitudeCostLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // "floor" asks the listener for a floor choice for this row's high-altitude
                    // fee.
                    actionListener.onItemAction(activity, dataList.get(position), category, position, "floor");
                }
            });
        } else {
            // Any hashighsky value other than 1 hides the whole high-altitude row.
            holder.highAltitudeCostLayout.setVisibility(View.GONE);
        }

        return convertView;
    }

    /** Holder类，优化listView滑动时的卡顿 */
    static class RepairTypeHolder {
        public TextView goodName; // 故障类型名称
        public ImageView         goodPic; // 故障类型图标
        public NoScrollListView  repairList; // 故障类型容器
        public TextView itemName; // 上门费
        public TextView  itemPrice; // 配件费金额

        public TextView  highAltitudePrice; // 高空费

        public ImageView addButton; // +号
        public LinearLayout addLayout; //+号的布局
        public LinearLayout accessoriesCostLayout;   // 配件费线性布局
        public LinearLayout highAltitudeCostLayout;  // 高空费
        public ImageView    highAltitudeAddButton; // 高空费的+
        public LinearLayout highAltitudeAddLayout;   // 高空费+号的布局

        public TextView selectHighAltitude     ; // 高空费选择
        public TextView                         selectAccessories  ; // 配件费选择
        public TextView tvLine; // 分割线
    }
}
