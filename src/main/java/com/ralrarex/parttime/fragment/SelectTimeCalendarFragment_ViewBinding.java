/*
 * Connects the fragment's ButterKnife fields to views in its inflated layout, and clears them
 * again on unbind. The constructor looks up each id in source through
 * Utils.findRequiredViewAsType, which fails if a view is missing or has the wrong type. The layout
 * must therefore contain the month arrows, the title, the day and hour grids, the hour and
 * calendar containers and the preset-day grid. unbind nulls the same eight fields and then the
 * target, and a second call throws IllegalStateException.
 */
package com.ralrarex.parttime.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarex.parttime.R;
import com.ralrarex.parttime.view.NoScrollGridView;

public class SelectTimeCalendarFragment_ViewBinding<T extends SelectTimeCalendarFragment> implements Unbinder {
  protected T target;

  public SelectTimeCalendarFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mLlPrevMonth = Utils.findRequiredViewAsType(source, R.id.ll_prev_month, "field 'mLlPrevMonth'", LinearLayout.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mLlNextMonth = Utils.findRequiredViewAsType(source, R.id.ll_next_month, "field 'mLlNextMonth'", LinearLayout.class);
    target.mGridViewDay = Utils.findRequiredViewAsType(source, R.id.grid_view_day, "field 'mGridViewDay'", NoScrollGridView.class);
    target.mGridViewHour = Utils.findRequiredViewAsType(source, R.id.grid_view_hour, "field 'mGridViewHour'", NoScrollGridView.class);
    target.mLlHour = Utils.findRequiredViewAsType(source, R.id.ll_hour, "field 'mLlHour'", LinearLayout.class);
    target.mLlCalendar = Utils.findRequiredViewAsType(source, R.id.ll_calendar, "field 'mLlCalendar'", LinearLayout.class);
    target.mGridViewDate = Utils.findRequiredViewAsType(source, R.id.grid_view_date, "field 'mGridViewDate'", NoScrollGridView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target shows that unbind has already run; it is the only state that tells the first
    // call from a repeated one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLlPrevMonth = null;
    target.mTvTitle = null;
    target.mLlNextMonth = null;
    target.mGridViewDay = null;
    target.mGridViewHour = null;
    target.mLlHour = null;
    target.mLlCalendar = null;
    target.mGridViewDate = null;

    this.target = null;
  }
}
