/*
 * Wires an AbnormalActivity's view fields to the views in its layout and later releases them. The
 * constructor looks up each id under the given root view and stores the typed view straight into
 * the matching field of the target. It keeps the target so unbind can clear the same fields. Calls
 * must go constructor first, then unbind at most once; a second unbind throws.
 */
package com.ralrarex.parttime.ui.order.abnormal;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarex.parttime.R;

public class AbnormalActivity_ViewBinding<T extends AbnormalActivity> implements Unbinder {
  /**
   * Non-null only between construction and unbind; null afterwards marks the bindings as cleared.
   */
  protected T target;

  public AbnormalActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, when the id is absent from the source hierarchy or the
    // view is not of the requested class, so a layout lacking any of these ids cannot be bound at
    // all.
    target.mTvActivityTitle = Utils.findRequiredViewAsType(source, R.id.tv_activity_title, "field 'mTvActivityTitle'", TextView.class);
    target.mIvLeftTitleButton = Utils.findRequiredViewAsType(source, R.id.iv_left_title_button, "field 'mIvLeftTitleButton'", ImageView.class);
    target.mIvRightTitleButton = Utils.findRequiredViewAsType(source, R.id.iv_right_title_button, "field 'mIvRightTitleButton'", ImageView.class);
    target.mTvRightTitleButton = Utils.findRequiredViewAsType(source, R.id.tv_right_title_button, "field 'mTvRightTitleButton'", TextView.class);
    target.mButtomLine = Utils.findRequiredViewAsType(source, R.id.buttom_line, "field 'mButtomLine'", TextView.class);
    target.mRlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'mRlTitle'", RelativeLayout.class);
    target.mErrorBtnRetry = Utils.findRequiredViewAsType(source, R.id.error_btn_retry, "field 'mErrorBtnRetry'", Button.class);
    target.mLlLoadError = Utils.findRequiredViewAsType(source, R.id.ll_load_error, "field 'mLlLoadError'", LinearLayout.class);
    target.mListAbnormal = Utils.findRequiredViewAsType(source, R.id.list_abnormal, "field 'mListAbnormal'", ListView.class);
    target.mTvCategory = Utils.findRequiredViewAsType(source, R.id.tv_category, "field 'mTvCategory'", TextView.class);
    target.mIvPic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'mIvPic'", ImageView.class);
    target.mEtExceptionContent = Utils.findRequiredViewAsType(source, R.id.et_exception_content, "field 'mEtExceptionContent'", EditText.class);
    target.mTvCommit = Utils.findRequiredViewAsType(source, R.id.tv_commit, "field 'mTvCommit'", TextView.class);
    target.mLlCommitAbnormal = Utils.findRequiredViewAsType(source, R.id.ll_commit_abnormal, "field 'mLlCommitAbnormal'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // Copied to a local so the null check and the clearing act on the same reference.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulls every field the constructor set, so the activity stops holding views from its old
    // layout.
    target.mTvActivityTitle = null;
    target.mIvLeftTitleButton = null;
    target.mIvRightTitleButton = null;
    target.mTvRightTitleButton = null;
    target.mButtomLine = null;
    target.mRlTitle = null;
    target.mErrorBtnRetry = null;
    target.mLlLoadError = null;
    target.mListAbnormal = null;
    target.mTvCategory = null;
    target.mIvPic = null;
    target.mEtExceptionContent = null;
    target.mTvCommit = null;
    target.mLlCommitAbnormal = null;

    // Clearing this makes any later unbind call hit the exception above.
    this.target = null;
  }
}
