/*
 * Connects an AddRepairListActivity to the views of its layout. The constructor finds each
 * required view in the source view by resource id, checks its class and writes it into the
 * matching activity field. unbind later sets every one of those fields back to null. The activity
 * is held in target between the two calls, and clearing target at the end makes a second unbind
 * fail instead of running again.
 */
package com.ralrarex.parttime.ui.order.add_project.repair;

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
import com.ralrarex.parttime.view.NoScrollGridView;

/**
 * T is bounded by AddRepairListActivity, so the constructor can write straight into that
 * activity's view fields, and subclasses of the activity are bound by the same code.
 */
public class AddRepairListActivity_ViewBinding<T extends AddRepairListActivity> implements Unbinder {
  /**
   * Set at construction and kept until unbind. A null value is the signal unbind checks to reject
   * a repeat call.
   */
  protected T target;

  public AddRepairListActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent from source or the view is not of the
    // given class, and its message includes the quoted field description. A layout that lacks any
    // of these ids therefore fails at bind time, not later through a null field.
    target.mTvActivityTitle = Utils.findRequiredViewAsType(source, R.id.tv_activity_title, "field 'mTvActivityTitle'", TextView.class);
    target.mIvLeftTitleButton = Utils.findRequiredViewAsType(source, R.id.iv_left_title_button, "field 'mIvLeftTitleButton'", ImageView.class);
    target.mIvRightTitleButton = Utils.findRequiredViewAsType(source, R.id.iv_right_title_button, "field 'mIvRightTitleButton'", ImageView.class);
    target.mTvRightTitleButton = Utils.findRequiredViewAsType(source, R.id.tv_right_title_button, "field 'mTvRightTitleButton'", TextView.class);
    target.mButtomLine = Utils.findRequiredViewAsType(source, R.id.buttom_line, "field 'mButtomLine'", TextView.class);
    target.mRlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'mRlTitle'", RelativeLayout.class);
    target.mErrorBtnRetry = Utils.findRequiredViewAsType(source, R.id.error_btn_retry, "field 'mErrorBtnRetry'", Button.class);
    target.mLlLoadError = Utils.findRequiredViewAsType(source, R.id.ll_load_error, "field 'mLlLoadError'", LinearLayout.class);
    target.mTvGoodName = Utils.findRequiredViewAsType(source, R.id.tv_good_name, "field 'mTvGoodName'", TextView.class);
    target.mTvGoodModle = Utils.findRequiredViewAsType(source, R.id.tv_good_modle, "field 'mTvGoodModle'", TextView.class);
    // The fault, repair-level, other-fee and brand grids are looked up as NoScrollGridView. Their
    // layout entries must be that class or a subclass of it, or the type check fails.
    target.mGridviewFault = Utils.findRequiredViewAsType(source, R.id.gridview_fault, "field 'mGridviewFault'", NoScrollGridView.class);
    target.mEdFaultDetails = Utils.findRequiredViewAsType(source, R.id.ed_fault_details, "field 'mEdFaultDetails'", EditText.class);
    target.mGridviewFixLevel = Utils.findRequiredViewAsType(source, R.id.gridview_fix_level, "field 'mGridviewFixLevel'", NoScrollGridView.class);
    target.mTvWaitPrice = Utils.findRequiredViewAsType(source, R.id.tv_wait_price, "field 'mTvWaitPrice'", TextView.class);
    target.mTvWaitPriceFloat = Utils.findRequiredViewAsType(source, R.id.tv_wait_price_float, "field 'mTvWaitPriceFloat'", TextView.class);
    target.mTvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'mTvConfirm'", TextView.class);
    target.mGridviewOtherFee = Utils.findRequiredViewAsType(source, R.id.gridview_other_fee, "field 'mGridviewOtherFee'", NoScrollGridView.class);
    target.mLlOtherFee = Utils.findRequiredViewAsType(source, R.id.ll_other_fee, "field 'mLlOtherFee'", LinearLayout.class);
    target.mLlSelectRepairPart = Utils.findRequiredViewAsType(source, R.id.ll_select_repair_part, "field 'mLlSelectRepairPart'", LinearLayout.class);
    target.mLlBg = Utils.findRequiredViewAsType(source, R.id.ll_bg, "field 'mLlBg'", LinearLayout.class);
    target.mGridviewBrand = Utils.findRequiredViewAsType(source, R.id.gridview_brand, "field 'mGridviewBrand'", NoScrollGridView.class);
    target.mEdModel = Utils.findRequiredViewAsType(source, R.id.ed_model, "field 'mEdModel'", EditText.class);
    target.mIvModify = Utils.findRequiredViewAsType(source, R.id.iv_modify, "field 'mIvModify'", ImageView.class);
    target.mTvModify = Utils.findRequiredViewAsType(source, R.id.tv_modify, "field 'mTvModify'", TextView.class);
    target.mLlRepairPart = Utils.findRequiredViewAsType(source, R.id.ll_repair_part, "field 'mLlRepairPart'", LinearLayout.class);
    target.mTvMore = Utils.findRequiredViewAsType(source, R.id.tv_more, "field 'mTvMore'", TextView.class);
    target.mLlMore = Utils.findRequiredViewAsType(source, R.id.ll_more, "field 'mLlMore'", LinearLayout.class);
    target.mIvMore = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'mIvMore'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run. The exception stops the field clearing from
    // running a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling each field drops the activity's references to the view tree. Any code that reads
    // these fields after unbinding sees null.
    target.mTvActivityTitle = null;
    target.mIvLeftTitleButton = null;
    target.mIvRightTitleButton = null;
    target.mTvRightTitleButton = null;
    target.mButtomLine = null;
    target.mRlTitle = null;
    target.mErrorBtnRetry = null;
    target.mLlLoadError = null;
    target.mTvGoodName = null;
    target.mTvGoodModle = null;
    target.mGridviewFault = null;
    target.mEdFaultDetails = null;
    target.mGridviewFixLevel = null;
    target.mTvWaitPrice = null;
    target.mTvWaitPriceFloat = null;
    target.mTvConfirm = null;
    target.mGridviewOtherFee = null;
    target.mLlOtherFee = null;
    target.mLlSelectRepairPart = null;
    target.mLlBg = null;
    target.mGridviewBrand = null;
    target.mEdModel = null;
    target.mIvModify = null;
    target.mTvModify = null;
    target.mLlRepairPart = null;
    target.mTvMore = null;
    target.mLlMore = null;
    target.mIvMore = null;

    // This is cleared last, after every field, so the guard above trips only once a full unbind
    // has finished.
    this.target = null;
  }
}
