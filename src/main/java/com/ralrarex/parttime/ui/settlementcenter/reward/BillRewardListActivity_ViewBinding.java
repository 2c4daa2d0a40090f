/*
 * Binds the views of a BillRewardListActivity layout, including its RecyclerView,
 * SmartRefreshLayout and LoadingLayout, to the activity's fields, and clears them on unbind. Each
 * view is looked up by id under the root and cast to the field's class. unbind nulls those fields
 * and may succeed only once.
 */
package com.ralrarex.parttime.ui.settlementcenter.reward;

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
 * T lets subclasses of BillRewardListActivity reuse this binding; the target is held until unbind.
 */
public class BillRewardListActivity_ViewBinding<T extends BillRewardListActivity> implements Unbinder {
  protected T target;

  /**
   * Every lookup is required, so a missing id or a view of another class throws here with the
   * quoted field named in the message.
   */
  public BillRewardListActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mTvActivityTitle = Utils.findRequiredViewAsType(source, R.id.tv_activity_title, "field 'mTvActivityTitle'", TextView.class);
    target.mIvLeftTitleButton = Utils.findRequiredViewAsType(source, R.id.iv_left_title_button, "field 'mIvLeftTitleButton'", ImageView.class);
    target.mIvRightTitleButton = Utils.findRequiredViewAsType(source, R.id.iv_right_title_button, "field 'mIvRightTitleButton'", ImageView.class);
    target.mTvRightTitleButton = Utils.findRequiredViewAsType(source, R.id.tv_right_title_button, "field 'mTvRightTitleButton'", TextView.class);
    target.mButtomLine = Utils.findRequiredViewAsType(source, R.id.buttom_line, "field 'mButtomLine'", TextView.class);
    target.mRlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'mRlTitle'", RelativeLayout.class);
    target.mErrorBtnRetry = Utils.findRequiredViewAsType(source, R.id.error_btn_retry, "field 'mErrorBtnRetry'", Button.class);
    target.mLlLoadError = Utils.findRequiredViewAsType(source, R.id.ll_load_error, "field 'mLlLoadError'", LinearLayout.class);
    target.mRvRewardList = Utils.findRequiredViewAsType(source, R.id.rv_reward_list, "field 'mRvRewardList'", RecyclerView.class);
    // The view at refreshLayout must be a SmartRefreshLayout, because the activity calls its
    // refresh and load-more methods.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'mLoadingLayout'", LoadingLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A repeated unbind fails here because the target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvActivityTitle = null;
    target.mIvLeftTitleButton = null;
    target.mIvRightTitleButton = null;
    target.mTvRightTitleButton = null;
    target.mButtomLine = null;
    target.mRlTitle = null;
    target.mErrorBtnRetry = null;
    target.mLlLoadError = null;
    target.mRvRewardList = null;
    target.mRefreshLayout = null;
    target.mLoadingLayout = null;

    // Clearing the target last is what makes later unbind calls fail the check above.
    this.target = null;
  }
}
