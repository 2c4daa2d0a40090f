/*
 * ButterKnife binder for InstallOrderDetailActivity: the constructor finds each of its nine
 * annotated views by id in the source view and stores it, cast to the declared type, in the
 * matching field; unbind() sets every one of those fields to null and drops the target. Binding
 * must happen before the activity uses the views, and unbind may run only once.
 */
package com.ralrarex.parttime.ui.order;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarex.parttime.R;

public class InstallOrderDetailActivity_ViewBinding<T extends InstallOrderDetailActivity> implements Unbinder {
  protected T target;

  public InstallOrderDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted text names the field in the error raised when the id is missing or the view has
    // another type.
    target.mTvActivityTitle = Utils.findRequiredViewAsType(source, R.id.tv_activity_title, "field 'mTvActivityTitle'", TextView.class);
    target.mIvLeftTitleButton = Utils.findRequiredViewAsType(source, R.id.iv_left_title_button, "field 'mIvLeftTitleButton'", ImageView.class);
    target.mIvRightTitleButton = Utils.findRequiredViewAsType(source, R.id.iv_right_title_button, "field 'mIvRightTitleButton'", ImageView.class);
    target.mTvRightTitleButton = Utils.findRequiredViewAsType(source, R.id.tv_right_title_button, "field 'mTvRightTitleButton'", TextView.class);
    target.mButtomLine = Utils.findRequiredViewAsType(source, R.id.buttom_line, "field 'mButtomLine'", TextView.class);
    target.mRlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'mRlTitle'", RelativeLayout.class);
    target.mErrorBtnRetry = Utils.findRequiredViewAsType(source, R.id.error_btn_retry, "field 'mErrorBtnRetry'", Button.class);
    target.mLlLoadError = Utils.findRequiredViewAsType(source, R.id.ll_load_error, "field 'mLlLoadError'", LinearLayout.class);
    target.mFlInstallDetail = Utils.findRequiredViewAsType(source, R.id.fl_install_detail, "field 'mFlInstallDetail'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A repeated unbind() finds the target already cleared and throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvActivityTitle = null;
    target.mIvLeftTitleButton = null;
    target.mIvRightTitleButton = null;
    target.mTvRightTitleButton = null;
    target.mButtomLine = null;
    target.mRlTitle = null;
    target.mErrorBtnRetry = null;
    target.mLlLoadError = null;
    target.mFlInstallDetail = null;

    // Clearing the target makes any later unbind() fail fast and stops the binder keeping the
    // activity alive.
    this.target = null;
  }
}
