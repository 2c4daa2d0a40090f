/*
 * Binds RobFragment's tab indicator and view pager fields to the views with the matching ids in
 * the given source, and clears both fields again on unbind.
 */
package com.ralrarex.parttime.Fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.ralrarex.framework.view.indicator.FixedIndicatorView;
import com.ralrarex.framework.view.viewpager.SViewPager;
import com.ralrarex.parttime.R;

public class RobFragment$$ViewBinder<T extends RobFragment> implements ButterKnife.ViewBinder<T> {
    /**
     * Each view is found with findRequiredView, which fails when the id is absent, then cast to
     * the field's type; the string names the field in that error.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.fixedIndicatorView, "field 'mFixedIndicatorView'");
        target.mFixedIndicatorView = finder.castView(view, R.id.fixedIndicatorView, "field 'mFixedIndicatorView'");
        view = finder.findRequiredView(source, R.id.sViewPager, "field 'mSViewPager'");
        target.mSViewPager = finder.castView(view, R.id.sViewPager, "field 'mSViewPager'");
    }

    /**
     * After this, both fields are null until bind runs again.
     */
    @Override public void unbind(T target) {
        target.mFixedIndicatorView = null;
        target.mSViewPager = null;
    }
}
