/*
 * Shows the priced parts as rows built in code and owns the list behind them. addItem appends,
 * each row's delete label removes its entry, and getTotalPrice sums price times quantity over
 * whatever remains. Only deletion sets the changed flag that isChanged reports; adding an item
 * leaves it untouched.
 */
package com.ralrarex.parttime.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrarex.parttime.R;
import com.ralrarex.parttime.bean.ShowRepairAccessoriesInfoBean;
import com.ralrarex.parttime.view.NoScrollListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 师傅自定价格的配件列表：每行显示配件名称、单价 × 数量，可删除；
 * isChanged() 表示列表是否被删改过，getTotalPrice() 为单价×数量之和。
 */
public class RepairCostAdapter extends BaseAdapter {

    private Context context;
    private List<ShowRepairAccessoriesInfoBean.DataEntity.DataGoodsEntity.WaitPayEntity.PartsEntity> parts;
    private boolean changed;

    /**
     * listView 是显示本列表的 NoScrollListView，nameAdapter 是添加区的配件名联想（行内不需要）。
     */
    public RepairCostAdapter(Context context, NoScrollListView listView, AccessoryNameAdapter nameAdapter,
                             List<ShowRepairAccessoriesInfoBean.DataEntity.DataGoodsEntity.WaitPayEntity.PartsEntity> parts) {
        this.context = context;
        // The caller's list is held, not copied, so additions and deletions here also change that
        // list; null starts an empty one. listView and nameAdapter are not stored.
        this.parts = parts != null ? parts
                : new ArrayList<ShowRepairAccessoriesInfoBean.DataEntity.DataGoodsEntity.WaitPayEntity.PartsEntity>();
    }

    public void addItem(ShowRepairAccessoriesInfoBean.DataEntity.DataGoodsEntity.WaitPayEntity.PartsEntity part) {
        parts.add(part);
        notifyDataSetChanged();
    }

    public List<ShowRepairAccessoriesInfoBean.DataEntity.DataGoodsEntity.WaitPayEntity.PartsEntity> getData() {
        return parts;
    }

    /**
     * Parts at 30 × 2 and 15 × 1 give 60 + 15 = 75; an empty list gives 0.
     */
    public int getTotalPrice() {
        int total = 0;
        for (ShowRepairAccessoriesInfoBean.DataEntity.DataGoodsEntity.WaitPayEntity.PartsEntity part : parts) {
            total += part.getPrice() * part.getNum();
        }
        return total;
    }

    public boolean isChanged() {
        return changed;
    }

    @Override
    public int getCount() {
        return parts.size();
    }

    @Override
    public Object getItem(int position) {
        return parts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        RowHolder holder;
        if (convertView == null) {
            holder = new RowHolder();
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            // 12dp converted by density, so 36px at density 3.
            int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
            row.setPadding(padding, padding, padding, padding);
            holder.name = newText(R.color.text_color_3);
            holder.price = newText(R.color.text_color_9);
            holder.delete = newText(R.color.text_color_9);
            holder.delete.setText("删除");
            holder.delete.setPadding(padding, 0, 0, 0);
            // Width 0 with weight 1 lets the name fill whatever space the price and delete labels
            // leave.
            row.addView(holder.name, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            row.addView(holder.price);
            row.addView(holder.delete);
            // The holder rides on the row's tag, so recycled rows skip building their views again.
            row.setTag(holder);
            convertView = row;
        } else {
            holder = (RowHolder) convertView.getTag();
        }
        ShowRepairAccessoriesInfoBean.DataEntity.DataGoodsEntity.WaitPayEntity.PartsEntity part = parts.get(position);
        holder.name.setText(part.getName());
        holder.price.setText("￥" + part.getPrice() + " × " + part.getNum());
        // The listener is replaced on every bind so it captures this row's current position;
        // redrawing after a removal keeps later rows' positions in step.
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes by index, so the row below moves up into this position.
                parts.remove(position);
                changed = true;
                notifyDataSetChanged();
            }
        });
        return convertView;
    }

    private TextView newText(int colorRes) {
        TextView tv = new TextView(context);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tv.setTextColor(context.getResources().getColor(colorRes));
        return tv;
    }

    static class RowHolder {
        TextView name;
        TextView price;
        TextView delete;
    }
}
