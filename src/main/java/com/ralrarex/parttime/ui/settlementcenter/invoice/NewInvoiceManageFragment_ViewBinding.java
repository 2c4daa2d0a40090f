/*
 * Copies the seven views NewInvoiceManageFragment uses from the inflated layout into its fields:
 * the info and company texts, the loading layout, the action row, both action buttons and the
 * completion image. unbind nulls them again. The constructor must run after inflation, because
 * each typed lookup fails when its id is missing from source.
 */
package com.ralrarex.parttime.ui.settlementcenter.invoice;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarex.framework.loadinglayout.LoadingLayout;
import com.ralrarex.parttime.R;

public class NewInvoiceManageFragment_ViewBinding<T extends NewInvoiceManageFragment> implements Unbinder {
  protected T target;

  public NewInvoiceManageFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mTvInvoiceInfo = Utils.findRequiredViewAsType(source, R.id.tv_invoice_info, "field 'mTvInvoiceInfo'", TextView.class);
    target.mTvCompanyInfo = Utils.findRequiredViewAsType(source, R.id.tv_company_info, "field 'mTvCompanyInfo'", TextView.class);
    // The view at loading_layout must be a LoadingLayout or a subclass of it for the typed lookup
    // to pass.
    target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'mLoadingLayout'", LoadingLayout.class);
    target.mLlInvoiceManageAction = Utils.findRequiredViewAsType(source, R.id.ll_invoice_manage_action, "field 'mLlInvoiceManageAction'", LinearLayout.class);
    target.mTvNoProvideInvoice = Utils.findRequiredViewAsType(source, R.id.tv_no_provide_invoice, "field 'mTvNoProvideInvoice'", TextView.class);
    target.mTvProvideInvoice = Utils.findRequiredViewAsType(source, R.id.tv_provide_invoice, "field 'mTvProvideInvoice'", TextView.class);
    target.mIvComplete = Utils.findRequiredViewAsType(source, R.id.iv_complete, "field 'mIvComplete'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Checking target stops a second unbind: the fields are cleared once, then target is dropped.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvInvoiceInfo = null;
    target.mTvCompanyInfo = null;
    target.mLoadingLayout = null;
    target.mLlInvoiceManageAction = null;
    target.mTvNoProvideInvoice = null;
    target.mTvProvideInvoice = null;
    target.mIvComplete = null;

    this.target = null;
  }
}
