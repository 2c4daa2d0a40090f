/*
 * Copies the five views that OrderFragment binds with annotations out of the inflated layout into
 * its fields, and clears them again on unbind. bind looks up each id with findRequiredView, which
 * fails when the layout lacks that id, and then casts the view to the field's declared type. The
 * quoted field name is used only in those failure messages.
 */
package com.ralrarex.parttime.Fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.ralrarex.parttime.R;

public class OrderFragment$$ViewBinder<T extends OrderFragment> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_all_order, "field 'mTvAllOrder'");
        target.mTvAllOrder = finder.castView(view, R.id.tv_all_order, "field 'mTvAllOrder'");
        view = finder.findRequiredView(source, R.id.tv_today_order, "field 'mTvTodayOrder'");
        target.mTvTodayOrder = finder.castView(view, R.id.tv_today_order, "field 'mTvTodayOrder'");
        view = finder.findRequiredView(source, R.id.tv_tomorrow_order, "field 'mTvTomorrowOrder'");
        target.mTvTomorrowOrder = finder.castView(view, R.id.tv_tomorrow_order, "field 'mTvTomorrowOrder'");
        view = finder.findRequiredView(source, R.id.indicatorView, "field 'mIndicatorView'");
        target.mIndicatorView = finder.castView(view, R.id.indicatorView, "field 'mIndicatorView'");
        view = finder.findRequiredView(source, R.id.myspinner, "field 'mMySpinner'");
        target.mMySpinner = finder.castView(view, R.id.myspinner, "field 'mMySpinner'");
    }

    /**
     * Nulling the fields lets the fragment let go of its views once its view is gone, so any later
     * use of these fields meets null.
     */
    @Override public void unbind(T target) {
        target.mTvAllOrder = null;
        target.mTvTodayOrder = null;
        target.mTvTomorrowOrder = null;
        target.mIndicatorView = null;
        target.mMySpinner = null;
    }
}
