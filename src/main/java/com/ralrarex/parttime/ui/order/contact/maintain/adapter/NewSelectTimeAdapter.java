/*
 * Shows selectable time periods in a RecyclerView and tracks one chosen row. Each row displays a
 * period's description. When setSelectedDate receives today, rows whose can_select is 0 are greyed
 * out and disabled. A tap stores the row's position and redraws all rows, so only that row has the
 * highlighted border, and getSelectedPeriod reads the period at that position.
 */
package com.ralrarex.parttime.ui.order.contact.maintain.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrarex.framework.app.ContextHolder;
import com.ralrarex.parttime.R;
import com.ralrarex.parttime.bean.SubscribeBean;

import java.util.Calendar;
import java.util.List;

public class NewSelectTimeAdapter extends RecyclerView.Adapter {

	private List<SubscribeBean.DataEntity.PeriodList> periods;
	/**
	 * -1 means nothing is chosen; getSelectedPeriod must not be called then, since a list lookup
	 * at -1 throws.
	 */
	private int selectedPosition = -1;
	private String todayDay;
	private boolean isDateLimited;

	public NewSelectTimeAdapter() {
		// Today as the date grid writes it, e.g. "2026-3-5", and setSelectedDate compares against it.
		Calendar today = Calendar.getInstance();
		// Month is 1-based and no part is zero-padded, so a caller's form with leading zeros never
		// matches.
		todayDay = today.get(Calendar.YEAR) + "-" + (today.get(Calendar.MONTH) + 1) + "-" + today.get(Calendar.DAY_OF_MONTH);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(ContextHolder.getContext()).inflate(R.layout.item_gridview_select_time, null);
		ViewHolder viewHolder = new ViewHolder(view);
		return viewHolder;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
		final ViewHolder viewHolder = (ViewHolder) holder;
		SubscribeBean.DataEntity.PeriodList periodList = periods.get(position);

		viewHolder.mTvItemName.setText(periodList.getDesc());
		if (isDateLimited && periodList.getCan_select() == 0) {
			viewHolder.mTvItemName.setTextColor(ContextHolder.getColor(R.color.text_color_9));
			viewHolder.mTvItemName.setBackgroundResource(R.drawable.shape_tv_gray);
			viewHolder.mTvItemName.setEnabled(false);
		} else {
			viewHolder.mTvItemName.setEnabled(true);
			viewHolder.mTvItemName.setTextColor(ContextHolder.getColor(R.color.text_color_3));
			if (selectedPosition == position) {
				viewHolder.mTvItemName.setBackgroundResource(R.drawable.textview_border_yellow);
			} else {
				viewHolder.mTvItemName.setBackgroundResource(R.drawable.textview_border);
			}
			viewHolder.mTvItemName.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// getAdapterPosition gives the row's current position, because the bound
					// position can be stale after the list changes.
					selectedPosition = viewHolder.getAdapterPosition();
					notifyDataSetChanged();
				}
			});
		}
	}

	@Override
	public int getItemCount() {
		return periods == null ? 0 : periods.size();
	}

	public int getSelectedPosition() {
		return selectedPosition;
	}

	/**
	 * Uses an exact string match; on a match the selection is cleared because the chosen period
	 * may now be disabled, while any other date keeps the selection.
	 */
	public void setSelectedDate(String date) {
		if (todayDay.equals(date)) {
			isDateLimited = true;
			selectedPosition = -1;
		} else {
			isDateLimited = false;
		}
		notifyDataSetChanged();
	}

	public String getSelectedPeriod() {
		return periods.get(selectedPosition).getPeriod();
	}

	/**
	 * Does not notify the adapter, so new periods appear only after the next notifyDataSetChanged,
	 * such as the one in setSelectedDate.
	 */
	public void setPeriods(List<SubscribeBean.DataEntity.PeriodList> periods) {
		this.periods = periods;
	}

	public class ViewHolder extends RecyclerView.ViewHolder {
		@BindView(R.id.tv_item_name)
		TextView mTvItemName;

		public ViewHolder(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
		}
	}

}
