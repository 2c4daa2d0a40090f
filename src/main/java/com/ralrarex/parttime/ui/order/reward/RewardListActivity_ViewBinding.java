/*
 * Fills each annotated view field of a RewardListActivity from the view with the matching id under
 * the given root, and clears them all again on unbind. The activity's ButterKnife.bind(this)
 * reaches this constructor. Each lookup is required and typed, so a missing id or a view of
 * another class fails at once with an error naming the field. unbind nulls every field so the
 * activity no longer holds the views, and it may run only once per binding.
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

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ralrarex.framework.loadinglayout.LoadingLayout;
import com.ralrarex.parttime.R;

/**
 * The type parameter lets one binding serve RewardListActivity and any subclass of it.
 */
public class RewardListActivity_ViewBinding<T extends RewardListActivity> implements Unbinder {
  /**
   * Held from construction until unbind; null marks the bindings as cleared.
   */
  protected T target;

  public RewardListActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted field name appears in the exception text when the lookup fails.
    target.mTvActivityTitle = Utils.findRequiredViewAsType(source, R.id.tv_activity_title, "field 'mTvActivityTitle'", TextView.class);
    target.mIvLeftTitleButton = Utils.findRequiredViewAsType(source, R.id.iv_left_title_button, "field 'mIvLeftTitleButton'", ImageView.class);
    target.mIvRightTitleButton = Utils.findRequiredViewAsType(source, R.id.iv_right_title_button, "field 'mIvRightTitleButton'", ImageView.class);
    target.mTvRightTitleButton = Utils.findRequiredViewAsType(source, R.id.tv_right_title_button, "field 'mTvRightTitleButton'", TextView.class);
    target.mButtomLine = Utils.findRequiredViewAsType(source, R.id.buttom_line, "field 'mButtomLine'", TextView.class);
    target.mRlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'mRlTitle'", RelativeLayout.class);
    target.mErrorBtnRetry = Utils.findRequiredViewAsType(source, R.id.error_btn_retry, "field 'mErrorBtnRetry'", Button.class);
    target.mLlLoadError = Utils.findRequiredViewAsType(source, R.id.ll_load_error, "field 'mLlLoadError'", LinearLayout.class);
    target.mTvMonth = Utils.findRequiredViewAsType(source, R.id.tv_month, "field 'mTvMonth'", TextView.class);
    target.mLlMonth = Utils.findRequiredViewAsType(source, R.id.ll_month, "field 'mLlMonth'", LinearLayout.class);
    target.mRvRewardList = Utils.findRequiredViewAsType(source, R.id.rv_reward_list, "field 'mRvRewardList'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mLlStatistical = Utils.findRequiredViewAsType(source, R.id.ll_statistical, "field 'mLlStatistical'", LinearLayout.class);
    target.mLlBg = Utils.findRequiredViewAsType(source, R.id.ll_bg, "field 'mLlBg'", LinearLayout.class);
    target.mTvReward = Utils.findRequiredViewAsType(source, R.id.tv_reward, "field 'mTvReward'", TextView.class);
    target.mTvPunishment = Utils.findRequiredViewAsType(source, R.id.tv_punishment, "field 'mTvPunishment'", TextView.class);
    target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'mLoadingLayout'", LoadingLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvActivityTitle = null;
    target.mIvLeftTitleButton = null;
    target.mIvRightTitleButton = null;
    target.mTvRightTitleButton = null;
    target.mButtomLine = null;
    target.mRlTitle = null;
    target.mErrorBtnRetry = null;
    target.mLlLoadError = null;
    target.mTvMonth = null;
    target.mLlMonth = null;
    target.mRvRewardList = null;
    target.mRefreshLayout = null;
    target.mLlStatistical = null;
    target.mLlBg = null;
    target.mTvReward = null;
    target.mTvPunishment = null;
    target.mLoadingLayout = null;

    // Clearing target is what makes the guard above fail on a repeat call.
    this.target = null;
  }
}
