/*
 * Looks up each view the study screen's fields need from the given source and stores it on the
 * target, and unbind sets those same fields back to null. Every lookup is required, so bind can
 * only succeed once the layout holding these ids is in place. The ten fields assigned in bind
 * match the ten cleared in unbind, so a field added to one method belongs in the other as well.
 */
package com.ralrarex.parttime;

import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

public class MyStudyActicity$$ViewBinder<T extends MyStudyActicity> implements ButterKnife.ViewBinder<T> {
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
    view = finder.findRequiredView(source, R.id.gridview_study, "field 'mGridviewStudy'");
    target.mGridviewStudy = finder.castView(view, R.id.gridview_study, "field 'mGridviewStudy'");
    view = finder.findRequiredView(source, R.id.tv_no_study, "field 'mTvNoStudy'");
    target.mTvNoStudy = finder.castView(view, R.id.tv_no_study, "field 'mTvNoStudy'");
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
    target.mGridviewStudy = null;
    target.mTvNoStudy = null;
  }
}
