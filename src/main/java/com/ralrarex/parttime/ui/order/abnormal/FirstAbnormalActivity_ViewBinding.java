/*
 * Binds FirstAbnormalActivity's @BindView fields to views in its layout and releases them later.
 * The constructor looks up each id under the source root and assigns the typed view to the
 * activity's package-visible field. unbind nulls the same fields and drops the target. Construct
 * first, then unbind once; calling unbind again throws.
 */
package com.ralrarex.parttime.ui.order.abnormal;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarex.parttime.R;
import com.ralrarex.parttime.view.NoScrollListView;

public class FirstAbnormalActivity_ViewBinding<T extends FirstAbnormalActivity> implements Unbinder {
  /**
   * Non-null only while bound; unbind sets it to null.
   */
  protected T target;

  public FirstAbnormalActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each required lookup throws, naming the field, if its id is missing under source or the view
    // is not of the given class, so the layout must contain all of these ids.
    target.mTvActivityTitle = Utils.findRequiredViewAsType(source, R.id.tv_activity_title, "field 'mTvActivityTitle'", TextView.class);
    target.mIvLeftTitleButton = Utils.findRequiredViewAsType(source, R.id.iv_left_title_button, "field 'mIvLeftTitleButton'", ImageView.class);
    target.mIvRightTitleButton = Utils.findRequiredViewAsType(source, R.id.iv_right_title_button, "field 'mIvRightTitleButton'", ImageView.class);
    target.mTvRightTitleButton = Utils.findRequiredViewAsType(source, R.id.tv_right_title_button, "field 'mTvRightTitleButton'", TextView.class);
    target.mButtomLine = Utils.findRequiredViewAsType(source, R.id.buttom_line, "field 'mButtomLine'", TextView.class);
    target.mRlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'mRlTitle'", RelativeLayout.class);
    target.mErrorBtnRetry = Utils.findRequiredViewAsType(source, R.id.error_btn_retry, "field 'mErrorBtnRetry'", Button.class);
    target.mLlLoadError = Utils.findRequiredViewAsType(source, R.id.ll_load_error, "field 'mLlLoadError'", LinearLayout.class);
    // The list view is cast to NoScrollListView, matching the field type that the activity
    // declares.
    target.mListview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'mListview'", NoScrollListView.class);
    target.mLlAbnormal = Utils.findRequiredViewAsType(source, R.id.ll_abnormal, "field 'mLlAbnormal'", LinearLayout.class);
    target.mIvPic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'mIvPic'", ImageView.class);
    target.mEtExceptionContent = Utils.findRequiredViewAsType(source, R.id.et_exception_content, "field 'mEtExceptionContent'", EditText.class);
    target.mTvCommit = Utils.findRequiredViewAsType(source, R.id.tv_commit, "field 'mTvCommit'", TextView.class);
  }

  @Override
  public void unbind() {
    // Local copy, so the check and the clearing use one reference.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling all thirteen fields releases the activity's hold on the old views.
    target.mTvActivityTitle = null;
    target.mIvLeftTitleButton = null;
    target.mIvRightTitleButton = null;
    target.mTvRightTitleButton = null;
    target.mButtomLine = null;
    target.mRlTitle = null;
    target.mErrorBtnRetry = null;
    target.mLlLoadError = null;
    target.mListview = null;
    target.mLlAbnormal = null;
    target.mIvPic = null;
    target.mEtExceptionContent = null;
    target.mTvCommit = null;

    // After this, another unbind call hits the exception above.
    this.target = null;
  }
}
