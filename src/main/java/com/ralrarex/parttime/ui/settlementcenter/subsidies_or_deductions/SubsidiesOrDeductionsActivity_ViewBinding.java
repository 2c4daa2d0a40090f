/*
 * Connects the subsidies-or-deductions screen's view fields to the views of an inflated layout,
 * and later detaches them. The constructor looks up each layout id in the source view and stores
 * the cast result straight into the target's field, so the screen's fields are usable only once it
 * has run. unbind then nulls those same fields and drops the target. Keep the two lists in step: a
 * field added to only one of them either stays unset or keeps a view referenced after unbind.
 */
package com.ralrarex.parttime.ui.settlementcenter.subsidies_or_deductions;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarex.framework.loadinglayout.LoadingLayout;
import com.ralrarex.parttime.R;

public class SubsidiesOrDeductionsActivity_ViewBinding<T extends SubsidiesOrDeductionsActivity> implements Unbinder {
  /**
   * Activity whose fields are filled. It is null after unbind, which is how a second unbind is
   * detected.
   */
  protected T target;

  public SubsidiesOrDeductionsActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup is required: if an id is missing from the layout or its view has another type,
    // the call throws, and the quoted field name appears in that error so the failing field can be
    // traced.
    target.mTvActivityTitle = Utils.findRequiredViewAsType(source, R.id.tv_activity_title, "field 'mTvActivityTitle'", TextView.class);
    target.mIvLeftTitleButton = Utils.findRequiredViewAsType(source, R.id.iv_left_title_button, "field 'mIvLeftTitleButton'", ImageView.class);
    target.mIvRightTitleButton = Utils.findRequiredViewAsType(source, R.id.iv_right_title_button, "field 'mIvRightTitleButton'", ImageView.class);
    target.mTvRightTitleButton = Utils.findRequiredViewAsType(source, R.id.tv_right_title_button, "field 'mTvRightTitleButton'", TextView.class);
    target.mButtomLine = Utils.findRequiredViewAsType(source, R.id.buttom_line, "field 'mButtomLine'", TextView.class);
    target.mRlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'mRlTitle'", RelativeLayout.class);
    target.mErrorBtnRetry = Utils.findRequiredViewAsType(source, R.id.error_btn_retry, "field 'mErrorBtnRetry'", Button.class);
    target.mLlLoadError = Utils.findRequiredViewAsType(source, R.id.ll_load_error, "field 'mLlLoadError'", LinearLayout.class);
    target.mTvOrderDesc = Utils.findRequiredViewAsType(source, R.id.tv_order_desc, "field 'mTvOrderDesc'", TextView.class);
    target.mTvObjection = Utils.findRequiredViewAsType(source, R.id.tv_objection, "field 'mTvObjection'", TextView.class);
    target.mTvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'mTvConfirm'", TextView.class);
    target.mLlStatus = Utils.findRequiredViewAsType(source, R.id.ll_status, "field 'mLlStatus'", LinearLayout.class);
    // The main list and the objection list are bound from separate ids, so each can be given its
    // own adapter.
    target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerview'", RecyclerView.class);
    target.mRecyclerviewObjection = Utils.findRequiredViewAsType(source, R.id.recyclerview_objection, "field 'mRecyclerviewObjection'", RecyclerView.class);
    target.mLlObjectionInfo = Utils.findRequiredViewAsType(source, R.id.ll_objection_info, "field 'mLlObjectionInfo'", LinearLayout.class);
    target.mIvConfirm = Utils.findRequiredViewAsType(source, R.id.iv_confirm, "field 'mIvConfirm'", ImageView.class);
    target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'mLoadingLayout'", LoadingLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws here instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvActivityTitle = null;
    target.mIvLeftTitleButton = null;
    target.mIvRightTitleButton = null;
    target.mTvRightTitleButton = null;
    target.mButtomLine = null;
    target.mRlTitle = null;
    target.mErrorBtnRetry = null;
    target.mLlLoadError = null;
    target.mTvOrderDesc = null;
    target.mTvObjection = null;
    target.mTvConfirm = null;
    target.mLlStatus = null;
    target.mRecyclerview = null;
    target.mRecyclerviewObjection = null;
    target.mLlObjectionInfo = null;
    target.mIvConfirm = null;
    target.mLoadingLayout = null;

    // Clearing the target last makes any later unbind fail at the check above.
    this.target = null;
  }
}
