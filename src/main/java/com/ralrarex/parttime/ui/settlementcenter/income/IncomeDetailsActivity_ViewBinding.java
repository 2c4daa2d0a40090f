/*
 * Binds the twenty-two views of the income details screen into the activity's fields. The
 * constructor looks up each view by id in source and assigns it to the matching field of the
 * target; findRequiredViewAsType stops with an error naming the quoted field when a view is
 * missing or has another type, so the layout must contain every id listed. unbind sets each of
 * those fields back to null and then drops the target, after which a second call throws. The
 * binding is a plain one-shot object: construct once per layout, unbind at most once.
 */
package com.ralrarex.parttime.ui.settlementcenter.income;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarex.parttime.R;

public class IncomeDetailsActivity_ViewBinding<T extends IncomeDetailsActivity> implements Unbinder {
  protected T target;

  /**
   * source is the view the ids are searched in; when ButterKnife.bind(activity) is used it is the
   * window's decor view, so ids from the whole content layout are found.
   */
  public IncomeDetailsActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mTvActivityTitle = Utils.findRequiredViewAsType(source, R.id.tv_activity_title, "field 'mTvActivityTitle'", TextView.class);
    target.mIvLeftTitleButton = Utils.findRequiredViewAsType(source, R.id.iv_left_title_button, "field 'mIvLeftTitleButton'", ImageView.class);
    target.mIvRightTitleButton = Utils.findRequiredViewAsType(source, R.id.iv_right_title_button, "field 'mIvRightTitleButton'", ImageView.class);
    target.mTvRightTitleButton = Utils.findRequiredViewAsType(source, R.id.tv_right_title_button, "field 'mTvRightTitleButton'", TextView.class);
    target.mButtomLine = Utils.findRequiredViewAsType(source, R.id.buttom_line, "field 'mButtomLine'", TextView.class);
    target.mRlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'mRlTitle'", RelativeLayout.class);
    target.mErrorBtnRetry = Utils.findRequiredViewAsType(source, R.id.error_btn_retry, "field 'mErrorBtnRetry'", Button.class);
    target.mLlLoadError = Utils.findRequiredViewAsType(source, R.id.ll_load_error, "field 'mLlLoadError'", LinearLayout.class);
    // tv_date is also the row id in item_history_date, but only the activity layout under source
    // is searched here.
    target.mTvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mTvDate'", TextView.class);
    target.mLlDate = Utils.findRequiredViewAsType(source, R.id.ll_date, "field 'mLlDate'", LinearLayout.class);
    target.mTvIncome = Utils.findRequiredViewAsType(source, R.id.tv_income, "field 'mTvIncome'", TextView.class);
    target.mTvOrderStatus = Utils.findRequiredViewAsType(source, R.id.tv_order_status, "field 'mTvOrderStatus'", TextView.class);
    target.mTvIncomeOrder = Utils.findRequiredViewAsType(source, R.id.tv_income_order, "field 'mTvIncomeOrder'", TextView.class);
    target.mTvIncomePrice = Utils.findRequiredViewAsType(source, R.id.tv_income_price, "field 'mTvIncomePrice'", TextView.class);
    target.mLlOrderFee = Utils.findRequiredViewAsType(source, R.id.ll_order_fee, "field 'mLlOrderFee'", LinearLayout.class);
    target.mTvOtherStatus = Utils.findRequiredViewAsType(source, R.id.tv_other_status, "field 'mTvOtherStatus'", TextView.class);
    target.mTvOtherIncome = Utils.findRequiredViewAsType(source, R.id.tv_other_income, "field 'mTvOtherIncome'", TextView.class);
    target.mTvOtherIncomeFee = Utils.findRequiredViewAsType(source, R.id.tv_other_income_fee, "field 'mTvOtherIncomeFee'", TextView.class);
    target.mLlOtherFee = Utils.findRequiredViewAsType(source, R.id.ll_other_fee, "field 'mLlOtherFee'", LinearLayout.class);
    target.mTvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'mTvConfirm'", TextView.class);
    // The history ListView is bound as a plain view; its adapter and item clicks are set by the
    // activity afterwards.
    target.mLvHistory = Utils.findRequiredViewAsType(source, R.id.lv_history, "field 'mLvHistory'", ListView.class);
    target.mRlHistory = Utils.findRequiredViewAsType(source, R.id.rl_history, "field 'mRlHistory'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target marks a binding that was already unbound.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing every field keeps the activity from holding views after unbind; any later use of
    // these fields in the activity would see null.
    target.mTvActivityTitle = null;
    target.mIvLeftTitleButton = null;
    target.mIvRightTitleButton = null;
    target.mTvRightTitleButton = null;
    target.mButtomLine = null;
    target.mRlTitle = null;
    target.mErrorBtnRetry = null;
    target.mLlLoadError = null;
    target.mTvDate = null;
    target.mLlDate = null;
    target.mTvIncome = null;
    target.mTvOrderStatus = null;
    target.mTvIncomeOrder = null;
    target.mTvIncomePrice = null;
    target.mLlOrderFee = null;
    target.mTvOtherStatus = null;
    target.mTvOtherIncome = null;
    target.mTvOtherIncomeFee = null;
    target.mLlOtherFee = null;
    target.mTvConfirm = null;
    target.mLvHistory = null;
    target.mRlHistory = null;

    // Dropping the target lets the activity be collected even while this binder object is still
    // referenced.
    this.target = null;
  }
}
