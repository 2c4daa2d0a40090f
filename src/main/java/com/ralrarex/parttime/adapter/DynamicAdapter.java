/*
 * ListView adapter over curtain-measurement groups. Each row shows the group name and a grid
 * backed by a CurtainMeasureItemAdapter. Every grid receives the same selections map, so a choice
 * in one group is visible to the others. A change in any grid is passed up through
 * OnGroupChangeListener. The install_location and angle groups are shown only while curtains or
 * rail_type, respectively, equals "2".
 */
package com.ralrarex.parttime.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrarex.framework.app.ContextHolder;
import com.ralrarex.parttime.R;
import com.ralrarex.parttime.bean.CurtainMeasureUiBean;
import com.ralrarex.parttime.view.NoScrollGridView;

import java.util.List;
import java.util.Map;

public class DynamicAdapter extends BaseAdapter {

    private List<CurtainMeasureUiBean.DataEntity.ListEntity> entities;
    /**
     * This one map instance is shared with every child adapter. It is keyed by field name and
     * holds selected option ids as strings.
     */
    private Map<String, String> selections;
    /**
     * This is called directly whenever a grid reports a change, so it must be set before the user
     * can pick an option.
     */
    private OnGroupChangeListener listener;

    public DynamicAdapter(List<CurtainMeasureUiBean.DataEntity.ListEntity> entities, Map<String, String> selections) {
        this.entities = entities;
        this.selections = selections;
    }

    @Override
    public int getCount() {
        // entities must be non-null; an empty list gives zero rows.
        return entities.size();
    }

    @Override
    public Object getItem(int i) {
        return entities.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(ContextHolder.getContext()).inflate(R.layout.item_curtain_measure_child, viewGroup, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        holder.mTextView.setText(entities.get(i).getName());

        // A new child adapter is built on every getView, including on recycled rows. Selection
        // state survives because it lives in the shared map, not in the adapter.
        final CurtainMeasureItemAdapter adapter = new CurtainMeasureItemAdapter(entities.get(i), selections);
        adapter.setListener(new CurtainMeasureItemAdapter.OnValueChangedListener() {
            @Override
            public void onValueChanged(Map<String, String> values) {
                // The values argument is the same map as selections, so the caller always receives
                // the complete current state.
                listener.onChanged(selections);
            }
        });
        holder.mGridView.setAdapter(adapter);
        // Visibility is decided only here, so a change to curtains takes effect once getView runs
        // again. For example, curtains "2" shows the row, while "1" or a missing key hides it.
        if (entities.get(i).getFiled().equals("install_location")) {
            if (selections.containsKey("curtains")) {
                if ("2".equals(selections.get("curtains"))) {
                    holder.mLlContainer.setVisibility(View.VISIBLE);
                } else {
                    holder.mLlContainer.setVisibility(View.GONE);
                }
            } else {
                holder.mLlContainer.setVisibility(View.GONE);
            }
        } else if (entities.get(i).getFiled().equals("angle")) {
            // The angle group follows the same rule, keyed on rail_type equal to "2".
            if (selections.containsKey("rail_type")) {
                if ("2".equals(selections.get("rail_type"))) {
                    holder.mLlContainer.setVisibility(View.VISIBLE);
                } else {
                    holder.mLlContainer.setVisibility(View.GONE);
                }
            } else {
                holder.mLlContainer.setVisibility(View.GONE);
            }
        } else {
            // Every other group is always visible, which also undoes a GONE state left on a
            // recycled row.
            holder.mLlContainer.setVisibility(View.VISIBLE);
        }
        return view;
    }

    public void setListener(OnGroupChangeListener listener) {
        this.listener = listener;
    }

    public interface OnGroupChangeListener {
        public void onChanged(Map<String, String> values);
    }

    /**
     * ButterKnife fills these fields through DynamicAdapter$ViewHolder_ViewBinding, which reads
     * them by name.
     */
    public static class ViewHolder {
        @BindView(R.id.text_view)
        TextView mTextView;
        @BindView(R.id.grid_view)
        NoScrollGridView mGridView;
        @BindView(R.id.ll_container)
        LinearLayout mLlContainer;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
