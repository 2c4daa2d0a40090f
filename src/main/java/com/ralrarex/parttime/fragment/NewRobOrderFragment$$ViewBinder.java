/*
 * Copies the views of an inflated layout into the fields of a NewRobOrderFragment and later clears
 * them. bind looks up each of fourteen ids in source through the Finder, casts the found view to
 * the field's declared type and stores it on the target; unbind sets the same fourteen fields back
 * to null. bind must run after the layout is inflated and before any of these fields is read.
 */
package com.ralrarex.parttime.Fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.ralrarex.parttime.R;

/**
 * Bounding the type by NewRobOrderFragment lets one binder serve that fragment and any subclass,
 * since every assignment goes through target.
 */
public class NewRobOrderFragment$$ViewBinder<T extends com.ralrarex.parttime.Fragment.NewRobOrderFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs once per inflated view; source is the root view passed to ButterKnife.bind, and the
   * quoted field text in each call describes the field when a lookup or cast fails.
   */
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from the layout instead of returning null, so
    // a missing view surfaces here rather than as a null field later.
    view = finder.findRequiredView(source, R.id.tv_line, "field 'mTvLine'");
    // castView checks the view against the field's type, so a layout that puts a different widget
    // under this id fails at bind time.
    target.mTvLine = finder.castView(view, R.id.tv_line, "field 'mTvLine'");
    view = finder.findRequiredView(source, R.id.iv_img, "field 'mIvImg'");
    target.mIvImg = finder.castView(view, R.id.iv_img, "field 'mIvImg'");
    view = finder.findRequiredView(source, R.id.tv_no_order, "field 'mTvNoOrder'");
    target.mTvNoOrder = finder.castView(view, R.id.tv_no_order, "field 'mTvNoOrder'");
    view = finder.findRequiredView(source, R.id.ll_my_order_none, "field 'mLlMyOrderNone'");
    target.mLlMyOrderNone = finder.castView(view, R.id.ll_my_order_none, "field 'mLlMyOrderNone'");
    view = finder.findRequiredView(source, R.id.lv_order_list, "field 'mLvOrderList'");
    target.mLvOrderList = finder.castView(view, R.id.lv_order_list, "field 'mLvOrderList'");
    view = finder.findRequiredView(source, R.id.swipe_layout, "field 'mSwipeLayout'");
    target.mSwipeLayout = finder.castView(view, R.id.swipe_layout, "field 'mSwipeLayout'");
    view = finder.findRequiredView(source, R.id.tv_activity_title, "field 'mTvActivityTitle'");
    target.mTvActivityTitle = finder.castView(view, R.id.tv_activity_title, "field 'mTvActivityTitle'");
    view = finder.findRequiredView(source, R.id.iv_left_title_button, "field 'mIvLeftTitleButton'");
    target.mIvLeftTitleButton = finder.castView(view, R.id.iv_left_title_button, "field 'mIvLeftTitleButton'");
    view = finder.findRequiredView(source, R.id.iv_right_title_button, "field 'mIvRightTitleButton'");
    target.mIvRightTitleButton = finder.castView(view, R.id.iv_right_title_button, "field 'mIvRightTitleButton'");
    view = finder.findRequiredView(source, R.id.tv_right_title_button, "field 'mTvRightTitleButton'");
    target.mTvRightTitleButton = finder.castView(view, R.id.tv_right_title_button, "field 'mTvRightTitleButton'");
    view = finder.findRequiredView(source, R.id.buttom_line, "field 'mButtomLine'");
    target.mButtomLine = finder.castView(view, R.id.buttom_line, "field 'mButtomLine'");
    view = finder.findRequiredView(source, R.id.rl_title, "field 'mRlTitle'");
    target.mRlTitle = finder.castView(view, R.id.rl_title, "field 'mRlTitle'");
    view = finder.findRequiredView(source, R.id.error_btn_retry, "field 'mErrorBtnRetry'");
    target.mErrorBtnRetry = finder.castView(view, R.id.error_btn_retry, "field 'mErrorBtnRetry'");
    view = finder.findRequiredView(source, R.id.ll_load_error, "field 'mLlLoadError'");
    target.mLlLoadError = finder.castView(view, R.id.ll_load_error, "field 'mLlLoadError'");
  }

  /**
   * Drops every reference that bind set, so the fragment holds none of these views once it is
   * unbound.
   */
  @Override
  public void unbind(T target) {
    target.mTvLine = null;
    target.mIvImg = null;
    target.mTvNoOrder = null;
    target.mLlMyOrderNone = null;
    target.mLvOrderList = null;
    target.mSwipeLayout = null;
    target.mTvActivityTitle = null;
    target.mIvLeftTitleButton = null;
    target.mIvRightTitleButton = null;
    target.mTvRightTitleButton = null;
    target.mButtomLine = null;
    target.mRlTitle = null;
    target.mErrorBtnRetry = null;
    target.mLlLoadError = null;
  }
}
