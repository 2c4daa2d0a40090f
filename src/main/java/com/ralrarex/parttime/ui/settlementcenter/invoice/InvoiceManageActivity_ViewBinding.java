/*
 * Copies the activity's back image, tab strip and pager from the inflated view into its bound
 * fields, and nulls them on unbind.
 */
package com.ralrarex.parttime.ui.settlementcenter.invoice;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarex.parttime.R;
import com.ralrarex.parttime.view.new_view.PagerSlidingTabStrip;

public class InvoiceManageActivity_ViewBinding<T extends InvoiceManageActivity> implements Unbinder {
  protected T target;

  public InvoiceManageActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The field name is passed along so that a failed lookup can report which field it was
    // filling.
    target.mInvoiceManageBack = Utils.findRequiredViewAsType(source, R.id.invoice_manage_back, "field 'mInvoiceManageBack'", ImageView.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTabLayout'", PagerSlidingTabStrip.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.ViewPager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The first unbind sets target to null, so any later call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mInvoiceManageBack = null;
    target.mTabLayout = null;
    target.mViewPager = null;

    this.target = null;
  }
}
