/*
 * Connects OrderListActivity's nine annotated view fields to views in a source view, and clears
 * them again on unbind. The constructor looks up each field by id with a required, typed lookup,
 * which throws if a view is missing or has the wrong type. unbind nulls every field and then the
 * target.
 */
package com.ralrarex.parttime.ui.order;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarex.parttime.R;

public class OrderListActivity_ViewBinding<T extends OrderListActivity> implements Unbinder {
  /**
   * Null once unbind has run; unbind checks this to detect a second call.
   */
  protected T target;

  public OrderListActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Every lookup is required, so binding fails at construction instead of leaving a null field.
    target.mTvActivityTitle = Utils.findRequiredViewAsType(source, R.id.tv_activity_title, "field 'mTvActivityTitle'", TextView.class);
    target.mIvLeftTitleButton = Utils.findRequiredViewAsType(source, R.id.iv_left_title_button, "field 'mIvLeftTitleButton'", ImageView.class);
    target.mIvMore = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'mIvMore'", ImageView.class);
    target.mIvSearch = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'mIvSearch'", ImageView.class);
    target.mButtomLine = Utils.findRequiredViewAsType(source, R.id.buttom_line, "field 'mButtomLine'", TextView.class);
    target.mRlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'mRlTitle'", RelativeLayout.class);
    target.mErrorBtnRetry = Utils.findRequiredViewAsType(source, R.id.error_btn_retry, "field 'mErrorBtnRetry'", Button.class);
    target.mLlLoadError = Utils.findRequiredViewAsType(source, R.id.ll_load_error, "field 'mLlLoadError'", LinearLayout.class);
    target.mRlOrderList = Utils.findRequiredViewAsType(source, R.id.rl_order_list, "field 'mRlOrderList'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvActivityTitle = null;
    target.mIvLeftTitleButton = null;
    target.mIvMore = null;
    target.mIvSearch = null;
    target.mButtomLine = null;
    target.mRlTitle = null;
    target.mErrorBtnRetry = null;
    target.mLlLoadError = null;
    target.mRlOrderList = null;

    // Dropping the reference lets the activity be collected and marks the binding as used.
    this.target = null;
  }
}
