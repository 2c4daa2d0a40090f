/*
 * Binds each view field of CompleteOrderActivity to the view with the matching id under the given
 * source view, and clears those fields again on unbind. The constructor looks up every id through
 * Utils.findRequiredViewAsType, so a missing view or one of the wrong type fails at bind time
 * rather than later. Unbinding nulls every field and then the stored target, so the object can be
 * unbound only once.
 */
package com.ralrarex.parttime.ui.order.complete;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarex.parttime.R;

public class CompleteOrderActivity_ViewBinding<T extends CompleteOrderActivity> implements Unbinder {
  /**
   * Non-null while the bindings are active; unbind sets it to null, and that null is the cleared
   * marker.
   */
  protected T target;

  /**
   * Each quoted string names the field in the error raised when its view is absent or has an
   * unexpected type.
   */
  public CompleteOrderActivity_ViewBinding(T target, View source) {
    this.target = target;

    // For example, the view with id iv_left_title_button must be an ImageView, or binding stops
    // here.
    target.mIvLeftTitleButton = Utils.findRequiredViewAsType(source, R.id.iv_left_title_button, "field 'mIvLeftTitleButton'", ImageView.class);
    target.mTvActivityTitle = Utils.findRequiredViewAsType(source, R.id.tv_activity_title, "field 'mTvActivityTitle'", TextView.class);
    target.mTvHistoryOrder = Utils.findRequiredViewAsType(source, R.id.tv_history_order, "field 'mTvHistoryOrder'", TextView.class);
    target.mIvSearch = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'mIvSearch'", ImageView.class);
    target.mButtomLine = Utils.findRequiredViewAsType(source, R.id.buttom_line, "field 'mButtomLine'", TextView.class);
    target.mTvMRHistoryOrder = Utils.findRequiredViewAsType(source, R.id.tv_MR_history_order, "field 'mTvMRHistoryOrder'", TextView.class);
    target.mLlMRHistoryOrder = Utils.findRequiredViewAsType(source, R.id.ll_MR_history_order, "field 'mLlMRHistoryOrder'", LinearLayout.class);
    target.mSummeryAll = Utils.findRequiredViewAsType(source, R.id.summery_all, "field 'mSummeryAll'", TextView.class);
    target.mSummeryCountRepair = Utils.findRequiredViewAsType(source, R.id.summery_count_repair, "field 'mSummeryCountRepair'", TextView.class);
    target.mSummeryPriceRepair = Utils.findRequiredViewAsType(source, R.id.summery_price_repair, "field 'mSummeryPriceRepair'", TextView.class);
    target.mSummeryCountMaintain = Utils.findRequiredViewAsType(source, R.id.summery_count_maintain, "field 'mSummeryCountMaintain'", TextView.class);
    target.mSummeryPriceMaintain = Utils.findRequiredViewAsType(source, R.id.summery_price_maintain, "field 'mSummeryPriceMaintain'", TextView.class);
    target.mSummeryCountInstall = Utils.findRequiredViewAsType(source, R.id.summery_count_install, "field 'mSummeryCountInstall'", TextView.class);
    target.mSummeryPriceInstall = Utils.findRequiredViewAsType(source, R.id.summery_price_install, "field 'mSummeryPriceInstall'", TextView.class);
    target.mSummeryContainer = Utils.findRequiredViewAsType(source, R.id.summery_container, "field 'mSummeryContainer'", LinearLayout.class);
    target.mListview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'mListview'", ListView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mLlBg = Utils.findRequiredViewAsType(source, R.id.ll_bg, "field 'mLlBg'", LinearLayout.class);
    target.mLlMyOrderNone = Utils.findRequiredViewAsType(source, R.id.ll_my_order_none, "field 'mLlMyOrderNone'", LinearLayout.class);
    target.mLvHistory = Utils.findRequiredViewAsType(source, R.id.lv_history, "field 'mLvHistory'", ListView.class);
    // rl_history has to be a RelativeLayout to match the activity's field type.
    target.mRlHistory = Utils.findRequiredViewAsType(source, R.id.rl_history, "field 'mRlHistory'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call to unbind finds the target already null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling each field drops the activity's references to the views; the activity code must not
    // use them after this.
    target.mIvLeftTitleButton = null;
    target.mTvActivityTitle = null;
    target.mTvHistoryOrder = null;
    target.mIvSearch = null;
    target.mButtomLine = null;
    target.mTvMRHistoryOrder = null;
    target.mLlMRHistoryOrder = null;
    target.mSummeryAll = null;
    target.mSummeryCountRepair = null;
    target.mSummeryPriceRepair = null;
    target.mSummeryCountMaintain = null;
    target.mSummeryPriceMaintain = null;
    target.mSummeryCountInstall = null;
    target.mSummeryPriceInstall = null;
    target.mSummeryContainer = null;
    target.mListview = null;
    target.mTvTime = null;
    target.mLlBg = null;
    target.mLlMyOrderNone = null;
    target.mLvHistory = null;
    target.mRlHistory = null;

    // Cleared last, after all the fields, so a repeated unbind is detected by the null check
    // above.
    this.target = null;
  }
}
