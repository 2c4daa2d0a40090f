/*
 * Binds a NetCallDialog's five views by id into its fields and nulls them in unbind. Each lookup
 * is required, so a missing id or a view of another type fails at bind time with the field named
 * in the error.
 */
package com.ralrarex.parttime.dialog;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarex.parttime.R;

public class NetCallDialog_ViewBinding<T extends NetCallDialog> implements Unbinder {
  protected T target;

  public NetCallDialog_ViewBinding(T target, View source) {
    this.target = target;

    target.mIvResult = Utils.findRequiredViewAsType(source, R.id.iv_result, "field 'mIvResult'", ImageView.class);
    target.mTvText = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'mTvText'", TextView.class);
    target.mTvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'mTvCancel'", TextView.class);
    target.mTvRecall = Utils.findRequiredViewAsType(source, R.id.tv_recall, "field 'mTvRecall'", TextView.class);
    target.mFlRoot = Utils.findRequiredViewAsType(source, R.id.fl_root, "field 'mFlRoot'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, which is how a repeated call is caught and rejected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvResult = null;
    target.mTvText = null;
    target.mTvCancel = null;
    target.mTvRecall = null;
    target.mFlRoot = null;

    this.target = null;
  }
}
