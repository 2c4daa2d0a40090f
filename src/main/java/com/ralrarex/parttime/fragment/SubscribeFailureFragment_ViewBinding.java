/*
 * Connects each of the fragment's twelve bound view fields to the view with the matching id in the
 * inflated layout, and sets them all back to null in unbind. findRequiredViewAsType makes the
 * constructor fail for any id that is missing or whose view has another class, so a layout change
 * must keep every one of these ids and types. unbind is meant to run once: it nulls target, and a
 * second call throws IllegalStateException.
 */
package com.ralrarex.parttime.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarex.parttime.R;
import com.ralrarex.parttime.view.NoScrollGridView;

public class SubscribeFailureFragment_ViewBinding<T extends SubscribeFailureFragment> implements Unbinder {
  protected T target;

  /**
   * Each lookup only reads source and writes one field, so the order of the assignments does not
   * matter. All of them must succeed before the fragment's initViews uses the views.
   */
  public SubscribeFailureFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mGridviewCause = Utils.findRequiredViewAsType(source, R.id.gridview_cause, "field 'mGridviewCause'", NoScrollGridView.class);
    target.mTvCauseTips = Utils.findRequiredViewAsType(source, R.id.tv_cause_tips, "field 'mTvCauseTips'", TextView.class);
    target.mTvSelectTips = Utils.findRequiredViewAsType(source, R.id.tv_select_tips, "field 'mTvSelectTips'", TextView.class);
    target.mTvMonth = Utils.findRequiredViewAsType(source, R.id.tv_month, "field 'mTvMonth'", TextView.class);
    target.mGridview = Utils.findRequiredViewAsType(source, R.id.gridview, "field 'mGridview'", NoScrollGridView.class);
    target.mGridviewHour = Utils.findRequiredViewAsType(source, R.id.gridview_hour, "field 'mGridviewHour'", NoScrollGridView.class);
    target.mLlHour = Utils.findRequiredViewAsType(source, R.id.ll_hour, "field 'mLlHour'", LinearLayout.class);
    target.mLlSelectTime = Utils.findRequiredViewAsType(source, R.id.ll_select_time, "field 'mLlSelectTime'", LinearLayout.class);
    target.mGridviewTime = Utils.findRequiredViewAsType(source, R.id.gridview_time, "field 'mGridviewTime'", NoScrollGridView.class);
    target.mLlSelectSpecificTime = Utils.findRequiredViewAsType(source, R.id.ll_select_specific_time, "field 'mLlSelectSpecificTime'", LinearLayout.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'mScrollView'", ScrollView.class);
    target.mTvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'mTvConfirm'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fields drops the fragment's references to its views, so they can be collected
    // once the layout is gone.
    target.mGridviewCause = null;
    target.mTvCauseTips = null;
    target.mTvSelectTips = null;
    target.mTvMonth = null;
    target.mGridview = null;
    target.mGridviewHour = null;
    target.mLlHour = null;
    target.mLlSelectTime = null;
    target.mGridviewTime = null;
    target.mLlSelectSpecificTime = null;
    target.mScrollView = null;
    target.mTvConfirm = null;

    this.target = null;
  }
}
