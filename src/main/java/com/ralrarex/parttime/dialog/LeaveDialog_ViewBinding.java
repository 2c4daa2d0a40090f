/*
 * Wires a LeaveDialog to its layout. The constructor looks up the work-plan list and the two text
 * views by id and stores them in the dialog's fields. It then routes clicks on the confirm and
 * cancel views through debounced listeners into the dialog's single onViewClicked handler. unbind
 * reverses all of this and may run only once.
 */
package com.ralrarex.parttime.dialog;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrarex.parttime.R;

public class LeaveDialog_ViewBinding<T extends LeaveDialog> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can detach the click listener it attached, since the dialog has no field for
   * these views.
   */
  private View viewTvConfirm;

  private View viewTvCancel;

  public LeaveDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mRvWorkPlan = Utils.findRequiredViewAsType(source, R.id.rv_work_plan, "field 'mRvWorkPlan'", RecyclerView.class);
    target.mTvLeaveTitle = Utils.findRequiredViewAsType(source, R.id.tv_leave_title, "field 'mTvLeaveTitle'", TextView.class);
    target.mTvLeaveHead = Utils.findRequiredViewAsType(source, R.id.tv_leave_head, "field 'mTvLeaveHead'", TextView.class);
    // Confirm and cancel both call onViewClicked with the clicked view, so one handler serves
    // both.
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onViewClicked'");
    viewTvConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onViewClicked'");
    viewTvCancel = view;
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
    // target is nulled at the end of the first unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRvWorkPlan = null;
    target.mTvLeaveTitle = null;
    target.mTvLeaveHead = null;

    viewTvConfirm.setOnClickListener(null);
    viewTvConfirm = null;
    viewTvCancel.setOnClickListener(null);
    viewTvCancel = null;

    this.target = null;
  }
}
