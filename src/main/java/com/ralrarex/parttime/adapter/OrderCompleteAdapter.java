/*
 * Lists finished-order summaries, one row per entry, showing the finish date, the order count with
 * a "单" suffix and the summed price. Rows alternate between two backgrounds. The list is held by
 * reference and can be replaced with setItems. getView caches the row's views in a holder stored
 * under R.id.tag_holder.
 */
package com.ralrarex.parttime.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrarex.framework.app.ContextHolder;
import com.ralrarex.parttime.R;
import com.ralrarex.parttime.bean.OrderFinishedBean;

import java.util.List;

/**
 * The type Order complete adapter.
 */
public class OrderCompleteAdapter extends BaseAdapter {

    private List<OrderFinishedBean.DataBean> items;

    /**
     * Instantiates a new Order complete adapter.
     *
     * @param items the items
     */
    public OrderCompleteAdapter(List<OrderFinishedBean.DataBean> items){
        this.items = items;
    }

    /**
     * Sets items.
     *
     * @param items the items
     */
    public void setItems(List<OrderFinishedBean.DataBean> items) {
        // Only swaps the reference. The view shows the new items after the caller triggers a
        // refresh such as notifyDataSetChanged.
        this.items = items;
    }

    @Override
    public int getCount() {
        // The list must not be null here, since it is dereferenced without a check.
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OrderCompleteHolder holder;
        if (convertView == null) {
            holder = new OrderCompleteHolder();
            convertView = LayoutInflater.from(ContextHolder.getContext()).inflate(R.layout.item_list_order_complete, null);
            holder.dateView = (TextView) convertView.findViewById(R.id.tv_date);
            holder.orderCountView = (TextView) convertView.findViewById(R.id.tv_order_num);
            holder.incomeView = (TextView) convertView.findViewById(R.id.tv_income);
            holder.container = (LinearLayout) convertView.findViewById(R.id.ll_container_order_complete);

            // The holder is stored under a keyed tag so a recycled view yields its cached child
            // views.
            convertView.setTag(R.id.tag_holder, holder);
        } else {
            holder = (OrderCompleteHolder) convertView.getTag(R.id.tag_holder);
        }
        holder.dateView.setText(items.get(position).getFinish_date());
        // A count of 3, for example, is shown as "3单".
        holder.orderCountView.setText(items.get(position).getCounts() + "单");
        holder.incomeView.setText(items.get(position).getSum_price());
        // Even positions (0, 2, 4…) get the tinted background and odd ones white. Both are set
        // every time because views are recycled.
        if (position % 2 == 0) {
            holder.container.setBackgroundResource(R.color.item_order_completed_bg);
        } else {
            holder.container.setBackgroundResource(R.color.white);
        }

        return convertView;
    }

    /**
     * The type Order complete holder.
     */
    static class OrderCompleteHolder {
        /**
         * The Date view.
         */
        TextView dateView;
        /**
         * The Order count view.
         */
        TextView orderCountView;
        /**
         * The Income view.
         */
        TextView incomeView;
        /**
         * The Container.
         */
        LinearLayout container;
    }
}
