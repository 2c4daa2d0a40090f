/*
 * Connects the calendar fragment's view fields to views in an inflated layout through
 * ButterKnife's Finder. bind looks up each view by resource id and casts it to the field's type,
 * and unbind clears the same eight fields so the target no longer holds the views. bind must run
 * before any of these fields is read.
 */
package com.ralrarex.parttime.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralrarex.parttime.R;
import com.ralrarex.parttime.fragment.SelectTimeCalendarFragment;
import com.ralrarex.parttime.view.NoScrollGridView;

public class SelectTimeCalendarFragment$$ViewBinder<T extends SelectTimeCalendarFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    // One local is reused for every lookup, holding each found view only until it is cast into its
    // field.
    View view;
    // The quoted field description is what ButterKnife reports if no view with this id exists in
    // the source, so a layout missing any of these ids fails here.
    view = finder.findRequiredView(source, R.id.ll_prev_month, "field 'mLlPrevMonth'");
    // castView converts the found view to the field's declared type, and a mismatch fails with the
    // same description.
    target.mLlPrevMonth = finder.castView(view, R.id.ll_prev_month, "field 'mLlPrevMonth'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.ll_next_month, "field 'mLlNextMonth'");
    target.mLlNextMonth = finder.castView(view, R.id.ll_next_month, "field 'mLlNextMonth'");
    view = finder.findRequiredView(source, R.id.grid_view_day, "field 'mGridViewDay'");
    target.mGridViewDay = finder.castView(view, R.id.grid_view_day, "field 'mGridViewDay'");
    view = finder.findRequiredView(source, R.id.grid_view_hour, "field 'mGridViewHour'");
    target.mGridViewHour = finder.castView(view, R.id.grid_view_hour, "field 'mGridViewHour'");
    view = finder.findRequiredView(source, R.id.ll_hour, "field 'mLlHour'");
    target.mLlHour = finder.castView(view, R.id.ll_hour, "field 'mLlHour'");
    view = finder.findRequiredView(source, R.id.ll_calendar, "field 'mLlCalendar'");
    target.mLlCalendar = finder.castView(view, R.id.ll_calendar, "field 'mLlCalendar'");
    view = finder.findRequiredView(source, R.id.grid_view_date, "field 'mGridViewDate'");
    target.mGridViewDate = finder.castView(view, R.id.grid_view_date, "field 'mGridViewDate'");
  }

  @Override
  public void unbind(T target) {
    // Fields are cleared in the same order they were bound; after this the fragment must not touch
    // them until bind runs again.
    target.mLlPrevMonth = null;
    target.mTvTitle = null;
    target.mLlNextMonth = null;
    target.mGridViewDay = null;
    target.mGridViewHour = null;
    target.mLlHour = null;
    target.mLlCalendar = null;
    target.mGridViewDate = null;
  }
}
