/*
 * Binds views for SelectRepairAccessoriesActivity. The constructor looks up each view by id in the
 * given root view and assigns it to the matching field of the target, and unbind sets those same
 * fields back to null. One binder handles one target, and unbind may be called only once.
 */
package com.ralrarex.parttime.ui.old_order.oldRepair;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarex.parttime.R;
import com.ralrarex.parttime.view.NoScrollListView;

public class SelectRepairAccessoriesActivity_ViewBinding<T extends SelectRepairAccessoriesActivity> implements Unbinder {
  protected T target;

  public SelectRepairAccessoriesActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or the view has the wrong class, and the
    // quoted field name goes into that error message, so a layout without one of these ids fails
    // at bind time and not later.
    target.mTvActivityTitle = Utils.findRequiredViewAsType(source, R.id.tv_activity_title, "field 'mTvActivityTitle'", TextView.class);
    target.mIvLeftTitleButton = Utils.findRequiredViewAsType(source, R.id.iv_left_title_button, "field 'mIvLeftTitleButton'", ImageView.class);
    target.mIvRightTitleButton = Utils.findRequiredViewAsType(source, R.id.iv_right_title_button, "field 'mIvRightTitleButton'", ImageView.class);
    target.mTvRightTitleButton = Utils.findRequiredViewAsType(source, R.id.tv_right_title_button, "field 'mTvRightTitleButton'", TextView.class);
    target.mButtomLine = Utils.findRequiredViewAsType(source, R.id.buttom_line, "field 'mButtomLine'", TextView.class);
    target.mRlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'mRlTitle'", RelativeLayout.class);
    target.mErrorBtnRetry = Utils.findRequiredViewAsType(source, R.id.error_btn_retry, "field 'mErrorBtnRetry'", Button.class);
    target.mLlLoadError = Utils.findRequiredViewAsType(source, R.id.ll_load_error, "field 'mLlLoadError'", LinearLayout.class);
    target.mListSelectRepairType = Utils.findRequiredViewAsType(source, R.id.list_select_repair_type, "field 'mListSelectRepairType'", NoScrollListView.class);
    target.mListviewShowRepairList = Utils.findRequiredViewAsType(source, R.id.listview_show_repair_list, "field 'mListviewShowRepairList'", NoScrollListView.class);
    target.mLlRepairAccessoriesCost = Utils.findRequiredViewAsType(source, R.id.ll_repair_accessories_cost, "field 'mLlRepairAccessoriesCost'", LinearLayout.class);
    target.mTvCheckedContent = Utils.findRequiredViewAsType(source, R.id.tv_checked_content, "field 'mTvCheckedContent'", TextView.class);
    target.mTvRepairWaitPrice = Utils.findRequiredViewAsType(source, R.id.tv_repair_wait_price, "field 'mTvRepairWaitPrice'", TextView.class);
    target.mBntCommitOrder = Utils.findRequiredViewAsType(source, R.id.bnt_commit_order, "field 'mBntCommitOrder'", Button.class);
    target.mRlCommitOrder = Utils.findRequiredViewAsType(source, R.id.rl_commit_order, "field 'mRlCommitOrder'", RelativeLayout.class);
    target.mLlBg = Utils.findRequiredViewAsType(source, R.id.ll_bg, "field 'mLlBg'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here, because the end of this method clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvActivityTitle = null;
    target.mIvLeftTitleButton = null;
    target.mIvRightTitleButton = null;
    target.mTvRightTitleButton = null;
    target.mButtomLine = null;
    target.mRlTitle = null;
    target.mErrorBtnRetry = null;
    target.mLlLoadError = null;
    target.mListSelectRepairType = null;
    target.mListviewShowRepairList = null;
    target.mLlRepairAccessoriesCost = null;
    target.mTvCheckedContent = null;
    target.mTvRepairWaitPrice = null;
    target.mBntCommitOrder = null;
    target.mRlCommitOrder = null;
    // After this, the activity no longer holds any of the views bound above.
    target.mLlBg = null;

    // Clearing the reference releases the activity and makes later unbind calls fail the check
    // above.
    this.target = null;
  }
}
