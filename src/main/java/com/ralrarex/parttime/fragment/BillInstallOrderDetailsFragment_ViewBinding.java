/*
 * Binds the views of an order details screen to fields of a BillInstallOrderDetailsFragment, and
 * later releases them, following ButterKnife's Unbinder contract. The constructor looks up each
 * view by resource ID inside the given root view. It casts each view to the field's declared type
 * and assigns it straight onto the fragment. unbind() sets the same fields back to null and drops
 * the binding's reference to the fragment. The fragment's fields are the state the two methods
 * share: they hold views only between construction and unbind(), and unbind() may succeed once per
 * binding instance.
 */
package com.ralrarex.parttime.fragment;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarex.framework.refresh.RefreshLayout;
import com.ralrarex.parttime.R;
import com.ralrarex.parttime.view.LvMiMeasureView;
import com.ralrarex.parttime.view.NoScrollGridView;
import com.ralrarex.parttime.view.UyesGoodsInfoView;

/**
 * Generic over T so one binding serves the fragment and any subclass of it; because it writes
 * target.mX directly, each bound field must be non-private and visible from this package.
 */
public class BillInstallOrderDetailsFragment_ViewBinding<T extends BillInstallOrderDetailsFragment> implements Unbinder {
  /**
   * Holds the fragment from construction until unbind() and is null afterwards; that null is how a
   * repeated unbind() is detected.
   */
  protected T target;

  /**
   * source must be the inflated root that contains each listed ID. A missing view, or one of the
   * wrong class, makes findRequiredViewAsType throw. When that happens, the fields assigned on
   * earlier lines are already set and the rest are left untouched.
   */
  public BillInstallOrderDetailsFragment_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted string names the field in the exception message when R.id.tv_countdown is absent
    // or is not a TextView, so a layout mismatch can be traced to the field that failed.
    target.mTvCountdown = Utils.findRequiredViewAsType(source, R.id.tv_countdown, "field 'mTvCountdown'", TextView.class);
    target.mTvCountdownDesc = Utils.findRequiredViewAsType(source, R.id.tv_countdown_desc, "field 'mTvCountdownDesc'", TextView.class);
    target.mLlCountdown = Utils.findRequiredViewAsType(source, R.id.ll_countdown, "field 'mLlCountdown'", LinearLayout.class);
    target.mTvWorkId = Utils.findRequiredViewAsType(source, R.id.tv_work_id, "field 'mTvWorkId'", TextView.class);
    target.mIvSource = Utils.findRequiredViewAsType(source, R.id.iv_source, "field 'mIvSource'", ImageView.class);
    target.mTvCopy = Utils.findRequiredViewAsType(source, R.id.tv_copy, "field 'mTvCopy'", TextView.class);
    target.mTvCusName = Utils.findRequiredViewAsType(source, R.id.tv_cus_name, "field 'mTvCusName'", TextView.class);
    target.mTvCusMobile = Utils.findRequiredViewAsType(source, R.id.tv_cus_mobile, "field 'mTvCusMobile'", TextView.class);
    target.mTvCusMobileText = Utils.findRequiredViewAsType(source, R.id.tv_cus_mobile_text, "field 'mTvCusMobileText'", TextView.class);
    target.mLlCusMobile = Utils.findRequiredViewAsType(source, R.id.ll_cus_mobile, "field 'mLlCusMobile'", LinearLayout.class);
    target.mTvCusAddr = Utils.findRequiredViewAsType(source, R.id.tv_cus_addr, "field 'mTvCusAddr'", TextView.class);
    target.mTvDistance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'mTvDistance'", TextView.class);
    target.mLlDistance = Utils.findRequiredViewAsType(source, R.id.ll_distance, "field 'mLlDistance'", LinearLayout.class);
    target.mTvLogisticsInfo = Utils.findRequiredViewAsType(source, R.id.tv_logistics_info, "field 'mTvLogisticsInfo'", TextView.class);
    target.mLlLogisticsInfo = Utils.findRequiredViewAsType(source, R.id.ll_logistics_info, "field 'mLlLogisticsInfo'", LinearLayout.class);
    target.mLlTag = Utils.findRequiredViewAsType(source, R.id.ll_tag, "field 'mLlTag'", LinearLayout.class);
    target.mTextView3 = Utils.findRequiredViewAsType(source, R.id.textView3, "field 'mTextView3'", TextView.class);
    // Custom view classes are checked like platform ones: the layout must inflate
    // UyesGoodsInfoView, or a subclass of it, under this ID for the cast to succeed.
    target.mUyesGoodsInfoView = Utils.findRequiredViewAsType(source, R.id.uyes_goods_info_view, "field 'mUyesGoodsInfoView'", UyesGoodsInfoView.class);
    target.mTvOrderPrice = Utils.findRequiredViewAsType(source, R.id.tv_order_price, "field 'mTvOrderPrice'", TextView.class);
    target.mLlOrderRemark = Utils.findRequiredViewAsType(source, R.id.ll_order_remark, "field 'mLlOrderRemark'", LinearLayout.class);
    target.mLlRootOrderRamark = Utils.findRequiredViewAsType(source, R.id.ll_root_order_ramark, "field 'mLlRootOrderRamark'", LinearLayout.class);
    target.mLlOrderProgress = Utils.findRequiredViewAsType(source, R.id.ll_order_progress, "field 'mLlOrderProgress'", LinearLayout.class);
    target.mLlRootOrderProgress = Utils.findRequiredViewAsType(source, R.id.ll_root_order_progress, "field 'mLlRootOrderProgress'", LinearLayout.class);
    // mPicGrid is bound as NoScrollGridView, while mGvStar below is a plain GridView. Each field's
    // declared type must match what the layout inflates under that ID.
    target.mPicGrid = Utils.findRequiredViewAsType(source, R.id.pic_grid, "field 'mPicGrid'", NoScrollGridView.class);
    target.mLlPicContainer = Utils.findRequiredViewAsType(source, R.id.ll_pic_container, "field 'mLlPicContainer'", LinearLayout.class);
    target.mLlPic = Utils.findRequiredViewAsType(source, R.id.ll_pic, "field 'mLlPic'", LinearLayout.class);
    target.mLvmimeasureview = Utils.findRequiredViewAsType(source, R.id.lvmimeasureview, "field 'mLvmimeasureview'", LvMiMeasureView.class);
    target.mGvStar = Utils.findRequiredViewAsType(source, R.id.gv_star, "field 'mGvStar'", GridView.class);
    target.mGvEvaluation = Utils.findRequiredViewAsType(source, R.id.gv_evaluation, "field 'mGvEvaluation'", NoScrollGridView.class);
    target.mTvVisitEvaluation = Utils.findRequiredViewAsType(source, R.id.tv_visit_evaluation, "field 'mTvVisitEvaluation'", TextView.class);
    target.mLlVisitEvaluation = Utils.findRequiredViewAsType(source, R.id.ll_visit_evaluation, "field 'mLlVisitEvaluation'", LinearLayout.class);
    target.mLlServiceEvaluation = Utils.findRequiredViewAsType(source, R.id.ll_service_evaluation, "field 'mLlServiceEvaluation'", LinearLayout.class);
    target.mTvDissentTime = Utils.findRequiredViewAsType(source, R.id.tv_dissent_time, "field 'mTvDissentTime'", TextView.class);
    target.mTvDissentObject = Utils.findRequiredViewAsType(source, R.id.tv_dissent_object, "field 'mTvDissentObject'", TextView.class);
    target.mTvDissentResult = Utils.findRequiredViewAsType(source, R.id.tv_dissent_result, "field 'mTvDissentResult'", TextView.class);
    target.mTvDefaultReply = Utils.findRequiredViewAsType(source, R.id.tv_default_reply, "field 'mTvDefaultReply'", TextView.class);
    target.mTvReplyTime = Utils.findRequiredViewAsType(source, R.id.tv_reply_time, "field 'mTvReplyTime'", TextView.class);
    target.mTvReply = Utils.findRequiredViewAsType(source, R.id.tv_reply, "field 'mTvReply'", TextView.class);
    target.mLlReply = Utils.findRequiredViewAsType(source, R.id.ll_reply, "field 'mLlReply'", LinearLayout.class);
    target.mLlDissent = Utils.findRequiredViewAsType(source, R.id.ll_dissent, "field 'mLlDissent'", LinearLayout.class);
    target.mIvComplete = Utils.findRequiredViewAsType(source, R.id.iv_complete, "field 'mIvComplete'", ImageView.class);
    target.mScrollview = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'mScrollview'", ScrollView.class);
    // RefreshLayout comes from the framework package rather than this module's views, but its ID
    // must still be found inside source like the others.
    target.mSwipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'mSwipeLayout'", RefreshLayout.class);
    target.mTvDissent = Utils.findRequiredViewAsType(source, R.id.tv_dissent, "field 'mTvDissent'", TextView.class);
    target.mTvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'mTvConfirm'", TextView.class);
    target.mLlStatus = Utils.findRequiredViewAsType(source, R.id.ll_status, "field 'mLlStatus'", LinearLayout.class);
    // This is the last lookup; if control gets past it, every field assigned in this constructor
    // holds a view.
    target.mLlBg = Utils.findRequiredViewAsType(source, R.id.ll_bg, "field 'mLlBg'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // Copied to a local so the null check and all the clears below act on one reference.
    T target = this.target;
    // The first unbind() nulls this.target at its end, so a second call throws here instead of
    // repeating the clears on the fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields drops the fragment's references to the views. Any fragment code that
    // reads one of these fields after unbind() gets null and must check for it.
    target.mTvCountdown = null;
    target.mTvCountdownDesc = null;
    target.mLlCountdown = null;
    target.mTvWorkId = null;
    target.mIvSource = null;
    target.mTvCopy = null;
    target.mTvCusName = null;
    target.mTvCusMobile = null;
    target.mTvCusMobileText = null;
    target.mLlCusMobile = null;
    target.mTvCusAddr = null;
    target.mTvDistance = null;
    target.mLlDistance = null;
    target.mTvLogisticsInfo = null;
    target.mLlLogisticsInfo = null;
    target.mLlTag = null;
    target.mTextView3 = null;
    target.mUyesGoodsInfoView = null;
    target.mTvOrderPrice = null;
    target.mLlOrderRemark = null;
    target.mLlRootOrderRamark = null;
    target.mLlOrderProgress = null;
    target.mLlRootOrderProgress = null;
    target.mPicGrid = null;
    target.mLlPicContainer = null;
    target.mLlPic = null;
    target.mLvmimeasureview = null;
    target.mGvStar = null;
    target.mGvEvaluation = null;
    target.mTvVisitEvaluation = null;
    target.mLlVisitEvaluation = null;
    target.mLlServiceEvaluation = null;
    target.mTvDissentTime = null;
    target.mTvDissentObject = null;
    target.mTvDissentResult = null;
    target.mTvDefaultReply = null;
    target.mTvReplyTime = null;
    target.mTvReply = null;
    target.mLlReply = null;
    target.mLlDissent = null;
    target.mIvComplete = null;
    target.mScrollview = null;
    target.mSwipeLayout = null;
    target.mTvDissent = null;
    target.mTvConfirm = null;
    target.mLlStatus = null;
    target.mLlBg = null;

    // Done after the field clears. From here on the binding holds no fragment reference, and any
    // further unbind() throws.
    this.target = null;
  }
}
