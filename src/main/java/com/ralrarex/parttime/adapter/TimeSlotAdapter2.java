/*
 * Shows a fixed grid of 14 hourly booking slots labelled 8 to 21 with the suffix "点", and tracks
 * one selected index. The constructor reads the current hour and day of month once. updateForDate
 * compares a chosen day with that day and, for today, disables every slot whose hour has already
 * started. Until updateForDate is called, isToday is false and every slot is enabled.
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

import java.util.Calendar;

/*************************************************
 ** Description :预约时间段列表适配器
 *************************************************/
public class TimeSlotAdapter2 extends BaseAdapter {
    private Context context;
    /**
     * Holds the day of month as String.valueOf produces it, e.g. "5" with no leading zero, so
     * updateForDate must receive the same form to match.
     */
    private String   today; //当前日期（月中的第几天）
    private boolean  isToday; //是否是今天
    private int      selectedIndex = -1; // 选中预约时间段的位置
    /**
     * Fixed at construction, so an adapter kept past an hour boundary still uses the old hour.
     */
    private final int currentHour; // 当前小时


    public TimeSlotAdapter2(Context context) {
        this.context = context;
        currentHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY); // 获取当前的时间
        today = String.valueOf(Calendar.getInstance().get(Calendar.DATE)); // 获取当前日期
    }

    @Override
    public int getCount() {
        // The slot count fits the label formula position + 8, which gives hours 8 through 21.
        return 14;
    }

    @Override
    public Object getItem(int pos) {
        return pos;
    }

    @Override
    public long getItemId(int pos) {
        return pos;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        TimeSlotHolder timeSlotHolder;
        if (convertView == null) {
            timeSlotHolder = new TimeSlotHolder();
            convertView = LayoutInflater.from(ContextHolder.getContext()).inflate(R.layout.item_gridview_select_time, null);
            timeSlotHolder.timeText = (TextView) convertView.findViewById(R.id.tv_item_name);

            // Row height is the screen width minus 90dp, divided by 7. A 1080px-wide screen at
            // density 3 gives (1080 - 270) / 7 = 115px by integer division. This runs only at
            // inflation, since recycled views keep the height.
            int itemHeight = (ScreenUtils.getScreenWidth(ContextHolder.getContext()) - ContextHolder.dpToPx(90)) / 7;
            ViewGroup.LayoutParams lp = timeSlotHolder.timeText.getLayoutParams();
            lp.height = itemHeight;
            timeSlotHolder.timeText.setLayoutParams(lp);

            convertView.setTag(R.id.tag_holder, timeSlotHolder);
        } else {
            timeSlotHolder = (TimeSlotHolder) convertView.getTag(R.id.tag_holder);
        }

        timeSlotHolder.timeText.setText((position + 8) + "点");
        // A slot counts as past when its hour is at or before the current hour. At 10:30
        // currentHour is 10, so positions 0 to 2 (hours 8, 9 and 10) are disabled and grayed.
        if (isToday && currentHour >= (position + 8)) {
            timeSlotHolder.timeText.setEnabled(false);
            timeSlotHolder.timeText.setTextColor(ContextHolder.getColor(R.color.text_color_9));
            timeSlotHolder.timeText.setBackgroundResource(R.drawable.shape_tv_gray);
        } else {
            timeSlotHolder.timeText.setEnabled(true);
            timeSlotHolder.timeText.setTextColor(ContextHolder.getColor(R.color.text_color_3));
            // The yellow border marks the selected slot, and every other enabled slot gets the
            // plain border.
            if (position == selectedIndex) {
                timeSlotHolder.timeText.setBackgroundResource(R.drawable.textview_border_yellow);
            } else {
                timeSlotHolder.timeText.setBackgroundResource(R.drawable.textview_border);
            }
            timeSlotHolder.timeText.setTag(position);
            timeSlotHolder.timeText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedIndex = position;
                    notifyDataSetChanged();
                }
            });
        }
        return convertView;
    }

    /** 获取选中的时间段位置 */
    public int getSelectedIndex() {
        return selectedIndex;
    }

    /** 按所选日期更新可选时间段，选择今天时清除已选位置 */
    public void updateForDate(String date) {
        // Choosing today clears the selection, because the previously chosen hour may now be
        // disabled; choosing another day keeps it.
        if (today.equals(date)) {
            isToday = true;
            selectedIndex = -1;
        } else {
            isToday = false;
        }
        notifyDataSetChanged();
    }

    /** Holder类，优化列表滑动带来的卡顿 */
    static class TimeSlotHolder {
        TextView timeText;
    }
}
