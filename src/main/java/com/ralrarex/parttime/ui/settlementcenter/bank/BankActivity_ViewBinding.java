/*
 * Connects BankActivity's @BindView fields to views found in a layout and later clears them. The
 * constructor looks up each of the eighteen fields by id and type, and unbind sets the same
 * eighteen back to null.
 */
package com.ralrarex.parttime.ui.settlementcenter.bank;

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

/**
 * Keeps the bound activity in target until unbind runs; target is what the second-call check
 * tests.
 */
public class BankActivity_ViewBinding<T extends BankActivity> implements Unbinder {
  protected T target;

  /**
   * Each lookup requires a view with that id and a matching type; the quoted field name identifies
   * the field in the error raised when one is missing.
   */
  public BankActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mTvActivityTitle = Utils.findRequiredViewAsType(source, R.id.tv_activity_title, "field 'mTvActivityTitle'", TextView.class);
    target.mIvLeftTitleButton = Utils.findRequiredViewAsType(source, R.id.iv_left_title_button, "field 'mIvLeftTitleButton'", ImageView.class);
    target.mIvRightTitleButton = Utils.findRequiredViewAsType(source, R.id.iv_right_title_button, "field 'mIvRightTitleButton'", ImageView.class);
    target.mTvRightTitleButton = Utils.findRequiredViewAsType(source, R.id.tv_right_title_button, "field 'mTvRightTitleButton'", TextView.class);
    target.mButtomLine = Utils.findRequiredViewAsType(source, R.id.buttom_line, "field 'mButtomLine'", TextView.class);
    target.mRlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'mRlTitle'", RelativeLayout.class);
    target.mErrorBtnRetry = Utils.findRequiredViewAsType(source, R.id.error_btn_retry, "field 'mErrorBtnRetry'", Button.class);
    target.mLlLoadError = Utils.findRequiredViewAsType(source, R.id.ll_load_error, "field 'mLlLoadError'", LinearLayout.class);
    target.mEtAccountName = Utils.findRequiredViewAsType(source, R.id.et_account_name, "field 'mEtAccountName'", EditText.class);
    target.mTvBank = Utils.findRequiredViewAsType(source, R.id.tv_bank, "field 'mTvBank'", TextView.class);
    target.mIvBankArrow = Utils.findRequiredViewAsType(source, R.id.iv_bank_arrow, "field 'mIvBankArrow'", ImageView.class);
    target.mEtBankBranch = Utils.findRequiredViewAsType(source, R.id.et_bank_branch, "field 'mEtBankBranch'", EditText.class);
    target.mTvBankProvince = Utils.findRequiredViewAsType(source, R.id.tv_bank_province, "field 'mTvBankProvince'", TextView.class);
    target.mIvProvinceArrow = Utils.findRequiredViewAsType(source, R.id.iv_province_arrow, "field 'mIvProvinceArrow'", ImageView.class);
    target.mTvBankCity = Utils.findRequiredViewAsType(source, R.id.tv_bank_city, "field 'mTvBankCity'", TextView.class);
    target.mIvCityArrow = Utils.findRequiredViewAsType(source, R.id.iv_city_arrow, "field 'mIvCityArrow'", ImageView.class);
    target.mEtBankCardNo = Utils.findRequiredViewAsType(source, R.id.et_bank_card_no, "field 'mEtBankCardNo'", EditText.class);
    target.mBankOperate = Utils.findRequiredViewAsType(source, R.id.bank_operate, "field 'mBankOperate'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // After the first unbind, target is null, so a second call throws instead of silently
    // succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvActivityTitle = null;
    target.mIvLeftTitleButton = null;
    target.mIvRightTitleButton = null;
    target.mTvRightTitleButton = null;
    target.mButtomLine = null;
    target.mRlTitle = null;
    target.mErrorBtnRetry = null;
    target.mLlLoadError = null;
    target.mEtAccountName = null;
    target.mTvBank = null;
    target.mIvBankArrow = null;
    target.mEtBankBranch = null;
    target.mTvBankProvince = null;
    target.mIvProvinceArrow = null;
    target.mTvBankCity = null;
    target.mIvCityArrow = null;
    target.mEtBankCardNo = null;
    target.mBankOperate = null;

    // Dropping the reference lets the activity be released and marks this binding as already
    // cleared.
    this.target = null;
  }
}
