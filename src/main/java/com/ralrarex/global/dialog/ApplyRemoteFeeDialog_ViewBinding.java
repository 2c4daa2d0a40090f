/*
 * Binds the dialog's views for ButterKnife. The constructor looks up each field by id in the
 * source view, throwing if a view is missing or has the wrong type, and routes cancel and confirm
 * clicks to onViewClicked through debouncing listeners. unbind clears those fields and listeners,
 * and it can run only once; a second call throws IllegalStateException.
 */
package com.ralrarex.global.dialog;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrarex.global.R;

public class ApplyRemoteFeeDialog_ViewBinding<T extends ApplyRemoteFeeDialog> implements Unbinder {
  protected T target;

  /**
   * The clickable views are kept so that unbind can detach their listeners after the target fields
   * are cleared.
   */
  private View cancelView;

  private View confirmView;

  public ApplyRemoteFeeDialog_ViewBinding(final T target, View source) {
    this.target = target;

    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mLlContainer1 = Utils.findRequiredViewAsType(source, R.id.ll_container1, "field 'mLlContainer1'", LinearLayout.class);
    target.mLlContainer2 = Utils.findRequiredViewAsType(source, R.id.ll_container2, "field 'mLlContainer2'", LinearLayout.class);
    target.mTvText = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'mTvText'", TextView.class);
    View view;
    // One lookup serves both the field and the click binding; castView then checks the type and
    // throws if it is not a TextView.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'mTvCancel' and method 'onViewClicked'");
    target.mTvCancel = Utils.castView(view, R.id.tv_cancel, "field 'mTvCancel'", TextView.class);
    cancelView = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks before doClick forwards the view to
    // the dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'mTvConfirm' and method 'onViewClicked'");
    target.mTvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'mTvConfirm'", TextView.class);
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mFlRoot = Utils.findRequiredViewAsType(source, R.id.fl_root, "field 'mFlRoot'", FrameLayout.class);
    target.mTvDistance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'mTvDistance'", TextView.class);
    target.mTvRule = Utils.findRequiredViewAsType(source, R.id.tv_rule, "field 'mTvRule'", TextView.class);
    target.mTvFee = Utils.findRequiredViewAsType(source, R.id.tv_fee, "field 'mTvFee'", TextView.class);
    target.mTvDistance2 = Utils.findRequiredViewAsType(source, R.id.tv_distance2, "field 'mTvDistance2'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call fails instead of dereferencing
    // cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvTitle = null;
    target.mLlContainer1 = null;
    target.mLlContainer2 = null;
    target.mTvText = null;
    target.mTvCancel = null;
    target.mTvConfirm = null;
    target.mFlRoot = null;
    target.mTvDistance = null;
    target.mTvRule = null;
    target.mTvFee = null;
    target.mTvDistance2 = null;

    // Detaching the listeners drops their references to the target, so the dialog is not kept
    // reachable through its views.
    cancelView.setOnClickListener(null);
    cancelView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;

    this.target = null;
  }
}
