/*
 * ButterKnife binder for SelectRepairTypeActivty: the constructor looks up each of its eleven
 * annotated view fields in the source view by id and assigns it as the declared type, and unbind()
 * sets every one of them back to null. It must be built before the activity touches those fields,
 * and unbind may run only once.
 */
package com.ralrarex.parttime.ui.old_order.oldRepair;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarex.parttime.R;

public class SelectRepairTypeActivty_ViewBinding<T extends SelectRepairTypeActivty> implements Unbinder {
  protected T target;

  public SelectRepairTypeActivty_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted description names the field in the error raised when the id is absent from the
    // layout or the view has another type.
    target.mTopBg = Utils.findRequiredViewAsType(source, R.id.top_bg, "field 'mTopBg'", LinearLayout.class);
    target.mIvCheck = Utils.findRequiredViewAsType(source, R.id.iv_check, "field 'mIvCheck'", ImageView.class);
    target.mRlCheck = Utils.findRequiredViewAsType(source, R.id.rl_check, "field 'mRlCheck'", RelativeLayout.class);
    target.mIvRepair = Utils.findRequiredViewAsType(source, R.id.iv_repair, "field 'mIvRepair'", ImageView.class);
    target.mRlRepair = Utils.findRequiredViewAsType(source, R.id.rl_repair, "field 'mRlRepair'", RelativeLayout.class);
    target.mEtRepairPrice = Utils.findRequiredViewAsType(source, R.id.et_repair_price, "field 'mEtRepairPrice'", EditText.class);
    target.mTvCheckPrice = Utils.findRequiredViewAsType(source, R.id.tv_check_price, "field 'mTvCheckPrice'", TextView.class);
    target.mTvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'mTvConfirm'", TextView.class);
    target.mLlRepair = Utils.findRequiredViewAsType(source, R.id.ll_repair, "field 'mLlRepair'", LinearLayout.class);
    target.mLlCheck = Utils.findRequiredViewAsType(source, R.id.ll_check, "field 'mLlCheck'", LinearLayout.class);
    target.mTvExplam = Utils.findRequiredViewAsType(source, R.id.tv_explam, "field 'mTvExplam'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind() call finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTopBg = null;
    target.mIvCheck = null;
    target.mRlCheck = null;
    target.mIvRepair = null;
    target.mRlRepair = null;
    target.mEtRepairPrice = null;
    target.mTvCheckPrice = null;
    target.mTvConfirm = null;
    target.mLlRepair = null;
    target.mLlCheck = null;
    target.mTvExplam = null;

    // Dropping the target reference marks this binder as used and stops it holding the activity.
    this.target = null;
  }
}
