/*
 * Grid adapter for one curtain-measurement field. Each option in entity.getContent() becomes a
 * text cell. The values map, shared with the caller, holds the chosen option id as a string, keyed
 * by the field name from getFiled(). getView highlights the cell whose id matches and seeds a
 * missing key with "0". A click on another option stores its id, may reset dependent keys, and
 * reports the whole map to the listener.
 */
package com.ralrarex.parttime.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrarex.framework.app.ContextHolder;
import com.ralrarex.parttime.R;
import com.ralrarex.parttime.bean.CurtainMeasureUiBean;

import java.util.Map;

public class CurtainMeasureItemAdapter extends BaseAdapter {

    private CurtainMeasureUiBean.DataEntity.ListEntity entity;
    /**
     * DynamicAdapter passes one shared map to every group, so writes made here are visible across
     * all groups. Values are decimal ids.
     */
    private Map<String, String> values;
    /**
     * This listener is called directly on each real change, so it must be set before the user taps
     * a new option.
     */
    private OnValueChangedListener listener;

    public CurtainMeasureItemAdapter(CurtainMeasureUiBean.DataEntity.ListEntity entity, Map<String, String> values) {
        this.entity = entity;
        this.values = values;
    }

    @Override
    public int getCount() {
        if (entity == null)
            return 0;
        // When entity is non-null its content list must be non-null too.
        return entity.getContent().size();
    }

    @Override
    public Object getItem(int i) {
        return entity.getContent().get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(ContextHolder.getContext()).inflate(R.layout.item_curtain_measure_child_item, viewGroup, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        holder.mTextView.setText(entity.getContent().get(i).getText());
        if (values.containsKey(entity.getFiled())) {
            // The stored string is parsed as an int and compared with the option id. A value that
            // is not a number throws NumberFormatException.
            if (Integer.parseInt(values.get(entity.getFiled())) == entity.getContent().get(i).getId()) {
                holder.mTextView.setBackgroundResource(R.color.new_blue);
            } else {
                holder.mTextView.setBackgroundResource(R.color.background);
            }
        } else {
            holder.mTextView.setBackgroundResource(R.color.background);
            // A field with no value gets "0", so later clicks pass the containsKey check. For
            // example, on first render nothing is highlighted unless an option has id 0, and
            // tapping option 3 then stores "3".
            values.put(entity.getFiled(), "0");
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This branch is normally taken, because getView has already seeded the key before
                // any cell can be tapped.
                if (values.containsKey(entity.getFiled())) {
                    if (Integer.parseInt(values.get(entity.getFiled())) == entity.getContent().get(i).getId()) {
                        // Tapping the option that is already selected changes nothing and does not
                        // notify the listener.
                        return;
                    } else {
                        // Picking curtains option 2 sets install_location to "0", and any other
                        // option sets it to "1". DynamicAdapter shows the install_location group
                        // only while curtains is "2".
                        if (entity.getFiled().equals("curtains")) {
                            if (entity.getContent().get(i).getId() == 2) {
                                values.put("install_location", "0");
                            } else {
                                values.put("install_location", "1");
                            }
                        } else if (entity.getFiled().equals("rail_type")) {
                            // Either branch sets angle to "0", so any change of rail_type resets
                            // angle.
                            if (entity.getContent().get(i).getId() == 2) {
                                values.put("angle", "0");
                            } else {
                                values.put("angle", "0");
                            }
                        }
                        // The dependent keys are written before the new id, so the listener sees
                        // one consistent map with every update.
                        values.put(entity.getFiled(), String.valueOf(entity.getContent().get(i).getId()));
                        listener.onValueChanged(values);
                    }
                }
            }
        });
        return view;
    }

    public void setListener(OnValueChangedListener listener) {
        this.listener = listener;
    }

    /**
     * ButterKnife fills mTextView through CurtainMeasureItemAdapter$ViewHolder_ViewBinding.
     */
    static class ViewHolder {
        @BindView(R.id.text_view)
        TextView mTextView;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    public interface OnValueChangedListener {
        public void onValueChanged(Map<String, String> values);
    }
}
