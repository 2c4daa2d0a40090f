/*
 * Links the three views that InstallOrderListFragment marks with @BindView to children of the
 * inflated layout, found by id. The constructor fails at once if any id is missing or has another
 * type. unbind sets the fields back to null.
 */
package com.ralrarex.parttime.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarex.framework.refresh.RefreshLayout;
import com.ralrarex.parttime.R;

public class InstallOrderListFragment_ViewBinding<T extends InstallOrderListFragment> implements Unbinder {
  protected T target;

  public InstallOrderListFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mLlMyOrderNone = Utils.findRequiredViewAsType(source, R.id.ll_my_order_none, "field 'mLlMyOrderNone'", LinearLayout.class);
    target.mLvOrderList = Utils.findRequiredViewAsType(source, R.id.lv_order_list, "field 'mLvOrderList'", RecyclerView.class);
    target.mSwipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'mSwipeLayout'", RefreshLayout.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one clears target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLlMyOrderNone = null;
    target.mLvOrderList = null;
    target.mSwipeLayout = null;

    this.target = null;
  }
}
