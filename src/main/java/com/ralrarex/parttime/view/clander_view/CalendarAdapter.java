/*
 * Produces the cells of a seven-column booking calendar that starts on Sunday, and tracks one
 * selected cell. buildCells fills the list with null padding for the weekdays before the first
 * date, then selectDay consecutive Calendar days starting from now or tomorrow. Selection is
 * stored as a grid position; any change is reported as a date string to all three optional
 * listeners. getView turns each cell into a label, which is relative for the first days, the month
 * for the 1st and otherwise the day number, and highlights the selected cell.
 */
package com.ralrarex.parttime.view.clander_view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralrarex.framework.app.ContextHolder;
import com.ralrarex.parttime.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 预约日历（GridView 7 列，周日在第一列）：从今天（includeToday）或明天起排 selectDay 天，
 * 前面用空格补齐星期，与 SelectDataAdapter 的排法相同。
 * 日期字符串为 "年-月-日"，月和日不补零（如 "2026-3-5"），与 TimeSlotAdapter2 的 today 一致。
 */
public class CalendarAdapter extends BaseAdapter {

    /** 选中日期变化时回调 */
    public interface OnDateChangeListener {
        void onDateChanged(String dateString);
    }

    public interface OnDateClickListener {
        void onDateClick(String date);
    }

    public interface OnDateSelectListener {
        void onDateSelected(String selectedDate);
    }

    private Context context;
    /** 日历是否包含今天 */
    private boolean includeToday;
    /** 要显示的日期天数 */
    private int selectDay;
    /** 每个格子的日期，空格子为 null */
    private List<Calendar> cells = new ArrayList<>();
    /** 第一个日期在日历中的位置 */
    private int firstIndex;
    /**
     * -1 means nothing is selected, and getDate(-1) yields "" because isSelectable rejects it.
     */
    private int selectedPosition = -1;
    private OnDateChangeListener changeListener;
    private OnDateClickListener clickListener;
    private OnDateSelectListener selectListener;

    public CalendarAdapter(Context context, int selectDay, boolean includeToday) {
        this.context = context;
        this.includeToday = includeToday;
        this.selectDay = selectDay;
        buildCells();
    }

    public CalendarAdapter(Context context, int selectDay, boolean includeToday, OnDateClickListener listener) {
        this(context, selectDay, includeToday);
        this.clickListener = listener;
    }

    public CalendarAdapter(Context context, int selectDay, boolean includeToday, OnDateSelectListener listener) {
        this(context, selectDay, includeToday);
        this.selectListener = listener;
    }

    private void buildCells() {
        cells.clear();
        Calendar day = Calendar.getInstance();
        if (!includeToday) {
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
        // 第一个日期前补空格（DAY_OF_WEEK 周日为 1）
        firstIndex = day.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        for (int i = 0; i < firstIndex; i++) {
            cells.add(null);
        }
        for (int i = 0; i < selectDay; i++) {
            cells.add((Calendar) day.clone());
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
    }

    private boolean isSelectable(int position) {
        return position >= 0 && position < cells.size() && cells.get(position) != null;
    }

    private String format(Calendar c) {
        return c.get(Calendar.YEAR) + "-" + (c.get(Calendar.MONTH) + 1) + "-" + c.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * 格子对应的日期；空格子返回 ""。
     */
    public String getDate(int position) {
        // Both padding cells and out-of-range positions map to "". The three accessor methods
        // below all return this same value.
        return isSelectable(position) ? format(cells.get(position)) : "";
    }

    public String getDateAt(int position) {
        return getDate(position);
    }

    public String getDateString(int position) {
        return getDate(position);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * 只有有日期的格子能被选中，空格子点了不改变已选日期。
     */
    public void setSelectedPosition(int position) {
        // Tapping a padding cell or the already selected cell is ignored, so listeners only fire
        // on a real change to another date.
        if (!isSelectable(position) || position == selectedPosition) {
            return;
        }
        selectedPosition = position;
        notifyDataSetChanged();
        notifyDateChanged(getDate(position));
    }

    /**
     * 更换可选天数；已选日期超出新范围时清除选择。
     */
    public void setSelectDays(int selectDay) {
        // The old date is captured as a string before the rebuild. Because buildCells restarts
        // from the current day, the same index can name a different date after midnight. Comparing
        // strings afterwards makes the listeners fire in that case too, as well as when the
        // selection is cleared, which sends "".
        String oldDate = selectedPosition == -1 ? "" : getDate(selectedPosition);
        this.selectDay = selectDay;
        buildCells();
        if (selectedPosition != -1 && !isSelectable(selectedPosition)) {
            selectedPosition = -1;
        }
        notifyDataSetChanged();
        String newDate = selectedPosition == -1 ? "" : getDate(selectedPosition);
        if (!newDate.equals(oldDate)) {
            notifyDateChanged(newDate);
        }
    }

    public void setSelectDay(int selectDay) {
        setSelectDays(selectDay);
    }

    public void setOnDateChangeListener(OnDateChangeListener listener) {
        this.changeListener = listener;
    }

    /**
     * Every registered listener receives the same string. The click and select listeners come from
     * the constructors, and the change listener from the setter, so more than one can be set at
     * once.
     */
    private void notifyDateChanged(String date) {
        if (changeListener != null) {
            changeListener.onDateChanged(date);
        }
        if (clickListener != null) {
            clickListener.onDateClick(date);
        }
        if (selectListener != null) {
            selectListener.onDateSelected(date);
        }
    }

    @Override
    public int getCount() {
        return cells.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for padding cells, so callers must check before using the Calendar.
        return cells.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.calendar_item, null);
        }
        TextView tvText = (TextView) convertView.findViewById(R.id.tvtext);
        Calendar c = cells.get(position);
        // Views are recycled, so a padding cell must reset both the text and the background;
        // otherwise it could keep a label or selection highlight from an earlier date.
        if (c == null) {
            tvText.setText("");
            tvText.setBackgroundColor(ContextHolder.getColor(R.color.white));
            return convertView;
        }
        // 前几天显示相对日期，其余显示几号，跨月的 1 号显示月份
        int offset = position - firstIndex + (includeToday ? 0 : 1);
        int dayOfMonth = c.get(Calendar.DAY_OF_MONTH);
        if (offset == 0) {
            tvText.setText("今日");
        } else if (offset == 1) {
            tvText.setText("明日");
        } else if (offset == 2) {
            tvText.setText("后天");
        } else if (dayOfMonth == 1) {
            tvText.setText((c.get(Calendar.MONTH) + 1) + "月");
        } else {
            tvText.setText(String.valueOf(dayOfMonth));
        }
        tvText.setTextColor(ContextHolder.getColor(R.color.text_color_3));
        if (position == selectedPosition) {
            tvText.setBackgroundResource(R.drawable.calendar_selected);
        } else {
            tvText.setBackgroundColor(ContextHolder.getColor(R.color.white));
        }
        return convertView;
    }
}
