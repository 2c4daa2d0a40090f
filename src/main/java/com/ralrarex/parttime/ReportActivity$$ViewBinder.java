/*
 * Connects each of ReportActivity's twelve bound view fields to the view with the matching id, and
 * later clears them. bind runs one step per field: findRequiredView looks the id up in source, and
 * castView converts the result to the field's declared type. Each call carries a "field '...'"
 * description that the library uses in its error message when a required view is missing or has
 * the wrong type. unbind sets the same twelve fields back to null, so the activity stops holding
 * views after teardown. bind must run before the activity reads any of these fields.
 */
package com.ralrarex.parttime;

import android.view.View;

import butterknife.ButterKnife;

public class ReportActivity$$ViewBinder<T extends ReportActivity> implements ButterKnife.ViewBinder<T> {

  /**
   * The source is searched as the finder sees fit, which is the activity's own view tree when
   * ButterKnife.bind(this) is called. The lookups run in a fixed order, and the first view that is
   * missing stops the whole bind.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_activity_title, "field 'mTvActivityTitle'");
    // The target type comes from the field being assigned, so a layout view of another class fails
    // here rather than later in the activity.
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
    view = finder.findRequiredView(source, R.id.iv_all_select, "field 'mIvAllSelect'");
    target.mIvAllSelect = finder.castView(view, R.id.iv_all_select, "field 'mIvAllSelect'");
    view = finder.findRequiredView(source, R.id.ll_all_select, "field 'mLlAllSelect'");
    target.mLlAllSelect = finder.castView(view, R.id.ll_all_select, "field 'mLlAllSelect'");
    view = finder.findRequiredView(source, R.id.listview, "field 'mListview'");
    target.mListview = finder.castView(view, R.id.listview, "field 'mListview'");
    view = finder.findRequiredView(source, R.id.tv_commit, "field 'mTvCommit'");
    target.mTvCommit = finder.castView(view, R.id.tv_commit, "field 'mTvCommit'");
  }

  /**
   * Clears exactly the fields that bind set. Reading any of them afterwards yields null.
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
    target.mIvAllSelect = null;
    target.mLlAllSelect = null;
    target.mListview = null;
    target.mTvCommit = null;
  }
}
