/*
 * Wires the eleven views of the repair-type screen onto the activity's fields by resource id and
 * clears them again. bind resolves each view with findRequiredView, which fails with the given
 * field description if the id is absent under source, then casts it to the field's declared type
 * with castView. unbind nulls the same eleven fields so the activity stops holding the view tree.
 * It is reached through ButterKnife.bind, which the activity calls right after setContentView.
 */
package com.ralrarex.parttime;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

public class SelectRepairTypeActivty$$ViewBinder<T extends com.ralrarex.parttime.SelectRepairTypeActivty> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup pairs findRequiredView and castView with the same id and description string, so a
   * failure names the exact field it was filling. The lookups do not depend on each other, so
   * their order does not matter.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // A scratch holder that is reused for every lookup before its value is cast into the typed
    // field.
    View view;
    view = finder.findRequiredView(source, R.id.top_bg, "field 'mTopBg'");
    target.mTopBg = finder.castView(view, R.id.top_bg, "field 'mTopBg'");
    view = finder.findRequiredView(source, R.id.iv_check, "field 'mIvCheck'");
    target.mIvCheck = finder.castView(view, R.id.iv_check, "field 'mIvCheck'");
    view = finder.findRequiredView(source, R.id.rl_check, "field 'mRlCheck'");
    target.mRlCheck = finder.castView(view, R.id.rl_check, "field 'mRlCheck'");
    view = finder.findRequiredView(source, R.id.iv_repair, "field 'mIvRepair'");
    target.mIvRepair = finder.castView(view, R.id.iv_repair, "field 'mIvRepair'");
    view = finder.findRequiredView(source, R.id.rl_repair, "field 'mRlRepair'");
    target.mRlRepair = finder.castView(view, R.id.rl_repair, "field 'mRlRepair'");
    view = finder.findRequiredView(source, R.id.et_repair_price, "field 'mEtRepairPrice'");
    target.mEtRepairPrice = finder.castView(view, R.id.et_repair_price, "field 'mEtRepairPrice'");
    view = finder.findRequiredView(source, R.id.tv_check_price, "field 'mTvCheckPrice'");
    target.mTvCheckPrice = finder.castView(view, R.id.tv_check_price, "field 'mTvCheckPrice'");
    view = finder.findRequiredView(source, R.id.tv_confirm, "field 'mTvConfirm'");
    target.mTvConfirm = finder.castView(view, R.id.tv_confirm, "field 'mTvConfirm'");
    view = finder.findRequiredView(source, R.id.ll_repair, "field 'mLlRepair'");
    target.mLlRepair = finder.castView(view, R.id.ll_repair, "field 'mLlRepair'");
    view = finder.findRequiredView(source, R.id.ll_check, "field 'mLlCheck'");
    target.mLlCheck = finder.castView(view, R.id.ll_check, "field 'mLlCheck'");
    view = finder.findRequiredView(source, R.id.tv_explam, "field 'mTvExplam'");
    target.mTvExplam = finder.castView(view, R.id.tv_explam, "field 'mTvExplam'");
  }

  /**
   * Clears exactly the fields that bind set; any later callback on the activity that calls a
   * method on one of them would then hit null.
   */
  @Override
  public void unbind(T target) {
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
  }
}
