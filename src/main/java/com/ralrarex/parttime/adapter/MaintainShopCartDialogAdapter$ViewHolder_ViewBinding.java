/*
 * Connects the goods, category and amount text views of a MaintainShopCartDialogAdapter.ViewHolder
 * row to the holder's fields, and nulls them on unbind.
 */
package com.ralrarex.parttime.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarex.parttime.R;

public class MaintainShopCartDialogAdapter$ViewHolder_ViewBinding<T extends MaintainShopCartDialogAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public MaintainShopCartDialogAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // The three lookups run in order; the first id that is absent, or not a TextView, throws and
    // leaves the later fields unset.
    target.mItemMaintainGoods = Utils.findRequiredViewAsType(source, R.id.item_maintain_goods, "field 'mItemMaintainGoods'", TextView.class);
    target.mItemMaintainCategory = Utils.findRequiredViewAsType(source, R.id.item_maintain_category, "field 'mItemMaintainCategory'", TextView.class);
    target.mItemMaintainAmount = Utils.findRequiredViewAsType(source, R.id.item_maintain_amount, "field 'mItemMaintainAmount'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind after the target was cleared throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mItemMaintainGoods = null;
    target.mItemMaintainCategory = null;
    target.mItemMaintainAmount = null;

    this.target = null;
  }
}
