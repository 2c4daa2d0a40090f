/*
 * Binds the views of a bill order details layout into fields of a BillOrderDetailsFragment and
 * later clears them. The constructor looks up each id under the given root view, checks its class
 * and stores it on the fragment. unbind sets to null the same 37 fields the constructor filled, in
 * the same order, then drops the fragment reference. The constructor must run first, and unbind
 * works only once per instance.
 */
package com.ralrarex.parttime.ui.settlementcenter.commission;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarex.framework.loadinglayout.LoadingLayout;
import com.ralrarex.parttime.R;
import com.ralrarex.parttime.view.UyesGoodsInfoView;
import com.ralrarex.parttime.view.new_view.HorizontalTwoTextView;

/**
 * Generic on T so the same binding can fill a BillOrderDetailsFragment or any subclass of it. The
 * fields it assigns must be non-private, since this class writes them directly from the same
 * package.
 */
public class BillOrderDetailsFragment_ViewBinding<T extends BillOrderDetailsFragment> implements Unbinder {
    /**
     * The fragment being bound. It is non-null from construction until unbind, and unbind uses
     * null here to detect a second call.
     */
    protected T target;

    /**
     * source is the root view that is searched. Every lookup is required, so a layout that lacks
     * one of these ids, or holds a view of another class under it, makes construction throw. The
     * quoted string names the field in that error.
     */
    public BillOrderDetailsFragment_ViewBinding(T target, View source) {
        this.target = target;

        // Plain TextView, ImageView and layout types are matched against the class argument, so a
        // subclass in the layout still passes the check.
        target.mOrderDetailWorkId = Utils.findRequiredViewAsType(source, R.id.order_detail_work_id , "field 'mOrderDetailWorkId'", TextView.class);
        target.mOrderDetailQd = Utils.findRequiredViewAsType(source, R.id.order_detail_qd , "field 'mOrderDetailQd'", ImageView.class);
        target.mOrderDetailCopy = Utils.findRequiredViewAsType(source, R.id.order_detail_copy , "field 'mOrderDetailCopy'", TextView.class);
        target.mIvDirection = Utils.findRequiredViewAsType(source, R.id.iv_direction , "field 'mIvDirection'", ImageView.class);
        target.mOrderDetailWorkIdContainer = Utils.findRequiredViewAsType(source, R.id.order_detail_work_id_container , "field 'mOrderDetailWorkIdContainer'", RelativeLayout.class);
        // The layout must declare this id as UyesGoodsInfoView or a subclass, or the typed lookup
        // fails.
        target.mUyesGoodsInfoView = Utils.findRequiredViewAsType(source, R.id.uyes_goods_info_view , "field 'mUyesGoodsInfoView'", UyesGoodsInfoView.class);
        // The next four price and fee rows all share the HorizontalTwoTextView type, so each of
        // their ids must use that view class.
        target.mHTwoTvOrderPrice = Utils.findRequiredViewAsType(source, R.id.h_two_tv_order_price , "field 'mHTwoTvOrderPrice'", HorizontalTwoTextView.class);
        target.mHTwoTvComplainDeduction = Utils.findRequiredViewAsType(source, R.id.h_two_tv_complain_deduction , "field 'mHTwoTvComplainDeduction'", HorizontalTwoTextView.class);
        target.mHTwoTvCompensationFee = Utils.findRequiredViewAsType(source, R.id.h_two_tv_compensation_fee , "field 'mHTwoTvCompensationFee'", HorizontalTwoTextView.class);
        target.mHTwoTvOrderInsurancePremium = Utils.findRequiredViewAsType(source, R.id.h_two_tv_order_insurance_premium , "field 'mHTwoTvOrderInsurancePremium'", HorizontalTwoTextView.class);
        target.mOrderDetailContent = Utils.findRequiredViewAsType(source, R.id.order_detail_content , "field 'mOrderDetailContent'", LinearLayout.class);
        target.mReportTime = Utils.findRequiredViewAsType(source, R.id.report_time , "field 'mReportTime'", TextView.class);
        target.mTvReport = Utils.findRequiredViewAsType(source, R.id.tv_report , "field 'mTvReport'", TextView.class);
        target.mReplyTime = Utils.findRequiredViewAsType(source, R.id.reply_time , "field 'mReplyTime'", TextView.class);
        target.mTvReply = Utils.findRequiredViewAsType(source, R.id.tv_reply , "field 'mTvReply'", TextView.class);
        target.mIvStatus = Utils.findRequiredViewAsType(source, R.id.iv_status , "field 'mIvStatus'", ImageView.class);
        target.mTvObjection = Utils.findRequiredViewAsType(source, R.id.tv_objection , "field 'mTvObjection'", TextView.class);
        target.mTvComfirn = Utils.findRequiredViewAsType(source, R.id.tv_comfirn , "field 'mTvComfirn'", TextView.class);
        target.mLlObjectionStatus = Utils.findRequiredViewAsType(source, R.id.ll_objection_status , "field 'mLlObjectionStatus'", LinearLayout.class);
        target.mLlReply = Utils.findRequiredViewAsType(source, R.id.ll_reply , "field 'mLlReply'", LinearLayout.class);
        target.mTvDefaultReply = Utils.findRequiredViewAsType(source, R.id.tv_default_reply , "field 'mTvDefaultReply'", TextView.class);
        target.mLlDefaultReply = Utils.findRequiredViewAsType(source, R.id.ll_default_reply , "field 'mLlDefaultReply'", LinearLayout.class);
        target.mLlObjectionInfo = Utils.findRequiredViewAsType(source, R.id.ll_objection_info , "field 'mLlObjectionInfo'", LinearLayout.class);
        target.mIvComplete = Utils.findRequiredViewAsType(source, R.id.iv_complete , "field 'mIvComplete'", ImageView.class);
        // swipe_target must be a ScrollView here; declaring another scrolling container under that
        // id breaks binding.
        target.mSwipeTarget = Utils.findRequiredViewAsType(source, R.id.swipe_target , "field 'mSwipeTarget'", ScrollView.class);
        target.mTvDissent = Utils.findRequiredViewAsType(source, R.id.tv_dissent , "field 'mTvDissent'", TextView.class);
        target.mTvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm , "field 'mTvConfirm'", TextView.class);
        target.mLlStatus = Utils.findRequiredViewAsType(source, R.id.ll_status , "field 'mLlStatus'", LinearLayout.class);
        // The loading, error and content switcher comes from the framework package and is bound
        // like any other view.
        target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.loading_layout , "field 'mLoadingLayout'", LoadingLayout.class);
        target.mTvCusName = Utils.findRequiredViewAsType(source, R.id.tv_cus_name , "field 'mTvCusName'", TextView.class);
        target.mTvCusMobile = Utils.findRequiredViewAsType(source, R.id.tv_cus_mobile , "field 'mTvCusMobile'", TextView.class);
        target.mTvCusMobileText = Utils.findRequiredViewAsType(source, R.id.tv_cus_mobile_text , "field 'mTvCusMobileText'", TextView.class);
        target.mLlCusMobile = Utils.findRequiredViewAsType(source, R.id.ll_cus_mobile , "field 'mLlCusMobile'", LinearLayout.class);
        target.mTvCusAddr = Utils.findRequiredViewAsType(source, R.id.tv_cus_addr , "field 'mTvCusAddr'", TextView.class);
        target.mLlTag = Utils.findRequiredViewAsType(source, R.id.ll_tag , "field 'mLlTag'", LinearLayout.class);
        target.mLlUserInfoContainer = Utils.findRequiredViewAsType(source, R.id.ll_user_info_container , "field 'mLlUserInfoContainer'", LinearLayout.class);
        // After the last lookup every listed field on target is non-null; nothing here sets
        // listeners.
        target.mLlSettleContainer = Utils.findRequiredViewAsType(source, R.id.ll_settle_container , "field 'mLlSettleContainer'", LinearLayout.class);
    }

    /**
     * Releases the view references so the fragment keeps none after its view hierarchy is gone.
     * Any fragment code that reads these fields afterwards sees null.
     */
    @Override
    public void unbind() {
        // Reads into a local so the null check and all the clears below act on one reference.
        T target = this.target;
        // A second unbind, or one after a failed cleanup, fails loudly instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Cleared in the same order as bound, so adding a field means adding a line to both lists.
        target.mOrderDetailWorkId = null;
        target.mOrderDetailQd = null;
        target.mOrderDetailCopy = null;
        target.mIvDirection = null;
        target.mOrderDetailWorkIdContainer = null;
        target.mUyesGoodsInfoView = null;
        target.mHTwoTvOrderPrice = null;
        target.mHTwoTvComplainDeduction = null;
        target.mHTwoTvCompensationFee = null;
        target.mHTwoTvOrderInsurancePremium = null;
        target.mOrderDetailContent = null;
        target.mReportTime = null;
        target.mTvReport = null;
        target.mReplyTime = null;
        target.mTvReply = null;
        target.mIvStatus = null;
        target.mTvObjection = null;
        target.mTvComfirn = null;
        target.mLlObjectionStatus = null;
        target.mLlReply = null;
        target.mTvDefaultReply = null;
        target.mLlDefaultReply = null;
        target.mLlObjectionInfo = null;
        target.mIvComplete = null;
        target.mSwipeTarget = null;
        target.mTvDissent = null;
        target.mTvConfirm = null;
        target.mLlStatus = null;
        target.mLoadingLayout = null;
        target.mTvCusName = null;
        target.mTvCusMobile = null;
        target.mTvCusMobileText = null;
        target.mLlCusMobile = null;
        target.mTvCusAddr = null;
        target.mLlTag = null;
        target.mLlUserInfoContainer = null;
        target.mLlSettleContainer = null;

        // Dropping target makes this instance single-use; a later unbind reaches the exception
        // above.
        this.target = null;
    }
}
