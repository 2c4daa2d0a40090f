/*
 * Shows each repair part as a row and fills it from the part and from an optional map of values
 * entered earlier. getItemViewType picks the row kind from the part's measure unit. Length rows
 * report each edit of their text to the listener, with spaces removed. Count rows keep a running
 * amount in the holder and report it after each minus or plus tap. The adapter never writes into
 * partValues, so on a rebind a row shows only what the caller has put in the map. setParts leaves
 * any earlier map in place.
 */
package com.ralrarex.parttime.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrarex.parttime.R;
import com.ralrarex.parttime.bean.RepairPartBean;

import java.util.List;
import java.util.Map;

/**
 * Lists repair parts in two row kinds. Length rows (unit 米) take free text in an EditText, and
 * count rows (unit 个) use minus and plus buttons. Every change is reported through
 * OnPartValueChangeListener. A part of any other unit gets a count row too.
 */
public class HydropowerPartAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Parts in display order. The list is null until a setter is called, and getItemCount treats
     * null as zero rows.
     */
    private List<RepairPartBean.DataEntity.ListEntity> parts;
    private OnPartValueChangeListener listener;
    /**
     * Stored entry per part, looked up with the part object itself as the key. For count rows the
     * value must parse as an integer.
     */
    private Map<RepairPartBean.DataEntity.ListEntity, String> partValues;

    public void setParts(List<RepairPartBean.DataEntity.ListEntity> parts) {
        this.parts = parts;
        notifyDataSetChanged();
    }

    public void setPartsAndValues(List<RepairPartBean.DataEntity.ListEntity> parts, Map<RepairPartBean.DataEntity.ListEntity, String> valueMap) {
        this.parts = parts;
        this.partValues = valueMap;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 1 is the 米 unit. Types 2 and 0 both inflate the count layout.
        if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_hydropower_part_length, parent, false);
            return new ViewHolderLength(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_hydropower_part_count, parent, false);
            return new ViewHolderCount(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        final RepairPartBean.DataEntity.ListEntity entity = parts.get(position);
        if (getItemViewType(position) == 1) {
            final ViewHolderLength lengthHolder = (ViewHolderLength) holder;
            lengthHolder.mPartLengthName.setText(entity.getAccessories_name());
            // Example: a sale price of 12 with unit 米 gives ￥12/米.
            lengthHolder.mUnitPriceLength.setText("￥" + entity.getSale_price() + "/" + entity.getMeasure_unit());
            // The old watcher is detached before setText for two reasons. Filling the field for
            // the new part must not report a change to the listener, and a recycled holder must
            // never carry two watchers.
            if (lengthHolder.textWatcher != null) {
                lengthHolder.mPartLengthValut.removeTextChangedListener(lengthHolder.textWatcher);
            }
            // The single watcher reads the entity from the holder when it fires. Updating it here
            // makes a reused watcher report against the part that is now bound.
            lengthHolder.entity = entity;
            if (partValues != null && partValues.containsKey(entity)) {
                lengthHolder.mPartLengthValut.setText(partValues.get(entity));
            } else {
                lengthHolder.mPartLengthValut.setText("");
            }
            if (lengthHolder.textWatcher == null) {
                lengthHolder.textWatcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Only ASCII spaces are removed. Input "1. 5" is reported as "1.5", and an
                        // emptied field is reported as an empty string.
                        String content = s.toString().replace(" ", "");
                        listener.onPartValueChanged(lengthHolder.entity, content);
                    }
                };
            }
            lengthHolder.mPartLengthValut.addTextChangedListener(lengthHolder.textWatcher);
        } else {
            final ViewHolderCount countHolder = (ViewHolderCount) holder;
            countHolder.mPartCountName.setText(entity.getAccessories_name());
            countHolder.mUnitPriceCount.setText("￥" + entity.getSale_price() + "/" + entity.getMeasure_unit());
            if (partValues != null && partValues.containsKey(entity)) {
                // Throws NumberFormatException if the stored value is not an integer string, for
                // example "1.5".
                countHolder.amount = Integer.parseInt(partValues.get(entity));
            } else {
                countHolder.amount = 0;
            }
            countHolder.mPartAmount.setText(countHolder.amount + "");
            // Both click listeners are replaced on every bind and capture this bind's entity, so a
            // recycled row reports for its current part.
            countHolder.mReducePartAmount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The amount never goes below zero. A tap at 0 changes nothing and does not
                    // call the listener.
                    if (countHolder.amount <= 0) return;
                    countHolder.amount--;
                    countHolder.mPartAmount.setText(countHolder.amount + "");
                    listener.onPartValueChanged(entity, countHolder.amount + "");
                }
            });
            countHolder.mAddPartAmount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    countHolder.amount++;
                    countHolder.mPartAmount.setText(countHolder.amount + "");
                    listener.onPartValueChanged(entity, countHolder.amount + "");
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        return parts == null ? 0 : parts.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returns 1 for 米 and 2 for 个. A null or other unit gets the superclass default of 0.
        String measure_unit = parts.get(position).getMeasure_unit();
        if ("米".equals(measure_unit)) {
            return 1;
        } else if ("个".equals(measure_unit)) {
            return 2;
        }
        return super.getItemViewType(position);
    }

    static class ViewHolderCount extends RecyclerView.ViewHolder {
        @BindView(R.id.part_count_name)
        TextView mPartCountName;
        @BindView(R.id.part_count_desc)
        TextView mPartCountDesc;
        @BindView(R.id.unit_price_count)
        TextView mUnitPriceCount;
        @BindView(R.id.reduce_part_amount)
        TextView mReducePartAmount;
        @BindView(R.id.part_amount)
        TextView mPartAmount;
        @BindView(R.id.add_part_amount)
        TextView mAddPartAmount;
        /**
         * The count shown in the row. The buttons change it, and bind sets it from the stored
         * value, or to zero when none exists.
         */
        int amount = 0;

        ViewHolderCount(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    static class ViewHolderLength extends RecyclerView.ViewHolder {
        @BindView(R.id.part_length_name)
        TextView mPartLengthName;
        @BindView(R.id.part_length_desc)
        TextView mPartLengthDesc;
        @BindView(R.id.unit_price_length)
        TextView mUnitPriceLength;
        @BindView(R.id.part_length_valut)
        EditText mPartLengthValut;
        /**
         * Created on the first bind and kept for the life of the holder. It is removed and added
         * back around each rebind.
         */
        TextWatcher textWatcher;
        /**
         * The part this holder currently shows. The watcher reads it each time it fires.
         */
        RepairPartBean.DataEntity.ListEntity entity;

        ViewHolderLength(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Must be set before any row is edited or tapped, because the row handlers call it directly.
     */
    public void setOnPartValueChangeListener(OnPartValueChangeListener listener) {
        this.listener = listener;
    }

    /**
     * 配件数据发生变化的时候回调该接口
     */
    public interface OnPartValueChangeListener {
        void onPartValueChanged(RepairPartBean.DataEntity.ListEntity entity, String number);
    }
}
