/*
 * Binds the two row views of ProvinceOrCityAdapter.ViewHolder by id and clears them on unbind; a
 * missing or wrongly typed view makes the lookup fail with the field name.
 */
package com.ralrarex.parttime.ui.settlementcenter.bank;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarex.parttime.R;

public class ProvinceOrCityAdapter$ViewHolder_ViewBinding<T extends ProvinceOrCityAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public ProvinceOrCityAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.mItemText = Utils.findRequiredViewAsType(source, R.id.item_text, "field 'mItemText'", TextView.class);
    target.mItemTextContainer = Utils.findRequiredViewAsType(source, R.id.item_text_container, "field 'mItemTextContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mItemText = null;
    target.mItemTextContainer = null;

    this.target = null;
  }
}
