/*
 * Binds OrderHistoryActivity's view fields. The constructor finds each view by id in the source
 * view and casts it to the field's type. unbind sets every one of those fields back to null.
 * Fields that are not views, such as date and typeTextIds, are not touched here.
 */
package com.ralrarex.parttime.ui.order.complete.old;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarex.framework.refresh.RefreshLayout;
import com.ralrarex.parttime.R;

public class OrderHistoryActivity_ViewBinding<T extends OrderHistoryActivity> implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind, so a null value marks a binding that is already
   * released.
   */
  protected T target;

  /**
   * findRequiredViewAsType fails with an exception that quotes the field name if an id is missing
   * from the layout or has the wrong view type. So a layout change that drops any of these twelve
   * ids breaks startup.
   */
  public OrderHistoryActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mTvActivityTitle = Utils.findRequiredViewAsType(source, R.id.tv_activity_title, "field 'mTvActivityTitle'", TextView.class);
    target.mIvLeftTitleButton = Utils.findRequiredViewAsType(source, R.id.iv_left_title_button, "field 'mIvLeftTitleButton'", ImageView.class);
    target.mIvRightTitleButton = Utils.findRequiredViewAsType(source, R.id.iv_right_title_button, "field 'mIvRightTitleButton'", ImageView.class);
    target.mTvRightTitleButton = Utils.findRequiredViewAsType(source, R.id.tv_right_title_button, "field 'mTvRightTitleButton'", TextView.class);
    target.mButtomLine = Utils.findRequiredViewAsType(source, R.id.buttom_line, "field 'mButtomLine'", TextView.class);
    target.mRlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'mRlTitle'", RelativeLayout.class);
    target.mErrorBtnRetry = Utils.findRequiredViewAsType(source, R.id.error_btn_retry, "field 'mErrorBtnRetry'", Button.class);
    target.mLlLoadError = Utils.findRequiredViewAsType(source, R.id.ll_load_error, "field 'mLlLoadError'", LinearLayout.class);
    target.mHistoryListview = Utils.findRequiredViewAsType(source, R.id.history_listview, "field 'mHistoryListview'", ListView.class);
    // Cast to the project's RefreshLayout, not to SwipeRefreshLayout, so the view with id
    // swipe_layout must be that class.
    target.mSwipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'mSwipeLayout'", RefreshLayout.class);
    target.mLlMyOrderNone = Utils.findRequiredViewAsType(source, R.id.ll_my_order_none, "field 'mLlMyOrderNone'", LinearLayout.class);
    target.mTvMasterType = Utils.findRequiredViewAsType(source, R.id.tv_master_type, "field 'mTvMasterType'", TextView.class);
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
    target.mHistoryListview = null;
    target.mSwipeLayout = null;
    target.mLlMyOrderNone = null;
    target.mTvMasterType = null;

    // Cleared last, so a later unbind hits the check above.
    this.target = null;
  }
}
