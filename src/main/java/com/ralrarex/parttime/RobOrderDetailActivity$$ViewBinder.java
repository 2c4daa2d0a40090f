/*
 * Binds the order detail screen's widgets into RobOrderDetailActivity's fields and clears them
 * again, as the ButterKnife.ViewBinder used by ButterKnife.bind for that activity. bind looks up
 * each view by resource id in the source, casts it to the field's declared type and assigns it.
 * unbind sets the same fields back to null. Both methods must stay in step with the activity's
 * @Bind fields. They assign those fields directly, which works because both classes share a
 * package and the fields have default access.
 */
package com.ralrarex.parttime;

import android.view.View;

import butterknife.ButterKnife;

/**
 * The bound T extends RobOrderDetailActivity lets one binder serve that activity or a subclass,
 * and gives compile-time access to its fields.
 */
public class RobOrderDetailActivity$$ViewBinder<T extends RobOrderDetailActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Runs on each ButterKnife.bind call, after the layout is set, because findRequiredView
     * searches views already inflated under source. Every lookup is required, so an id missing
     * from the layout fails the bind instead of leaving a null field. The quoted description names
     * the field in that failure. The assignments are independent, so their order carries no
     * meaning.
     */
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // Every line follows this pattern: the id goes to findRequiredView to locate the view, and
        // again to castView with the description for error reporting. The field's declared type,
        // here TextView, decides the cast.
        target.mTvActivityTitle = finder.castView((View) finder.findRequiredView(source, R.id.tv_activity_title, "field 'mTvActivityTitle'"), R.id.tv_activity_title, "field 'mTvActivityTitle'");
        target.mIvLeftTitleButton = finder.castView((View) finder.findRequiredView(source, R.id.iv_left_title_button, "field 'mIvLeftTitleButton'"), R.id.iv_left_title_button, "field 'mIvLeftTitleButton'");
        target.mIvRightTitleButton = finder.castView((View) finder.findRequiredView(source, R.id.iv_right_title_button, "field 'mIvRightTitleButton'"), R.id.iv_right_title_button, "field 'mIvRightTitleButton'");
        target.mTvRightTitleButton = finder.castView((View) finder.findRequiredView(source, R.id.tv_right_title_button, "field 'mTvRightTitleButton'"), R.id.tv_right_title_button, "field 'mTvRightTitleButton'");
        // mButtomLine is declared as a TextView in the activity, so the buttom_line view in the
        // layout must be a TextView or subclass, or this assignment fails at runtime.
        target.mButtomLine = finder.castView((View) finder.findRequiredView(source, R.id.buttom_line, "field 'mButtomLine'"), R.id.buttom_line, "field 'mButtomLine'");
        target.mRlTitle = finder.castView((View) finder.findRequiredView(source, R.id.rl_title, "field 'mRlTitle'"), R.id.rl_title, "field 'mRlTitle'");
        // The retry button and load-error container are toggled by the activity's request
        // callbacks. They must exist in the layout even while hidden, since the lookup is
        // required.
        target.mErrorBtnRetry = finder.castView((View) finder.findRequiredView(source, R.id.error_btn_retry, "field 'mErrorBtnRetry'"), R.id.error_btn_retry, "field 'mErrorBtnRetry'");
        target.mLlLoadError = finder.castView((View) finder.findRequiredView(source, R.id.ll_load_error, "field 'mLlLoadError'"), R.id.ll_load_error, "field 'mLlLoadError'");
        target.mTvOrderId = finder.castView((View) finder.findRequiredView(source, R.id.tv_order_id, "field 'mTvOrderId'"), R.id.tv_order_id, "field 'mTvOrderId'");
        target.mTvCusNameText = finder.castView((View) finder.findRequiredView(source, R.id.tv_cus_name_text, "field 'mTvCusNameText'"), R.id.tv_cus_name_text, "field 'mTvCusNameText'");
        target.mTvCusName = finder.castView((View) finder.findRequiredView(source, R.id.tv_cus_name, "field 'mTvCusName'"), R.id.tv_cus_name, "field 'mTvCusName'");
        target.mTvServiceAddrText = finder.castView((View) finder.findRequiredView(source, R.id.tv_service_addr_text, "field 'mTvServiceAddrText'"), R.id.tv_service_addr_text, "field 'mTvServiceAddrText'");
        target.mTvServiceAddr = finder.castView((View) finder.findRequiredView(source, R.id.tv_service_addr, "field 'mTvServiceAddr'"), R.id.tv_service_addr, "field 'mTvServiceAddr'");
        target.mLlServiceAddr = finder.castView((View) finder.findRequiredView(source, R.id.ll_service_addr, "field 'mLlServiceAddr'"), R.id.ll_service_addr, "field 'mLlServiceAddr'");
        target.mTvDistanceText = finder.castView((View) finder.findRequiredView(source, R.id.tv_distance_text, "field 'mTvDistanceText'"), R.id.tv_distance_text, "field 'mTvDistanceText'");
        target.mTvDistance = finder.castView((View) finder.findRequiredView(source, R.id.tv_distance, "field 'mTvDistance'"), R.id.tv_distance, "field 'mTvDistance'");
        target.mLlDistance = finder.castView((View) finder.findRequiredView(source, R.id.ll_distance, "field 'mLlDistance'"), R.id.ll_distance, "field 'mLlDistance'");
        target.mTvShangmenTimeText = finder.castView((View) finder.findRequiredView(source, R.id.tv_shangmen_time_text, "field 'mTvShangmenTimeText'"), R.id.tv_shangmen_time_text, "field 'mTvShangmenTimeText'");
        target.mTvShangmenTime = finder.castView((View) finder.findRequiredView(source, R.id.tv_shangmen_time, "field 'mTvShangmenTime'"), R.id.tv_shangmen_time, "field 'mTvShangmenTime'");
        target.mTvBeizhuText = finder.castView((View) finder.findRequiredView(source, R.id.tv_beizhu_text, "field 'mTvBeizhuText'"), R.id.tv_beizhu_text, "field 'mTvBeizhuText'");
        target.mTvBeizhu = finder.castView((View) finder.findRequiredView(source, R.id.tv_beizhu, "field 'mTvBeizhu'"), R.id.tv_beizhu, "field 'mTvBeizhu'");
        target.mLlBeizhu = finder.castView((View) finder.findRequiredView(source, R.id.ll_beizhu, "field 'mLlBeizhu'"), R.id.ll_beizhu, "field 'mLlBeizhu'");
        target.mLlServiceProject = finder.castView((View) finder.findRequiredView(source, R.id.ll_service_project, "field 'mLlServiceProject'"), R.id.ll_service_project, "field 'mLlServiceProject'");
        target.mTvPrice = finder.castView((View) finder.findRequiredView(source, R.id.tv_price, "field 'mTvPrice'"), R.id.tv_price, "field 'mTvPrice'");
        target.mTvRobOrder = finder.castView((View) finder.findRequiredView(source, R.id.tv_rob_order, "field 'mTvRobOrder'"), R.id.tv_rob_order, "field 'mTvRobOrder'");
        target.mLlBg = finder.castView((View) finder.findRequiredView(source, R.id.ll_bg, "field 'mLlBg'"), R.id.ll_bg, "field 'mLlBg'");
        target.mTvCopy = finder.castView((View) finder.findRequiredView(source, R.id.tv_copy, "field 'mTvCopy'"), R.id.tv_copy, "field 'mTvCopy'");
        target.mLlShangmen = finder.castView((View) finder.findRequiredView(source, R.id.ll_shangmen, "field 'mLlShangmen'"), R.id.ll_shangmen, "field 'mLlShangmen'");
        target.mTvCommercialTenantRemarkText = finder.castView((View) finder.findRequiredView(source, R.id.tv_commercial_tenant_remark_text, "field 'mTvCommercialTenantRemarkText'"), R.id.tv_commercial_tenant_remark_text, "field 'mTvCommercialTenantRemarkText'");
        target.mTvCommercialTenantRemark = finder.castView((View) finder.findRequiredView(source, R.id.tv_commercial_tenant_remark, "field 'mTvCommercialTenantRemark'"), R.id.tv_commercial_tenant_remark, "field 'mTvCommercialTenantRemark'");
        target.mLlCommercialTenantRemark = finder.castView((View) finder.findRequiredView(source, R.id.ll_commercial_tenant_remark, "field 'mLlCommercialTenantRemark'"), R.id.ll_commercial_tenant_remark, "field 'mLlCommercialTenantRemark'");
        target.mTvCustomerRemarkText = finder.castView((View) finder.findRequiredView(source, R.id.tv_customer_remark_text, "field 'mTvCustomerRemarkText'"), R.id.tv_customer_remark_text, "field 'mTvCustomerRemarkText'");
        target.mTvCustomerRemark = finder.castView((View) finder.findRequiredView(source, R.id.tv_customer_remark, "field 'mTvCustomerRemark'"), R.id.tv_customer_remark, "field 'mTvCustomerRemark'");
        target.mLlCustomerRemark = finder.castView((View) finder.findRequiredView(source, R.id.ll_customer_remark, "field 'mLlCustomerRemark'"), R.id.ll_customer_remark, "field 'mLlCustomerRemark'");
    }

    /**
     * Drops every reference assigned in bind, so after unbinding the activity's fields no longer
     * point into its view tree. Any later use of these fields sees null.
     */
    @Override
    public void unbind(T target) {
        target.mTvActivityTitle = null;
        target.mIvLeftTitleButton = null;
        target.mIvRightTitleButton = null;
        target.mTvRightTitleButton = null;
        target.mButtomLine = null;
        target.mRlTitle = null;
        target.mErrorBtnRetry = null;
        target.mLlLoadError = null;
        target.mTvOrderId = null;
        target.mTvCusNameText = null;
        target.mTvCusName = null;
        target.mTvServiceAddrText = null;
        target.mTvServiceAddr = null;
        target.mLlServiceAddr = null;
        target.mTvDistanceText = null;
        target.mTvDistance = null;
        target.mLlDistance = null;
        target.mTvShangmenTimeText = null;
        target.mTvShangmenTime = null;
        target.mTvBeizhuText = null;
        target.mTvBeizhu = null;
        target.mLlBeizhu = null;
        target.mLlServiceProject = null;
        target.mTvPrice = null;
        target.mTvRobOrder = null;
        target.mLlBg = null;
        target.mTvCopy = null;
        target.mLlShangmen = null;
        target.mTvCommercialTenantRemarkText = null;
        target.mTvCommercialTenantRemark = null;
        target.mLlCommercialTenantRemark = null;
        target.mTvCustomerRemarkText = null;
        target.mTvCustomerRemark = null;
        target.mLlCustomerRemark = null;
    }
}
