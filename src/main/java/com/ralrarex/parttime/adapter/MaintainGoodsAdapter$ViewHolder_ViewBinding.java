/*
 * Fills the three view fields of a MaintainGoodsAdapter.ViewHolder from one row view and clears
 * them again, so those fields are set only between the constructor and unbind.
 */
package com.ralrarex.parttime.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarex.parttime.R;

public class MaintainGoodsAdapter$ViewHolder_ViewBinding<T extends MaintainGoodsAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public MaintainGoodsAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each id must resolve to a view of the given class, or ButterKnife throws with the quoted
    // field text in its message.
    target.mOptionName = Utils.findRequiredViewAsType(source, R.id.option_name, "field 'mOptionName'", TextView.class);
    target.mOptionDesc = Utils.findRequiredViewAsType(source, R.id.option_desc, "field 'mOptionDesc'", TextView.class);
    target.mAddMaintainContainer = Utils.findRequiredViewAsType(source, R.id.add_maintain_container, "field 'mAddMaintainContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Once cleared, target is null, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mOptionName = null;
    target.mOptionDesc = null;
    target.mAddMaintainContainer = null;

    this.target = null;
  }
}
