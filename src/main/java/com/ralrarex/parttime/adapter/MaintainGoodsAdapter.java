/*
 * Shows goods entries as single-choice rows in a RecyclerView. setItems replaces the rows and the
 * selected index, and each bind draws the name plus a background chosen from selectedPosition. A
 * tap on a row's container moves the selection, reports the new index to the OnItemClickListener
 * and redraws all rows.
 */
package com.ralrarex.parttime.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrarex.parttime.R;
import com.ralrarex.parttime.bean.MaintainGoodsBean;

import java.util.ArrayList;
import java.util.List;

public class MaintainGoodsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private OnItemClickListener listener;
    /**
     * Index into items of the highlighted row; the start value -1 highlights none, and setItems
     * stores whatever index it is given.
     */
    private int selectedPosition = -1;

    private List<MaintainGoodsBean.DataEntity> items = new ArrayList<>();

    /**
     * Copies into the adapter's own list, so later edits to the caller's list stay hidden until
     * the next setItems; passing null makes addAll throw.
     */
    public void setItems(List<MaintainGoodsBean.DataEntity> items, int selectedPosition) {
        this.selectedPosition = selectedPosition;
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_maintain_add_service, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        final MaintainGoodsBean.DataEntity item = items.get(position);

        viewHolder.mOptionName.setText(item.getGoods_name());

        // Both branches set a background because a recycled holder keeps the one from its last
        // row.
        if (selectedPosition == position) {
            viewHolder.mAddMaintainContainer.setBackgroundResource(R.drawable.flatbutton3);
        } else {
            viewHolder.mAddMaintainContainer.setBackgroundResource(R.drawable.flatbutton);
        }

        viewHolder.mAddMaintainContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the row already selected returns at once, so tapping cannot clear a
                // selection and the listener is not called twice. With row 2 selected, tapping row
                // 4 sets 4, calls onItemClick(4) and redraws, so row 2 loses flatbutton3.
                if (selectedPosition != position) {
                    selectedPosition = position;
                    if (listener != null) {
                        listener.onItemClick(position);
                    }
                    notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.option_name)
        TextView mOptionName;
        @BindView(R.id.option_desc)
        TextView mOptionDesc;
        @BindView(R.id.add_maintain_container)
        LinearLayout mAddMaintainContainer;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int selectedPosition);
    }
}
