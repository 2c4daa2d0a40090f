/*
 * Looks up the settlement screen's title bar, load-error panel and pay controls by id in a root
 * view and stores them straight into the fields of a MaintainSettlementListActivity, then clears
 * those fields again on unbind. The constructor must run first, once the layout is inflated.
 * unbind() is meant to be called once, and the target reference it shares with the constructor is
 * what detects a second call.
 */
package com.ralrarex.parttime.ui.order.settlement.maintain;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarex.parttime.R;

/**
 * Each view field it writes must be visible from this package, since the constructor assigns
 * target's fields directly rather than through setters.
 */
public class MaintainSettlementListActivity_ViewBinding<T extends MaintainSettlementListActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind(); unbind() uses null to mean bindings were already
   * released.
   */
  protected T target;

  /**
   * source must already contain every listed id, because each lookup is a required one that throws
   * instead of leaving a field null.
   */
  public MaintainSettlementListActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted field name only feeds the exception message when the id is absent or the view is
    // not a TextView, so a layout change fails here at bind time.
    target.mTvActivityTitle = Utils.findRequiredViewAsType(source, R.id.tv_activity_title, "field 'mTvActivityTitle'", TextView.class);
    target.mIvLeftTitleButton = Utils.findRequiredViewAsType(source, R.id.iv_left_title_button, "field 'mIvLeftTitleButton'", ImageView.class);
    target.mIvRightTitleButton = Utils.findRequiredViewAsType(source, R.id.iv_right_title_button, "field 'mIvRightTitleButton'", ImageView.class);
    target.mTvRightTitleButton = Utils.findRequiredViewAsType(source, R.id.tv_right_title_button, "field 'mTvRightTitleButton'", TextView.class);
    // mButtomLine is bound as a TextView, so the buttom_line view in the layout has to be a
    // TextView or a subclass for the cast to succeed.
    target.mButtomLine = Utils.findRequiredViewAsType(source, R.id.buttom_line, "field 'mButtomLine'", TextView.class);
    target.mRlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'mRlTitle'", RelativeLayout.class);
    target.mErrorBtnRetry = Utils.findRequiredViewAsType(source, R.id.error_btn_retry, "field 'mErrorBtnRetry'", Button.class);
    target.mLlLoadError = Utils.findRequiredViewAsType(source, R.id.ll_load_error, "field 'mLlLoadError'", LinearLayout.class);
    target.mLabelName = Utils.findRequiredViewAsType(source, R.id.label_name, "field 'mLabelName'", TextView.class);
    target.mValuePay = Utils.findRequiredViewAsType(source, R.id.value_pay, "field 'mValuePay'", TextView.class);
    target.mCustomerShouldPay = Utils.findRequiredViewAsType(source, R.id.customer_should_pay, "field 'mCustomerShouldPay'", TextView.class);
    target.mCheckConfirm = Utils.findRequiredViewAsType(source, R.id.check_confirm, "field 'mCheckConfirm'", TextView.class);
    target.mScanPay = Utils.findRequiredViewAsType(source, R.id.scan_pay, "field 'mScanPay'", TextView.class);
    target.mReplacePay = Utils.findRequiredViewAsType(source, R.id.replace_pay, "field 'mReplacePay'", TextView.class);
    target.mPayContainer = Utils.findRequiredViewAsType(source, R.id.pay_container, "field 'mPayContainer'", LinearLayout.class);
    target.mBottomCheckList = Utils.findRequiredViewAsType(source, R.id.bottom_check_list, "field 'mBottomCheckList'", LinearLayout.class);
    target.mContent = Utils.findRequiredViewAsType(source, R.id.content, "field 'mContent'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind() finds target already null and fails fast instead of silently nulling views
    // on an activity that may have been rebound.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is cleared before the views so the binding itself no longer holds the
    // activity, whatever happens to the fields below.
    this.target = null;

    // Nulling every bound field lets the old view hierarchy be garbage collected even while the
    // activity object is still referenced.
    target.mTvActivityTitle = null;
    target.mIvLeftTitleButton = null;
    target.mIvRightTitleButton = null;
    target.mTvRightTitleButton = null;
    target.mButtomLine = null;
    target.mRlTitle = null;
    target.mErrorBtnRetry = null;
    target.mLlLoadError = null;
    target.mLabelName = null;
    target.mValuePay = null;
    target.mCustomerShouldPay = null;
    target.mCheckConfirm = null;
    target.mScanPay = null;
    target.mReplacePay = null;
    target.mPayContainer = null;
    target.mBottomCheckList = null;
    target.mContent = null;
  }
}
