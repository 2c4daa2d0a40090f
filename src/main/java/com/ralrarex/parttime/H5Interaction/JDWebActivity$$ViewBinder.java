/*
 * Connects the layout views of a JDWebActivity to its fields. bind looks up each view by resource
 * id in the given source, casts it to the field's declared type and stores it on the target;
 * unbind sets those same nine fields back to null. Any code that reads these fields must run after
 * bind and before unbind.
 */
package com.ralrarex.parttime.H5Interaction;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralrarex.parttime.R;

public class JDWebActivity$$ViewBinder<T extends com.ralrarex.parttime.H5Interaction.JDWebActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One scratch variable is reused for every lookup, since each view is only needed until it is
    // cast and stored.
    View view;
    // The lookup fails with an error if the id is absent from the source. The quoted field text is
    // used only to name the field in that error.
    view = finder.findRequiredView(source, R.id.tv_activity_title, "field 'mTvActivityTitle'");
    // The cast targets whatever type the field declares, so a layout change that alters the view
    // class fails here, naming the field.
    target.mTvActivityTitle = finder.castView(view, R.id.tv_activity_title, "field 'mTvActivityTitle'");
    view = finder.findRequiredView(source, R.id.iv_left_title_button, "field 'mIvLeftTitleButton'");
    target.mIvLeftTitleButton = finder.castView(view, R.id.iv_left_title_button, "field 'mIvLeftTitleButton'");
    view = finder.findRequiredView(source, R.id.iv_right_title_button, "field 'mIvRightTitleButton'");
    target.mIvRightTitleButton = finder.castView(view, R.id.iv_right_title_button, "field 'mIvRightTitleButton'");
    view = finder.findRequiredView(source, R.id.tv_right_title_button, "field 'mTvRightTitleButton'");
    target.mTvRightTitleButton = finder.castView(view, R.id.tv_right_title_button, "field 'mTvRightTitleButton'");
    view = finder.findRequiredView(source, R.id.rl_title, "field 'mRlTitle'");
    target.mRlTitle = finder.castView(view, R.id.rl_title, "field 'mRlTitle'");
    view = finder.findRequiredView(source, R.id.error_btn_retry, "field 'mErrorBtnRetry'");
    target.mErrorBtnRetry = finder.castView(view, R.id.error_btn_retry, "field 'mErrorBtnRetry'");
    view = finder.findRequiredView(source, R.id.ll_load_error, "field 'mLlLoadError'");
    target.mLlLoadError = finder.castView(view, R.id.ll_load_error, "field 'mLlLoadError'");
    view = finder.findRequiredView(source, R.id.web_h5, "field 'mWebH5'");
    target.mWebH5 = finder.castView(view, R.id.web_h5, "field 'mWebH5'");
    view = finder.findRequiredView(source, R.id.pb_load, "field 'mPbLoad'");
    target.mPbLoad = finder.castView(view, R.id.pb_load, "field 'mPbLoad'");
  }

  @Override public void unbind(T target) {
    // Clearing the fields drops the activity's references to its views once the binding is no
    // longer wanted.
    target.mTvActivityTitle = null;
    target.mIvLeftTitleButton = null;
    target.mIvRightTitleButton = null;
    target.mTvRightTitleButton = null;
    target.mRlTitle = null;
    target.mErrorBtnRetry = null;
    target.mLlLoadError = null;
    target.mWebH5 = null;
    target.mPbLoad = null;
  }
}
