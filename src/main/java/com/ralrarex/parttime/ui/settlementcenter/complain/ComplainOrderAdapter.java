/*
 * Renders complaint or compensation order rows in a RecyclerView from a list the caller owns and
 * swaps in with setItems. Each row shows the work id and one fee, hides its divider on the first
 * row, and reports taps with the row's id to the listener given to setOnItemClickListener.
 * ItemView binds a row's views once per inflated view.
 */
package com.ralrarex.parttime.ui.settlementcenter.complain;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrarex.framework.app.ContextHolder;
import com.ralrarex.parttime.R;
import com.ralrarex.parttime.bean.ComplainOrderBean;

import java.util.List;

/**
 * 客诉订单列表适配器
 */

public class ComplainOrderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Held by reference, not copied, so later changes to the caller's list show after the next
     * notify; null means no rows.
     */
    private List<ComplainOrderBean.DataEntity.ListEntity> items;
    private OnItemClickListener itemClickListener;

    public void setItems(List<ComplainOrderBean.DataEntity.ListEntity> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(ContextHolder.getContext()).inflate(R.layout.item_complain_order, parent, false);
        return new ItemView(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ComplainOrderBean.DataEntity.ListEntity item = items.get(position);
        final ItemView view = (ItemView) holder;
        view.mItemComplainOrderWorkId.setText(item.getWork_id());
        // The fee falls back in order: fine_fee, then indemnify_fee, then "0.00"; for example an
        // empty fine_fee with indemnify_fee "30" shows 30.
        if (!TextUtils.isEmpty(item.getFine_fee())) {
            view.mItemComplainOrderPrice.setText(item.getFine_fee());
        } else if (!TextUtils.isEmpty(item.getIndemnify_fee())) {
            view.mItemComplainOrderPrice.setText(item.getIndemnify_fee());
        } else {
            view.mItemComplainOrderPrice.setText("0.00");
        }
        // Set in both branches because holders are recycled, so a view once used at position 0
        // must have its divider shown again at other positions.
        if (position == 0) {
            view.mItemComplainOrderDivider.setVisibility(View.GONE);
        } else {
            view.mItemComplainOrderDivider.setVisibility(View.VISIBLE);
        }
        view.mItemComplainOrderContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Calls the listener with no null check, so setOnItemClickListener must be called
                // before any row can be tapped.
                itemClickListener.onItemClick(item.getId());
            }
        });
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    static class ItemView extends RecyclerView.ViewHolder {
        @BindView(R.id.item_complain_order_work_id)
        TextView mItemComplainOrderWorkId;
        @BindView(R.id.item_complain_order_price)
        TextView mItemComplainOrderPrice;
        @BindView(R.id.item_complain_order_container)
        LinearLayout mItemComplainOrderContainer;
        @BindView(R.id.item_complain_order_divider)
        View mItemComplainOrderDivider;

        ItemView(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(String orderId);
    }
}
