/*
 * Binds the repair settlement screen: the shared title bar and load-error panel plus rows for
 * repair items, customer and master payment, and the total, paid, pending and discount amounts,
 * each found by id in the root view and written into a RepairSettlementListActivity field. The
 * constructor fills every field at once and unbind() reverses it. The one target reference doubles
 * as the flag saying whether the bindings are still live, so unbind() may run only once per
 * construction.
 */
package com.ralrarex.parttime.ui.order.settlement.repair;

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
 * The type bound lets the same binding serve a subclass of RepairSettlementListActivity while
 * still assigning the fields declared on that base class.
 */
public class RepairSettlementListActivity_ViewBinding<T extends RepairSettlementListActivity> implements Unbinder {
  /**
   * Stays set until unbind(); a null here means the fields below were already cleared.
   */
  protected T target;

  /**
   * Must run after the activity's layout is set, since each id below is looked up under source and
   * a missing one throws at once.
   */
  public RepairSettlementListActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The title-bar and error-panel ids match those of the maintenance settlement screen, so both
    // layouts are expected to include the same header and load-error views.
    target.mTvActivityTitle = Utils.findRequiredViewAsType(source, R.id.tv_activity_title, "field 'mTvActivityTitle'", TextView.class);
    target.mIvLeftTitleButton = Utils.findRequiredViewAsType(source, R.id.iv_left_title_button, "field 'mIvLeftTitleButton'", ImageView.class);
    target.mIvRightTitleButton = Utils.findRequiredViewAsType(source, R.id.iv_right_title_button, "field 'mIvRightTitleButton'", ImageView.class);
    target.mTvRightTitleButton = Utils.findRequiredViewAsType(source, R.id.tv_right_title_button, "field 'mTvRightTitleButton'", TextView.class);
    target.mButtomLine = Utils.findRequiredViewAsType(source, R.id.buttom_line, "field 'mButtomLine'", TextView.class);
    target.mRlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'mRlTitle'", RelativeLayout.class);
    target.mErrorBtnRetry = Utils.findRequiredViewAsType(source, R.id.error_btn_retry, "field 'mErrorBtnRetry'", Button.class);
    target.mLlLoadError = Utils.findRequiredViewAsType(source, R.id.ll_load_error, "field 'mLlLoadError'", LinearLayout.class);
    // Lookups for the screen's own ids start here; the cast to LinearLayout fails if the layout
    // declares ll_repair_project as a different container type.
    target.mLlRepairProject = Utils.findRequiredViewAsType(source, R.id.ll_repair_project, "field 'mLlRepairProject'", LinearLayout.class);
    target.mTvCusPay = Utils.findRequiredViewAsType(source, R.id.tv_cus_pay, "field 'mTvCusPay'", TextView.class);
    target.mTvMasterPay = Utils.findRequiredViewAsType(source, R.id.tv_master_pay, "field 'mTvMasterPay'", TextView.class);
    target.mLlPay = Utils.findRequiredViewAsType(source, R.id.ll_pay, "field 'mLlPay'", LinearLayout.class);
    target.mTvCommitData = Utils.findRequiredViewAsType(source, R.id.tv_commit_data, "field 'mTvCommitData'", TextView.class);
    target.mTvWaitPrice = Utils.findRequiredViewAsType(source, R.id.tv_wait_price, "field 'mTvWaitPrice'", TextView.class);
    // mLlBg and the ll_ rows are kept as containers so the activity can show or hide a whole
    // amount row, not just change its text.
    target.mLlBg = Utils.findRequiredViewAsType(source, R.id.ll_bg, "field 'mLlBg'", LinearLayout.class);
    target.mLlWaitPay = Utils.findRequiredViewAsType(source, R.id.ll_wait_pay, "field 'mLlWaitPay'", LinearLayout.class);
    target.mTvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'mTvTotalPrice'", TextView.class);
    target.mLlTotalPay = Utils.findRequiredViewAsType(source, R.id.ll_total_pay, "field 'mLlTotalPay'", LinearLayout.class);
    target.mTvHasPrice = Utils.findRequiredViewAsType(source, R.id.tv_has_price, "field 'mTvHasPrice'", TextView.class);
    target.mLlHasPay = Utils.findRequiredViewAsType(source, R.id.ll_has_pay, "field 'mLlHasPay'", LinearLayout.class);
    // tv_wait_price_desc is bound apart from tv_wait_price, so the label and the figure of the
    // pending amount can be changed independently.
    target.mTvWaitPriceDesc = Utils.findRequiredViewAsType(source, R.id.tv_wait_price_desc, "field 'mTvWaitPriceDesc'", TextView.class);
    target.mTvFavorablePrice = Utils.findRequiredViewAsType(source, R.id.tv_favorable_price, "field 'mTvFavorablePrice'", TextView.class);
    // All 23 fields assigned here are set to null again in unbind(), and a view added to one list
    // has to be added to the other.
    target.mLlFavorablePrice = Utils.findRequiredViewAsType(source, R.id.ll_favorable_price, "field 'mLlFavorablePrice'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against double release: without it a second call would quietly pass while the first
    // call already detached the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the activity reference first means the binding object cannot keep the activity
    // alive after this point.
    this.target = null;

    // Clearing each view field keeps a destroyed activity from pinning its old layout in memory.
    target.mTvActivityTitle = null;
    target.mIvLeftTitleButton = null;
    target.mIvRightTitleButton = null;
    target.mTvRightTitleButton = null;
    target.mButtomLine = null;
    target.mRlTitle = null;
    target.mErrorBtnRetry = null;
    target.mLlLoadError = null;
    target.mLlRepairProject = null;
    target.mTvCusPay = null;
    target.mTvMasterPay = null;
    target.mLlPay = null;
    target.mTvCommitData = null;
    target.mTvWaitPrice = null;
    target.mLlBg = null;
    target.mLlWaitPay = null;
    target.mTvTotalPrice = null;
    target.mLlTotalPay = null;
    target.mTvHasPrice = null;
    target.mLlHasPay = null;
    target.mTvWaitPriceDesc = null;
    target.mTvFavorablePrice = null;
    target.mLlFavorablePrice = null;
  }
}
