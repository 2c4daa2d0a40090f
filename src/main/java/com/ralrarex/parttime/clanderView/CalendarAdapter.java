/*
 * Builds one month as a flat list of cells. initMonth pads the list with zeros up to the weekday
 * of the 1st, appends 1 through the last day and records the first and last real positions. Each
 * constructor sets minDate, and the day-count constructor also sets maxDate, before the month is
 * built; isSelectable checks a cell against these bounds. getView shows each day with its lunar
 * text and greys out days outside the range. On click it stores the position, redraws and passes
 * the click to the grid.
 */
package com.ralrarex.parttime.clanderView;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralrarex.parttime.R;
import com.ralrarex.parttime.view.clander_view.LunarDateHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 按月显示的预约日历（GridView 7 列，周日在第一列，不含星期标题行）。
 * 每格显示公历日和农历日；可选范围之外的日子置灰，点击可选的日子即选中。
 * 起止位置按带一行星期标题（7 格）计算，见 getStartPosition / getEndPosition。
 */
public class CalendarAdapter extends BaseAdapter {

    /** 星期标题行的格数 */
    private static final int WEEK_HEADER = 7;

    private Context context;
    private Resources resources;
    private LunarDateHelper lunarHelper = new LunarDateHelper();
    /** 显示的年、月（月 1-12） */
    private int showYear;
    private int showMonth;
    /** 每格对应的日，空格子为 0 */
    private List<Integer> days = new ArrayList<>();
    private int firstIndex;
    private int lastIndex;
    /** 可选范围，null 表示不限 */
    private Calendar minDate;
    private Calendar maxDate;
    /**
     * -1 means nothing is selected; days never changes after construction, so a stored position
     * stays valid.
     */
    private int selectedPosition = -1;

    /**
     * 从 startYear-startMonth-startDay 起可选，显示起始月往后 monthOffset 个月、yearOffset 年。
     */
    public CalendarAdapter(Context context, Resources resources, int monthOffset, int yearOffset,
                           int startYear, int startMonth, int startDay) {
        this.context = context;
        this.resources = resources;
        minDate = date(startYear, startMonth, startDay);
        // yearOffset shifts the year before monthOffset is added, and Calendar carries months
        // over: start month 11 with offset 3 shows month 2 of the next year. maxDate stays null
        // here, so there is no upper bound.
        initMonth(startYear + yearOffset, startMonth, monthOffset);
    }

    /**
     * 从 year-month-day（showToday 为 false 时从次日）起可选 dayCount 天，显示该月往后 monthOffset 个月。
     */
    public CalendarAdapter(Context context, int dayCount, boolean showToday, int monthOffset,
                           int year, int month, int day) {
        this.context = context;
        this.resources = context.getResources();
        minDate = date(year, month, day);
        if (!showToday) {
            // Moves the lower bound to the next day; Calendar rolls it into the next month after a
            // month's last day.
            minDate.add(Calendar.DAY_OF_MONTH, 1);
        }
        maxDate = (Calendar) minDate.clone();
        // Both bounds are inclusive, so dayCount 7 makes min through min+6 selectable; dayCount 0
        // puts maxDate before minDate, and then no day is selectable.
        maxDate.add(Calendar.DAY_OF_MONTH, dayCount - 1);
        initMonth(year, month, monthOffset);
    }

    private static Calendar date(int year, int month, int day) {
        Calendar c = Calendar.getInstance();
        // clear() zeroes the time fields, so before/after compare dates only; month is 1-based
        // here and shifted to Calendar's 0-based value.
        c.clear();
        c.set(year, month - 1, day);
        return c;
    }

    private void initMonth(int year, int month, int monthOffset) {
        Calendar c = date(year, month, 1);
        c.add(Calendar.MONTH, monthOffset);
        showYear = c.get(Calendar.YEAR);
        showMonth = c.get(Calendar.MONTH) + 1;
        // Sunday is the first column: a month starting on a Wednesday gives 4 - 1 = 3 leading zero
        // cells.
        firstIndex = c.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        for (int i = 0; i < firstIndex; i++) {
            days.add(0);
        }
        int max = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        for (int d = 1; d <= max; d++) {
            days.add(d);
        }
        // With that start and 31 days, lastIndex = 3 + 31 - 1 = 33 and getCount returns 34.
        lastIndex = firstIndex + max - 1;
    }

    private boolean isSelectable(int position) {
        // Padding cells are rejected first, so date() is never built from a zero day.
        if (position < firstIndex || position > lastIndex) {
            return false;
        }
        Calendar c = date(showYear, showMonth, days.get(position));
        // A null bound means unlimited, and both ends are inclusive.
        return (minDate == null || !c.before(minDate)) && (maxDate == null || !c.after(maxDate));
    }

    public String getShowYear() {
        return String.valueOf(showYear);
    }

    public String getShowMonth() {
        return String.valueOf(showMonth);
    }

    public int getYear() {
        return showYear;
    }

    public int getMonth() {
        return showMonth;
    }

    /** 本月 1 日的位置（含星期标题行） */
    public int getStartPosition() {
        return firstIndex + WEEK_HEADER;
    }

    /** 本月最后一天的位置（含星期标题行） */
    public int getEndPosition() {
        // For the example above: start 3 + 7 = 10, end 33 + 7 = 40.
        return lastIndex + WEEK_HEADER;
    }

    /**
     * 格子的 "日.农历日"，如 "5.初五"；空格子返回 ""。
     */
    public String getDateByClickItem(int position) {
        if (position < firstIndex || position > lastIndex) {
            return "";
        }
        int day = days.get(position);
        return day + "." + lunarHelper.getLunarDay(showYear, showMonth, day, false);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * 选中的日期 "年-月-日"（不补零），未选时为 null。
     */
    public String getSelectedDate() {
        if (selectedPosition == -1) {
            return null;
        }
        // No zero padding: month 3, day 5 gives a string ending in -3-5.
        return showYear + "-" + showMonth + "-" + days.get(selectedPosition);
    }

    @Override
    public int getCount() {
        return days.size();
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
    public View getView(final int position, View convertView, final ViewGroup parent) {
        if (convertView == null) {
            // Inflated without a parent, so the root's layout params from the XML are not applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.calendar_item, null);
        }
        TextView tvText = (TextView) convertView.findViewById(R.id.tvtext);
        int day = days.get(position);
        if (day == 0) {
            tvText.setText("");
            tvText.setBackgroundColor(resources.getColor(R.color.white));
            // A recycled view may still carry an earlier day's listener, so padding cells drop it
            // and stop being clickable.
            convertView.setOnClickListener(null);
            convertView.setClickable(false);
            return convertView;
        }
        tvText.setText(day + "\n" + lunarHelper.getLunarDay(showYear, showMonth, day, true));
        final boolean selectable = isSelectable(position);
        tvText.setTextColor(resources.getColor(selectable ? R.color.text_color_3 : R.color.text_color_9));
        if (position == selectedPosition) {
            tvText.setBackgroundResource(R.drawable.calendar_selected);
        } else {
            // Reset explicitly because a recycled view may still show the selected background.
            tvText.setBackgroundColor(resources.getColor(R.color.white));
        }
        // The listener captures position and selectable as computed in this call;
        // notifyDataSetChanged redraws every cell, so the previous selection loses its highlight.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unselectable days leave the selection unchanged but still forward the click
                // below.
                if (selectable) {
                    selectedPosition = position;
                    notifyDataSetChanged();
                }
                // 仍交给 GridView 的 OnItemClickListener
                if (parent instanceof AdapterView) {
                    ((AdapterView<?>) parent).performItemClick(v, position, position);
                }
            }
        });
        return convertView;
    }
}
