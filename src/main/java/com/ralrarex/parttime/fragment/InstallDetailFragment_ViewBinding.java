/*
 * Binds the views of an install order detail screen to fields of an InstallDetailFragment, and
 * later releases them, following ButterKnife's Unbinder contract. The constructor looks up each
 * view by resource ID inside the given root view and assigns it, cast to the field's type, onto
 * the fragment. unbind() nulls the same fields and then drops the fragment reference. Besides the
 * order, customer and evaluation views, this binding also covers a status view, a loading layout,
 * reward details, and address and settlement containers. The fields hold views only between
 * construction and unbind(), and unbind() may succeed once per instance.
 */
package com.ralrarex.parttime.fragment;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarex.framework.loadinglayout.LoadingLayout;
import com.ralrarex.framework.refresh.RefreshLayout;
import com.ralrarex.parttime.R;
import com.ralrarex.parttime.view.LvMiMeasureView;
import com.ralrarex.parttime.view.NoScrollGridView;
import com.ralrarex.parttime.view.UyesGoodsInfoView;
import com.ralrarex.parttime.view.new_view.NewStatusView;

/**
 * Generic over T so one binding serves InstallDetailFragment and its subclasses. Every field it
 * writes must be non-private and reachable from this package.
 */
public class InstallDetailFragment_ViewBinding<T extends InstallDetailFragment> implements Unbinder {
  /**
   * Non-null from construction until unbind(); unbind() relies on this to reject a second call.
   */
  protected T target;

  /**
   * Lookups run in order against source. If one ID is missing or its view has the wrong class,
   * findRequiredViewAsType throws, leaving the earlier fields set and the later ones untouched.
   */
  public InstallDetailFragment_ViewBinding(T target, View source) {
    this.target = target;

    // The IDs and types from here through mLlServiceEvaluation are the same ones
    // BillInstallOrderDetailsFragment_ViewBinding binds. Changing the view class behind one of
    // these IDs has to suit both bindings' field types wherever that ID is inflated.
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
    // The layout must inflate UyesGoodsInfoView, or a subclass of it, under uyes_goods_info_view,
    // otherwise the cast fails and construction throws.
    target.mUyesGoodsInfoView = Utils.findRequiredViewAsType(source, R.id.uyes_goods_info_view, "field 'mUyesGoodsInfoView'", UyesGoodsInfoView.class);
    target.mTvOrderPrice = Utils.findRequiredViewAsType(source, R.id.tv_order_price, "field 'mTvOrderPrice'", TextView.class);
    target.mLlOrderRemark = Utils.findRequiredViewAsType(source, R.id.ll_order_remark, "field 'mLlOrderRemark'", LinearLayout.class);
    target.mLlRootOrderRamark = Utils.findRequiredViewAsType(source, R.id.ll_root_order_ramark, "field 'mLlRootOrderRamark'", LinearLayout.class);
    target.mLlOrderProgress = Utils.findRequiredViewAsType(source, R.id.ll_order_progress, "field 'mLlOrderProgress'", LinearLayout.class);
    target.mLlRootOrderProgress = Utils.findRequiredViewAsType(source, R.id.ll_root_order_progress, "field 'mLlRootOrderProgress'", LinearLayout.class);
    target.mPicGrid = Utils.findRequiredViewAsType(source, R.id.pic_grid, "field 'mPicGrid'", NoScrollGridView.class);
    target.mLlPicContainer = Utils.findRequiredViewAsType(source, R.id.ll_pic_container, "field 'mLlPicContainer'", LinearLayout.class);
    target.mLlPic = Utils.findRequiredViewAsType(source, R.id.ll_pic, "field 'mLlPic'", LinearLayout.class);
    target.mLvmimeasureview = Utils.findRequiredViewAsType(source, R.id.lvmimeasureview, "field 'mLvmimeasureview'", LvMiMeasureView.class);
    // mGvStar is a plain GridView while the two grids around it are NoScrollGridView, so each
    // layout entry must match its own field's type.
    target.mGvStar = Utils.findRequiredViewAsType(source, R.id.gv_star, "field 'mGvStar'", GridView.class);
    target.mGvEvaluation = Utils.findRequiredViewAsType(source, R.id.gv_evaluation, "field 'mGvEvaluation'", NoScrollGridView.class);
    target.mTvVisitEvaluation = Utils.findRequiredViewAsType(source, R.id.tv_visit_evaluation, "field 'mTvVisitEvaluation'", TextView.class);
    target.mLlVisitEvaluation = Utils.findRequiredViewAsType(source, R.id.ll_visit_evaluation, "field 'mLlVisitEvaluation'", LinearLayout.class);
    target.mLlServiceEvaluation = Utils.findRequiredViewAsType(source, R.id.ll_service_evaluation, "field 'mLlServiceEvaluation'", LinearLayout.class);
    target.mIvComplete = Utils.findRequiredViewAsType(source, R.id.iv_complete, "field 'mIvComplete'", ImageView.class);
    target.mScrollview = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'mScrollview'", ScrollView.class);
    target.mSwipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'mSwipeLayout'", RefreshLayout.class);
    // NewStatusView comes from the new_view subpackage, and the layout must declare that class or
    // a subclass under R.id.statusview.
    target.mStatusview = Utils.findRequiredViewAsType(source, R.id.statusview, "field 'mStatusview'", NewStatusView.class);
    target.mLlBg = Utils.findRequiredViewAsType(source, R.id.ll_bg, "field 'mLlBg'", LinearLayout.class);
    target.mTvExpectTohomeTime = Utils.findRequiredViewAsType(source, R.id.tv_expect_tohome_time, "field 'mTvExpectTohomeTime'", TextView.class);
    target.mLlExpectTohomeTime = Utils.findRequiredViewAsType(source, R.id.ll_expect_tohome_time, "field 'mLlExpectTohomeTime'", LinearLayout.class);
    // LoadingLayout and RefreshLayout come from the framework package, yet both must still sit
    // inside source to be found.
    target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'mLoadingLayout'", LoadingLayout.class);
    target.mLlRewardInfo = Utils.findRequiredViewAsType(source, R.id.ll_reward_info, "field 'mLlRewardInfo'", LinearLayout.class);
    // Typed as RelativeLayout, unlike the LinearLayout containers around it. Swapping the layout
    // element for another container type would make this cast fail.
    target.mRlReward = Utils.findRequiredViewAsType(source, R.id.rl_reward, "field 'mRlReward'", RelativeLayout.class);
    target.mTvRewardDetails = Utils.findRequiredViewAsType(source, R.id.tv_reward_details, "field 'mTvRewardDetails'", TextView.class);
    target.mTvAbnormal = Utils.findRequiredViewAsType(source, R.id.tv_abnormal, "field 'mTvAbnormal'", TextView.class);
    target.mTvGotoNavigation = Utils.findRequiredViewAsType(source, R.id.tv_goto_navigation, "field 'mTvGotoNavigation'", TextView.class);
    target.mTvCopyAddr = Utils.findRequiredViewAsType(source, R.id.tv_copy_addr, "field 'mTvCopyAddr'", TextView.class);
    target.mLlSettleContainer = Utils.findRequiredViewAsType(source, R.id.ll_settle_container, "field 'mLlSettleContainer'", LinearLayout.class);
    // This is the last lookup; if control gets past it, every field assigned in this constructor
    // holds a view.
    target.mLlUserInfoContainer = Utils.findRequiredViewAsType(source, R.id.ll_user_info_container, "field 'mLlUserInfoContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // The local copy lets the null check and the clears that follow use one reference.
    T target = this.target;
    // After a first unbind() sets this.target to null, any later call stops here with an exception
    // rather than touching the fragment again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Each field set in the constructor is nulled here, in the same order. Fragment code that
    // reads these fields after unbind() sees null and must check for it.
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
    target.mIvComplete = null;
    target.mScrollview = null;
    target.mSwipeLayout = null;
    target.mStatusview = null;
    target.mLlBg = null;
    target.mTvExpectTohomeTime = null;
    target.mLlExpectTohomeTime = null;
    target.mLoadingLayout = null;
    target.mLlRewardInfo = null;
    target.mRlReward = null;
    target.mTvRewardDetails = null;
    target.mTvAbnormal = null;
    target.mTvGotoNavigation = null;
    target.mTvCopyAddr = null;
    target.mLlSettleContainer = null;
    target.mLlUserInfoContainer = null;

    // Cleared after the fields, so from here on the binding keeps no reference to the fragment.
    this.target = null;
  }
}
