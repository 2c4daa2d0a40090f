/*
 * Binds the mTvContent field of a preset-day row holder to the row's tv_content view in the
 * constructor, and clears it in unbind. The lookup fails if the row layout has no TextView with
 * that id. Because unbind also sets target to null, a second unbind call throws
 * IllegalStateException.
 */
package com.ralrarex.parttime.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarex.parttime.R;

public class SelectTimeCalendarFragment$MyAdapter$ViewHolder_ViewBinding<T extends SelectTimeCalendarFragment.MyAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public SelectTimeCalendarFragment$MyAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvContent = null;

    this.target = null;
  }
}
