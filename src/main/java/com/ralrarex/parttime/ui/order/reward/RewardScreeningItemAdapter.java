/*
 * Shows one group's options as tappable cells and toggles their checked flag when tapped.
 * setOptions takes the entity list, and binding picks each cell's background from its option's
 * checked flag. A tap flips the flag on the entity itself and refreshes the whole list, so the
 * dialog reads the selection from the same objects without any copy.
 */
package com.ralrarex.parttime.ui.order.reward;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrarex.framework.app.ContextHolder;
import com.ralrarex.framework.app.Logger;
import com.ralrarex.parttime.R;
import com.ralrarex.parttime.bean.RewardScreeningBean.DataEntity;

import java.util.List;

class RewardScreeningItemAdapter extends RecyclerView.Adapter {
    /**
     * Null until setOptions is called; getItemCount then reports zero.
     */
    private List<DataEntity.ParamListEntity> options;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(ContextHolder.getContext()).inflate(R.layout.item_center_text, null);
        ViewHolder viewHolder = new ViewHolder(view);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        final DataEntity.ParamListEntity option = options.get(position);

        viewHolder.mTvOption.setText(option.getName());
        // Checked options get the status selector background and unchecked ones the white-gray
        // selector, so a rebind always reflects the current flag.
        if (option.isChecked()) {
            viewHolder.mTvOption.setBackgroundResource(R.drawable.selector_text_status);
        } else {
            viewHolder.mTvOption.setBackgroundResource(R.drawable.selector_white_gray);
        }

        // A new listener is set on each bind, capturing the option and position of this bind.
        viewHolder.mTvOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Logger.log("reward", position + option.getName());
                // Flips the flag on the shared entity, so the dialog's confirm and reset see this
                // change.
                option.setChecked(!option.isChecked());

                // The whole list refreshes so the tapped cell rebinds with its new background.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return options == null ? 0 : options.size();
    }

    public void setOptions(List<DataEntity.ParamListEntity> options) {
        this.options = options;
        notifyDataSetChanged();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_item)
        TextView mTvOption;

        public ViewHolder(View view) {
            super(view);

            ButterKnife.bind(this, view);
        }
    }
}
