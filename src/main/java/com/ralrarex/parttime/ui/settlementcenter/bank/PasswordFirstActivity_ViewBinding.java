/*
 * Binds the seventeen views of the password entry screen to PasswordFirstActivity by resource id,
 * and unbind nulls each of them. Each lookup requires the view to exist in the layout with the
 * stated type. The six dot frames and the password field are the views the activity changes as the
 * user types. The title and error views are bound here as well, but the activity only sets the
 * title text and a click listener on the left title button.
 */
package com.ralrarex.parttime.ui.settlementcenter.bank;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarex.parttime.R;

public class PasswordFirstActivity_ViewBinding<T extends PasswordFirstActivity> implements Unbinder {
  protected T target;

  public PasswordFirstActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field if the id is missing or the view
    // is not the stated type.
    target.mTvActivityTitle = Utils.findRequiredViewAsType(source, R.id.tv_activity_title, "field 'mTvActivityTitle'", TextView.class);
    target.mIvLeftTitleButton = Utils.findRequiredViewAsType(source, R.id.iv_left_title_button, "field 'mIvLeftTitleButton'", ImageView.class);
    target.mIvRightTitleButton = Utils.findRequiredViewAsType(source, R.id.iv_right_title_button, "field 'mIvRightTitleButton'", ImageView.class);
    target.mTvRightTitleButton = Utils.findRequiredViewAsType(source, R.id.tv_right_title_button, "field 'mTvRightTitleButton'", TextView.class);
    target.mButtomLine = Utils.findRequiredViewAsType(source, R.id.buttom_line, "field 'mButtomLine'", TextView.class);
    target.mRlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'mRlTitle'", RelativeLayout.class);
    target.mErrorBtnRetry = Utils.findRequiredViewAsType(source, R.id.error_btn_retry, "field 'mErrorBtnRetry'", Button.class);
    target.mLlLoadError = Utils.findRequiredViewAsType(source, R.id.ll_load_error, "field 'mLlLoadError'", LinearLayout.class);
    target.mBankMsgTitle = Utils.findRequiredViewAsType(source, R.id.bank_msg_title, "field 'mBankMsgTitle'", TextView.class);
    target.mBankMsgContent = Utils.findRequiredViewAsType(source, R.id.bank_msg_content, "field 'mBankMsgContent'", TextView.class);
    // These six dot frames, pwd_one to pwd_six, are the indicators whose visibility follows the
    // password length.
    target.mPwdOne = Utils.findRequiredViewAsType(source, R.id.pwd_one, "field 'mPwdOne'", FrameLayout.class);
    target.mPwdTwo = Utils.findRequiredViewAsType(source, R.id.pwd_two, "field 'mPwdTwo'", FrameLayout.class);
    target.mPwdThree = Utils.findRequiredViewAsType(source, R.id.pwd_three, "field 'mPwdThree'", FrameLayout.class);
    target.mPwdFour = Utils.findRequiredViewAsType(source, R.id.pwd_four, "field 'mPwdFour'", FrameLayout.class);
    target.mPwdFive = Utils.findRequiredViewAsType(source, R.id.pwd_five, "field 'mPwdFive'", FrameLayout.class);
    target.mPwdSix = Utils.findRequiredViewAsType(source, R.id.pwd_six, "field 'mPwdSix'", FrameLayout.class);
    // This is the password field whose text changes drive the dots and the six-character check.
    target.mPassword = Utils.findRequiredViewAsType(source, R.id.password, "field 'mPassword'", EditText.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Unbinding works once. A second call throws because target has been set to null below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Every field assigned in the constructor is nulled here, so the activity holds no view
    // references after unbinding.
    target.mTvActivityTitle = null;
    target.mIvLeftTitleButton = null;
    target.mIvRightTitleButton = null;
    target.mTvRightTitleButton = null;
    target.mButtomLine = null;
    target.mRlTitle = null;
    target.mErrorBtnRetry = null;
    target.mLlLoadError = null;
    target.mBankMsgTitle = null;
    target.mBankMsgContent = null;
    target.mPwdOne = null;
    target.mPwdTwo = null;
    target.mPwdThree = null;
    target.mPwdFour = null;
    target.mPwdFive = null;
    target.mPwdSix = null;
    target.mPassword = null;

    // Clearing target marks the binding as released, which the check above relies on.
    this.target = null;
  }
}
