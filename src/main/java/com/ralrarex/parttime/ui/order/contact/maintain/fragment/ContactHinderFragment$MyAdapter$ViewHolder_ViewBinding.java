/*
 * Copies the row's content TextView from an inflated item view into a ViewHolder field and clears
 * that field again on unbind, so each reason or day row gets its text view through ButterKnife.
 */
package com.ralrarex.parttime.ui.order.contact.maintain.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarex.parttime.R;

public class ContactHinderFragment$MyAdapter$ViewHolder_ViewBinding<T extends ContactHinderFragment.MyAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public ContactHinderFragment$MyAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call throws here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvContent = null;

    this.target = null;
  }
}
