/*
 * Binds the two views NewOrderFragment needs, the tab indicator and the pager, from an inflated
 * layout, and nulls them in unbind. bind must finish before initIndicator reads either field.
 */
package com.ralrarex.parttime.Fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.ralrarex.parttime.R;

public class NewOrderFragment$$ViewBinder<T extends NewOrderFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fixedIndicatorView, "field 'mFixedIndicatorView'");
    target.mFixedIndicatorView = finder.castView(view, R.id.fixedIndicatorView, "field 'mFixedIndicatorView'");
    view = finder.findRequiredView(source, R.id.sViewPager, "field 'mSViewPager'");
    target.mSViewPager = finder.castView(view, R.id.sViewPager, "field 'mSViewPager'");
  }

  @Override public void unbind(T target) {
    target.mFixedIndicatorView = null;
    target.mSViewPager = null;
  }
}
