/*
 * Binds the option name, option description and container views of a
 * MaintainGoodsOptionAdapter.ViewHolder to its fields, and sets them back to null on unbind so the
 * binding stops holding the row.
 */
package com.ralrarex.parttime.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarex.parttime.R;

public class MaintainGoodsOptionAdapter$ViewHolder_ViewBinding<T extends MaintainGoodsOptionAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public MaintainGoodsOptionAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // All three lookups are required: a missing id or a view of another class throws before the
    // holder is used.
    target.mOptionName = Utils.findRequiredViewAsType(source, R.id.option_name, "field 'mOptionName'", TextView.class);
    target.mOptionDesc = Utils.findRequiredViewAsType(source, R.id.option_desc, "field 'mOptionDesc'", TextView.class);
    target.mAddMaintainContainer = Utils.findRequiredViewAsType(source, R.id.add_maintain_container, "field 'mAddMaintainContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Unbind may run only once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mOptionName = null;
    target.mOptionDesc = null;
    target.mAddMaintainContainer = null;

    this.target = null;
  }
}
