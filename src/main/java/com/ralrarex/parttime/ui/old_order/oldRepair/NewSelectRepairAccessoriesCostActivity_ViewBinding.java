/*
 * Connects each view field of NewSelectRepairAccessoriesCostActivity to its view in the inflated
 * layout, and later clears those fields again. The constructor runs once, when ButterKnife.bind is
 * called, and fills all seventeen fields from the source view. unbind reverses that and may be
 * called only once. The field names in the messages are what ButterKnife reports when a lookup
 * fails.
 */
package com.ralrarex.parttime.ui.old_order.oldRepair;

import android.support.v7.widget.RecyclerView;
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
import com.ralrarex.parttime.view.ShoppingCartView;

public class NewSelectRepairAccessoriesCostActivity_ViewBinding<T extends NewSelectRepairAccessoriesCostActivity> implements Unbinder {
  /**
   * Holds the bound activity until unbind sets it to null; that null also marks the binding as
   * cleared.
   */
  protected T target;

  /**
   * source is the root view to search. Each findRequiredViewAsType call finds the id under source
   * and casts it to the given class. If the id is absent or the view has another type, it throws
   * and names the field, so the layout and the field list must stay in step.
   */
  public NewSelectRepairAccessoriesCostActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mRlRoot = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'mRlRoot'", RelativeLayout.class);
    target.mTvActivityTitle = Utils.findRequiredViewAsType(source, R.id.tv_activity_title, "field 'mTvActivityTitle'", TextView.class);
    target.mIvLeftTitleButton = Utils.findRequiredViewAsType(source, R.id.iv_left_title_button, "field 'mIvLeftTitleButton'", ImageView.class);
    target.mIvRightTitleButton = Utils.findRequiredViewAsType(source, R.id.iv_right_title_button, "field 'mIvRightTitleButton'", ImageView.class);
    target.mTvRightTitleButton = Utils.findRequiredViewAsType(source, R.id.tv_right_title_button, "field 'mTvRightTitleButton'", TextView.class);
    target.mButtomLine = Utils.findRequiredViewAsType(source, R.id.buttom_line, "field 'mButtomLine'", TextView.class);
    target.mRlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'mRlTitle'", RelativeLayout.class);
    target.mErrorBtnRetry = Utils.findRequiredViewAsType(source, R.id.error_btn_retry, "field 'mErrorBtnRetry'", Button.class);
    target.mLlLoadError = Utils.findRequiredViewAsType(source, R.id.ll_load_error, "field 'mLlLoadError'", LinearLayout.class);
    target.mEtSearchPart = Utils.findRequiredViewAsType(source, R.id.et_search_part, "field 'mEtSearchPart'", EditText.class);
    target.mTvSearchHint = Utils.findRequiredViewAsType(source, R.id.tv_search_hint, "field 'mTvSearchHint'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mLlBg = Utils.findRequiredViewAsType(source, R.id.ll_bg, "field 'mLlBg'", LinearLayout.class);
    target.mTvAddRepartPart = Utils.findRequiredViewAsType(source, R.id.tv_add_repart_part, "field 'mTvAddRepartPart'", TextView.class);
    target.mTvNoPart = Utils.findRequiredViewAsType(source, R.id.tv_no_part, "field 'mTvNoPart'", TextView.class);
    target.mShoppingview = Utils.findRequiredViewAsType(source, R.id.shoppingview, "field 'mShoppingview'", ShoppingCartView.class);
    target.mTvRepairTypeName = Utils.findRequiredViewAsType(source, R.id.tv_repair_type_name, "field 'mTvRepairTypeName'", TextView.class);
    target.mLlNoPart = Utils.findRequiredViewAsType(source, R.id.ll_no_part, "field 'mLlNoPart'", LinearLayout.class);
  }

  /**
   * Sets every bound field back to null, so the activity no longer holds references to its views.
   */
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRlRoot = null;
    target.mTvActivityTitle = null;
    target.mIvLeftTitleButton = null;
    target.mIvRightTitleButton = null;
    target.mTvRightTitleButton = null;
    target.mButtomLine = null;
    target.mRlTitle = null;
    target.mErrorBtnRetry = null;
    target.mLlLoadError = null;
    target.mEtSearchPart = null;
    target.mTvSearchHint = null;
    target.mRecyclerView = null;
    target.mLlBg = null;
    target.mTvAddRepartPart = null;
    target.mTvNoPart = null;
    target.mShoppingview = null;
    target.mTvRepairTypeName = null;
    target.mLlNoPart = null;

    // Dropping the reference here is what makes any later unbind call fail at the check above.
    this.target = null;
  }
}
