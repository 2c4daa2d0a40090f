/*
 * Shows the hour slots of one service day as a grid of labels, greys out slots whose count is zero
 * and tracks a single selected slot. selectedPosition is shared by getView, the click listener,
 * getSelectedPosition and clearSelection. A tap on an available slot stores its position and calls
 * notifyDataSetChanged, so every cell redraws and only the selected one gets the yellow border.
 */
package com.ralrarex.parttime.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralrarex.framework.app.ContextHolder;
import com.ralrarex.global.framework.utils.ScreenUtils;
import com.ralrarex.parttime.R;
import com.ralrarex.parttime.bean.GetBlockBean;

import java.util.List;

/**
 * The type Time slot adapter.
 */
public class TimeSlotAdapter extends BaseAdapter {

    private Context context;

    /**
     * A null list gives an empty grid through getCount.
     */
    private List<GetBlockBean.DataEntity.ServiceDataBean.ServicePointBean> points;

    /**
     * -1 means no slot is selected; any other value is a position in points.
     */
    private int selectedPosition = -1;

    /**
     * Instantiates a new Time slot adapter.
     *
     * @param context the context
     * @param points  the points
     */
    public TimeSlotAdapter(Context context, List<GetBlockBean.DataEntity.ServiceDataBean.ServicePointBean> points) {
        this.context = context;
        this.points = points;
    }

    @Override
    public int getCount() {
        return points == null ? 0 : points.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position rather than the slot object.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TimeSlotHolder holder;
        if (convertView == null) {
            holder = new TimeSlotHolder();
            convertView = LayoutInflater.from(ContextHolder.getContext()).inflate(R.layout.item_gridview_select_time, null);
            holder.label = (TextView) convertView.findViewById(R.id.tv_item_name);
            // The label height is the screen width minus 90dp, divided by 7 with integer division.
            // For example, a 1080 px screen at 3x density gives (1080 − 270) / 7 = 115 px.
            int size = (ScreenUtils.getScreenWidth(ContextHolder.getContext()) - ContextHolder.dp2px(90))
                    / 7;
            ViewGroup.LayoutParams params = holder.label.getLayoutParams();
            params.height = size;
            holder.label.setLayoutParams(params);

            convertView.setTag(R.id.tag_holder, holder);
        } else {
            holder = (TimeSlotHolder) convertView.getTag(R.id.tag_holder);
        }

        GetBlockBean.DataEntity.ServiceDataBean.ServicePointBean item = points.get(position);

        holder.label.setText(item.getPoint() + "点");
        // Zero-count slots are disabled. Disabling also stops a click listener left from an
        // earlier binding of this recycled label from firing.
        if (item.getCount() == 0) {
            holder.label.setEnabled(false);
            holder.label.setTextColor(ContextHolder.getColor(R.color.text_color_9));
            holder.label.setBackgroundResource(R.drawable.shape_tv_gray);
        } else {
            holder.label.setEnabled(true);
            holder.label.setTextColor(ContextHolder.getColor(R.color.text_color_3));
            // The selected border is only applied to an available slot, so a selection on a
            // zero-count slot is never highlighted.
            if (position == selectedPosition) {
                holder.label.setBackgroundResource(R.drawable.textview_border_yellow);
            } else {
                holder.label.setBackgroundResource(R.drawable.textview_border);
            }

            holder.label.setTag(position);
            holder.label.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the position captured for this binding, not the label's tag. The full
                    // refresh then moves the highlight off the previously selected cell.
                    selectedPosition = position;
                    notifyDataSetChanged();
                }
            });
        }
        return convertView;
    }

    /**
     * Gets selected position.
     *
     * @return the selected position
     */
    public int getSelectedPosition() {
        // Returns -1 when nothing has been chosen.
        return selectedPosition;
    }

    /**
     * Clear selection.
     */
    public void clearSelection() {
        // Does not refresh the grid. The old highlight stays visible until the adapter is notified
        // or the cell is rebound.
        selectedPosition = -1;
    }

    /**
     * The type Time slot holder.
     */
    static class TimeSlotHolder {
        /**
         * The Label.
         */
        TextView label;
    }
}
