/*
 * Shows withdrawal detail records grouped into sections. Each adapter position is one group, drawn
 * as a header label plus one child row per record, added into the holder's LinearLayout. setGroups
 * replaces the whole list and redraws. A tap on a child row is passed, with that row's record, to
 * the listener given through setItemClickListener.
 */
package com.ralrarex.parttime.ui.settlementcenter.extractcashdetail;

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
import com.ralrarex.parttime.bean.ExtractCashDetailBean;

import java.util.List;

public class ExtractCashDetailListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * One entry per section, each holding that section's records; null until setGroups, which
     * getItemCount reports as zero rows.
     */
    private List<List<ExtractCashDetailBean.DataEntity.ListEntity>> groups;
    private OnItemClickListener itemClickListener;

    public void setGroups(List<List<ExtractCashDetailBean.DataEntity.ListEntity>> groups) {
        this.groups = groups;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the row is not attached here; RecyclerView adds the
        // holder's view itself.
        View view = LayoutInflater.from(ContextHolder.getContext()).inflate(R.layout.item_extract_cash_detail_list, null);
        return new ItemView(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        List<ExtractCashDetailBean.DataEntity.ListEntity> group = groups.get(position);

        ItemView itemHolder = (ItemView) holder;
        // The header text comes from the first record only, so each group must hold at least one
        // record.
        itemHolder.mItemExtractCashDetailListCategory.setText(group.get(0).getAdd_time_ym());
        // A recycled holder still carries child rows from its previous position; clearing first
        // keeps one group's rows from piling onto another's.
        itemHolder.mItemExtractCashDetailListContent.removeAllViews();

        for (int i = 0; i < group.size(); i++) {
            final ExtractCashDetailBean.DataEntity.ListEntity item = group.get(i);
            View view = LayoutInflater.from(ContextHolder.getContext()).inflate(R.layout.item_extract_cash_detail_list_child, null);
            ((TextView) view.findViewById(R.id.item_extract_cash_detail_list_name)).setText(item.getTrade_type_desc());
            ((TextView) view.findViewById(R.id.item_extract_cash_detail_list_money)).setText(item.getAvailable_fund_change());
            ((TextView) view.findViewById(R.id.item_extract_cash_detail_list_day_time)).setText(item.getAdd_time_date());
            ((TextView) view.findViewById(R.id.item_extract_cash_detail_list_result)).setText(item.getStatus_desc());
            // item is final, so each click handler captures its own record; for example, the third
            // row reports group.get(2).
            view.findViewById(R.id.item_extract_cash_detail_list_container).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onItemClick(item);
                }
            });

            itemHolder.mItemExtractCashDetailListContent.addView(view);
        }
    }

    @Override
    public int getItemCount() {
        return groups == null ? 0 : groups.size();
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(ExtractCashDetailBean.DataEntity.ListEntity item);
    }

    /**
     * Its two fields are filled by the ItemView binding during construction, before
     * onBindViewHolder reads them.
     */
    static class ItemView extends RecyclerView.ViewHolder {
        @BindView(R.id.item_extract_cash_detail_list_category)
        TextView mItemExtractCashDetailListCategory;
        @BindView(R.id.item_extract_cash_detail_list_content)
        LinearLayout mItemExtractCashDetailListContent;

        ItemView(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

}
