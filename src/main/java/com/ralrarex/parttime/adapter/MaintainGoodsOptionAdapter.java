/*
 * Lists the options of one goods entry (ItemListEntity) as single-choice rows in a RecyclerView,
 * reusing the add-service row layout. The adapter keeps its own copy of the options and a selected
 * index. onBindViewHolder paints the item name and picks the highlighted or plain background from
 * that index, and a tap on an unselected row stores its position, passes it to the
 * OnOptionClickListener and rebinds every row.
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

public class MaintainGoodsOptionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private OnOptionClickListener listener;
    /**
     * -1 means no option is highlighted; setItems may set any value, and one outside the list
     * highlights nothing.
     */
    private int selectedPosition = -1;

    private List<MaintainGoodsBean.DataEntity.ItemListEntity> items = new ArrayList<>();

    /**
     * The list passed in is copied, not kept, and must not be null.
     */
    public void setItems(List<MaintainGoodsBean.DataEntity.ItemListEntity> items, int selectedPosition) {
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
        final MaintainGoodsBean.DataEntity.ItemListEntity item = items.get(position);

        viewHolder.mOptionName.setText(item.getItem_name());

        if (selectedPosition == position) {
            viewHolder.mAddMaintainContainer.setBackgroundResource(R.drawable.flatbutton3);
        } else {
            viewHolder.mAddMaintainContainer.setBackgroundResource(R.drawable.flatbutton);
        }

        viewHolder.mAddMaintainContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Position is captured at bind time; every change to the list or selection ends in
                // notifyDataSetChanged, which rebinds all rows and keeps each handler's index in
                // step with the list.
                if (selectedPosition != position) {
                    selectedPosition = position;
                    if (listener != null) {
                        listener.onOptionClick(position);
                    }
                    // Every row is rebound so the old selection drops back to flatbutton and the
                    // new one gets flatbutton3.
                    notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public void setOnOptionClickListener(OnOptionClickListener listener) {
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

    public interface OnOptionClickListener {
        void onOptionClick(int selectedPosition);
    }
}
