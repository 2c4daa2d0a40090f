/*
 * Binds the text view of a SelectDataAdapter cell by id and clears it in unbind, which throws once
 * the target is already cleared.
 */
package com.ralrarex.parttime.ui.order.contact.maintain.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarex.parttime.R;

public class SelectDataAdapter$ViewHolder_ViewBinding<T extends SelectDataAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public SelectDataAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.mTvtext = Utils.findRequiredViewAsType(source, R.id.tvtext, "field 'mTvtext'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvtext = null;

    this.target = null;
  }
}
