/*
 * Copies the indicator strip and the view pager out of an inflated layout into a
 * LeaveAndHangUpOrderFragment, and clears both references again on unbind.
 */
package com.ralrarex.parttime.Fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.ralrarex.parttime.R;

public class LeaveAndHangUpOrderFragment$$ViewBinder<T extends LeaveAndHangUpOrderFragment> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// findRequiredView fails with an error naming the field if the id is absent from source.
		view = finder.findRequiredView(source, R.id.indicatorView, "field 'mIndicatorView'");
		target.mIndicatorView = finder.castView(view, R.id.indicatorView, "field 'mIndicatorView'");
		view = finder.findRequiredView(source, R.id.viewpager, "field 'mViewpager'");
		target.mViewpager = finder.castView(view, R.id.viewpager, "field 'mViewpager'");
	}

	@Override
	public void unbind(T target) {
		target.mIndicatorView = null;
		target.mViewpager = null;
	}
}
