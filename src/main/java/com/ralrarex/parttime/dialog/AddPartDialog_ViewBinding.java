/*
 * Binds the dialog's views to its fields and later releases them. The constructor looks up each
 * view in the given source view by resource id, checks its type, and stores it in the matching
 * field of the target dialog. unbind() sets every one of those fields back to null and forgets the
 * target. It may run only once per binding; a second call throws.
 */
package com.ralrarex.parttime.dialog;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarex.parttime.R;

public class AddPartDialog_ViewBinding<T extends AddPartDialog> implements Unbinder {
  /**
   * Holds the dialog until unbind(); null here means the bindings are already cleared.
   */
  protected T target;

  public AddPartDialog_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup is required: if no view with this id exists under source, or it is not of the
    // given class, the call fails with an error built from the quoted field description.
    target.mIvCancel = Utils.findRequiredViewAsType(source, R.id.iv_cancel, "field 'mIvCancel'", ImageView.class);
    target.mTvPartName = Utils.findRequiredViewAsType(source, R.id.tv_part_name, "field 'mTvPartName'", TextView.class);
    target.mAutotvPartName = Utils.findRequiredViewAsType(source, R.id.autotv_part_name, "field 'mAutotvPartName'", AutoCompleteTextView.class);
    target.mLlPartName = Utils.findRequiredViewAsType(source, R.id.ll_part_name, "field 'mLlPartName'", LinearLayout.class);
    target.mTvPartPrice = Utils.findRequiredViewAsType(source, R.id.tv_part_price, "field 'mTvPartPrice'", TextView.class);
    target.mEtPartPrice = Utils.findRequiredViewAsType(source, R.id.et_part_price, "field 'mEtPartPrice'", EditText.class);
    target.mLlPartPrice = Utils.findRequiredViewAsType(source, R.id.ll_part_price, "field 'mLlPartPrice'", LinearLayout.class);
    target.mTvPartCost = Utils.findRequiredViewAsType(source, R.id.tv_part_cost, "field 'mTvPartCost'", TextView.class);
    target.mEtPartCost = Utils.findRequiredViewAsType(source, R.id.et_part_cost, "field 'mEtPartCost'", EditText.class);
    target.mLlPartCost = Utils.findRequiredViewAsType(source, R.id.ll_part_cost, "field 'mLlPartCost'", LinearLayout.class);
    target.mIvLessen = Utils.findRequiredViewAsType(source, R.id.iv_lessen, "field 'mIvLessen'", ImageView.class);
    target.mTvPartNum = Utils.findRequiredViewAsType(source, R.id.tv_part_num, "field 'mTvPartNum'", TextView.class);
    target.mIvAdd = Utils.findRequiredViewAsType(source, R.id.iv_add, "field 'mIvAdd'", ImageView.class);
    target.mLlLessen = Utils.findRequiredViewAsType(source, R.id.ll_lessen, "field 'mLlLessen'", LinearLayout.class);
    target.mTvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'mTvConfirm'", TextView.class);
    target.mTvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'mTvCancel'", TextView.class);
    // Once the constructor returns, all seventeen fields hold views from source, so the dialog can
    // use them without null checks.
    target.mLlRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'mLlRoot'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind(), which would otherwise silently null fields of a dialog
    // that is no longer bound.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Dropping these references lets the dialog stop pinning the view hierarchy after it is torn
    // down.
    target.mIvCancel = null;
    target.mTvPartName = null;
    target.mAutotvPartName = null;
    target.mLlPartName = null;
    target.mTvPartPrice = null;
    target.mEtPartPrice = null;
    target.mLlPartPrice = null;
    target.mTvPartCost = null;
    target.mEtPartCost = null;
    target.mLlPartCost = null;
    target.mIvLessen = null;
    target.mTvPartNum = null;
    target.mIvAdd = null;
    target.mLlLessen = null;
    target.mTvConfirm = null;
    target.mTvCancel = null;
    target.mLlRoot = null;

    // Clearing the target is what makes the check above reject any later unbind() call.
    this.target = null;
  }
}
