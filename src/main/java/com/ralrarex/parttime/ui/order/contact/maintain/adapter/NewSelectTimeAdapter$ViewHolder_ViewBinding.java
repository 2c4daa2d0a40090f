/*
 * Binds the single text view of a NewSelectTimeAdapter row by id and clears it in unbind, which
 * throws on a second call because the target is already null.
 */
package com.ralrarex.parttime.ui.order.contact.maintain.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarex.parttime.R;

public class NewSelectTimeAdapter$ViewHolder_ViewBinding<T extends NewSelectTimeAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public NewSelectTimeAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.mTvItemName = Utils.findRequiredViewAsType(source, R.id.tv_item_name, "field 'mTvItemName'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvItemName = null;

    this.target = null;
  }
}
