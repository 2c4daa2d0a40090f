/*
 * Wires an order-details activity to the views of its layout and later lets go of them. The
 * constructor looks up each view by resource id under the given root and stores it straight into
 * the matching field of the target. unbind sets all those fields back to null and drops the
 * target. The views must exist before the binding is built. unbind works once per instance, and
 * the activity must not read these fields after it.
 */
package com.ralrarex.parttime.ui.old_order;

import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarex.framework.refresh.RefreshLayout;
import com.ralrarex.parttime.R;
import com.ralrarex.parttime.view.ChangeStatusView;
import com.ralrarex.parttime.view.LvMiMeasureView;
import com.ralrarex.parttime.view.NoScrollGridView;
import com.ralrarex.parttime.view.StatusView;

/**
 * The type parameter lets a subclass of OrderDetailsActivity reuse these bindings. Each bound
 * field is written directly, so none of them can be private. Each field's declared type must
 * accept the class passed for it below, or the assignment will not compile.
 */
public class OrderDetailsActivity_ViewBinding<T extends OrderDetailsActivity> implements Unbinder {
  /**
   * Holds the activity from construction until unbind. A null value means the bindings have been
   * cleared, and unbind checks for that. It is protected so that a subclass binding can reach the
   * same target.
   */
  protected T target;

  /**
   * The source is the root view that every id below is searched under. All 82 lookups are
   * required. One that finds no view, or a view of the wrong class, throws and stops the
   * constructor there. Fields assigned before that point keep their new views and the rest are
   * left unchanged. For example, if tv_name is missing, the 11 fields bound before mTvName are set
   * and mTvName onward are not.
   */
  public OrderDetailsActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted string is used only in the error message when the lookup fails. If a field is
    // renamed without updating its string, the message names the wrong field.
    target.mTvActivityTitle = Utils.findRequiredViewAsType(source, R.id.tv_activity_title, "field 'mTvActivityTitle'", TextView.class);
    target.mIvLeftTitleButton = Utils.findRequiredViewAsType(source, R.id.iv_left_title_button, "field 'mIvLeftTitleButton'", ImageView.class);
    target.mIvRightTitleButton = Utils.findRequiredViewAsType(source, R.id.iv_right_title_button, "field 'mIvRightTitleButton'", ImageView.class);
    target.mTvRightTitleButton = Utils.findRequiredViewAsType(source, R.id.tv_right_title_button, "field 'mTvRightTitleButton'", TextView.class);
    // The view with id buttom_line is requested as a TextView. The layout element must be a
    // TextView or a subclass of it, even though it is bound like a divider.
    target.mButtomLine = Utils.findRequiredViewAsType(source, R.id.buttom_line, "field 'mButtomLine'", TextView.class);
    target.mRlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'mRlTitle'", RelativeLayout.class);
    target.mErrorBtnRetry = Utils.findRequiredViewAsType(source, R.id.error_btn_retry, "field 'mErrorBtnRetry'", Button.class);
    target.mLlLoadError = Utils.findRequiredViewAsType(source, R.id.ll_load_error, "field 'mLlLoadError'", LinearLayout.class);
    target.mLlSpecialExplain = Utils.findRequiredViewAsType(source, R.id.ll_special_explain, "field 'mLlSpecialExplain'", LinearLayout.class);
    target.mLlSpecialExplainContainer = Utils.findRequiredViewAsType(source, R.id.ll_special_explain_container, "field 'mLlSpecialExplainContainer'", LinearLayout.class);
    target.mLlWorkStamp = Utils.findRequiredViewAsType(source, R.id.ll_work_stamp, "field 'mLlWorkStamp'", LinearLayout.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvAddr = Utils.findRequiredViewAsType(source, R.id.tv_addr, "field 'mTvAddr'", TextView.class);
    target.mTvWeizhi = Utils.findRequiredViewAsType(source, R.id.tv_weizhi, "field 'mTvWeizhi'", TextView.class);
    target.mIvDaohang = Utils.findRequiredViewAsType(source, R.id.iv_daohang, "field 'mIvDaohang'", ImageView.class);
    target.mIvCustomerCall = Utils.findRequiredViewAsType(source, R.id.iv_customer_call, "field 'mIvCustomerCall'", ImageView.class);
    target.mTvInstallShangmenTime = Utils.findRequiredViewAsType(source, R.id.tv_install_shangmen_time, "field 'mTvInstallShangmenTime'", TextView.class);
    target.mTvChangeSubscribe = Utils.findRequiredViewAsType(source, R.id.tv_change_subscribe, "field 'mTvChangeSubscribe'", TextView.class);
    target.mLlChangeSubscribe = Utils.findRequiredViewAsType(source, R.id.ll_change_subscribe, "field 'mLlChangeSubscribe'", LinearLayout.class);
    target.mTvSubscribeFailed = Utils.findRequiredViewAsType(source, R.id.tv_subscribe_failed, "field 'mTvSubscribeFailed'", TextView.class);
    target.mLlSubscribeFailed = Utils.findRequiredViewAsType(source, R.id.ll_subscribe_failed, "field 'mLlSubscribeFailed'", LinearLayout.class);
    target.mTvOrderId = Utils.findRequiredViewAsType(source, R.id.tv_order_id, "field 'mTvOrderId'", TextView.class);
    target.mTvCopy = Utils.findRequiredViewAsType(source, R.id.tv_copy, "field 'mTvCopy'", TextView.class);
    target.mTvShangmenTimeText = Utils.findRequiredViewAsType(source, R.id.tv_shangmen_time_text, "field 'mTvShangmenTimeText'", TextView.class);
    target.mTvShangmenTime = Utils.findRequiredViewAsType(source, R.id.tv_shangmen_time, "field 'mTvShangmenTime'", TextView.class);
    target.mLlShangmenTime = Utils.findRequiredViewAsType(source, R.id.ll_shangmen_time, "field 'mLlShangmenTime'", LinearLayout.class);
    target.mTvPayStatusText = Utils.findRequiredViewAsType(source, R.id.tv_pay_status_text, "field 'mTvPayStatusText'", TextView.class);
    target.mTvPayStatus = Utils.findRequiredViewAsType(source, R.id.tv_pay_status, "field 'mTvPayStatus'", TextView.class);
    target.mLlPayStatus = Utils.findRequiredViewAsType(source, R.id.ll_pay_status, "field 'mLlPayStatus'", LinearLayout.class);
    target.mTvBeizhuText = Utils.findRequiredViewAsType(source, R.id.tv_beizhu_text, "field 'mTvBeizhuText'", TextView.class);
    target.mTvBeizhu = Utils.findRequiredViewAsType(source, R.id.tv_beizhu, "field 'mTvBeizhu'", TextView.class);
    target.mLlBeizhu = Utils.findRequiredViewAsType(source, R.id.ll_beizhu, "field 'mLlBeizhu'", LinearLayout.class);
    target.mTvIncomeLabel = Utils.findRequiredViewAsType(source, R.id.tv_income_label, "field 'mTvIncomeLabel'", TextView.class);
    target.mTvIncome = Utils.findRequiredViewAsType(source, R.id.tv_income, "field 'mTvIncome'", TextView.class);
    target.mLlIncome = Utils.findRequiredViewAsType(source, R.id.ll_income, "field 'mLlIncome'", LinearLayout.class);
    target.mLlServiceProject = Utils.findRequiredViewAsType(source, R.id.ll_service_project, "field 'mLlServiceProject'", LinearLayout.class);
    // This is the only lookup with no class argument, so any View class is accepted for
    // divide_line. The field therefore has to be declared as View, since that is what the call
    // returns.
    target.mDivideLine = Utils.findRequiredView(source, R.id.divide_line, "field 'mDivideLine'");
    target.mTvWaitPayText = Utils.findRequiredViewAsType(source, R.id.tv_wait_pay_text, "field 'mTvWaitPayText'", TextView.class);
    target.mTvWaitPrice = Utils.findRequiredViewAsType(source, R.id.tv_wait_price, "field 'mTvWaitPrice'", TextView.class);
    target.mTvHasPayText = Utils.findRequiredViewAsType(source, R.id.tv_has_pay_text, "field 'mTvHasPayText'", TextView.class);
    target.mTvMoneyImg = Utils.findRequiredViewAsType(source, R.id.tv_money_img, "field 'mTvMoneyImg'", TextView.class);
    target.mTvHasPrice = Utils.findRequiredViewAsType(source, R.id.tv_has_price, "field 'mTvHasPrice'", TextView.class);
    target.mLlHasPrice = Utils.findRequiredViewAsType(source, R.id.ll_has_price, "field 'mLlHasPrice'", LinearLayout.class);
    target.mLLPrice = Utils.findRequiredViewAsType(source, R.id.LL_price, "field 'mLLPrice'", LinearLayout.class);
    // pic_grid must be a NoScrollGridView or a subclass of it. Swapping it in the layout for a
    // plain GridView makes this cast fail when the activity starts, not at compile time.
    target.mPicGrid = Utils.findRequiredViewAsType(source, R.id.pic_grid, "field 'mPicGrid'", NoScrollGridView.class);
    target.mLlPicContainer = Utils.findRequiredViewAsType(source, R.id.ll_pic_container, "field 'mLlPicContainer'", LinearLayout.class);
    target.mLlPic = Utils.findRequiredViewAsType(source, R.id.ll_pic, "field 'mLlPic'", LinearLayout.class);
    // The lvmimeasureview id has to resolve to the LvMiMeasureView class itself or one of its
    // subclasses.
    target.mLvmimeasureview = Utils.findRequiredViewAsType(source, R.id.lvmimeasureview, "field 'mLvmimeasureview'", LvMiMeasureView.class);
    // gv_star only needs to be a GridView, so any GridView subclass is accepted. The next line is
    // stricter: gv_evaluation must be a NoScrollGridView.
    target.mGvStar = Utils.findRequiredViewAsType(source, R.id.gv_star, "field 'mGvStar'", GridView.class);
    target.mGvEvaluation = Utils.findRequiredViewAsType(source, R.id.gv_evaluation, "field 'mGvEvaluation'", NoScrollGridView.class);
    target.mTvVisitEvaluation = Utils.findRequiredViewAsType(source, R.id.tv_visit_evaluation, "field 'mTvVisitEvaluation'", TextView.class);
    target.mLlVisitEvaluation = Utils.findRequiredViewAsType(source, R.id.ll_visit_evaluation, "field 'mLlVisitEvaluation'", LinearLayout.class);
    target.mLlServiceEvaluation = Utils.findRequiredViewAsType(source, R.id.ll_service_evaluation, "field 'mLlServiceEvaluation'", LinearLayout.class);
    // changeStatusView and statusView further down are bound as two different classes. Pointing
    // one id at the other's view class fails the cast.
    target.mChangeStatusView = Utils.findRequiredViewAsType(source, R.id.changeStatusView, "field 'mChangeStatusView'", ChangeStatusView.class);
    target.mScrollview = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'mScrollview'", ScrollView.class);
    // swipe_layout must be a RefreshLayout from com.ralrarex.framework.refresh, or a subclass of it. A
    // refresh widget of another class fails the cast.
    target.mSwipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'mSwipeLayout'", RefreshLayout.class);
    // Each message view is bound as its own field, so toggling the container does not affect the
    // icon or text references.
    target.mIvMsg = Utils.findRequiredViewAsType(source, R.id.iv_msg, "field 'mIvMsg'", ImageView.class);
    target.mTvMsg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'mTvMsg'", TextView.class);
    target.mLlMsg = Utils.findRequiredViewAsType(source, R.id.ll_msg, "field 'mLlMsg'", LinearLayout.class);
    target.mTvWaitPriceStatus = Utils.findRequiredViewAsType(source, R.id.tv_wait_price_status, "field 'mTvWaitPriceStatus'", TextView.class);
    target.mLlWaitPay = Utils.findRequiredViewAsType(source, R.id.ll_wait_pay, "field 'mLlWaitPay'", LinearLayout.class);
    target.mStatusView = Utils.findRequiredViewAsType(source, R.id.statusView, "field 'mStatusView'", StatusView.class);
    target.mTvAgainTohome = Utils.findRequiredViewAsType(source, R.id.tv_again_tohome, "field 'mTvAgainTohome'", TextView.class);
    target.mTvAbnormal = Utils.findRequiredViewAsType(source, R.id.tv_abnormal, "field 'mTvAbnormal'", TextView.class);
    target.mLlAbnormal = Utils.findRequiredViewAsType(source, R.id.ll_abnormal, "field 'mLlAbnormal'", LinearLayout.class);
    target.mLlButtom = Utils.findRequiredViewAsType(source, R.id.ll_buttom, "field 'mLlButtom'", LinearLayout.class);
    target.mLlStatus = Utils.findRequiredViewAsType(source, R.id.ll_status, "field 'mLlStatus'", LinearLayout.class);
    target.mLlBg = Utils.findRequiredViewAsType(source, R.id.ll_bg, "field 'mLlBg'", LinearLayout.class);
    // Each merchant, remark and logistics row has a label, a value and a container, each bound
    // separately. The activity can then hide a whole row through its container without losing the
    // text views.
    target.mTvMerchantNameText = Utils.findRequiredViewAsType(source, R.id.tv_merchant_name_text, "field 'mTvMerchantNameText'", TextView.class);
    target.mTvMerchantName = Utils.findRequiredViewAsType(source, R.id.tv_merchant_name, "field 'mTvMerchantName'", TextView.class);
    target.mLlMerchantName = Utils.findRequiredViewAsType(source, R.id.ll_merchant_name, "field 'mLlMerchantName'", LinearLayout.class);
    target.mTvServicePreject = Utils.findRequiredViewAsType(source, R.id.tv_service_preject, "field 'mTvServicePreject'", TextView.class);
    target.mTvNoServiceProject = Utils.findRequiredViewAsType(source, R.id.tv_no_service_project, "field 'mTvNoServiceProject'", TextView.class);
    target.mTvPrompt = Utils.findRequiredViewAsType(source, R.id.tv_prompt, "field 'mTvPrompt'", TextView.class);
    target.mTvCommercialTenantRemarkText = Utils.findRequiredViewAsType(source, R.id.tv_commercial_tenant_remark_text, "field 'mTvCommercialTenantRemarkText'", TextView.class);
    target.mTvCommercialTenantRemark = Utils.findRequiredViewAsType(source, R.id.tv_commercial_tenant_remark, "field 'mTvCommercialTenantRemark'", TextView.class);
    target.mLlCommercialTenantRemark = Utils.findRequiredViewAsType(source, R.id.ll_commercial_tenant_remark, "field 'mLlCommercialTenantRemark'", LinearLayout.class);
    target.mTvCustomerRemarkText = Utils.findRequiredViewAsType(source, R.id.tv_customer_remark_text, "field 'mTvCustomerRemarkText'", TextView.class);
    target.mTvCustomerRemark = Utils.findRequiredViewAsType(source, R.id.tv_customer_remark, "field 'mTvCustomerRemark'", TextView.class);
    target.mLlCustomerRemark = Utils.findRequiredViewAsType(source, R.id.ll_customer_remark, "field 'mLlCustomerRemark'", LinearLayout.class);
    target.mTvLogistics = Utils.findRequiredViewAsType(source, R.id.tv_logistics, "field 'mTvLogistics'", TextView.class);
    // This is the last required lookup. Once it returns, every field listed here holds a view from
    // source.
    target.mLlLogistics = Utils.findRequiredViewAsType(source, R.id.ll_logistics, "field 'mLlLogistics'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // Copying the field into a local means the null check and all the writes below use the same
    // object, even though this.target is cleared at the end.
    T target = this.target;
    // A second call, or a call after the target was cleared, throws here with this message.
    // Callers must therefore unbind exactly once, for example from a single teardown point.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // The fields are cleared in the same order they were bound, and the 82 assignments here match
    // the 82 above one for one. A new binding needs a matching line here, or that field keeps its
    // view after unbind.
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
    // mDivideLine is cleared like the typed fields, even though its lookup skipped the class
    // check.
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
    // mSwipeLayout is set to null here, but nothing in this method stops a refresh that is already
    // running. Any handling of that has to happen in the activity.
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
    // Clearing the last field completes the set, so none of the 82 bound fields still points at a
    // view.
    target.mLlLogistics = null;

    // Clearing the target last is what makes a repeated unbind hit the guard above. It also means
    // this binding object no longer holds the activity.
    this.target = null;
  }
}
