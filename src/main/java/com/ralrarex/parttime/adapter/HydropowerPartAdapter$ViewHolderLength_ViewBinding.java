/*
 * Binds the three text views and the entry field of a length row to ViewHolderLength, and clears
 * them on unbind. The holder's ButterKnife.bind call builds this once per holder, which makes
 * mPartLengthValut the EditText that the adapter attaches its watcher to.
 */
package com.ralrarex.parttime.adapter;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarex.parttime.R;

public class HydropowerPartAdapter$ViewHolderLength_ViewBinding<T extends HydropowerPartAdapter.ViewHolderLength> implements Unbinder {
  protected T target;

  public HydropowerPartAdapter$ViewHolderLength_ViewBinding(T target, View source) {
    this.target = target;

    target.mPartLengthName = Utils.findRequiredViewAsType(source, R.id.part_length_name, "field 'mPartLengthName'", TextView.class);
    target.mPartLengthDesc = Utils.findRequiredViewAsType(source, R.id.part_length_desc, "field 'mPartLengthDesc'", TextView.class);
    target.mUnitPriceLength = Utils.findRequiredViewAsType(source, R.id.unit_price_length, "field 'mUnitPriceLength'", TextView.class);
    target.mPartLengthValut = Utils.findRequiredViewAsType(source, R.id.part_length_valut, "field 'mPartLengthValut'", EditText.class);
  }

  @Override
  public void unbind() {
    // A null target means the bindings were already cleared, so a repeated unbind throws instead
    // of passing quietly.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mPartLengthName = null;
    target.mPartLengthDesc = null;
    target.mUnitPriceLength = null;
    target.mPartLengthValut = null;

    this.target = null;
  }
}
