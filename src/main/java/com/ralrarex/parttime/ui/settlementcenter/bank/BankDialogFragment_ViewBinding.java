/*
 * Binds the dialog's title, bank list and search box to BankDialogFragment by resource id. unbind
 * nulls all three fields, and BankDialogFragment.onError relies on that to tell that the views are
 * gone.
 */
package com.ralrarex.parttime.ui.settlementcenter.bank;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarex.parttime.R;

public class BankDialogFragment_ViewBinding<T extends BankDialogFragment> implements Unbinder {
  protected T target;

  public BankDialogFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails with an exception that names the field if the id is missing from the
    // layout or the view has the wrong type.
    target.mBankListTitle = Utils.findRequiredViewAsType(source, R.id.bank_list_title, "field 'mBankListTitle'", TextView.class);
    target.mBankList = Utils.findRequiredViewAsType(source, R.id.bank_list, "field 'mBankList'", RecyclerView.class);
    target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mEtSearch'", EditText.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Unbinding works once. After that target is null and a further call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mBankListTitle = null;
    target.mBankList = null;
    target.mEtSearch = null;

    this.target = null;
  }
}
