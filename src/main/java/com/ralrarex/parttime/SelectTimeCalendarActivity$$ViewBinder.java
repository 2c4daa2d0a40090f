/*
 * Wires the ten views of the time-calendar screen onto the activity's fields: the title bar parts,
 * the retry button, the error layout, the fragment container and the confirm button. bind resolves
 * each id with findRequiredView, which fails with the quoted field description if the view is
 * absent, then casts it with castView to the field's declared type. unbind nulls the same fields.
 */
package com.ralrarex.parttime;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

public class SelectTimeCalendarActivity$$ViewBinder<T extends com.ralrarex.parttime.SelectTimeCalendarActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * castView converts each view to its field's type, so mButtomLine must be a TextView in the
   * layout and mErrorBtnRetry and mButtonConfirm must be Buttons, or binding fails for that field.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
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
    view = finder.findRequiredView(source, R.id.fl_container, "field 'mFlContainer'");
    target.mFlContainer = finder.castView(view, R.id.fl_container, "field 'mFlContainer'");
    view = finder.findRequiredView(source, R.id.button_confirm, "field 'mButtonConfirm'");
    target.mButtonConfirm = finder.castView(view, R.id.button_confirm, "field 'mButtonConfirm'");
  }

  /**
   * Clears exactly the ten fields set in bind, so the activity no longer keeps references into its
   * view hierarchy.
   */
  @Override
  public void unbind(T target) {
    target.mTvActivityTitle = null;
    target.mIvLeftTitleButton = null;
    target.mIvRightTitleButton = null;
    target.mTvRightTitleButton = null;
    target.mButtomLine = null;
    target.mRlTitle = null;
    target.mErrorBtnRetry = null;
    target.mLlLoadError = null;
    target.mFlContainer = null;
    target.mButtonConfirm = null;
  }
}
