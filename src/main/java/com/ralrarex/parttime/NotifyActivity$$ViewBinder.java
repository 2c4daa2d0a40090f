/*
 * Looks up each view the notice screen's fields need from the given source and stores it on the
 * target, and unbind sets those same fields back to null. Every lookup is required, so bind only
 * succeeds once the layout holding these ids, including the refresh container, is in place. The
 * eleven fields assigned in bind match the eleven cleared in unbind, so a field added to one
 * method belongs in the other as well.
 */
package com.ralrarex.parttime;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralrarex.framework.refresh.RefreshLayout;

public class NotifyActivity$$ViewBinder<T extends NotifyActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each pair finds the view by id and casts it to the field's declared type. The quoted text
    // names the field in the error raised when the id is absent or the view has a different type.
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
    view = finder.findRequiredView(source, R.id.notify_listview, "field 'mNotifyListview'");
    target.mNotifyListview = finder.castView(view, R.id.notify_listview, "field 'mNotifyListview'");
    view = finder.findRequiredView(source, R.id.refresh, "field 'mRefresh'");
    // The cast targets the framework RefreshLayout type declared on the field, not a stock Android
    // widget.
    target.mRefresh = finder.castView(view, R.id.refresh, "field 'mRefresh'");
    view = finder.findRequiredView(source, R.id.ll_no_notify, "field 'mLlNoNotify'");
    target.mLlNoNotify = finder.castView(view, R.id.ll_no_notify, "field 'mLlNoNotify'");
  }

  @Override public void unbind(T target) {
    // Nulling every bound field drops the target's references to the views of its old layout once
    // unbinding is done.
    target.mTvActivityTitle = null;
    target.mIvLeftTitleButton = null;
    target.mIvRightTitleButton = null;
    target.mTvRightTitleButton = null;
    target.mButtomLine = null;
    target.mRlTitle = null;
    target.mErrorBtnRetry = null;
    target.mLlLoadError = null;
    target.mNotifyListview = null;
    target.mRefresh = null;
    target.mLlNoNotify = null;
  }
}
