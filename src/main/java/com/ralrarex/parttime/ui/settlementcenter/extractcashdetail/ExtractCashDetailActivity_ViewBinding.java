/*
 * Connects ExtractCashDetailActivity's view fields to a view tree. The constructor looks up each
 * id in source and stores the typed view in the matching field. unbind sets those fields back to
 * null, so the activity no longer holds the views. The constructor must run before the activity
 * touches any bound field, and unbind may run only once per binding.
 */
package com.ralrarex.parttime.ui.settlementcenter.extractcashdetail;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarex.parttime.R;

public class ExtractCashDetailActivity_ViewBinding<T extends ExtractCashDetailActivity> implements Unbinder {
  protected T target;

  /**
   * findRequiredViewAsType throws an exception naming the quoted field when an id is absent from
   * source or the view has another type. The detail layout must therefore contain all thirteen ids
   * looked up here.
   */
  public ExtractCashDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mTvActivityTitle = Utils.findRequiredViewAsType(source, R.id.tv_activity_title, "field 'mTvActivityTitle'", TextView.class);
    target.mIvLeftTitleButton = Utils.findRequiredViewAsType(source, R.id.iv_left_title_button, "field 'mIvLeftTitleButton'", ImageView.class);
    target.mIvRightTitleButton = Utils.findRequiredViewAsType(source, R.id.iv_right_title_button, "field 'mIvRightTitleButton'", ImageView.class);
    target.mTvRightTitleButton = Utils.findRequiredViewAsType(source, R.id.tv_right_title_button, "field 'mTvRightTitleButton'", TextView.class);
    target.mButtomLine = Utils.findRequiredViewAsType(source, R.id.buttom_line, "field 'mButtomLine'", TextView.class);
    target.mRlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'mRlTitle'", RelativeLayout.class);
    target.mErrorBtnRetry = Utils.findRequiredViewAsType(source, R.id.error_btn_retry, "field 'mErrorBtnRetry'", Button.class);
    target.mLlLoadError = Utils.findRequiredViewAsType(source, R.id.ll_load_error, "field 'mLlLoadError'", LinearLayout.class);
    target.mExtractCashDetailMoney = Utils.findRequiredViewAsType(source, R.id.extract_cash_detail_money, "field 'mExtractCashDetailMoney'", TextView.class);
    target.mExtractCashDetailDateTime = Utils.findRequiredViewAsType(source, R.id.extract_cash_detail_date_time, "field 'mExtractCashDetailDateTime'", TextView.class);
    target.mExtractCashDetailOrderNum = Utils.findRequiredViewAsType(source, R.id.extract_cash_detail_order_num, "field 'mExtractCashDetailOrderNum'", TextView.class);
    target.mExtractCashDetailBalance = Utils.findRequiredViewAsType(source, R.id.extract_cash_detail_balance, "field 'mExtractCashDetailBalance'", TextView.class);
    target.mExtractCashDetailRemark = Utils.findRequiredViewAsType(source, R.id.extract_cash_detail_remark, "field 'mExtractCashDetailRemark'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvActivityTitle = null;
    target.mIvLeftTitleButton = null;
    target.mIvRightTitleButton = null;
    target.mTvRightTitleButton = null;
    target.mButtomLine = null;
    target.mRlTitle = null;
    target.mErrorBtnRetry = null;
    target.mLlLoadError = null;
    target.mExtractCashDetailMoney = null;
    target.mExtractCashDetailDateTime = null;
    target.mExtractCashDetailOrderNum = null;
    target.mExtractCashDetailBalance = null;
    target.mExtractCashDetailRemark = null;

    // Clearing the reference last marks this binding as used up, which the check at the top of
    // unbind relies on.
    this.target = null;
  }
}
