/*
 * Looks up the holder's required item text view in a row view and stores it on the holder; unbind
 * later clears that field and drops the holder reference.
 */
package com.ralrarex.parttime.ui.order.add_project.repair;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarex.parttime.R;

public class AddRepairListActivity$MyAdapter$ViewHolder_ViewBinding<T extends AddRepairListActivity.MyAdapter
  .ViewHolder> implements Unbinder {
  protected T target;

  public AddRepairListActivity$MyAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.mTvItem = Utils.findRequiredViewAsType(source, R.id.tv_item, "field 'mTvItem'", TextView.class);
  }

  @Override
  public void unbind() {
    // A second unbind finds the target already null and throws.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvItem = null;

    this.target = null;
  }
}
