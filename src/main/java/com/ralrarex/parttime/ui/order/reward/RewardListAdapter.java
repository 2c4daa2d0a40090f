/*
 * Shows reward records in a RecyclerView, one row per record, from a list the activity grows page
 * by page. The activity appends each loaded page with addItems, empties the list with clearItems
 * before a new query, and reads getItems to tell a first empty page from a later one. Each bound
 * row shows a signed amount whose sign and color follow the record type, plus a node badge colored
 * by trigger node. Tapping a row opens the order detail screen.
 */
package com.ralrarex.parttime.ui.order.reward;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrarex.framework.app.ContextHolder;
import com.ralrarex.parttime.R;
import com.ralrarex.parttime.bean.RewardListBean;
import com.ralrarex.parttime.ui.order.InstallOrderDetailActivity;
import com.ralrarex.parttime.view.new_view.CircleTextview;

import java.util.ArrayList;
import java.util.List;

public class RewardListAdapter extends RecyclerView.Adapter {

    /**
     * Never null: created here and only appended to or cleared, and it is the same live list that
     * getItems returns.
     */
    private List<RewardListBean.DataEntity.ListEntity> items = new ArrayList<>();
    /**
     * Used only to launch the detail screen; inflation uses ContextHolder's context instead.
     */
    private Context context;

    public RewardListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(ContextHolder.getContext()).inflate(R.layout.item_reward_list, parent, false);
        return new ViewHolder(root);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder h = (ViewHolder) holder;
        final RewardListBean.DataEntity.ListEntity item = items.get(position);
        h.mTvType.setText(item.getMaster_name());
        String price;
        // Type 2 renders in red with a minus; every other type renders as a plus in the regular
        // text color.
        if (item.getType() == 2) {
            h.mTvPrice.setTextColor(ContextHolder.getColor(R.color.red));
            price = "";
            price += "-\uffe5".concat(item.getTotal_fee());
        } else {
            h.mTvPrice.setTextColor(ContextHolder.getColor(R.color.text_color_3));
            price = "";
            price += "+\uffe5".concat(item.getTotal_fee());
        }
        h.mTvPrice.setText(price);

        h.mTvCusName.setText(String.format(ContextHolder.getString(R.string.text_cus_name), item.getCustomer_name()));
        h.mTvCusAddr.setText(String.format(ContextHolder.getString(R.string.text_cus_addr), item.getService_address()));
        h.mTvServiceTime.setText(item.getAdd_time());

        // Trigger nodes 10, 20, 30 and 40 get fixed ARGB badge colors; any other value falls back
        // to the gray resource.
        int nodeId = item.getTrigger_node();
        if (nodeId == 10) {
            h.mTvNode.setbgColor(0xFFFFD940);
        } else if (nodeId == 20) {
            h.mTvNode.setbgColor(0xFFFF9B58);
        } else if (nodeId == 30) {
            h.mTvNode.setbgColor(0xFFFF7ECA);
        } else if (nodeId == 40) {
            h.mTvNode.setbgColor(0xFFFF9098);
        } else {
            h.mTvNode.setbgColor(ContextHolder.getColor(R.color.gray));
        }
        h.mTvNode.setText(item.getNode_name());
        // A new listener is set on every bind and captures this row's item, so a recycled holder
        // opens the record it now shows.
        h.mLlContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InstallOrderDetailActivity.launchForComplete(context, item.getWork_id(), false);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * Appends rather than replaces, so callers clear first when starting a new query; a null page
     * adds nothing but still redraws.
     */
    public void addItems(List<RewardListBean.DataEntity.ListEntity> data) {
        if (data == null) {
            data = new ArrayList<>();
        }
        items.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Notifies right away so the list shows empty until the next load's addItems redraws it.
     */
    public void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }

    /**
     * Returns the live list rather than a copy; refreshViews only reads its size.
     */
    public List<RewardListBean.DataEntity.ListEntity> getItems() {
        return items;
    }

    /**
     * ButterKnife fills the fields in the constructor, once per holder.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_node)
        CircleTextview mTvNode;
        @BindView(R.id.tv_type)
        TextView mTvType;
        @BindView(R.id.tv_price)
        TextView mTvPrice;
        @BindView(R.id.tv_cus_name)
        TextView mTvCusName;
        @BindView(R.id.tv_service_time)
        TextView mTvServiceTime;
        @BindView(R.id.tv_cus_addr)
        TextView mTvCusAddr;
        @BindView(R.id.tv_line)
        TextView mTvLine;
        @BindView(R.id.ll_container)
        LinearLayout mLlContainer;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
