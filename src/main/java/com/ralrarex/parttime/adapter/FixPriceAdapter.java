/*
 * Binds one row per fault-type entry of a repair category, showing its name, a "￥" price shaped by
 * PriceUtils.formatPrice, and a checked or unchecked icon chosen by the entry's num. A tap on the
 * add icon or on the whole row passes the tapped entry to OnFixPriceSelectedListener and calls
 * notifyDataSetChanged so every row is rebound. The owner, such as RepairTypeAdapter, decides what
 * the selection means. setSelectListener must be called before any tap, because both click
 * handlers call the listener without a null check.
 */
package com.ralrarex.parttime.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrarex.global.utils.PriceUtils;
import com.ralrarex.parttime.R;
import com.ralrarex.parttime.bean.RepairAccessoryInfoBean;
import com.ralrarex.parttime.view.NoScrollListView;

import java.util.List;

/*************************************************
 ** Description :故障类型 所有故障类型
 *************************************************/
public class FixPriceAdapter extends BaseAdapter {
    private List<RepairAccessoryInfoBean.DataEntity.FixPriceEntity> fixPriceList; // 所有故障类型
    private Context                                                 context; // 上下文( 所在的 Activity )
    private String                                                  categoryName; // 所属分类名称
    private NoScrollListView listView; // 外层ListView

    /** 选择事件触发 */
    private OnFixPriceSelectedListener selectListener; // 选择类型上门费
    /**
     * -1 means the add icon has not been tapped yet; only the add-icon handler writes it, and the
     * row handler leaves it unchanged.
     */
    private int                        selectedPosition = -1; // 选中的位置

    /**
     * Receives the entry taken from fixPriceList at the tapped row's position.
     */
    public interface OnFixPriceSelectedListener {
        void onFixPriceSelected(RepairAccessoryInfoBean.DataEntity.FixPriceEntity fixPriceEntity);
    }

    public void setSelectListener(OnFixPriceSelectedListener selectListener) {
        this.selectListener = selectListener;
    }

    /**
     * 构造器
     * @param context   上下文( 所在的 Activity )
     * @param listView  外层ListView
     * @param fixPriceList  数据集（所有故障类型及上门费）
     * @param categoryName  所属分类名称
     */
    public FixPriceAdapter(Context context, NoScrollListView listView, List<RepairAccessoryInfoBean.DataEntity.FixPriceEntity> fixPriceList, String categoryName) {
        this.context = context;
        this.listView = listView;
        this.fixPriceList = fixPriceList;
        this.categoryName = categoryName;
    }

    @Override
    public int getCount() {
        // A null list yields an empty list instead of an exception.
        if (fixPriceList != null) {
            return fixPriceList.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int pos) {
        return fixPriceList.get(pos);
    }

    @Override
    public long getItemId(int pos) {
        return pos;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        FixPriceHolder holder;

        // Views are inflated only when no recycled view is offered. The holder is kept under the
        // R.id.tag_holder key, so the plain tag later set to the position does not overwrite it.
        if (convertView == null) {
            holder = new FixPriceHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_repair_select_type, null);
            holder.selectAccessories = (TextView) convertView.findViewById(R.id.tv_select_acc);
            holder.nameText = (TextView) convertView.findViewById(R.id.tv_item_name);
            holder.priceText = (TextView) convertView.findViewById(R.id.tv_item_price);
            holder.addButton = (ImageView) convertView.findViewById(R.id.btn_add);
            holder.addLayout = (LinearLayout) convertView.findViewById(R.id.ll_item_add);
            holder.selectIcon = (ImageView) convertView.findViewById(R.id.iv_select);
            convertView.setTag(R.id.tag_holder, holder);
        } else {
            holder = (FixPriceHolder) convertView.getTag(R.id.tag_holder);
        }

        final RepairAccessoryInfoBean.DataEntity.FixPriceEntity data = fixPriceList.get(position); // 获取此部分最底层的故障类型数据
        // The accessory prompt in this shared row layout never applies to fault types, so it is
        // hidden on every bind, including on reused views.
        holder.selectAccessories.setVisibility(View.GONE);
        // Any non-zero num, e.g. 1, shows the checked icon and 0 shows the unchecked one, so after
        // notifyDataSetChanged the icon follows the data, not selectedPosition.
        if (data.getNum()!=0) {
            holder.addButton.setImageResource(R.drawable.icon_checked_pre);
        } else {
            holder.addButton.setImageResource(R.drawable.icon_checked_nor);
        }

        holder.addButton.setTag(position); // 设置Tag
        // position is captured as final and the listener is replaced on every bind, so a recycled
        // view always reports the entry it currently shows.
        holder.addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedPosition = position;
                selectListener.onFixPriceSelected(fixPriceList.get(position));
                notifyDataSetChanged();
            }
        });

        convertView.setTag(position);
        // Tapping anywhere on the row reports the same entry as the add icon.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectListener.onFixPriceSelected(fixPriceList.get(position));
                notifyDataSetChanged();
            }
        });

        holder.nameText.setText(data.getName()); // 故障类型名称
        holder.priceText.setText("￥" + PriceUtils.formatPrice(data.getPrice())); // 故障类型所需的上门费
        return convertView;
    }

    /** Holder类，优化列表滑动卡顿 */
    static class FixPriceHolder {
        public TextView  nameText; // 故障类型名称
        public TextView  priceText; // 故障类型对应上门费金额
        public ImageView addButton; // 选中状态按钮
        public ImageView         selectIcon; // 选中
        public LinearLayout addLayout; //点击区域
        public TextView selectAccessories; // 配件选择提示（此处隐藏）
    }
}
