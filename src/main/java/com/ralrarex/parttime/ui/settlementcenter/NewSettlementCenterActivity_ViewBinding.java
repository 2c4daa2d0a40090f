/*
 * Looks up twenty views of a NewSettlementCenterActivity by resource id and stores each one in the
 * matching field of that activity. unbind later sets all twenty back to null. The constructor does
 * every lookup at once against a single root view. unbind may run only once: it clears the stored
 * target at the end, so a second call hits the null check and throws.
 */
package com.ralrarex.parttime.ui.settlementcenter;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarex.framework.loadinglayout.LoadingLayout;
import com.ralrarex.parttime.R;
import com.ralrarex.parttime.view.new_view.CountdownProgressBar;

/**
 * The type parameter T lets this binding serve NewSettlementCenterActivity or any subclass of it.
 * The fields it writes are assigned directly, so they must be visible from this package and cannot
 * be private.
 */
public class NewSettlementCenterActivity_ViewBinding<T extends NewSettlementCenterActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind; null afterwards marks the bindings as cleared.
   */
  protected T target;

  /**
   * source is the root searched for every id. If any one lookup fails, the constructor throws, and
   * fields assigned before that lookup keep their views.
   */
  public NewSettlementCenterActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent under source or the view is not of the
    // given class; the quoted field name only feeds that error message.
    target.mIvLeftTitleButton = Utils.findRequiredViewAsType(source, R.id.iv_left_title_button, "field 'mIvLeftTitleButton'", ImageView.class);
    target.mTvActivityTitle = Utils.findRequiredViewAsType(source, R.id.tv_activity_title, "field 'mTvActivityTitle'", TextView.class);
    target.mTvBillTime = Utils.findRequiredViewAsType(source, R.id.tv_bill_time, "field 'mTvBillTime'", TextView.class);
    target.mTvBillIncome = Utils.findRequiredViewAsType(source, R.id.tv_bill_income, "field 'mTvBillIncome'", TextView.class);
    target.mIvDate = Utils.findRequiredViewAsType(source, R.id.iv_date, "field 'mIvDate'", ImageView.class);
    target.mTvCommitBill = Utils.findRequiredViewAsType(source, R.id.tv_commit_bill, "field 'mTvCommitBill'", TextView.class);
    // The view under countdownprogress must be a CountdownProgressBar itself, not just any view,
    // or the type check fails.
    target.mCountdownprogress = Utils.findRequiredViewAsType(source, R.id.countdownprogress, "field 'mCountdownprogress'", CountdownProgressBar.class);
    target.mTvCountdown = Utils.findRequiredViewAsType(source, R.id.tv_countdown, "field 'mTvCountdown'", TextView.class);
    target.mLlConfirmBill = Utils.findRequiredViewAsType(source, R.id.ll_confirm_bill, "field 'mLlConfirmBill'", LinearLayout.class);
    target.mTvInvoiceManager = Utils.findRequiredViewAsType(source, R.id.tv_invoice_manager, "field 'mTvInvoiceManager'", TextView.class);
    target.mLlInvoiceManager = Utils.findRequiredViewAsType(source, R.id.ll_invoice_manager, "field 'mLlInvoiceManager'", LinearLayout.class);
    target.mScrollview = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'mScrollview'", NestedScrollView.class);
    target.mTvHistoryBillTime = Utils.findRequiredViewAsType(source, R.id.tv_history_bill_time, "field 'mTvHistoryBillTime'", TextView.class);
    target.mTvHistoryBillIncome = Utils.findRequiredViewAsType(source, R.id.tv_history_bill_income, "field 'mTvHistoryBillIncome'", TextView.class);
    target.mIvHistoryDate = Utils.findRequiredViewAsType(source, R.id.iv_history_date, "field 'mIvHistoryDate'", ImageView.class);
    target.mLvHistoryBill = Utils.findRequiredViewAsType(source, R.id.lv_history_bill, "field 'mLvHistoryBill'", ListView.class);
    target.mLlHistoryBill = Utils.findRequiredViewAsType(source, R.id.ll_history_bill, "field 'mLlHistoryBill'", LinearLayout.class);
    target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'mLoadingLayout'", LoadingLayout.class);
    target.mRvSettleCenterList = Utils.findRequiredViewAsType(source, R.id.rv_settle_center_list, "field 'mRvSettleCenterList'", RecyclerView.class);
    target.mTvMyWallet = Utils.findRequiredViewAsType(source, R.id.tv_my_wallet, "field 'mTvMyWallet'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling each field drops the activity's references to its views, so they are no longer
    // reachable through it after unbind.
    target.mIvLeftTitleButton = null;
    target.mTvActivityTitle = null;
    target.mTvBillTime = null;
    target.mTvBillIncome = null;
    target.mIvDate = null;
    target.mTvCommitBill = null;
    target.mCountdownprogress = null;
    target.mTvCountdown = null;
    target.mLlConfirmBill = null;
    target.mTvInvoiceManager = null;
    target.mLlInvoiceManager = null;
    target.mScrollview = null;
    target.mTvHistoryBillTime = null;
    target.mTvHistoryBillIncome = null;
    target.mIvHistoryDate = null;
    target.mLvHistoryBill = null;
    target.mLlHistoryBill = null;
    target.mLoadingLayout = null;
    target.mRvSettleCenterList = null;
    target.mTvMyWallet = null;

    // Clearing target last means a repeat call to unbind throws at the null check instead of
    // clearing the fields a second time.
    this.target = null;
  }
}
