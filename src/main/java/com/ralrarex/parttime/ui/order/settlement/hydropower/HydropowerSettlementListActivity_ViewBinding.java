/*
 * Wires the views of a settlement list layout (title bar, load-error panel, recycler list, pay
 * buttons and scroll content) into fields of the target activity, and later detaches them. The
 * constructor resolves each layout id under the given root view, casts it to the field's widget
 * type and stores it on the target. unbind sets every one of those fields back to null and drops
 * the target reference. Construction comes first, and unbind can run only once per instance.
 */
package com.ralrarex.parttime.ui.order.settlement.hydropower;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarex.parttime.R;

/**
 * T is bounded by the activity type so the generated code can assign the activity's view fields
 * directly.
 */
public class HydropowerSettlementListActivity_ViewBinding<T extends HydropowerSettlementListActivity> implements Unbinder {
  /**
   * Null after unbind, and that null is what unbind checks to detect a second call.
   */
  protected T target;

  /**
   * Every lookup is required: ButterKnife's findRequiredViewAsType throws IllegalStateException,
   * naming the quoted field, when an id is absent under source or its view has another type. A
   * layout missing any of these ids fails here rather than at first use.
   */
  public HydropowerSettlementListActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mTvActivityTitle = Utils.findRequiredViewAsType(source, R.id.tv_activity_title, "field 'mTvActivityTitle'", TextView.class);
    target.mIvLeftTitleButton = Utils.findRequiredViewAsType(source, R.id.iv_left_title_button, "field 'mIvLeftTitleButton'", ImageView.class);
    target.mIvRightTitleButton = Utils.findRequiredViewAsType(source, R.id.iv_right_title_button, "field 'mIvRightTitleButton'", ImageView.class);
    target.mTvRightTitleButton = Utils.findRequiredViewAsType(source, R.id.tv_right_title_button, "field 'mTvRightTitleButton'", TextView.class);
    target.mButtomLine = Utils.findRequiredViewAsType(source, R.id.buttom_line, "field 'mButtomLine'", TextView.class);
    target.mRlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'mRlTitle'", RelativeLayout.class);
    target.mErrorBtnRetry = Utils.findRequiredViewAsType(source, R.id.error_btn_retry, "field 'mErrorBtnRetry'", Button.class);
    target.mLlLoadError = Utils.findRequiredViewAsType(source, R.id.ll_load_error, "field 'mLlLoadError'", LinearLayout.class);
    target.mRecyclerList = Utils.findRequiredViewAsType(source, R.id.recycler_list, "field 'mRecyclerList'", RecyclerView.class);
    target.mCustomerShouldPay = Utils.findRequiredViewAsType(source, R.id.customer_should_pay, "field 'mCustomerShouldPay'", TextView.class);
    target.mCheckConfirm = Utils.findRequiredViewAsType(source, R.id.check_confirm, "field 'mCheckConfirm'", TextView.class);
    target.mScanPay = Utils.findRequiredViewAsType(source, R.id.scan_pay, "field 'mScanPay'", TextView.class);
    target.mReplacePay = Utils.findRequiredViewAsType(source, R.id.replace_pay, "field 'mReplacePay'", TextView.class);
    target.mPayContainer = Utils.findRequiredViewAsType(source, R.id.pay_container, "field 'mPayContainer'", LinearLayout.class);
    target.mBottomCheckList = Utils.findRequiredViewAsType(source, R.id.bottom_check_list, "field 'mBottomCheckList'", LinearLayout.class);
    target.mContent = Utils.findRequiredViewAsType(source, R.id.content, "field 'mContent'", ScrollView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call ends here, because the first one cleared this.target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Releases the activity's references to the views so they no longer hold the layout in memory
    // through the activity.
    target.mTvActivityTitle = null;
    target.mIvLeftTitleButton = null;
    target.mIvRightTitleButton = null;
    target.mTvRightTitleButton = null;
    target.mButtomLine = null;
    target.mRlTitle = null;
    target.mErrorBtnRetry = null;
    target.mLlLoadError = null;
    target.mRecyclerList = null;
    target.mCustomerShouldPay = null;
    target.mCheckConfirm = null;
    target.mScanPay = null;
    target.mReplacePay = null;
    target.mPayContainer = null;
    target.mBottomCheckList = null;
    target.mContent = null;

    this.target = null;
  }
}
