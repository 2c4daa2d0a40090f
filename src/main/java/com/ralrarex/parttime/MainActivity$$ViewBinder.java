/*
 * Binds the seven views MainActivity reads from its layout into the activity's fields, and clears
 * them again. bind looks up each id with findRequiredView, which fails with the quoted field
 * description when the id is absent. castView then converts the found view to the type of the
 * field. unbind sets the same fields back to null.
 */
package com.ralrarex.parttime;

import android.view.View;

import butterknife.ButterKnife;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup reuses the single view local and the pairs run in field order. A missing id stops
   * binding at that field, and the fields after it stay unset.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.viewpager_install, "field 'mViewpagerInstall'");
    target.mViewpagerInstall = finder.castView(view, R.id.viewpager_install, "field 'mViewpagerInstall'");
    view = finder.findRequiredView(source, R.id.indicatorView_install, "field 'mIndicatorViewInstall'");
    target.mIndicatorViewInstall = finder.castView(view, R.id.indicatorView_install, "field 'mIndicatorViewInstall'");
    view = finder.findRequiredView(source, R.id.ll_install, "field 'mLlInstall'");
    target.mLlInstall = finder.castView(view, R.id.ll_install, "field 'mLlInstall'");
    view = finder.findRequiredView(source, R.id.viewpager_repair_maintenance, "field 'mViewpagerRepairMaintenance'");
    target.mViewpagerRepairMaintenance = finder.castView(view, R.id.viewpager_repair_maintenance, "field 'mViewpagerRepairMaintenance'");
    view = finder.findRequiredView(source, R.id.indicatorView_repair_maintenance, "field 'mIndicatorViewRepairMaintenance'");
    target.mIndicatorViewRepairMaintenance = finder.castView(view, R.id.indicatorView_repair_maintenance, "field 'mIndicatorViewRepairMaintenance'");
    view = finder.findRequiredView(source, R.id.ll_repair_maintenance, "field 'mLlRepairMaintenance'");
    target.mLlRepairMaintenance = finder.castView(view, R.id.ll_repair_maintenance, "field 'mLlRepairMaintenance'");
    view = finder.findRequiredView(source, R.id.tv_master_type, "field 'mTvMasterType'");
    target.mTvMasterType = finder.castView(view, R.id.tv_master_type, "field 'mTvMasterType'");
  }

  /**
   * Clears exactly the fields bind assigns, so the two methods must be kept in step whenever a
   * bound field is added or removed.
   */
  @Override public void unbind(T target) {
    target.mViewpagerInstall = null;
    target.mIndicatorViewInstall = null;
    target.mLlInstall = null;
    target.mViewpagerRepairMaintenance = null;
    target.mIndicatorViewRepairMaintenance = null;
    target.mLlRepairMaintenance = null;
    target.mTvMasterType = null;
  }
}
