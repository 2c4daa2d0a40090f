/*
 * Binds the four views that ToHomeTaskFragment needs from its layout into the fragment's fields
 * through ButterKnife's finder. unbind clears the same fields, so the fragment stops holding those
 * views once they are released.
 */
package com.ralrarex.parttime.Fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.ralrarex.framework.view.indicator.FixedIndicatorView;
import com.ralrarex.parttime.R;
import com.ralrarex.parttime.view.OrderTypeSpinner;

public class ToHomeTaskFragment$$ViewBinder<T extends ToHomeTaskFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each id is looked up as a required view and then cast to the type of the field it fills; the
    // quoted field name goes into the error message if the id is missing from the inflated layout.
    view = finder.findRequiredView(source, R.id.indicatorView, "field 'mIndicatorView'");
    target.mIndicatorView = finder.castView(view, R.id.indicatorView, "field 'mIndicatorView'");
    view = finder.findRequiredView(source, R.id.myspinner, "field 'mOrderTypeSpinner'");
    target.mOrderTypeSpinner = finder.castView(view, R.id.myspinner, "field 'mOrderTypeSpinner'");
    view = finder.findRequiredView(source, R.id.et_sousuo, "field 'mEtSousuo'");
    target.mEtSousuo = finder.castView(view, R.id.et_sousuo, "field 'mEtSousuo'");
    view = finder.findRequiredView(source, R.id.rl_sousuo, "field 'mLlSousuo'");
    target.mLlSousuo = finder.castView(view, R.id.rl_sousuo, "field 'mLlSousuo'");
  }

  /**
   * Must null exactly the fields that bind sets, so the two methods have to change together
   * whenever a binding is added or removed.
   */
  @Override public void unbind(T target) {
    target.mIndicatorView = null;
    target.mOrderTypeSpinner = null;
    target.mEtSousuo = null;
    target.mLlSousuo = null;
  }
}
