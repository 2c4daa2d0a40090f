/*
 * Binds and releases the tab strip and view pager fields of a NewContactFragment. Both lookups are
 * required, so a missing id or a wrong view type throws. unbind nulls both fields and the target,
 * and a second unbind throws.
 */
package com.ralrarex.parttime.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarex.parttime.R;
import com.ralrarex.parttime.view.new_view.PagerSlidingTabStrip;

public class NewContactFragment_ViewBinding<T extends NewContactFragment> implements Unbinder {
  protected T target;

  public NewContactFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mTabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'mTabs'", PagerSlidingTabStrip.class);
    target.mViewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewpager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The target is null only after a previous unbind, which is what this guard reports.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTabs = null;
    target.mViewpager = null;

    this.target = null;
  }
}
