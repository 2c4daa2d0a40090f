/*
 * Generated ButterKnife binding that fills the fragment's grid and loading layout fields from the
 * inflated view and clears them again on unbind.
 */
package com.ralrarex.parttime.ui.order.reward;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarex.framework.loadinglayout.LoadingLayout;
import com.ralrarex.parttime.R;
import com.ralrarex.parttime.view.NoScrollGridView;

public class RewardStatisticalFragment_ViewBinding<T extends RewardStatisticalFragment> implements Unbinder {
  protected T target;

  public RewardStatisticalFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field in its message, if the view is missing or
    // has another type.
    target.mGridview = Utils.findRequiredViewAsType(source, R.id.gridview, "field 'mGridview'", NoScrollGridView.class);
    target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'mLoadingLayout'", LoadingLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mGridview = null;
    target.mLoadingLayout = null;

    this.target = null;
  }
}
