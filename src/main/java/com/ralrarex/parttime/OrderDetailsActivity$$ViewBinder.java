/*
 * Connects the order-details screen to its inflated layout. bind looks up each view by its
 * resource id in the given source and stores it in the matching package-visible field of the
 * target activity; unbind sets each of those fields back to null. The activity calls
 * ButterKnife.bind(this) right after setContentView, so every id must already exist in
 * activity_order_detail by then. Every lookup is required, so a missing id or an incompatible view
 * type makes binding fail rather than leaving a field null.
 */
package com.ralrarex.parttime;

import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralrarex.framework.refresh.RefreshLayout;
import com.ralrarex.parttime.view.ChangeStatusView;
import com.ralrarex.parttime.view.LvMiMeasureView;
import com.ralrarex.parttime.view.NoScrollGridView;
import com.ralrarex.parttime.view.StatusView;

/**
 * Typed on T extends OrderDetailsActivity, so the same binder serves the activity and any subclass
 * of it. It holds no state of its own; every result lives in the target's fields.
 */
public class OrderDetailsActivity$$ViewBinder<T extends OrderDetailsActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Runs all lookups in one fixed sequence with no conditions, so when it returns every listed
     * field is non-null. The first missing or mistyped view stops binding with an exception, and
     * the fields after it stay unset. The description string passed with each id names the field
     * in that failure message, which points to the layout entry to check.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Each line takes two steps. findRequiredView finds the view with the given id inside
        // source, which is the activity itself when bound from onCreate. castView then converts it
        // to the field's declared type, so a layout element of another class is reported against
        // the named field. initViews gives these title-bar views their text and click listeners,
        // and the right-hand text button becomes the abnormal-feedback entry for some work
        // statuses.
        target.mTvActivityTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_activity_title, "field 'mTvActivityTitle'"), R.id.tv_activity_title, "field 'mTvActivityTitle'");
        target.mIvLeftTitleButton = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_left_title_button, "field 'mIvLeftTitleButton'"), R.id.iv_left_title_button, "field 'mIvLeftTitleButton'");
        target.mIvRightTitleButton = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_right_title_button, "field 'mIvRightTitleButton'"), R.id.iv_right_title_button, "field 'mIvRightTitleButton'");
        target.mTvRightTitleButton = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_right_title_button, "field 'mTvRightTitleButton'"), R.id.tv_right_title_button, "field 'mTvRightTitleButton'");
        target.mButtomLine = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.buttom_line, "field 'mButtomLine'"), R.id.buttom_line, "field 'mButtomLine'");
        target.mRlTitle = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_title, "field 'mRlTitle'"), R.id.rl_title, "field 'mRlTitle'");
        // The retry button and its panel are shown by the error callback of loadOrderDetails. The
        // retry listener is attached there on each failure, not at bind time.
        target.mErrorBtnRetry = (Button) finder.castView((View) finder.findRequiredView(source, R.id.error_btn_retry, "field 'mErrorBtnRetry'"), R.id.error_btn_retry, "field 'mErrorBtnRetry'");
        target.mLlLoadError = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_load_error, "field 'mLlLoadError'"), R.id.ll_load_error, "field 'mLlLoadError'");
        // The special-explain list is cleared and refilled each time order data is bound, inside a
        // container that is hidden when there are no tips. The work-stamp row gets one generated
        // label per stamp.
        target.mLlSpecialExplain = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_special_explain, "field 'mLlSpecialExplain'"), R.id.ll_special_explain, "field 'mLlSpecialExplain'");
        target.mLlSpecialExplainContainer = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_special_explain_container, "field 'mLlSpecialExplainContainer'"), R.id.ll_special_explain_container, "field 'mLlSpecialExplainContainer'");
        target.mLlWorkStamp = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_work_stamp, "field 'mLlWorkStamp'"), R.id.ll_work_stamp, "field 'mLlWorkStamp'");
        // Customer name, address, distance text, and the navigation and call icons. The distance
        // text is written both by the background location task and by worker-location events, both
        // through updateDistanceText or a placeholder text.
        target.mTvName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'"), R.id.tv_name, "field 'mTvName'");
        target.mTvAddr = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_addr, "field 'mTvAddr'"), R.id.tv_addr, "field 'mTvAddr'");
        target.mTvWeizhi = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_weizhi, "field 'mTvWeizhi'"), R.id.tv_weizhi, "field 'mTvWeizhi'");
        target.mIvDaohang = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_daohang, "field 'mIvDaohang'"), R.id.iv_daohang, "field 'mIvDaohang'");
        target.mIvCustomerCall = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_customer_call, "field 'mIvCustomerCall'"), R.id.iv_customer_call, "field 'mIvCustomerCall'");
        // The reschedule row and the booking-failure row. The reschedule text gets its click
        // listener only for service-type-3 orders whose date may be changed. The failure row is
        // shown only when the payload's contact-failure flag is 1.
        target.mTvInstallShangmenTime = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_install_shangmen_time, "field 'mTvInstallShangmenTime'"), R.id.tv_install_shangmen_time, "field 'mTvInstallShangmenTime'");
        target.mTvChangeSubscribe = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_change_subscribe, "field 'mTvChangeSubscribe'"), R.id.tv_change_subscribe, "field 'mTvChangeSubscribe'");
        target.mLlChangeSubscribe = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_change_subscribe, "field 'mLlChangeSubscribe'"), R.id.ll_change_subscribe, "field 'mLlChangeSubscribe'");
        target.mTvSubscribeFailed = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_subscribe_failed, "field 'mTvSubscribeFailed'"), R.id.tv_subscribe_failed, "field 'mTvSubscribeFailed'");
        target.mLlSubscribeFailed = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_subscribe_failed, "field 'mLlSubscribeFailed'"), R.id.ll_subscribe_failed, "field 'mLlSubscribeFailed'");
        // The order-number text shows the work id when one is present, otherwise the order id. The
        // copy text puts the payload's work id on the clipboard, or its order id when that is
        // empty.
        target.mTvOrderId = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_order_id, "field 'mTvOrderId'"), R.id.tv_order_id, "field 'mTvOrderId'");
        target.mTvCopy = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_copy, "field 'mTvCopy'"), R.id.tv_copy, "field 'mTvCopy'");
        // Label/value/row triples for visit time, payment status and install remark. The activity
        // switches each row between visible and gone, depending on the service type and on whether
        // the value is empty.
        target.mTvShangmenTimeText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_shangmen_time_text, "field 'mTvShangmenTimeText'"), R.id.tv_shangmen_time_text, "field 'mTvShangmenTimeText'");
        target.mTvShangmenTime = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_shangmen_time, "field 'mTvShangmenTime'"), R.id.tv_shangmen_time, "field 'mTvShangmenTime'");
        target.mLlShangmenTime = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_shangmen_time, "field 'mLlShangmenTime'"), R.id.ll_shangmen_time, "field 'mLlShangmenTime'");
        target.mTvPayStatusText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_pay_status_text, "field 'mTvPayStatusText'"), R.id.tv_pay_status_text, "field 'mTvPayStatusText'");
        target.mTvPayStatus = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_pay_status, "field 'mTvPayStatus'"), R.id.tv_pay_status, "field 'mTvPayStatus'");
        target.mLlPayStatus = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_pay_status, "field 'mLlPayStatus'"), R.id.ll_pay_status, "field 'mLlPayStatus'");
        target.mTvBeizhuText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_beizhu_text, "field 'mTvBeizhuText'"), R.id.tv_beizhu_text, "field 'mTvBeizhuText'");
        target.mTvBeizhu = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_beizhu, "field 'mTvBeizhu'"), R.id.tv_beizhu, "field 'mTvBeizhu'");
        target.mLlBeizhu = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_beizhu, "field 'mLlBeizhu'"), R.id.ll_beizhu, "field 'mLlBeizhu'");
        // The income row is shown only for service type 3. The service-project container receives
        // one inflated row per service item and is cleared before each rebuild.
        target.mTvIncomeLabel = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_income_label, "field 'mTvIncomeLabel'"), R.id.tv_income_label, "field 'mTvIncomeLabel'");
        target.mTvIncome = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_income, "field 'mTvIncome'"), R.id.tv_income, "field 'mTvIncome'");
        target.mLlIncome = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_income, "field 'mLlIncome'"), R.id.ll_income, "field 'mLlIncome'");
        target.mLlServiceProject = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_service_project, "field 'mLlServiceProject'"), R.id.ll_service_project, "field 'mLlServiceProject'");
        // The divider's field is declared as a plain View, so the lookup alone is enough and no
        // cast step follows.
        target.mDivideLine = (View) finder.findRequiredView(source, R.id.divide_line, "field 'mDivideLine'");
        // The amount block holds labels and values for amount due, amount paid and the pay-type
        // message. Their texts are swapped depending on whether the order status is 1, and the
        // block is hidden for service type 3.
        target.mTvWaitPayText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_wait_pay_text, "field 'mTvWaitPayText'"), R.id.tv_wait_pay_text, "field 'mTvWaitPayText'");
        target.mTvWaitPrice = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_wait_price, "field 'mTvWaitPrice'"), R.id.tv_wait_price, "field 'mTvWaitPrice'");
        target.mTvHasPayText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_has_pay_text, "field 'mTvHasPayText'"), R.id.tv_has_pay_text, "field 'mTvHasPayText'");
        target.mTvMoneyImg = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_money_img, "field 'mTvMoneyImg'"), R.id.tv_money_img, "field 'mTvMoneyImg'");
        target.mTvHasPrice = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_has_price, "field 'mTvHasPrice'"), R.id.tv_has_price, "field 'mTvHasPrice'");
        target.mLlHasPrice = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_has_price, "field 'mLlHasPrice'"), R.id.ll_has_price, "field 'mLlHasPrice'");
        target.mLLPrice = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.LL_price, "field 'mLLPrice'"), R.id.LL_price, "field 'mLLPrice'");
        // The finish-photo grid, plus a second container that receives one square thumbnail
        // ImageView per photo once it has a measured width. The outer photo row hides both when
        // there are no photos.
        target.mPicGrid = (NoScrollGridView) finder.castView((View) finder.findRequiredView(source, R.id.pic_grid, "field 'mPicGrid'"), R.id.pic_grid, "field 'mPicGrid'");
        target.mLlPicContainer = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_pic_container, "field 'mLlPicContainer'"), R.id.ll_pic_container, "field 'mLlPicContainer'");
        target.mLlPic = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_pic, "field 'mLlPic'"), R.id.ll_pic, "field 'mLlPic'");
        // The measurement view, the star grid, the evaluation-option grid and the visit-evaluation
        // text and row. The star grid always gets exactly five cells, derived from the comment
        // score.
        target.mLvmimeasureview = (LvMiMeasureView) finder.castView((View) finder.findRequiredView(source, R.id.lvmimeasureview, "field 'mLvmimeasureview'"), R.id.lvmimeasureview, "field 'mLvmimeasureview'");
        target.mGvStar = (GridView) finder.castView((View) finder.findRequiredView(source, R.id.gv_star, "field 'mGvStar'"), R.id.gv_star, "field 'mGvStar'");
        target.mGvEvaluation = (NoScrollGridView) finder.castView((View) finder.findRequiredView(source, R.id.gv_evaluation, "field 'mGvEvaluation'"), R.id.gv_evaluation, "field 'mGvEvaluation'");
        target.mTvVisitEvaluation = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_visit_evaluation, "field 'mTvVisitEvaluation'"), R.id.tv_visit_evaluation, "field 'mTvVisitEvaluation'");
        target.mLlVisitEvaluation = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_visit_evaluation, "field 'mLlVisitEvaluation'"), R.id.ll_visit_evaluation, "field 'mLlVisitEvaluation'");
        target.mLlServiceEvaluation = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_service_evaluation, "field 'mLlServiceEvaluation'"), R.id.ll_service_evaluation, "field 'mLlServiceEvaluation'");
        // The change-status view, the scroll view and the pull-to-refresh layout. The refresh
        // layout is stopped in onAfter after each detail request, and its load-more is disabled in
        // initViews.
        target.mChangeStatusView = (ChangeStatusView) finder.castView((View) finder.findRequiredView(source, R.id.changeStatusView, "field 'mChangeStatusView'"), R.id.changeStatusView, "field 'mChangeStatusView'");
        target.mScrollview = (ScrollView) finder.castView((View) finder.findRequiredView(source, R.id.scrollview, "field 'mScrollview'"), R.id.scrollview, "field 'mScrollview'");
        target.mSwipeLayout = (RefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.swipe_layout, "field 'mSwipeLayout'"), R.id.swipe_layout, "field 'mSwipeLayout'");
        // The tip message row. It is shown only when the work status is outside the excluded set,
        // the user preference allows tips, and the order is not one specific status and qd_no
        // combination.
        target.mIvMsg = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_msg, "field 'mIvMsg'"), R.id.iv_msg, "field 'mIvMsg'");
        target.mTvMsg = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_msg, "field 'mTvMsg'"), R.id.tv_msg, "field 'mTvMsg'");
        target.mLlMsg = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_msg, "field 'mLlMsg'"), R.id.ll_msg, "field 'mLlMsg'");
        // The pending-payment banner and the status view. The status view builds the bottom action
        // buttons from the loaded order and calls back into the activity when a status changes.
        target.mTvWaitPriceStatus = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_wait_price_status, "field 'mTvWaitPriceStatus'"), R.id.tv_wait_price_status, "field 'mTvWaitPriceStatus'");
        target.mLlWaitPay = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_wait_pay, "field 'mLlWaitPay'"), R.id.ll_wait_pay, "field 'mLlWaitPay'");
        target.mStatusView = (StatusView) finder.castView((View) finder.findRequiredView(source, R.id.statusView, "field 'mStatusView'"), R.id.statusView, "field 'mStatusView'");
        // The re-visit button, the abnormal-feedback panel and its text, and the bottom, status
        // and background containers. The background container is made visible only after a
        // successful load.
        target.mTvAgainTohome = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_again_tohome, "field 'mTvAgainTohome'"), R.id.tv_again_tohome, "field 'mTvAgainTohome'");
        target.mTvAbnormal = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_abnormal, "field 'mTvAbnormal'"), R.id.tv_abnormal, "field 'mTvAbnormal'");
        target.mLlAbnormal = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_abnormal, "field 'mLlAbnormal'"), R.id.ll_abnormal, "field 'mLlAbnormal'");
        target.mLlButtom = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_buttom, "field 'mLlButtom'"), R.id.ll_buttom, "field 'mLlButtom'");
        target.mLlStatus = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_status, "field 'mLlStatus'"), R.id.ll_status, "field 'mLlStatus'");
        target.mLlBg = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_bg, "field 'mLlBg'"), R.id.ll_bg, "field 'mLlBg'");
        // The merchant name label, value and row, looked up and cast in the same way as the views
        // above.
        target.mTvMerchantNameText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_merchant_name_text, "field 'mTvMerchantNameText'"), R.id.tv_merchant_name_text, "field 'mTvMerchantNameText'");
        target.mTvMerchantName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_merchant_name, "field 'mTvMerchantName'"), R.id.tv_merchant_name, "field 'mTvMerchantName'");
        target.mLlMerchantName = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_merchant_name, "field 'mLlMerchantName'"), R.id.ll_merchant_name, "field 'mLlMerchantName'");
        // The service-project heading, the no-project text and the image prompt text. The prompt
        // is hidden whenever the payload's prompt is empty.
        target.mTvServicePreject = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_service_preject, "field 'mTvServicePreject'"), R.id.tv_service_preject, "field 'mTvServicePreject'");
        target.mTvNoServiceProject = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_no_service_project, "field 'mTvNoServiceProject'"), R.id.tv_no_service_project, "field 'mTvNoServiceProject'");
        target.mTvPrompt = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_prompt, "field 'mTvPrompt'"), R.id.tv_prompt, "field 'mTvPrompt'");
        // The merchant and customer remark rows, each hidden when its text is empty.
        target.mTvCommercialTenantRemarkText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_commercial_tenant_remark_text, "field 'mTvCommercialTenantRemarkText'"), R.id.tv_commercial_tenant_remark_text, "field 'mTvCommercialTenantRemarkText'");
        target.mTvCommercialTenantRemark = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_commercial_tenant_remark, "field 'mTvCommercialTenantRemark'"), R.id.tv_commercial_tenant_remark, "field 'mTvCommercialTenantRemark'");
        target.mLlCommercialTenantRemark = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_commercial_tenant_remark, "field 'mLlCommercialTenantRemark'"), R.id.ll_commercial_tenant_remark, "field 'mLlCommercialTenantRemark'");
        target.mTvCustomerRemarkText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_customer_remark_text, "field 'mTvCustomerRemarkText'"), R.id.tv_customer_remark_text, "field 'mTvCustomerRemarkText'");
        target.mTvCustomerRemark = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_customer_remark, "field 'mTvCustomerRemark'"), R.id.tv_customer_remark, "field 'mTvCustomerRemark'");
        target.mLlCustomerRemark = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_customer_remark, "field 'mLlCustomerRemark'"), R.id.ll_customer_remark, "field 'mLlCustomerRemark'");
        // The logistics status text and its row. The row is set visible on every successful bind.
        target.mTvLogistics = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_logistics, "field 'mTvLogistics'"), R.id.tv_logistics, "field 'mTvLogistics'");
        target.mLlLogistics = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_logistics, "field 'mLlLogistics'"), R.id.ll_logistics, "field 'mLlLogistics'");
    }

    /**
     * Clears each field that bind assigned, so the target no longer holds references to the views.
     * Any code that reads these fields afterwards gets null, so it must not run after unbind.
     */
    @Override
    public void unbind(T target) {
        // Follows the same field order as bind. A field added to bind also needs its own null
        // assignment here, or it keeps pointing at the old view.
        target.mTvActivityTitle = null;
        target.mIvLeftTitleButton = null;
        target.mIvRightTitleButton = null;
        target.mTvRightTitleButton = null;
        target.mButtomLine = null;
        target.mRlTitle = null;
        target.mErrorBtnRetry = null;
        target.mLlLoadError = null;
        target.mLlSpecialExplain = null;
        target.mLlSpecialExplainContainer = null;
        target.mLlWorkStamp = null;
        target.mTvName = null;
        target.mTvAddr = null;
        target.mTvWeizhi = null;
        target.mIvDaohang = null;
        target.mIvCustomerCall = null;
        target.mTvInstallShangmenTime = null;
        target.mTvChangeSubscribe = null;
        target.mLlChangeSubscribe = null;
        target.mTvSubscribeFailed = null;
        target.mLlSubscribeFailed = null;
        target.mTvOrderId = null;
        target.mTvCopy = null;
        target.mTvShangmenTimeText = null;
        target.mTvShangmenTime = null;
        target.mLlShangmenTime = null;
        target.mTvPayStatusText = null;
        target.mTvPayStatus = null;
        target.mLlPayStatus = null;
        target.mTvBeizhuText = null;
        target.mTvBeizhu = null;
        target.mLlBeizhu = null;
        target.mTvIncomeLabel = null;
        target.mTvIncome = null;
        target.mLlIncome = null;
        target.mLlServiceProject = null;
        target.mDivideLine = null;
        target.mTvWaitPayText = null;
        target.mTvWaitPrice = null;
        target.mTvHasPayText = null;
        target.mTvMoneyImg = null;
        target.mTvHasPrice = null;
        target.mLlHasPrice = null;
        target.mLLPrice = null;
        target.mPicGrid = null;
        target.mLlPicContainer = null;
        target.mLlPic = null;
        target.mLvmimeasureview = null;
        target.mGvStar = null;
        target.mGvEvaluation = null;
        target.mTvVisitEvaluation = null;
        target.mLlVisitEvaluation = null;
        target.mLlServiceEvaluation = null;
        target.mChangeStatusView = null;
        target.mScrollview = null;
        target.mSwipeLayout = null;
        target.mIvMsg = null;
        target.mTvMsg = null;
        target.mLlMsg = null;
        target.mTvWaitPriceStatus = null;
        target.mLlWaitPay = null;
        target.mStatusView = null;
        target.mTvAgainTohome = null;
        target.mTvAbnormal = null;
        target.mLlAbnormal = null;
        target.mLlButtom = null;
        target.mLlStatus = null;
        target.mLlBg = null;
        target.mTvMerchantNameText = null;
        target.mTvMerchantName = null;
        target.mLlMerchantName = null;
        target.mTvServicePreject = null;
        target.mTvNoServiceProject = null;
        target.mTvPrompt = null;
        target.mTvCommercialTenantRemarkText = null;
        target.mTvCommercialTenantRemark = null;
        target.mLlCommercialTenantRemark = null;
        target.mTvCustomerRemarkText = null;
        target.mTvCustomerRemark = null;
        target.mLlCustomerRemark = null;
        target.mTvLogistics = null;
        target.mLlLogistics = null;
    }
}
