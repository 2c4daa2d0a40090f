/*
 * Binds the title TextView and the RecyclerView of ProvinceOrCityDialogFragment from its inflated
 * layout and clears them on unbind; a missing or wrongly typed view makes the lookup fail with the
 * field name.
 */
package com.ralrarex.parttime.ui.settlementcenter.bank;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarex.parttime.R;

public class ProvinceOrCityDialogFragment_ViewBinding<T extends ProvinceOrCityDialogFragment> implements Unbinder {
  protected T target;

  public ProvinceOrCityDialogFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mBankListTitle = Utils.findRequiredViewAsType(source, R.id.bank_list_title, "field 'mBankListTitle'", TextView.class);
    target.mBankList = Utils.findRequiredViewAsType(source, R.id.bank_list, "field 'mBankList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mBankListTitle = null;
    target.mBankList = null;

    this.target = null;
  }
}
