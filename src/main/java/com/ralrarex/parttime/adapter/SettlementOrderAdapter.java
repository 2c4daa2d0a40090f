/*
 * Lists settlement orders, showing each order's title, work id, price and a status label whose
 * text and colour depend on the list type. When listType is "objection", the label follows
 * deal_status. Otherwise it follows status, and the row background shows whether a preference flag
 * keyed by the work id is true. setOrders replaces the contents in place and refreshes the list.
 * Rows reuse a holder whose fields ButterKnife binds from the row view.
 */
package com.ralrarex.parttime.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrarex.framework.app.ContextHolder;
import com.ralrarex.global.utils.UtilsPreferences;
import com.ralrarex.parttime.R;
import com.ralrarex.parttime.bean.BillListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 结算订单列表的适配器(复用convertView + ViewHolder 的方式)
 */
public class SettlementOrderAdapter extends BaseAdapter {

    /**
     * Created once and only cleared and refilled afterwards, so the reference returned by
     * getOrders stays the shown list.
     */
    private List<BillListBean.DataEntity.BillWorkEntity.BillOrderEntity> orders = new ArrayList<>();
    /**
     * Fixed at construction; it chooses between the objection labels and the status labels for
     * every row.
     */
    private final String listType;
    private Activity activity;


    public SettlementOrderAdapter(Activity activity, String listType) {
        this.activity = activity;
        this.listType = listType;
    }

    @Override
    public int getCount() {
        return orders.size();
    }

    @Override
    public Object getItem(int position) {
        // getItem gives no data here; the order list is reached through getOrders.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        final MyViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(ContextHolder.getContext()).inflate(R.layout.item_settlement_order, viewGroup, false);
            // The holder's constructor runs the ButterKnife binding, so the views are found once
            // per inflated row.
            holder = new MyViewHolder(convertView);
            convertView.setTag(R.id.tag_holder, holder);

        } else {
            holder = (MyViewHolder) convertView.getTag(R.id.tag_holder);
        }
        BillListBean.DataEntity.BillWorkEntity.BillOrderEntity billOrderEntity = orders.get(position);
        // Comparing from the constant side means a null listType simply takes the non-objection
        // branch.
        if ("objection".equals(listType)) {//是异议
            // deal_status 10 shows an in-objection label in the mobile colour, 20 shows a
            // to-confirm label, and any other value shows the confirmed label.
            if (billOrderEntity.getDeal_status() == 10) {//异议中
                holder.mTvOrderStatus.setText("异议中");
                holder.mTvOrderStatus.setTextColor(ContextHolder.getColor(R.color.mobile));
            } else if (billOrderEntity.getDeal_status() == 20) {//待确认
                holder.mTvOrderStatus.setText("待确认");
                holder.mTvOrderStatus.setTextColor(ContextHolder.getColor(R.color.text_color_9));
            } else {
                holder.mTvOrderStatus.setText("已确认");
                holder.mTvOrderStatus.setTextColor(ContextHolder.getColor(R.color.text_color_9));
            }

        } else {//不是异议
            // The flag is read from preferences on every bind, keyed by the work id with false as
            // the default. True gives a white row; false or unset gives the normal background
            // colour.
            if (UtilsPreferences.getInstance().getBoolean(billOrderEntity.getWork_id(), false)) {
                holder.mLlOrder.setBackgroundColor(ContextHolder.getColor(R.color.white));
            } else {
                holder.mLlOrder.setBackgroundColor(ContextHolder.getColor(R.color.nor_background));
            }

            // Status 1 shows confirm, 2 shows objection in the mobile colour, and anything else
            // shows empty text while keeping whatever text colour the recycled view last had.
            if (billOrderEntity.getStatus() == 1) {
                holder.mTvOrderStatus.setText("确认");
                holder.mTvOrderStatus.setTextColor(ContextHolder.getColor(R.color.text_color_9));
            } else if (billOrderEntity.getStatus() == 2) {
                holder.mTvOrderStatus.setText("异议");
                holder.mTvOrderStatus.setTextColor(ContextHolder.getColor(R.color.mobile));
            } else {
                holder.mTvOrderStatus.setText("");
            }

        }
        // A null or empty title hides the whole type area. Visibility is set in both branches
        // because the row may be recycled.
        if (TextUtils.isEmpty(billOrderEntity.getTitle())) {
            holder.mLlOrderType.setVisibility(View.GONE);
        } else {
            holder.mLlOrderType.setVisibility(View.VISIBLE);
            holder.mTvOrderType.setText(billOrderEntity.getTitle());
        }
        holder.mTvWorkId.setText(billOrderEntity.getWork_id());
        holder.mTvPrice.setText(billOrderEntity.getPrice());

        return convertView;
    }

    public List<BillListBean.DataEntity.BillWorkEntity.BillOrderEntity> getOrders() {
        return orders;
    }

    public void setOrders(List<BillListBean.DataEntity.BillWorkEntity.BillOrderEntity> orders) {
        // A null list is ignored and the current orders stay shown. Otherwise the same list object
        // is cleared and refilled before the refresh.
        if (orders != null) {
            this.orders.clear();
            this.orders.addAll(orders);
            this.notifyDataSetChanged();
        }
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_order_type)
        TextView mTvOrderType;
        @BindView(R.id.ll_order_type)
        LinearLayout mLlOrderType;
        @BindView(R.id.tv_work_id)
        TextView mTvWorkId;
        @BindView(R.id.tv_price)
        TextView mTvPrice;
        @BindView(R.id.tv_order_status)
        TextView mTvOrderStatus;
        @BindView(R.id.ll_order)
        LinearLayout mLlOrder;

        /**
         * ButterKnife.bind fills the annotated fields from the row view when the holder is
         * created.
         */
        public MyViewHolder(View convertView) {
            super(convertView);
            ButterKnife.bind(this, convertView);
        }
    }

}
