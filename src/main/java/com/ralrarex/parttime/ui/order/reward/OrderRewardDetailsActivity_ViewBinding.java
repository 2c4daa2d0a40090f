/*
 * Connects `OrderRewardDetailsActivity`'s view fields to views in a layout. The constructor looks
 * up each id under the given root and stores the typed view in the matching field of the target,
 * and `unbind` later nulls those same fields. Lookups go through ButterKnife's
 * `findRequiredViewAsType`, which throws when an id is missing or the view has a different type,
 * naming the field in the message. A binding can be cleared only once.
 */
package com.ralrarex.parttime.ui.order.reward;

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

public class OrderRewardDetailsActivity_ViewBinding<T extends OrderRewardDetailsActivity> implements Unbinder {
  /**
   * Kept until `unbind` and nulled there, which is what makes a second `unbind` fail.
   */
  protected T target;

  /**
   * Every one of the ten fields is assigned here; the quoted field name is used only in the
   * exception text if a lookup fails.
   */
  public OrderRewardDetailsActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mTvActivityTitle = Utils.findRequiredViewAsType(source, R.id.tv_activity_title, "field 'mTvActivityTitle'", TextView.class);
    target.mIvLeftTitleButton = Utils.findRequiredViewAsType(source, R.id.iv_left_title_button, "field 'mIvLeftTitleButton'", ImageView.class);
    target.mIvRightTitleButton = Utils.findRequiredViewAsType(source, R.id.iv_right_title_button, "field 'mIvRightTitleButton'", ImageView.class);
    target.mTvRightTitleButton = Utils.findRequiredViewAsType(source, R.id.tv_right_title_button, "field 'mTvRightTitleButton'", TextView.class);
    target.mButtomLine = Utils.findRequiredViewAsType(source, R.id.buttom_line, "field 'mButtomLine'", TextView.class);
    target.mRlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'mRlTitle'", RelativeLayout.class);
    target.mErrorBtnRetry = Utils.findRequiredViewAsType(source, R.id.error_btn_retry, "field 'mErrorBtnRetry'", Button.class);
    target.mLlLoadError = Utils.findRequiredViewAsType(source, R.id.ll_load_error, "field 'mLlLoadError'", LinearLayout.class);
    target.mRecycclerview = Utils.findRequiredViewAsType(source, R.id.recycclerview, "field 'mRecycclerview'", RecyclerView.class);
    target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'mLoadingLayout'", LoadingLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against double clearing: the second call finds `target` already null and throws
    // instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After these assignments the activity's view fields read null, so the activity must not use
    // them once unbound.
    target.mTvActivityTitle = null;
    target.mIvLeftTitleButton = null;
    target.mIvRightTitleButton = null;
    target.mTvRightTitleButton = null;
    target.mButtomLine = null;
    target.mRlTitle = null;
    target.mErrorBtnRetry = null;
    target.mLlLoadError = null;
    target.mRecycclerview = null;
    target.mLoadingLayout = null;

    this.target = null;
  }
}
