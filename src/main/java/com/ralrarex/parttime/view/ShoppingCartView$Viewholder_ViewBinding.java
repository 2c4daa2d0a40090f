/*
 * Fills the three view fields of a ShoppingCartView.Viewholder from its row view and clears them
 * again on unbind. The constructor looks each view up by id and type. unbind() nulls those fields
 * and then drops the target, so it can run only once.
 */
package com.ralrarex.parttime.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarex.parttime.R;

public class ShoppingCartView$Viewholder_ViewBinding<T extends ShoppingCartView.Viewholder> implements Unbinder {
  protected T target;

  public ShoppingCartView$Viewholder_ViewBinding(T target, View source) {
    this.target = target;

    target.mTvRepairPartName = Utils.findRequiredViewAsType(source, R.id.tv_repair_part_name, "field 'mTvRepairPartName'", TextView.class);
    target.mTvRepairPartPrice = Utils.findRequiredViewAsType(source, R.id.tv_repair_part_price, "field 'mTvRepairPartPrice'", TextView.class);
    target.mAddOrLessen = Utils.findRequiredViewAsType(source, R.id.add_or_lessen, "field 'mAddOrLessen'", AddOrLessenView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of clearing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvRepairPartName = null;
    target.mTvRepairPartPrice = null;
    target.mAddOrLessen = null;

    this.target = null;
  }
}
