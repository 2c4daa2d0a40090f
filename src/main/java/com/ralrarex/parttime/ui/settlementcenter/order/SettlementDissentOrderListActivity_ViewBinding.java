/*
 * Attaches the activity's thirteen bound views and detaches them again. When the activity calls
 * ButterKnife.bind(this) in onCreate, ButterKnife reaches this constructor with the window's root
 * view as source. The constructor looks up each id there, casts the view to the declared type and
 * stores it in the matching activity field. unbind sets those same fields back to null and forgets
 * the target.
 */
package com.ralrarex.parttime.ui.settlementcenter.order;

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
import com.ralrarex.parttime.view.NoScrollListView;

public class SettlementDissentOrderListActivity_ViewBinding<T extends SettlementDissentOrderListActivity> implements Unbinder {
  protected T target;

  /**
   * Every lookup is required: if the layout lacks any of these ids, or a view has another type,
   * the constructor throws and no later field is assigned.
   */
  public SettlementDissentOrderListActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mTvActivityTitle = Utils.findRequiredViewAsType(source, R.id.tv_activity_title, "field 'mTvActivityTitle'", TextView.class);
    target.mIvLeftTitleButton = Utils.findRequiredViewAsType(source, R.id.iv_left_title_button, "field 'mIvLeftTitleButton'", ImageView.class);
    target.mIvRightTitleButton = Utils.findRequiredViewAsType(source, R.id.iv_right_title_button, "field 'mIvRightTitleButton'", ImageView.class);
    target.mTvRightTitleButton = Utils.findRequiredViewAsType(source, R.id.tv_right_title_button, "field 'mTvRightTitleButton'", TextView.class);
    target.mButtomLine = Utils.findRequiredViewAsType(source, R.id.buttom_line, "field 'mButtomLine'", TextView.class);
    target.mRlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'mRlTitle'", RelativeLayout.class);
    target.mErrorBtnRetry = Utils.findRequiredViewAsType(source, R.id.error_btn_retry, "field 'mErrorBtnRetry'", Button.class);
    target.mLlLoadError = Utils.findRequiredViewAsType(source, R.id.ll_load_error, "field 'mLlLoadError'", LinearLayout.class);
    target.mTvWorkId = Utils.findRequiredViewAsType(source, R.id.tv_work_id, "field 'mTvWorkId'", TextView.class);
    target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mTvPrice'", TextView.class);
    // The list view must be the NoScrollListView subclass, not just a plain ListView, or the cast
    // check fails.
    target.mListview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'mListview'", NoScrollListView.class);
    target.mEtDesc = Utils.findRequiredViewAsType(source, R.id.et_desc, "field 'mEtDesc'", EditText.class);
    target.mTvCommit = Utils.findRequiredViewAsType(source, R.id.tv_commit, "field 'mTvCommit'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time fails here, because target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvActivityTitle = null;
    target.mIvLeftTitleButton = null;
    target.mIvRightTitleButton = null;
    target.mTvRightTitleButton = null;
    target.mButtomLine = null;
    target.mRlTitle = null;
    target.mErrorBtnRetry = null;
    target.mLlLoadError = null;
    target.mTvWorkId = null;
    target.mTvPrice = null;
    target.mListview = null;
    target.mEtDesc = null;
    target.mTvCommit = null;

    // Clearing target last lets the null check above catch repeated calls.
    this.target = null;
  }
}
