/*
 * Binds the text view and the clickable container of one bank list row to a BankAdapter.ViewHolder
 * by resource id, and nulls both fields again on unbind.
 */
package com.ralrarex.parttime.ui.settlementcenter.bank;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarex.parttime.R;

public class BankAdapter$ViewHolder_ViewBinding<T extends BankAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public BankAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.mItemText = Utils.findRequiredViewAsType(source, R.id.item_text, "field 'mItemText'", TextView.class);
    target.mItemTextContainer = Utils.findRequiredViewAsType(source, R.id.item_text_container, "field 'mItemTextContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Unbinding is one-shot: after the first call target is null, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mItemText = null;
    target.mItemTextContainer = null;

    this.target = null;
  }
}
