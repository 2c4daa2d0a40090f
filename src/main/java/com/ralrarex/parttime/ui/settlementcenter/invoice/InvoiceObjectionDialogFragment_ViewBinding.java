/*
 * Looks up the objection dialog's text input, cancel and confirm labels and container in the given
 * view and stores them in the dialog fragment's fields; unbind nulls the same four fields and
 * drops the target.
 */
package com.ralrarex.parttime.ui.settlementcenter.invoice;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarex.parttime.R;

public class InvoiceObjectionDialogFragment_ViewBinding<T extends InvoiceObjectionDialogFragment> implements Unbinder {
  protected T target;

  public InvoiceObjectionDialogFragment_ViewBinding(T target, View source) {
    this.target = target;

    // The id objection_content must refer to an EditText in the layout; a view of another type
    // fails the typed lookup.
    target.mObjectionContent = Utils.findRequiredViewAsType(source, R.id.objection_content, "field 'mObjectionContent'", EditText.class);
    target.mObjectionCancel = Utils.findRequiredViewAsType(source, R.id.objection_cancel, "field 'mObjectionCancel'", TextView.class);
    target.mObjectionConfirm = Utils.findRequiredViewAsType(source, R.id.objection_confirm, "field 'mObjectionConfirm'", TextView.class);
    target.mInvoiceManageObjection = Utils.findRequiredViewAsType(source, R.id.invoice_manage_objection, "field 'mInvoiceManageObjection'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Because target is nulled on the first unbind, a later call fails here and does not touch a
    // released fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mObjectionContent = null;
    target.mObjectionCancel = null;
    target.mObjectionConfirm = null;
    target.mInvoiceManageObjection = null;

    this.target = null;
  }
}
