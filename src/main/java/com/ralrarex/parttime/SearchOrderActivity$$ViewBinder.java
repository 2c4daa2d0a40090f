/*
 * Connects SearchOrderActivity's fifteen bound view fields to the views with matching ids, and
 * clears them again. bind works through the fields in a fixed order. For each one,
 * findRequiredView fetches the view by id from source, and castView converts it to the type of the
 * field being assigned. The "field '...'" string goes into the library's error message when a view
 * is missing or has the wrong type. unbind nulls the same fields so the activity no longer
 * references its views. The activity reads these fields only after ButterKnife.bind(this) has run.
 */
package com.ralrarex.parttime;

import android.view.View;

import butterknife.ButterKnife;

public class SearchOrderActivity$$ViewBinder<T extends SearchOrderActivity> implements ButterKnife.ViewBinder<T> {

  /**
   * A missing id or a wrong view class stops the bind at that field, so any fields after it in
   * this list stay unset.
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
    view = finder.findRequiredView(source, R.id.et_sousuo, "field 'mEtSousuo'");
    target.mEtSousuo = finder.castView(view, R.id.et_sousuo, "field 'mEtSousuo'");
    // The id rl_sousuo is bound to the field mLlSousuo. The cast follows the field's declared
    // type, not its name.
    view = finder.findRequiredView(source, R.id.rl_sousuo, "field 'mLlSousuo'");
    target.mLlSousuo = finder.castView(view, R.id.rl_sousuo, "field 'mLlSousuo'");
    view = finder.findRequiredView(source, R.id.listview, "field 'mListview'");
    target.mListview = finder.castView(view, R.id.listview, "field 'mListview'");
    view = finder.findRequiredView(source, R.id.ll_root, "field 'mLlRoot'");
    target.mLlRoot = finder.castView(view, R.id.ll_root, "field 'mLlRoot'");
    view = finder.findRequiredView(source, R.id.ll_my_order_none, "field 'mLlMyOrderNone'");
    target.mLlMyOrderNone = finder.castView(view, R.id.ll_my_order_none, "field 'mLlMyOrderNone'");
    view = finder.findRequiredView(source, R.id.iv_delete, "field 'mIvDelete'");
    target.mIvDelete = finder.castView(view, R.id.iv_delete, "field 'mIvDelete'");
    view = finder.findRequiredView(source, R.id.tv_search, "field 'mTvSearch'");
    target.mTvSearch = finder.castView(view, R.id.tv_search, "field 'mTvSearch'");
  }

  /**
   * Nulls every field that bind set, and only those.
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
    target.mEtSousuo = null;
    target.mLlSousuo = null;
    target.mListview = null;
    target.mLlRoot = null;
    target.mLlMyOrderNone = null;
    target.mIvDelete = null;
    target.mTvSearch = null;
  }
}
