/*
 * Binds three load-more views of a LoadMoreHolder to its fields from a source view, using
 * ButterKnife. Unbind nulls the fields again.
 */
package com.ralrarex.parttime.framework.base;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarex.parttime.R;

public class LoadMoreHolder_ViewBinding<T extends LoadMoreHolder> implements Unbinder {
  protected T target;

  public LoadMoreHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is absent or has the wrong type. The field name in
    // the string is used in that error message.
    target.mItemLoadmoreContainerLoading = Utils.findRequiredViewAsType(source, R.id.item_loadmore_container_loading, "field 'mItemLoadmoreContainerLoading'", LinearLayout.class);
    target.mItemLoadmoreTvRetry = Utils.findRequiredViewAsType(source, R.id.item_loadmore_tv_retry, "field 'mItemLoadmoreTvRetry'", TextView.class);
    target.mItemLoadmoreContainerRetry = Utils.findRequiredViewAsType(source, R.id.item_loadmore_container_retry, "field 'mItemLoadmoreContainerRetry'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Unbinding twice is rejected, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mItemLoadmoreContainerLoading = null;
    target.mItemLoadmoreTvRetry = null;
    target.mItemLoadmoreContainerRetry = null;

    this.target = null;
  }
}
