/*
 * Binds the single text view of a row holder in the repair-project adapter: the constructor finds
 * tv_item in the row view and stores it in mTvItem, and unbind nulls that field and the target,
 * throwing if called a second time.
 */
package com.ralrarex.parttime.ui.order.add_project.repair;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarex.parttime.R;

public class AddRepairProjectActivity$MyAdapter$ViewHolder_ViewBinding<T extends AddRepairProjectActivity.MyAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public AddRepairProjectActivity$MyAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.mTvItem = Utils.findRequiredViewAsType(source, R.id.tv_item, "field 'mTvItem'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvItem = null;

    this.target = null;
  }
}
