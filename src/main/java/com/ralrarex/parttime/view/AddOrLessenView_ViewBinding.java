/*
 * Fills AddOrLessenView's four view fields by looking up each id in the given source view and
 * casting it to the field's type. unbind sets those fields and its own target to null. A second
 * unbind call throws because the target is already gone.
 */
package com.ralrarex.parttime.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarex.parttime.R;

public class AddOrLessenView_ViewBinding<T extends AddOrLessenView> implements Unbinder{

  /**
   * unbind sets this to null, which is how a repeated unbind is detected.
   */
  protected T target;

  public AddOrLessenView_ViewBinding(T target, View source) {
    this.target = target;

    // ButterKnife's lookup throws with the quoted field name if the id is absent or of another
    // view type.
    target.mIvLessen = Utils.findRequiredViewAsType(source, R.id.iv_lessen, "field 'mIvLessen'", ImageView.class);
    target.mLlLessen = Utils.findRequiredViewAsType(source, R.id.ll_lessen, "field 'mLlLessen'", LinearLayout.class);
    target.mIvAdd = Utils.findRequiredViewAsType(source, R.id.iv_add, "field 'mIvAdd'", ImageView.class);
    target.mTvPartNum = Utils.findRequiredViewAsType(source, R.id.tv_part_num, "field 'mTvPartNum'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvLessen = null;
    target.mLlLessen = null;
    target.mIvAdd = null;
    target.mTvPartNum = null;

    this.target = null;
  }
}
