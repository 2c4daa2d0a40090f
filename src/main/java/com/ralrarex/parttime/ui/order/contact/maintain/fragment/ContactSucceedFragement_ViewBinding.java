/*
 * ButterKnife binder that connects the fragment's six view fields to views in the inflated layout
 * and clears them again. The constructor looks up each id under source and casts it; ButterKnife
 * throws when a required view is missing or has another type. unbind nulls the fields and may run
 * only once.
 */
package com.ralrarex.parttime.ui.order.contact.maintain.fragment;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarex.parttime.R;

public class ContactSucceedFragement_ViewBinding<T extends ContactSucceedFragement> implements Unbinder {
  protected T target;

  public ContactSucceedFragement_ViewBinding(T target, View source) {
    this.target = target;

    target.mTvMonth = Utils.findRequiredViewAsType(source, R.id.tv_month, "field 'mTvMonth'", TextView.class);
    target.mTextView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'mTextView'", TextView.class);
    target.mRvSelectDate = Utils.findRequiredViewAsType(source, R.id.rv_select_date, "field 'mRvSelectDate'", RecyclerView.class);
    target.mRvSelectTime = Utils.findRequiredViewAsType(source, R.id.rv_select_time, "field 'mRvSelectTime'", RecyclerView.class);
    target.mScrollview = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'mScrollview'", NestedScrollView.class);
    target.mTvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'mTvConfirm'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvMonth = null;
    target.mTextView = null;
    target.mRvSelectDate = null;
    target.mRvSelectTime = null;
    target.mScrollview = null;
    target.mTvConfirm = null;

    // Clearing target is what makes any later unbind call fail the check above.
    this.target = null;
  }
}
