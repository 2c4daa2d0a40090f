/*
 * Binds eleven views of ServiceQualityActivity's layout to its annotated fields and clears them
 * again. bind looks up each view by id in the source, casts it to the field's type and stores it
 * on the target. unbind sets the same eleven fields back to null. Calls come in pairs: bind after
 * the layout is set, and unbind when the views are no longer used, since the fields hold nothing
 * before bind and after unbind.
 */
package com.ralrarex.parttime;

import android.view.View;

import butterknife.ButterKnife;

public class ServiceQualityActivity$$ViewBinder<T extends com.ralrarex.parttime.ServiceQualityActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup uses findRequiredView, so a layout lacking any of these ids fails here with the
   * quoted field name in the message instead of leaving a null field. castView fails the same way
   * when the view's class does not match the field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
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
    view = finder.findRequiredView(source, R.id.tv_zhunshi, "field 'mTvZhunshi'");
    target.mTvZhunshi = finder.castView(view, R.id.tv_zhunshi, "field 'mTvZhunshi'");
    view = finder.findRequiredView(source, R.id.tv_complete, "field 'mTvComplete'");
    target.mTvComplete = finder.castView(view, R.id.tv_complete, "field 'mTvComplete'");
    view = finder.findRequiredView(source, R.id.tv_kesu, "field 'mTvKesu'");
    target.mTvKesu = finder.castView(view, R.id.tv_kesu, "field 'mTvKesu'");
  }

  /**
   * Nulls every field set in bind, so the activity no longer holds its views.
   */
  @Override public void unbind(T target) {
    target.mTvActivityTitle = null;
    target.mIvLeftTitleButton = null;
    target.mIvRightTitleButton = null;
    target.mTvRightTitleButton = null;
    target.mButtomLine = null;
    target.mRlTitle = null;
    target.mErrorBtnRetry = null;
    target.mLlLoadError = null;
    target.mTvZhunshi = null;
    target.mTvComplete = null;
    target.mTvKesu = null;
  }
}
