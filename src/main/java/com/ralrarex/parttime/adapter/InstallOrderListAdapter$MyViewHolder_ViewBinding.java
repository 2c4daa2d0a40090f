/*
 * Binds the views of one install-order list row to a MyViewHolder and later releases them. The
 * constructor looks up each view by its id inside the row's root view and stores it in the
 * matching holder field. unbind then nulls every one of those fields and drops the holder
 * reference. The two methods must run in that order, and unbind only once, because a second call
 * finds no target and throws.
 */
package com.ralrarex.parttime.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarex.parttime.R;
import com.ralrarex.parttime.view.new_view.NewStatusView;
import com.zhy.view.flowlayout.FlowLayout;

/**
 * Typed on the holder so the assignments compile against MyViewHolder's fields, which have no
 * access modifier and so are reachable from this package. It implements Unbinder so
 * ButterKnife.bind can hand it back for release.
 */
public class InstallOrderListAdapter$MyViewHolder_ViewBinding<T extends InstallOrderListAdapter.MyViewHolder> implements Unbinder {
  /**
   * The holder being bound. It is non-null from construction until unbind, and it doubles as the
   * flag that says whether the bindings are still live.
   */
  protected T target;

  /**
   * Called with the holder and its item view. Every lookup is required, so a layout that lacks any
   * of these ids, or holds a view of another type, fails here with an exception whose message
   * names the field.
   */
  public InstallOrderListAdapter$MyViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.mTvWorkId = Utils.findRequiredViewAsType(source, R.id.tv_work_id, "field 'mTvWorkId'", TextView.class);
    target.mIvSource = Utils.findRequiredViewAsType(source, R.id.iv_source, "field 'mIvSource'", ImageView.class);
    target.mTvCopy = Utils.findRequiredViewAsType(source, R.id.tv_copy, "field 'mTvCopy'", TextView.class);
    target.mTvAbnormal = Utils.findRequiredViewAsType(source, R.id.tv_abnormal, "field 'mTvAbnormal'", TextView.class);
    target.mTvCountdown = Utils.findRequiredViewAsType(source, R.id.tv_countdown, "field 'mTvCountdown'", TextView.class);
    target.mTvCountdownDesc = Utils.findRequiredViewAsType(source, R.id.tv_countdown_desc, "field 'mTvCountdownDesc'", TextView.class);
    target.mLlCountdown = Utils.findRequiredViewAsType(source, R.id.ll_countdown, "field 'mLlCountdown'", LinearLayout.class);
    target.mTvCusName = Utils.findRequiredViewAsType(source, R.id.tv_cus_name, "field 'mTvCusName'", TextView.class);
    target.mTvCusMobile = Utils.findRequiredViewAsType(source, R.id.tv_cus_mobile, "field 'mTvCusMobile'", TextView.class);
    target.mTvCusMobileText = Utils.findRequiredViewAsType(source, R.id.tv_cus_mobile_text, "field 'mTvCusMobileText'", TextView.class);
    target.mLlCusMobile = Utils.findRequiredViewAsType(source, R.id.ll_cus_mobile, "field 'mLlCusMobile'", LinearLayout.class);
    target.mTvCusAddr = Utils.findRequiredViewAsType(source, R.id.tv_cus_addr, "field 'mTvCusAddr'", TextView.class);
    target.mTvLogisticsInfo = Utils.findRequiredViewAsType(source, R.id.tv_logistics_info, "field 'mTvLogisticsInfo'", TextView.class);
    target.mLlLogisticsInfo = Utils.findRequiredViewAsType(source, R.id.ll_logistics_info, "field 'mLlLogisticsInfo'", LinearLayout.class);
    target.mTvExpectTohomeTime = Utils.findRequiredViewAsType(source, R.id.tv_expect_tohome_time, "field 'mTvExpectTohomeTime'", TextView.class);
    target.mLlExpectTohomeTime = Utils.findRequiredViewAsType(source, R.id.ll_expect_tohome_time, "field 'mLlExpectTohomeTime'", LinearLayout.class);
    target.mTvNavigation = Utils.findRequiredViewAsType(source, R.id.tv_navigation, "field 'mTvNavigation'", TextView.class);
    target.mTvCopyAddr = Utils.findRequiredViewAsType(source, R.id.tv_copy_addr, "field 'mTvCopyAddr'", TextView.class);
    target.mTvGotoNavigation = Utils.findRequiredViewAsType(source, R.id.tv_goto_navigation, "field 'mTvGotoNavigation'", TextView.class);
    target.mLlNavigation = Utils.findRequiredViewAsType(source, R.id.ll_navigation, "field 'mLlNavigation'", LinearLayout.class);
    target.mLlUserInfoContainer = Utils.findRequiredViewAsType(source, R.id.ll_user_info_container, "field 'mLlUserInfoContainer'", LinearLayout.class);
    target.mLlTag = Utils.findRequiredViewAsType(source, R.id.ll_tag, "field 'mLlTag'", LinearLayout.class);
    target.mIvGoodPic = Utils.findRequiredViewAsType(source, R.id.iv_good_pic, "field 'mIvGoodPic'", ImageView.class);
    target.mTvTaskInfo = Utils.findRequiredViewAsType(source, R.id.tv_task_info, "field 'mTvTaskInfo'", TextView.class);
    target.mTvGoodCategory = Utils.findRequiredViewAsType(source, R.id.tv_good_category, "field 'mTvGoodCategory'", TextView.class);
    target.mTvTaskNum = Utils.findRequiredViewAsType(source, R.id.tv_task_num, "field 'mTvTaskNum'", TextView.class);
    target.mTvBrand = Utils.findRequiredViewAsType(source, R.id.tv_brand, "field 'mTvBrand'", TextView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    // FlowLayout is a library container, looked up and cast like the platform views. The adapter
    // later adds the row's fault chips to it.
    target.mFlowLayout = Utils.findRequiredViewAsType(source, R.id.flow_layout, "field 'mFlowLayout'", FlowLayout.class);
    target.mLlRepairFault = Utils.findRequiredViewAsType(source, R.id.ll_repair_fault, "field 'mLlRepairFault'", LinearLayout.class);
    target.mLlGoodsInfo = Utils.findRequiredViewAsType(source, R.id.ll_goods_info, "field 'mLlGoodsInfo'", LinearLayout.class);
    target.mTvGoodsNumAndGoodsPrice = Utils.findRequiredViewAsType(source, R.id.tv_goods_num_and_goods_price, "field 'mTvGoodsNumAndGoodsPrice'", TextView.class);
    // NewStatusView is the app's own view class; it is bound like the rest so the adapter can
    // drive it for each row.
    target.mViewStatus = Utils.findRequiredViewAsType(source, R.id.view_status, "field 'mViewStatus'", NewStatusView.class);
  }

  /**
   * Clears every field the constructor set, so the holder no longer keeps the row's views
   * reachable.
   */
  @Override
  public void unbind() {
    T target = this.target;
    // A repeated unbind fails fast instead of writing again into a holder that has already been
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Same fields in the same order as the constructor; a field added there must also be cleared
    // here.
    target.mTvWorkId = null;
    target.mIvSource = null;
    target.mTvCopy = null;
    target.mTvAbnormal = null;
    target.mTvCountdown = null;
    target.mTvCountdownDesc = null;
    target.mLlCountdown = null;
    target.mTvCusName = null;
    target.mTvCusMobile = null;
    target.mTvCusMobileText = null;
    target.mLlCusMobile = null;
    target.mTvCusAddr = null;
    target.mTvLogisticsInfo = null;
    target.mLlLogisticsInfo = null;
    target.mTvExpectTohomeTime = null;
    target.mLlExpectTohomeTime = null;
    target.mTvNavigation = null;
    target.mTvCopyAddr = null;
    target.mTvGotoNavigation = null;
    target.mLlNavigation = null;
    target.mLlUserInfoContainer = null;
    target.mLlTag = null;
    target.mIvGoodPic = null;
    target.mTvTaskInfo = null;
    target.mTvGoodCategory = null;
    target.mTvTaskNum = null;
    target.mTvBrand = null;
    target.mTvName = null;
    target.mFlowLayout = null;
    target.mLlRepairFault = null;
    target.mLlGoodsInfo = null;
    target.mTvGoodsNumAndGoodsPrice = null;
    target.mViewStatus = null;

    // Nulling the target last is what makes the state check above throw on any later call.
    this.target = null;
  }
}
