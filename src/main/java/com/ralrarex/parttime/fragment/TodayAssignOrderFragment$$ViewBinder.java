/*
 * Binds the list, refresh layout, scroll view and empty-state panel of TodayAssignOrderFragment
 * from its layout into the fragment's fields. unbind nulls the same four fields, releasing the
 * fragment's references to those views.
 */
package com.ralrarex.parttime.Fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.ButterKnife;

import com.ralrarex.framework.refresh.RefreshLayout;
import com.ralrarex.parttime.R;
import com.ralrarex.parttime.view.NoScrollListView;

public class TodayAssignOrderFragment$$ViewBinder<T extends TodayAssignOrderFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each id must be present in the inflated layout; the quoted field name is used in the failure
    // message before the view is cast to the field's type.
    view = finder.findRequiredView(source, R.id.ll_order_none, "field 'mLlOrderNone'");
    target.mLlOrderNone = finder.castView(view, R.id.ll_order_none, "field 'mLlOrderNone'");
    view = finder.findRequiredView(source, R.id.listView, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.listView, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.scrollView, "field 'mScrollView'");
    target.mScrollView = finder.castView(view, R.id.scrollView, "field 'mScrollView'");
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'mRefreshLayout'");
    target.mRefreshLayout = finder.castView(view, R.id.refreshLayout, "field 'mRefreshLayout'");
  }

  /**
   * Clears exactly the fields set in bind, so any new binding needs a matching line here.
   */
  @Override public void unbind(T target) {
    target.mLlOrderNone = null;
    target.mListView = null;
    target.mScrollView = null;
    target.mRefreshLayout = null;
  }
}
