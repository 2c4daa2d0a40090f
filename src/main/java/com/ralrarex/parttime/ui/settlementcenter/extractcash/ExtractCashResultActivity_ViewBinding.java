/*
 * Binds and clears the result activity's view fields. The constructor looks up each id in the
 * given root view and assigns it, cast to the declared widget type, to the matching field of
 * target, and unbind sets those same fields back to null. The target is kept so unbind can reach
 * it, and it is cleared at the end, so each binding object can be unbound once. Each lookup is
 * required, so a layout that lacks one of these ids, or holds a different view class under it,
 * throws during construction instead of leaving a null field.
 */
package com.ralrarex.parttime.ui.settlementcenter.extractcash;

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
 * The type parameter lets the binding be used with subclasses of the activity while still
 * assigning the activity's package-visible fields.
 */
public class ExtractCashResultActivity_ViewBinding<T extends ExtractCashResultActivity> implements Unbinder {
  /**
   * This is non-null from construction until unbind, and unbind relies on it to detect a repeated
   * call.
   */
  protected T target;

  public ExtractCashResultActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The string argument names the field in the exception thrown when the id is absent or the
    // view has another type.
    target.mTvActivityTitle = Utils.findRequiredViewAsType(source, R.id.tv_activity_title, "field 'mTvActivityTitle'", TextView.class);
    target.mIvLeftTitleButton = Utils.findRequiredViewAsType(source, R.id.iv_left_title_button, "field 'mIvLeftTitleButton'", ImageView.class);
    target.mIvRightTitleButton = Utils.findRequiredViewAsType(source, R.id.iv_right_title_button, "field 'mIvRightTitleButton'", ImageView.class);
    target.mTvRightTitleButton = Utils.findRequiredViewAsType(source, R.id.tv_right_title_button, "field 'mTvRightTitleButton'", TextView.class);
    target.mButtomLine = Utils.findRequiredViewAsType(source, R.id.buttom_line, "field 'mButtomLine'", TextView.class);
    target.mRlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'mRlTitle'", RelativeLayout.class);
    target.mErrorBtnRetry = Utils.findRequiredViewAsType(source, R.id.error_btn_retry, "field 'mErrorBtnRetry'", Button.class);
    target.mLlLoadError = Utils.findRequiredViewAsType(source, R.id.ll_load_error, "field 'mLlLoadError'", LinearLayout.class);
    target.mExtractCashResultArriveTime = Utils.findRequiredViewAsType(source, R.id.extract_cash_result_arrive_time, "field 'mExtractCashResultArriveTime'", TextView.class);
    target.mExtractCashResultMount = Utils.findRequiredViewAsType(source, R.id.extract_cash_result_mount, "field 'mExtractCashResultMount'", TextView.class);
    target.mExtractCashResultServiceFee = Utils.findRequiredViewAsType(source, R.id.extract_cash_result_service_fee, "field 'mExtractCashResultServiceFee'", TextView.class);
    target.mExtractCashResultBank = Utils.findRequiredViewAsType(source, R.id.extract_cash_result_bank, "field 'mExtractCashResultBank'", TextView.class);
    // The complete control is looked up as a TextView to match its field, so changing the layout
    // element to an unrelated class breaks binding.
    target.mExtractCashResultComplete = Utils.findRequiredViewAsType(source, R.id.extract_cash_result_complete, "field 'mExtractCashResultComplete'", TextView.class);
  }

  @Override
  public void unbind() {
    // A local copy lets the null check and all the field clears work on one reference.
    T target = this.target;
    // A second call to unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvActivityTitle = null;
    target.mIvLeftTitleButton = null;
    target.mIvRightTitleButton = null;
    target.mTvRightTitleButton = null;
    target.mButtomLine = null;
    target.mRlTitle = null;
    target.mErrorBtnRetry = null;
    target.mLlLoadError = null;
    target.mExtractCashResultArriveTime = null;
    target.mExtractCashResultMount = null;
    target.mExtractCashResultServiceFee = null;
    target.mExtractCashResultBank = null;
    target.mExtractCashResultComplete = null;

    // Dropping target last means any later unbind hits the check above.
    this.target = null;
  }
}
