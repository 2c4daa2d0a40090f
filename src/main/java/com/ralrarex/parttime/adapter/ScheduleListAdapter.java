/*
 * Builds a ListView of days, one vertical row per day made in code: a title with the date and
 * optional description, then one inflated item per time period with a check icon. The icon mirrors
 * the period's count. Tapping an item flips that count between 0 and 1 on the entity itself, which
 * lives in the list the caller passed in, so the caller reads the choices from its own data
 * without a callback. Days whose disabled flag is 1 get no click handlers and a different title
 * color.
 */
package com.ralrarex.parttime.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ralrarex.parttime.R;
import com.ralrarex.parttime.bean.ScheduleInfoBean;

import java.util.List;

/**
 * 上工报备列表：每天一行，标题为日期和说明，下面是当天各时段的勾选项。
 * 点击时段在 count 1（选中）和 0 之间切换；disabled == 1 的日子不可改。
 */
public class ScheduleListAdapter extends BaseAdapter {

    private Context context;
    /**
     * Kept by reference: getView changes its detail entities in place, and getCount treats null as
     * an empty list.
     */
    private List<ScheduleInfoBean.DataEntity> days;

    public ScheduleListAdapter(Context context, List<ScheduleInfoBean.DataEntity> days, ListView listView) {
        this.context = context;
        this.days = days;
    }

    @Override
    public int getCount() {
        return days == null ? 0 : days.size();
    }

    @Override
    public Object getItem(int position) {
        return days.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is not reused, so every call builds a fresh row; selection state lives in
        // the entities, so a rebuilt row still shows current counts.
        ScheduleInfoBean.DataEntity day = days.get(position);
        final boolean disabled = day.getDisabled() == 1;

        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.VERTICAL);
        // 12dp in whole pixels: at density 2.0 this is 24, giving 24px left, top and right and
        // 12px at the bottom.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        row.setPadding(padding, padding, padding, padding / 2);

        TextView title = new TextView(context);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        title.setTextColor(context.getResources().getColor(disabled ? R.color.text_color_9 : R.color.text_color_3));
        // A null description leaves just the date; otherwise two spaces separate the date from the
        // description.
        title.setText(day.getDate() + (day.getDesc() == null ? "" : "  " + day.getDesc()));
        row.addView(title);

        List<ScheduleInfoBean.DataEntity.DetailEntity> detail = day.getDetail();
        if (detail != null) {
            for (final ScheduleInfoBean.DataEntity.DetailEntity entity : detail) {
                View item = LayoutInflater.from(context).inflate(R.layout.item_report_dialog, row, false);
                TextView tvTime = (TextView) item.findViewById(R.id.tv_time);
                final ImageView ivCheck = (ImageView) item.findViewById(R.id.iv_check);
                tvTime.setText(entity.getPeriod());
                // Only a count of exactly 0 shows the unchecked icon; 1, or any other value such
                // as 3, shows checked.
                ivCheck.setImageResource(entity.getCount() == 0 ? R.drawable.icon_checked_nor : R.drawable.icon_checked_pre);
                if (!disabled) {
                    item.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // 0 becomes 1 and anything else becomes 0, so a count of 3 is cleared
                            // by one tap; the icon is then redrawn from the new value.
                            entity.setCount(entity.getCount() == 0 ? 1 : 0);
                            ivCheck.setImageResource(entity.getCount() == 0 ? R.drawable.icon_checked_nor : R.drawable.icon_checked_pre);
                        }
                    });
                }
                row.addView(item);
            }
        }
        return row;
    }
}
