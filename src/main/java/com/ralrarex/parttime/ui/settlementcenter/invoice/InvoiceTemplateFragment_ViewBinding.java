/*
 * Binds and later clears the template fragment's two image views, found by image_one and
 * image_two.
 */
package com.ralrarex.parttime.ui.settlementcenter.invoice;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarex.parttime.R;

public class InvoiceTemplateFragment_ViewBinding<T extends InvoiceTemplateFragment> implements Unbinder {
  protected T target;

  public InvoiceTemplateFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mImageOne = Utils.findRequiredViewAsType(source, R.id.image_one, "field 'mImageOne'", ImageView.class);
    target.mImageTwo = Utils.findRequiredViewAsType(source, R.id.image_two, "field 'mImageTwo'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A repeated unbind fails here, since the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mImageOne = null;
    target.mImageTwo = null;

    this.target = null;
  }
}
