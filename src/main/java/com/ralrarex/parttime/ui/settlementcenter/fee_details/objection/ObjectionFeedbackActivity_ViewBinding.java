/*
 * Binds the twelve views of the objection feedback screen into ObjectionFeedbackActivity's fields
 * and clears them again. The constructor finds each field by resource id under the given source
 * view. unbind nulls the same fields, so both lists must match the activity's @BindView fields,
 * and after unbind the activity's view fields are null and must not be used.
 */
package com.ralrarex.parttime.ui.settlementcenter.fee_details.objection;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarex.framework.loadinglayout.LoadingLayout;
import com.ralrarex.parttime.R;

public class ObjectionFeedbackActivity_ViewBinding<T extends ObjectionFeedbackActivity> implements Unbinder {
  /**
   * The bound activity; unbind sets it to null so that a repeated call can be detected.
   */
  protected T target;

  public ObjectionFeedbackActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Every lookup is required: a missing id, or a view of another type, throws with the field
    // name in the message, so the failure happens at bind time rather than at first use.
    target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerview'", RecyclerView.class);
    target.mTvActivityTitle = Utils.findRequiredViewAsType(source, R.id.tv_activity_title, "field 'mTvActivityTitle'", TextView.class);
    target.mIvLeftTitleButton = Utils.findRequiredViewAsType(source, R.id.iv_left_title_button, "field 'mIvLeftTitleButton'", ImageView.class);
    target.mIvRightTitleButton = Utils.findRequiredViewAsType(source, R.id.iv_right_title_button, "field 'mIvRightTitleButton'", ImageView.class);
    target.mTvRightTitleButton = Utils.findRequiredViewAsType(source, R.id.tv_right_title_button, "field 'mTvRightTitleButton'", TextView.class);
    target.mButtomLine = Utils.findRequiredViewAsType(source, R.id.buttom_line, "field 'mButtomLine'", TextView.class);
    target.mRlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'mRlTitle'", RelativeLayout.class);
    target.mErrorBtnRetry = Utils.findRequiredViewAsType(source, R.id.error_btn_retry, "field 'mErrorBtnRetry'", Button.class);
    target.mLlLoadError = Utils.findRequiredViewAsType(source, R.id.ll_load_error, "field 'mLlLoadError'", LinearLayout.class);
    target.mTvCommit = Utils.findRequiredViewAsType(source, R.id.tv_commit, "field 'mTvCommit'", TextView.class);
    // LoadingLayout is one of the app's own view classes, so the type check uses it rather than a
    // platform type.
    target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'mLoadingLayout'", LoadingLayout.class);
    target.mTvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'mTvDesc'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerview = null;
    target.mTvActivityTitle = null;
    target.mIvLeftTitleButton = null;
    target.mIvRightTitleButton = null;
    target.mTvRightTitleButton = null;
    target.mButtomLine = null;
    target.mRlTitle = null;
    target.mErrorBtnRetry = null;
    target.mLlLoadError = null;
    target.mTvCommit = null;
    target.mLoadingLayout = null;
    target.mTvDesc = null;

    // Dropping the target is what lets the null check above catch a second unbind.
    this.target = null;
  }
}
