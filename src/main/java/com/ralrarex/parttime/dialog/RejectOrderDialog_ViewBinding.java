/*
 * Wires a RejectOrderDialog to its layout. Five views are looked up by id and stored in the
 * dialog's fields, and the commit and cancel views get click listeners that forward to
 * onViewClicked. The two clickable views are also kept here so unbind can detach their listeners.
 * unbind may run only once and throws on a second call.
 */
package com.ralrarex.parttime.dialog;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrarex.parttime.R;

public class RejectOrderDialog_ViewBinding<T extends RejectOrderDialog> implements Unbinder {
  protected T target;

  /**
   * Held only so unbind can remove the listener; the dialog has no field for the cancel view.
   */
  private View viewCancel;

  private View viewCommit;

  public RejectOrderDialog_ViewBinding(final T target, View source) {
    this.target = target;

    target.mRvListview = Utils.findRequiredViewAsType(source, R.id.rv_listview, "field 'mRvListview'", RecyclerView.class);
    target.mEtFeedback = Utils.findRequiredViewAsType(source, R.id.et_feedback, "field 'mEtFeedback'", EditText.class);
    // The commit view is found once and serves both the field, through castView's type check, and
    // the click listener.
    viewCommit = Utils.findRequiredView(source, R.id.tv_commit, "field 'mTvCommit' and method 'onViewClicked'");
    target.mTvCommit = Utils.castView(viewCommit, R.id.tv_commit, "field 'mTvCommit'", TextView.class);
    // DebouncingOnClickListener filters rapid repeated taps, so a burst of clicks reaches
    // onViewClicked once.
    viewCommit.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'mTvTips'", TextView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    viewCancel = Utils.findRequiredView(source, R.id.iv_cancel, "method 'onViewClicked'");
    viewCancel.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRvListview = null;
    target.mEtFeedback = null;
    target.mTvCommit = null;
    target.mTvTips = null;
    target.mTvTitle = null;

    // Listeners are removed before the references are dropped, so these views stop calling into
    // the released dialog.
    viewCommit.setOnClickListener(null);
    viewCommit = null;
    viewCancel.setOnClickListener(null);
    viewCancel = null;

    this.target = null;
  }
}
