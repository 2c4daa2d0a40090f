/*
 * Connects an OrderHistoryActivity to the views of its layout. bind looks up twelve views by
 * resource id in the given source and stores each one, cast to its field's type, in a field of the
 * target, and unbind clears the same twelve fields. bind must run before any of these fields are
 * read, and after unbind they are null again.
 */
package com.ralrarex.parttime;

import android.view.View;

import butterknife.ButterKnife;

public class OrderHistoryActivity$$ViewBinder<T extends com.ralrarex.parttime.OrderHistoryActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, and each pair of lines finds a view, then casts and
    // assigns it.
    View view;
    // findRequiredView fails with an error quoting the description string when the id is not
    // found, so a layout missing any of these views stops binding at that lookup.
    view = finder.findRequiredView(source, R.id.tv_activity_title, "field 'mTvActivityTitle'");
    // castView converts to the field's declared type, inferred from the assignment, and a view of
    // another class fails here with the same description.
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
    view = finder.findRequiredView(source, R.id.history_listview, "field 'mHistoryListview'");
    target.mHistoryListview = finder.castView(view, R.id.history_listview, "field 'mHistoryListview'");
    view = finder.findRequiredView(source, R.id.swipe_layout, "field 'mSwipeLayout'");
    target.mSwipeLayout = finder.castView(view, R.id.swipe_layout, "field 'mSwipeLayout'");
    view = finder.findRequiredView(source, R.id.ll_my_order_none, "field 'mLlMyOrderNone'");
    target.mLlMyOrderNone = finder.castView(view, R.id.ll_my_order_none, "field 'mLlMyOrderNone'");
    view = finder.findRequiredView(source, R.id.tv_master_type, "field 'mTvMasterType'");
    target.mTvMasterType = finder.castView(view, R.id.tv_master_type, "field 'mTvMasterType'");
  }

  @Override
  public void unbind(T target) {
    // Every field that bind sets is cleared here, so the activity keeps no reference to its views,
    // and a field added to bind needs a matching line here.
    target.mTvActivityTitle = null;
    target.mIvLeftTitleButton = null;
    target.mIvRightTitleButton = null;
    target.mTvRightTitleButton = null;
    target.mButtomLine = null;
    target.mRlTitle = null;
    target.mErrorBtnRetry = null;
    target.mLlLoadError = null;
    target.mHistoryListview = null;
    target.mSwipeLayout = null;
    target.mLlMyOrderNone = null;
    target.mTvMasterType = null;
  }
}
