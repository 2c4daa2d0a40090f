/*
 * Binds the six view fields of ContactFailureFragement to views found by id in the given root
 * view, and clears them again on unbind. The constructor fills each field through
 * Utils.findRequiredViewAsType, passing a description of the field for its error message. unbind
 * sets the same fields and the stored target to null, so a second call throws
 * IllegalStateException.
 */
package com.ralrarex.parttime.ui.order.contact.maintain.fragment;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarex.parttime.R;

public class ContactFailureFragement_ViewBinding<T extends ContactFailureFragement> implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value marks the bindings as already
   * cleared.
   */
  protected T target;

  public ContactFailureFragement_ViewBinding(T target, View source) {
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvMonth = null;
    target.mTextView = null;
    target.mRvSelectDate = null;
    target.mRvSelectTime = null;
    target.mScrollview = null;
    target.mTvConfirm = null;

    this.target = null;
  }
}
