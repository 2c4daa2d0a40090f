/*
 * Binds the six views of a count row to the fields of ViewHolderCount, and clears those fields
 * again on unbind. ButterKnife.bind, called in the holder's constructor, finds this class from the
 * holder's binary name followed by _ViewBinding. The constructor therefore runs once for each
 * holder that is created.
 */
package com.ralrarex.parttime.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarex.parttime.R;

public class HydropowerPartAdapter$ViewHolderCount_ViewBinding<T extends HydropowerPartAdapter.ViewHolderCount> implements Unbinder {
  protected T target;

  /**
   * Each lookup searches source for the id and casts the view to the given type. If the view is
   * missing or has another type, it raises an exception whose message uses the quoted field
   * description.
   */
  public HydropowerPartAdapter$ViewHolderCount_ViewBinding(T target, View source) {
    this.target = target;

    target.mPartCountName = Utils.findRequiredViewAsType(source, R.id.part_count_name, "field 'mPartCountName'", TextView.class);
    target.mPartCountDesc = Utils.findRequiredViewAsType(source, R.id.part_count_desc, "field 'mPartCountDesc'", TextView.class);
    target.mUnitPriceCount = Utils.findRequiredViewAsType(source, R.id.unit_price_count, "field 'mUnitPriceCount'", TextView.class);
    target.mReducePartAmount = Utils.findRequiredViewAsType(source, R.id.reduce_part_amount, "field 'mReducePartAmount'", TextView.class);
    target.mPartAmount = Utils.findRequiredViewAsType(source, R.id.part_amount, "field 'mPartAmount'", TextView.class);
    target.mAddPartAmount = Utils.findRequiredViewAsType(source, R.id.add_part_amount, "field 'mAddPartAmount'", TextView.class);
  }

  @Override
  public void unbind() {
    // The target is read into a local first. If it is already null, bindings were cleared earlier,
    // so a second unbind throws.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mPartCountName = null;
    target.mPartCountDesc = null;
    target.mUnitPriceCount = null;
    target.mReducePartAmount = null;
    target.mPartAmount = null;
    target.mAddPartAmount = null;

    this.target = null;
  }
}
