/*
 * Connects ResidentPointManageActivity's annotated fields and its click handler to views found
 * under the given source view, and undoes this on unbind. Each required lookup throws if its id is
 * missing. The tips text and the back button both forward clicks to onViewClicked through
 * debounced listeners, and both views are kept in fields so that unbind can detach those
 * listeners.
 */
package com.ralrarex.global.mine.resident_point;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrarex.framework.loadinglayout.LoadingLayout;
import com.ralrarex.global.R;

public class ResidentPointManageActivity_ViewBinding<T extends ResidentPointManageActivity> implements Unbinder {
  protected T target;

  private View tipsView;

  private View backButtonView;

  public ResidentPointManageActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mTvActivityTitle = Utils.findRequiredViewAsType(source, R.id.tv_activity_title, "field 'mTvActivityTitle'", TextView.class);
    // The tips view is looked up once and used both for the field and for the click listener,
    // which is why its error text names both uses.
    view = Utils.findRequiredView(source, R.id.tv_resident_point_tips, "field 'mTvResidentPointTips' and method 'onViewClicked'");
    target.mTvResidentPointTips = Utils.castView(view, R.id.tv_resident_point_tips, "field 'mTvResidentPointTips'", TextView.class);
    tipsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mRvResidentPointList = Utils.findRequiredViewAsType(source, R.id.rv_resident_point_list, "field 'mRvResidentPointList'", RecyclerView.class);
    target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'mLoadingLayout'", LoadingLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_left_title_button, "method 'onViewClicked'");
    backButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // unbind works only once. A second call finds target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvActivityTitle = null;
    target.mTvResidentPointTips = null;
    target.mRvResidentPointList = null;
    target.mLoadingLayout = null;

    // Each listener is removed before its view reference is dropped, so the views stop holding
    // listeners that capture the activity.
    tipsView.setOnClickListener(null);
    tipsView = null;
    backButtonView.setOnClickListener(null);
    backButtonView = null;

    this.target = null;
  }
}
