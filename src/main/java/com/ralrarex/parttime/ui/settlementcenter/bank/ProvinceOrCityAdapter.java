/*
 * Shows area entries in a RecyclerView, one text row per entry, and reports the id and name of a
 * tapped row to AreaSelectedListener. setItems swaps the whole list and redraws it.
 */
package com.ralrarex.parttime.ui.settlementcenter.bank;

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
import com.ralrarex.parttime.bean.AreaBean;

import java.util.List;

public class ProvinceOrCityAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Null until setItems is called, in which case getItemCount reports zero rows.
     */
    private List<AreaBean.DataEntity> mItems;
    private AreaSelectedListener mListener;

    public void setItems(List<AreaBean.DataEntity> items) {
        this.mItems = items;
        // The new list is used directly and every row is rebound.
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with ContextHolder's context rather than the parent's context, without
        // attaching the row to the parent.
        View itemView = LayoutInflater.from(ContextHolder.getContext()).inflate(R.layout.item_list_text, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The item is final so the click listener below can capture the entry of this position.
        final AreaBean.DataEntity item = mItems.get(position);
        ViewHolder h = (ViewHolder) holder;

        h.mItemText.setText(item.getName());
        h.mItemTextContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setOnAreaSelectedListener must have been called before any row is tapped,
                // because the listener is called directly.
                mListener.onAreaSelected(item.getId(), item.getName());
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mItems == null ? 0 : mItems.size();
    }

    /**
     * The fields are filled by ButterKnife.bind in the constructor through
     * ProvinceOrCityAdapter$ViewHolder_ViewBinding.
     */
    static class ViewHolder extends RecyclerView.ViewHolder
    {
        @BindView(R.id.item_text)
        TextView mItemText;
        @BindView(R.id.item_text_container)
        LinearLayout mItemTextContainer;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * 城市或省份被选择时得到回调
     */
    public interface AreaSelectedListener {
        void onAreaSelected(String areaId, String areaName);
    }

    public void setOnAreaSelectedListener(AreaSelectedListener listener) {
        this.mListener = listener;
    }
}
