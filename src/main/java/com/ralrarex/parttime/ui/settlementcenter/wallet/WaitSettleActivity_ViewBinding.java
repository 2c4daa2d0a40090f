/*
 * Fills the pending-settlement screen's list view and loading layout from its inflated layout, and
 * nulls both again on unbind. Each lookup throws if its id is missing or has another type, and a
 * second unbind throws because the target has been cleared.
 */
package com.ralrarex.parttime.ui.settlementcenter.wallet;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarex.framework.loadinglayout.LoadingLayout;
import com.ralrarex.parttime.R;

public class WaitSettleActivity_ViewBinding<T extends WaitSettleActivity> implements Unbinder {
  protected T target;

  public WaitSettleActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mRvListview = Utils.findRequiredViewAsType(source, R.id.rv_listview, "field 'mRvListview'", RecyclerView.class);
    target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'mLoadingLayout'", LoadingLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRvListview = null;
    target.mLoadingLayout = null;

    this.target = null;
  }
}
