/*
 * Binds the row view holder's mTvContent field to the tv_content view of an inflated row, and sets
 * it back to null in unbind.
 */
package com.ralrarex.parttime.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarex.parttime.R;

public class SubscribeFailureFragment$MyAdapter$ViewHolder_ViewBinding<T extends SubscribeFailureFragment.MyAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public SubscribeFailureFragment$MyAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The first unbind nulls target, so a second call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvContent = null;

    this.target = null;
  }
}
