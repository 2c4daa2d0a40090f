/*
 * Binds each annotated view field of ExtractCashActivity by looking up its id in a source view and
 * casting it to the field's declared type, then nulls the same fields on unbind. The activity's
 * ButterKnife.bind(this) call in onCreate creates this binding, so initView and the first bank
 * load can use the views. The target field is the only state: the constructor sets it, unbind
 * clears it, and unbind checks it to reject a second call.
 */
package com.ralrarex.parttime.ui.settlementcenter.extractcash;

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

public class ExtractCashActivity_ViewBinding<T extends ExtractCashActivity> implements Unbinder {
  /**
   * Kept so unbind can reach the fields; null means the binding has already been cleared.
   */
  protected T target;

  public ExtractCashActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws with the quoted field name if the layout lacks the id or holds a
    // different widget type, so binding fails at once instead of leaving a null field.
    target.mTvActivityTitle = Utils.findRequiredViewAsType(source, R.id.tv_activity_title, "field 'mTvActivityTitle'", TextView.class);
    target.mIvLeftTitleButton = Utils.findRequiredViewAsType(source, R.id.iv_left_title_button, "field 'mIvLeftTitleButton'", ImageView.class);
    target.mIvRightTitleButton = Utils.findRequiredViewAsType(source, R.id.iv_right_title_button, "field 'mIvRightTitleButton'", ImageView.class);
    target.mTvRightTitleButton = Utils.findRequiredViewAsType(source, R.id.tv_right_title_button, "field 'mTvRightTitleButton'", TextView.class);
    target.mButtomLine = Utils.findRequiredViewAsType(source, R.id.buttom_line, "field 'mButtomLine'", TextView.class);
    target.mRlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'mRlTitle'", RelativeLayout.class);
    target.mErrorBtnRetry = Utils.findRequiredViewAsType(source, R.id.error_btn_retry, "field 'mErrorBtnRetry'", Button.class);
    target.mLlLoadError = Utils.findRequiredViewAsType(source, R.id.ll_load_error, "field 'mLlLoadError'", LinearLayout.class);
    target.mExtractCashBankCard = Utils.findRequiredViewAsType(source, R.id.extract_cash_bank_card, "field 'mExtractCashBankCard'", TextView.class);
    // The amount field must be an EditText, because the activity installs an input filter and a
    // text watcher on it.
    target.mExtractCashMount = Utils.findRequiredViewAsType(source, R.id.extract_cash_mount, "field 'mExtractCashMount'", EditText.class);
    target.mExtractCashMountTip = Utils.findRequiredViewAsType(source, R.id.extract_cash_mount_tip, "field 'mExtractCashMountTip'", TextView.class);
    target.mExtractCashServiceFee = Utils.findRequiredViewAsType(source, R.id.extract_cash_service_fee, "field 'mExtractCashServiceFee'", TextView.class);
    target.mExtractCashServiceFeeContainer = Utils.findRequiredViewAsType(source, R.id.extract_cash_service_fee_container, "field 'mExtractCashServiceFeeContainer'", LinearLayout.class);
    target.mExtractCashAll = Utils.findRequiredViewAsType(source, R.id.extract_cash_all, "field 'mExtractCashAll'", TextView.class);
    target.mExtractCashConfirm = Utils.findRequiredViewAsType(source, R.id.extract_cash_confirm, "field 'mExtractCashConfirm'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind twice is an error rather than a no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Every field set in the constructor is cleared here, so the two lists must change together
    // when a bound view is added or removed.
    target.mTvActivityTitle = null;
    target.mIvLeftTitleButton = null;
    target.mIvRightTitleButton = null;
    target.mTvRightTitleButton = null;
    target.mButtomLine = null;
    target.mRlTitle = null;
    target.mErrorBtnRetry = null;
    target.mLlLoadError = null;
    target.mExtractCashBankCard = null;
    target.mExtractCashMount = null;
    target.mExtractCashMountTip = null;
    target.mExtractCashServiceFee = null;
    target.mExtractCashServiceFeeContainer = null;
    target.mExtractCashAll = null;
    target.mExtractCashConfirm = null;

    // Clears the reference checked above.
    this.target = null;
  }
}
