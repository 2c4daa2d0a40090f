/*
 * Fills SignInActivity's view fields from views found by id under the given root, and clears them
 * again. The constructor looks up each view with findRequiredViewAsType, passing a field
 * description used in the error raised when a view cannot be bound. unbind nulls every field and
 * then drops the target, so calling it a second time throws IllegalStateException. Each @BindView
 * field of SignInActivity has one line in the constructor and one in unbind, so adding a binding
 * there needs both lines here.
 */
package com.ralrarex.parttime.ui.order.signin;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.TextureMapView;
import com.ralrarex.parttime.R;

/**
 * 绑定 SignInActivity 的视图
 * @param <T> 绑定的类
 */
public class SignInActivity_ViewBinding<T extends SignInActivity> implements Unbinder {
  /**
   * Holds the bound activity until unbind; null marks bindings already cleared.
   */
  protected T target;

  /**
   * source is the view tree searched for each id, and each result is cast to the field's declared
   * type.
   */
  public SignInActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mTvActivityTitle = Utils.findRequiredViewAsType(source, R.id.tv_activity_title, "field 'mTvActivityTitle'", TextView.class);
    target.mIvLeftTitleButton = Utils.findRequiredViewAsType(source, R.id.iv_left_title_button, "field 'mIvLeftTitleButton'", ImageView.class);
    target.mIvRightTitleButton = Utils.findRequiredViewAsType(source, R.id.iv_right_title_button, "field 'mIvRightTitleButton'", ImageView.class);
    target.mTvRightTitleButton = Utils.findRequiredViewAsType(source, R.id.tv_right_title_button, "field 'mTvRightTitleButton'", TextView.class);
    target.mButtomLine = Utils.findRequiredViewAsType(source, R.id.buttom_line, "field 'mButtomLine'", TextView.class);
    target.mRlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'mRlTitle'", RelativeLayout.class);
    target.mErrorBtnRetry = Utils.findRequiredViewAsType(source, R.id.error_btn_retry, "field 'mErrorBtnRetry'", Button.class);
    target.mLlLoadError = Utils.findRequiredViewAsType(source, R.id.ll_load_error, "field 'mLlLoadError'", LinearLayout.class);
    target.mMTexturemap = Utils.findRequiredViewAsType(source, R.id.mTexturemap, "field 'mMTexturemap'", TextureMapView.class);
    target.mLlReloadLocation = Utils.findRequiredViewAsType(source, R.id.ll_reload_location, "field 'mLlReloadLocation'", LinearLayout.class);
    target.mTvMyLocation = Utils.findRequiredViewAsType(source, R.id.tv_my_location, "field 'mTvMyLocation'", TextView.class);
    target.mTvLocationStatus = Utils.findRequiredViewAsType(source, R.id.tv_location_status, "field 'mTvLocationStatus'", TextView.class);
    target.mTvLoactionAddr = Utils.findRequiredViewAsType(source, R.id.tv_loaction_addr, "field 'mTvLoactionAddr'", TextView.class);
    target.mEtRemark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'mEtRemark'", EditText.class);
    target.mTvCommit = Utils.findRequiredViewAsType(source, R.id.tv_commit, "field 'mTvCommit'", TextView.class);
    target.mTextView4 = Utils.findRequiredViewAsType(source, R.id.textView4, "field 'mTextView4'", TextView.class);
    target.mTvSigninTime = Utils.findRequiredViewAsType(source, R.id.tv_signin_time, "field 'mTvSigninTime'", TextView.class);
    target.mTvIKnow = Utils.findRequiredViewAsType(source, R.id.tv_i_know, "field 'mTvIKnow'", TextView.class);
    target.mRlSigninOk = Utils.findRequiredViewAsType(source, R.id.rl_signin_ok, "field 'mRlSigninOk'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind after the target has already been dropped.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fields stops the binding from keeping views reachable through the activity
    // after unbind.
    target.mTvActivityTitle = null;
    target.mIvLeftTitleButton = null;
    target.mIvRightTitleButton = null;
    target.mTvRightTitleButton = null;
    target.mButtomLine = null;
    target.mRlTitle = null;
    target.mErrorBtnRetry = null;
    target.mLlLoadError = null;
    target.mMTexturemap = null;
    target.mLlReloadLocation = null;
    target.mTvMyLocation = null;
    target.mTvLocationStatus = null;
    target.mTvLoactionAddr = null;
    target.mEtRemark = null;
    target.mTvCommit = null;
    target.mTextView4 = null;
    target.mTvSigninTime = null;
    target.mTvIKnow = null;
    target.mRlSigninOk = null;

    // Dropped last, after the fields, so the guard above trips on any later call.
    this.target = null;
  }
}
