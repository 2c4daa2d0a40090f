/*
 * Builds a Sunday-first strip of date cells that starts today or tomorrow, with blank cells in
 * front for the earlier weekdays, and reports the date the user taps. The constructor fills
 * dateLabels once. Each label joins year, month, day and a lunar day from LunarDateHelper with
 * hyphens. Cells show relative-day words or day numbers, and a tap sends the full label to the
 * listener.
 */
package com.ralrarex.parttime.ui.order.contact.maintain.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrarex.framework.app.ContextHolder;
import com.ralrarex.parttime.R;
import com.ralrarex.parttime.view.clander_view.LunarDateHelper;

import java.util.ArrayList;
import java.util.Calendar;

/**
 *  选择日期的适配器
 */
public class SelectDataAdapter extends RecyclerView.Adapter {

	private ArrayList<String> dateLabels = new ArrayList<>();
	private LunarDateHelper lunarHelper;
	private int year;
	private int month;
	private int dayOfMonth;
	private int weekDay;
	private int maxDayOfMonth;
	private Calendar calendar;
	private int selectedIndex = -1;
	// 要显示的日期天数
	private int firstDayOffset;
	// 判断日历是否包含本日
	private boolean includeToday;
	private Context context;
	// 第一个日期在日历中的位置
	private int todayIndex;
	private OnDateSelectListener listener;

	public SelectDataAdapter(Context context, int firstDayOffset, boolean includeToday, OnDateSelectListener listener) {
		this.context = context;
		this.firstDayOffset = firstDayOffset;
		this.includeToday = includeToday;
		lunarHelper = new LunarDateHelper();
		this.listener = listener;
		initCalendar();
	}

	private void initCalendar() {
		calendar = Calendar.getInstance();
		weekDay = calendar.get(Calendar.DAY_OF_WEEK);
		maxDayOfMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
		year = calendar.get(Calendar.YEAR);
		month = calendar.get(Calendar.MONTH) + 1;
		dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
		// i is the total cell count, blanks plus firstDayOffset dates. With includeToday on a
		// Tuesday (DAY_OF_WEEK 3) and firstDayOffset 7, i is 9, cells 0 and 1 are blank, cells 2
		// to 8 hold today through six days later, and todayIndex is 2.
		final int i;
		if (includeToday) {
			i = firstDayOffset + weekDay - 1;
			todayIndex = weekDay - 1;
		} else {
			// Without today the strip starts tomorrow; on Saturday (7) tomorrow is Sunday, so it
			// takes cell 0 with no blanks.
			if (weekDay == 7) {
				i = firstDayOffset;
				todayIndex = 0;
			} else {
				i = firstDayOffset + weekDay;
				todayIndex = weekDay;
			}
		}
		for (int k = 0; k < i; k++) {
			if (includeToday) {
				if (weekDay == 1 || k >= weekDay - 1) {
					addDate();
					dayOfMonth++;
				} else {
					dateLabels.add("");
				}
			} else {
				if (weekDay == 7 || k >= weekDay) {
					// Incrementing before addDate makes the first added date tomorrow rather than
					// today.
					dayOfMonth++;
					addDate();
				} else {
					dateLabels.add("");
				}
			}
		}

		if (selectedIndex != -1 && listener != null) {
			listener.onDateSelected(dateLabels.get(selectedIndex));
		}
	}

	public void addDate() {
		String chinaMonthDay = lunarHelper.getLunarDay(year, month, dayOfMonth, false);
		// A day past maxDayOfMonth becomes day 1 of the next month, e.g. day 32 of a 31-day month,
		// and December moves to January of the next year; later increments continue from 1.
		if (dayOfMonth <= maxDayOfMonth) {
			dateLabels.add(year + "-" + month + "-" + dayOfMonth + "-" + chinaMonthDay);
		} else {
			// 超过本月最大天数时,跳到下个月的第一天
			dayOfMonth = 1;
			if (month == 12) {
				month = 1;
				year += 1;
			} else {
				month += 1;
			}
			calendar.set(Calendar.YEAR, year);
			calendar.set(Calendar.MONTH, month - 1);
			// The new month's length is read here so that later days roll over at the right point.
			maxDayOfMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
			chinaMonthDay = lunarHelper.getLunarDay(year, month, dayOfMonth, false);
			dateLabels.add(year + "-" + month + "-" + dayOfMonth + "-" + chinaMonthDay);
		}
	}

	public int getSelectedIndex() {
		return selectedIndex;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(ContextHolder.getContext()).inflate(R.layout.calendar_item, null);
		ViewHolder viewHolder = new ViewHolder(view);
		return viewHolder;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
		final ViewHolder viewHolder = (ViewHolder) holder;
		String date = dateLabels.get(position);

		if (!TextUtils.isEmpty(date)) {
			String content = "";
			String submitDate = "";
			String[] apartStr;
			// The first cells after the blanks get relative-day words: today, tomorrow and the day
			// after when includeToday is set, otherwise only tomorrow and the day after; other
			// cells show field 2 of the label, the day number.
			if (position == todayIndex) {
				content = includeToday ? "今日" : "明日";
				apartStr = date.split("-");
				submitDate = apartStr[2];
			} else if (position == todayIndex + 1) {
				content = includeToday ? "明日" : "后天";
				apartStr = date.split("-");
				submitDate = apartStr[2];
			} else if (position == todayIndex + 2 && includeToday){
				content = "后天";
				apartStr = date.split("-");
				submitDate = apartStr[2];
			} else {
				apartStr = date.split("-");
				content = apartStr[2];
				submitDate = apartStr[3];
			}

			viewHolder.mTvtext.setText(content);
			// The background is set in both branches because a recycled view keeps the previous
			// cell's look.
			if(selectedIndex==position){
				viewHolder.mTvtext.setBackgroundResource(R.drawable.calendar_selected);
			}else{
				viewHolder.mTvtext.setBackgroundColor(context.getResources().getColor(R.color.white));
			}

			viewHolder.mTvtext.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Tapping the already selected cell does nothing; a new cell redraws the grid
					// and passes its full label to the listener.
					if(selectedIndex != viewHolder.getAdapterPosition()){
						selectedIndex = viewHolder.getAdapterPosition();
						notifyDataSetChanged();
						if (listener != null) {
							listener.onDateSelected(dateLabels.get(selectedIndex));
						}
					}
				}
			});
		} else {
			viewHolder.mTvtext.setBackgroundColor(context.getResources().getColor(R.color.white));
			viewHolder.mTvtext.setText(date);
			// Blank cells drop any click listener left over from a recycled date cell.
			viewHolder.mTvtext.setOnClickListener(null);
		}
	}

	@Override
	public int getItemCount() {
		return dateLabels == null ? 0 : dateLabels.size();
	}

	public class ViewHolder extends RecyclerView.ViewHolder {
		@BindView(R.id.tvtext)
		TextView mTvtext;

		public ViewHolder(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
		}
	}

	public interface  OnDateSelectListener{
		void onDateSelected(String date);
	}

}
