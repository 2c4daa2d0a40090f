/*
 * Connects the child views of a UyesGoodsInfoView to its fields and later lets them go. The
 * constructor looks up each view by id inside the given source view, casts it to the declared type
 * and writes it straight into the target's fields. unbind reverses this by setting the same eleven
 * fields to null and dropping the stored target. The constructor must run before any of those
 * fields are read, and unbind can succeed only once.
 */
package com.ralrarex.parttime.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarex.parttime.R;

/**
 * The target is held only between construction and unbind, and a null target marks the bindings as
 * released.
 */
public class UyesGoodsInfoView_ViewBinding<T extends UyesGoodsInfoView> implements Unbinder {
  protected T target;

  public UyesGoodsInfoView_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup is required: if the id is absent from source or the view has another class, the
    // call fails, and the quoted field name identifies the binding in the error.
    target.mTvServiceProject = Utils.findRequiredViewAsType(source, R.id.tv_service_project, "field 'mTvServiceProject'", TextView.class);
    target.mLabelRemark = Utils.findRequiredViewAsType(source, R.id.label_remark, "field 'mLabelRemark'", TextView.class);

    target.mLlServiceProject = Utils.findRequiredViewAsType(source, R.id.ll_service_project, "field 'mLlServiceProject'", LinearLayout.class);
    target.mTvCusWaitPayPrice = Utils.findRequiredViewAsType(source, R.id.tv_cus_wait_pay_price, "field 'mTvCusWaitPayPrice'", TextView.class);
    target.mTvCheckFeeDetails = Utils.findRequiredViewAsType(source, R.id.tv_check_fee_details, "field 'mTvCheckFeeDetails'", TextView.class);
    target.mLlCusWaitPayPrice = Utils.findRequiredViewAsType(source, R.id.ll_cus_wait_pay_price, "field 'mLlCusWaitPayPrice'", LinearLayout.class);

    target.mTvCusAddServiceProjectType = Utils.findRequiredViewAsType(source, R.id.tv_cus_add_service_project_type, "field 'mTvCusAddServiceProjectType'", TextView.class);
    target.mLlCusAddServiceProjectType = Utils.findRequiredViewAsType(source, R.id.ll_cus_add_service_project_type, "field 'mLlCusAddServiceProjectType'", LinearLayout.class);
    target.mLlCusAddServiceProject = Utils.findRequiredViewAsType(source, R.id.ll_cus_add_service_project, "field 'mLlCusAddServiceProject'", LinearLayout.class);
    target.mTvHasPay = Utils.findRequiredViewAsType(source, R.id.tv_has_pay, "field 'mTvHasPay'", TextView.class);
    target.mLlHasPay = Utils.findRequiredViewAsType(source, R.id.ll_has_pay, "field 'mLlHasPay'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds the target already cleared and throws instead of quietly doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvServiceProject = null;
    target.mLabelRemark = null;

    target.mLlServiceProject = null;
    target.mTvCusWaitPayPrice = null;
    target.mTvCheckFeeDetails = null;
    target.mLlCusWaitPayPrice = null;

    target.mTvCusAddServiceProjectType = null;
    target.mLlCusAddServiceProjectType = null;
    target.mLlCusAddServiceProject = null;
    target.mTvHasPay = null;
    target.mLlHasPay = null;

    this.target = null;
  }
}
