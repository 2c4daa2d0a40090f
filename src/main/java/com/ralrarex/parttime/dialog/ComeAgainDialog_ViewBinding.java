/*
 * Connects each view field of a ComeAgainDialog to the view with the matching id under a given
 * root view, and later clears those fields again. The constructor does every lookup at once
 * through ButterKnife's Utils, so the dialog's layout must already be inflated under source when
 * the binding is created. unbind reverses that field by field and then drops its own reference to
 * the dialog, which means each binding can be released only once.
 */
package com.ralrarex.parttime.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarex.parttime.R;
import com.ralrarex.parttime.view.NoScrollGridView;

/**
 * Implements ButterKnife's Unbinder, so whoever binds the dialog keeps this object and calls
 * unbind to release the views. The type parameter lets the same binding serve ComeAgainDialog and
 * its subclasses.
 */
public class ComeAgainDialog_ViewBinding<T extends ComeAgainDialog> implements Unbinder {
  /**
   * Holds the bound dialog until unbind sets it to null. A null value marks the binding as already
   * cleared.
   */
  protected T target;

  /**
   * findRequiredViewAsType throws if an id is absent under source or the view found is not of the
   * given class. The quoted field name is used in that error, so a layout change that drops or
   * retypes any of these ids fails here rather than later as a null field.
   */
  public ComeAgainDialog_ViewBinding(T target, View source) {
    this.target = target;

    // Ids and field names are paired one to one. Adding a field to the dialog needs both a lookup
    // here and a matching null assignment in unbind.
    target.mIvCancle = Utils.findRequiredViewAsType(source, R.id.iv_cancle, "field 'mIvCancle'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mLayTitle = Utils.findRequiredViewAsType(source, R.id.lay_title, "field 'mLayTitle'", RelativeLayout.class);
    target.mGridviewCause = Utils.findRequiredViewAsType(source, R.id.gridview_cause, "field 'mGridviewCause'", NoScrollGridView.class);
    target.mLeftImg = Utils.findRequiredViewAsType(source, R.id.left_img, "field 'mLeftImg'", ImageView.class);
    target.mBtnPrevMonth = Utils.findRequiredViewAsType(source, R.id.btn_prev_month, "field 'mBtnPrevMonth'", LinearLayout.class);
    target.mTvMonth = Utils.findRequiredViewAsType(source, R.id.tv_month, "field 'mTvMonth'", TextView.class);
    target.mRightImg = Utils.findRequiredViewAsType(source, R.id.right_img, "field 'mRightImg'", ImageView.class);
    target.mBtnNextMonth = Utils.findRequiredViewAsType(source, R.id.btn_next_month, "field 'mBtnNextMonth'", LinearLayout.class);
    target.mGridview = Utils.findRequiredViewAsType(source, R.id.gridview, "field 'mGridview'", NoScrollGridView.class);
    target.mLlSelectTime = Utils.findRequiredViewAsType(source, R.id.ll_select_time, "field 'mLlSelectTime'", LinearLayout.class);
    target.mGridviewTime = Utils.findRequiredViewAsType(source, R.id.gridview_time, "field 'mGridviewTime'", NoScrollGridView.class);
    target.mLlSelectSpecificTime = Utils.findRequiredViewAsType(source, R.id.ll_select_specific_time, "field 'mLlSelectSpecificTime'", LinearLayout.class);
    target.mTvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'mTvConfirm'", TextView.class);
    target.mLlClander = Utils.findRequiredViewAsType(source, R.id.ll_clander, "field 'mLlClander'", LinearLayout.class);
    target.mLlTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'mLlTop'", RelativeLayout.class);
    target.mGridviewHour = Utils.findRequiredViewAsType(source, R.id.gridview_hour, "field 'mGridviewHour'", NoScrollGridView.class);
    target.mLlHour = Utils.findRequiredViewAsType(source, R.id.ll_hour, "field 'mLlHour'", LinearLayout.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'mScrollView'", ScrollView.class);
    target.mTvTwiceVisitTag = Utils.findRequiredViewAsType(source, R.id.tv_twice_visit_tag, "field 'mTvTwiceVisitTag'", TextView.class);
    target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mIvIcon'", ImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'mTvNum'", TextView.class);
    target.mTvCompleteNum = Utils.findRequiredViewAsType(source, R.id.tv_complete_num, "field 'mTvCompleteNum'", TextView.class);
    target.mIvReduce = Utils.findRequiredViewAsType(source, R.id.iv_reduce, "field 'mIvReduce'", ImageView.class);
    target.mIvPlus = Utils.findRequiredViewAsType(source, R.id.iv_plus, "field 'mIvPlus'", ImageView.class);
    target.mTvCauseTips = Utils.findRequiredViewAsType(source, R.id.tv_cause_tips, "field 'mTvCauseTips'", TextView.class);
    target.mTvSelectTips = Utils.findRequiredViewAsType(source, R.id.tv_select_tips, "field 'mTvSelectTips'", TextView.class);
    target.mLlCompleteNum = Utils.findRequiredViewAsType(source, R.id.ll_complete_num, "field 'mLlCompleteNum'", LinearLayout.class);
    target.mEtReason = Utils.findRequiredViewAsType(source, R.id.et_reason, "field 'mEtReason'", EditText.class);
    target.mLlReason = Utils.findRequiredViewAsType(source, R.id.ll_reason, "field 'mLlReason'", LinearLayout.class);
  }

  /**
   * Sets every view field that the constructor filled back to null, so the dialog no longer holds
   * its views once it is torn down.
   */
  @Override
  public void unbind() {
    // Read into a local first, so the guard and all the assignments below act on one reference.
    T target = this.target;
    // A second call finds target already null and throws, so callers must unbind exactly once per
    // binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvCancle = null;
    target.mTvTitle = null;
    target.mLayTitle = null;
    target.mGridviewCause = null;
    target.mLeftImg = null;
    target.mBtnPrevMonth = null;
    target.mTvMonth = null;
    target.mRightImg = null;
    target.mBtnNextMonth = null;
    target.mGridview = null;
    target.mLlSelectTime = null;
    target.mGridviewTime = null;
    target.mLlSelectSpecificTime = null;
    target.mTvConfirm = null;
    target.mLlClander = null;
    target.mLlTop = null;
    target.mGridviewHour = null;
    target.mLlHour = null;
    target.mScrollView = null;
    target.mTvTwiceVisitTag = null;
    target.mIvIcon = null;
    target.mTvName = null;
    target.mTvNum = null;
    target.mTvCompleteNum = null;
    target.mIvReduce = null;
    target.mIvPlus = null;
    target.mTvCauseTips = null;
    target.mTvSelectTips = null;
    target.mLlCompleteNum = null;
    target.mEtReason = null;
    target.mLlReason = null;

    // Cleared last, after all the fields, so the guard above catches any later call.
    this.target = null;
  }
}
