/*
 * Connects the twelve views that a NewTodayAssignOrderFragment declares with @Bind to the inflated
 * layout, and releases them again. bind finds each id in source, casts it to the field's type and
 * assigns it on target; unbind nulls the same twelve fields. bind has to finish before the
 * fragment touches any of these fields.
 */
package com.ralrarex.parttime.Fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.ralrarex.parttime.R;

/**
 * Eight of these ids are shared with the rob-order binder, so the title and error views bind the
 * same way in both fragments; only the empty view, list, scroll view and refresh layout differ.
 */
public class NewTodayAssignOrderFragment$$ViewBinder<T extends com.ralrarex.parttime.Fragment.NewTodayAssignOrderFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id throws here rather than leaving mLlOrderNone null, and castView throws if the
    // widget under this id is not a LinearLayout.
    view = finder.findRequiredView(source, R.id.ll_order_none, "field 'mLlOrderNone'");
    target.mLlOrderNone = finder.castView(view, R.id.ll_order_none, "field 'mLlOrderNone'");
    // These ids must match the layout exactly; listView and refreshLayout here take the place of
    // lv_order_list and swipe_layout in the rob-order layout.
    view = finder.findRequiredView(source, R.id.listView, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.listView, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.scrollView, "field 'mScrollView'");
    target.mScrollView = finder.castView(view, R.id.scrollView, "field 'mScrollView'");
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'mRefreshLayout'");
    target.mRefreshLayout = finder.castView(view, R.id.refreshLayout, "field 'mRefreshLayout'");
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
   * Nulls each field that bind assigned, leaving the fragment with no view references after
   * unbinding.
   */
  @Override
  public void unbind(T target) {
    target.mLlOrderNone = null;
    target.mListView = null;
    target.mScrollView = null;
    target.mRefreshLayout = null;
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
