/*
 * Looks up each of the thirteen bound views of the complaint screen in the source view and assigns
 * them to the activity's fields; ButterKnife.bind(this) in onCreate creates this binding. Every
 * lookup is required: a missing id or a view of the wrong type fails construction with an error
 * that names the field. unbind nulls all thirteen fields and then the target, so the views are no
 * longer referenced through the activity.
 */
package com.ralrarex.parttime.ui.order.reward;

import android.support.v7.widget.RecyclerView;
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
import com.ralrarex.parttime.view.NoScrollGridView;

public class ComplaintActivity_ViewBinding<T extends ComplaintActivity> implements Unbinder {
  protected T target;

  public ComplaintActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted field name is used only in the error message when that lookup fails.
    target.mTvActivityTitle = Utils.findRequiredViewAsType(source, R.id.tv_activity_title, "field 'mTvActivityTitle'", TextView.class);
    target.mIvLeftTitleButton = Utils.findRequiredViewAsType(source, R.id.iv_left_title_button, "field 'mIvLeftTitleButton'", ImageView.class);
    target.mIvRightTitleButton = Utils.findRequiredViewAsType(source, R.id.iv_right_title_button, "field 'mIvRightTitleButton'", ImageView.class);
    target.mTvRightTitleButton = Utils.findRequiredViewAsType(source, R.id.tv_right_title_button, "field 'mTvRightTitleButton'", TextView.class);
    target.mButtomLine = Utils.findRequiredViewAsType(source, R.id.buttom_line, "field 'mButtomLine'", TextView.class);
    target.mRlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'mRlTitle'", RelativeLayout.class);
    target.mErrorBtnRetry = Utils.findRequiredViewAsType(source, R.id.error_btn_retry, "field 'mErrorBtnRetry'", Button.class);
    target.mLlLoadError = Utils.findRequiredViewAsType(source, R.id.ll_load_error, "field 'mLlLoadError'", LinearLayout.class);
    target.mRvComplain = Utils.findRequiredViewAsType(source, R.id.rv_complain, "field 'mRvComplain'", RecyclerView.class);
    target.mEtComplainReason = Utils.findRequiredViewAsType(source, R.id.et_complain_reason, "field 'mEtComplainReason'", EditText.class);
    // The grid is looked up as the NoScrollGridView subclass, so the layout must use that class
    // for this id.
    target.mGridviewPic = Utils.findRequiredViewAsType(source, R.id.gridview_pic, "field 'mGridviewPic'", NoScrollGridView.class);
    target.mTvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'mTvConfirm'", TextView.class);
    target.mTvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'mTvTips'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // unbind can run only once: the target is cleared at the end, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvActivityTitle = null;
    target.mIvLeftTitleButton = null;
    target.mIvRightTitleButton = null;
    target.mTvRightTitleButton = null;
    target.mButtomLine = null;
    target.mRlTitle = null;
    target.mErrorBtnRetry = null;
    target.mLlLoadError = null;
    target.mRvComplain = null;
    target.mEtComplainReason = null;
    target.mGridviewPic = null;
    target.mTvConfirm = null;
    target.mTvTips = null;

    // Clearing the target is what lets a repeated unbind be detected.
    this.target = null;
  }
}
