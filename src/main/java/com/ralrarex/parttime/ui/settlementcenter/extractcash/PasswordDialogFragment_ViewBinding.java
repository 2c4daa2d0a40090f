/*
 * Binds the password dialog's ten view fields from the inflated root in the constructor and sets
 * the same ten fields to null in unbind. The target reference is dropped at the end of unbind, and
 * a second call throws IllegalStateException. Each lookup is required and typed, so a layout
 * without one of these ids, or with another view class under it, throws while binding.
 */
package com.ralrarex.parttime.ui.settlementcenter.extractcash;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarex.parttime.R;

public class PasswordDialogFragment_ViewBinding<T extends PasswordDialogFragment> implements Unbinder {
  protected T target;

  public PasswordDialogFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mPwdExtractCashMount = Utils.findRequiredViewAsType(source, R.id.pwd_extract_cash_mount, "field 'mPwdExtractCashMount'", TextView.class);
    target.mPwdServiceFee = Utils.findRequiredViewAsType(source, R.id.pwd_service_fee, "field 'mPwdServiceFee'", TextView.class);
    target.mPwdServiceFeeContainer = Utils.findRequiredViewAsType(source, R.id.pwd_service_fee_container, "field 'mPwdServiceFeeContainer'", LinearLayout.class);
    // The six indicators are bound as FrameLayouts, matching the fields whose visibility
    // updateDots toggles.
    target.mPwdOne = Utils.findRequiredViewAsType(source, R.id.pwd_one, "field 'mPwdOne'", FrameLayout.class);
    target.mPwdTwo = Utils.findRequiredViewAsType(source, R.id.pwd_two, "field 'mPwdTwo'", FrameLayout.class);
    target.mPwdThree = Utils.findRequiredViewAsType(source, R.id.pwd_three, "field 'mPwdThree'", FrameLayout.class);
    target.mPwdFour = Utils.findRequiredViewAsType(source, R.id.pwd_four, "field 'mPwdFour'", FrameLayout.class);
    target.mPwdFive = Utils.findRequiredViewAsType(source, R.id.pwd_five, "field 'mPwdFive'", FrameLayout.class);
    target.mPwdSix = Utils.findRequiredViewAsType(source, R.id.pwd_six, "field 'mPwdSix'", FrameLayout.class);
    // This is the EditText that initInput watches; the lookups are independent, so their order
    // here does not matter.
    target.mPassword = Utils.findRequiredViewAsType(source, R.id.password, "field 'mPassword'", EditText.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mPwdExtractCashMount = null;
    target.mPwdServiceFee = null;
    target.mPwdServiceFeeContainer = null;
    target.mPwdOne = null;
    target.mPwdTwo = null;
    target.mPwdThree = null;
    target.mPwdFour = null;
    target.mPwdFive = null;
    target.mPwdSix = null;
    target.mPassword = null;

    // Dropping target last means any later unbind hits the null check above.
    this.target = null;
  }
}
