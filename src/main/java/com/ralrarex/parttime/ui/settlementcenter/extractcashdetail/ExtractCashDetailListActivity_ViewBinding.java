/*
 * Connects ExtractCashDetailListActivity's twelve view fields, including the RecyclerView and
 * RefreshLayout, to a view tree. The constructor finds each id in source and assigns the typed
 * view to its field. unbind sets the fields back to null and drops the target. Binding must finish
 * before initViews runs, because that method uses these fields at once.
 */
package com.ralrarex.parttime.ui.settlementcenter.extractcashdetail;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarex.framework.refresh.RefreshLayout;
import com.ralrarex.parttime.R;

public class ExtractCashDetailListActivity_ViewBinding<T extends ExtractCashDetailListActivity> implements Unbinder {
  protected T target;

  /**
   * Any id missing from source, or found with another view type, makes findRequiredViewAsType
   * throw with the quoted field name. The list layout must therefore define all twelve ids.
   */
  public ExtractCashDetailListActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mTvActivityTitle = Utils.findRequiredViewAsType(source, R.id.tv_activity_title, "field 'mTvActivityTitle'", TextView.class);
    target.mIvLeftTitleButton = Utils.findRequiredViewAsType(source, R.id.iv_left_title_button, "field 'mIvLeftTitleButton'", ImageView.class);
    target.mIvRightTitleButton = Utils.findRequiredViewAsType(source, R.id.iv_right_title_button, "field 'mIvRightTitleButton'", ImageView.class);
    target.mTvRightTitleButton = Utils.findRequiredViewAsType(source, R.id.tv_right_title_button, "field 'mTvRightTitleButton'", TextView.class);
    target.mButtomLine = Utils.findRequiredViewAsType(source, R.id.buttom_line, "field 'mButtomLine'", TextView.class);
    target.mRlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'mRlTitle'", RelativeLayout.class);
    target.mErrorBtnRetry = Utils.findRequiredViewAsType(source, R.id.error_btn_retry, "field 'mErrorBtnRetry'", Button.class);
    target.mLlLoadError = Utils.findRequiredViewAsType(source, R.id.ll_load_error, "field 'mLlLoadError'", LinearLayout.class);
    target.mExtractCashDetailListNoData = Utils.findRequiredViewAsType(source, R.id.extract_cash_detail_list_no_data, "field 'mExtractCashDetailListNoData'", LinearLayout.class);
    target.mExtractCashDetailCatetory = Utils.findRequiredViewAsType(source, R.id.extract_cash_detail_category, "field 'mExtractCashDetailCatetory'", TextView.class);
    target.mSwipeTarget = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'mSwipeTarget'", RecyclerView.class);
    target.mSwipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'mSwipeLayout'", RefreshLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind; after the first one, target is null and this throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvActivityTitle = null;
    target.mIvLeftTitleButton = null;
    target.mIvRightTitleButton = null;
    target.mTvRightTitleButton = null;
    target.mButtomLine = null;
    target.mRlTitle = null;
    target.mErrorBtnRetry = null;
    target.mLlLoadError = null;
    target.mExtractCashDetailListNoData = null;
    target.mExtractCashDetailCatetory = null;
    target.mSwipeTarget = null;
    target.mSwipeLayout = null;

    // Dropping the reference means this binder no longer holds the activity. It also makes the
    // guard above reject any later unbind.
    this.target = null;
  }
}
