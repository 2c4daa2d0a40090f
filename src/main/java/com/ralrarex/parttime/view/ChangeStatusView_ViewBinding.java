/*
 * Connects ChangeStatusView's annotated fields to the child views of its inflated layout for
 * ButterKnife. The constructor looks up each id in source and writes the view into the matching
 * package-private field of target; unbind later nulls the same fields and drops target, so each
 * binding can be cleared once. The type parameter lets the same binder serve subclasses of
 * ChangeStatusView.
 */
package com.ralrarex.parttime.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarex.parttime.R;

public class ChangeStatusView_ViewBinding<T extends ChangeStatusView> implements Unbinder {
  protected T target;

  /**
   * Runs when ButterKnife.bind(this, view) is called in ChangeStatusView.setupView, where target
   * and source are the same view because inflate returned the root.
   */
  public ChangeStatusView_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not of the given class; the
    // quoted field name only appears in that error message.
    target.mIvStatusConfirmInner = Utils.findRequiredViewAsType(source, R.id.iv_status_confirm_inner, "field 'mIvStatusConfirmInner'", ImageView.class);
    target.mIvStatusConfirmOut = Utils.findRequiredViewAsType(source, R.id.iv_status_confirm_out, "field 'mIvStatusConfirmOut'", ImageView.class);
    // The line fields are typed as View, so findRequiredView needs no cast but still throws if the
    // id is missing.
    target.mLineConfirm = Utils.findRequiredView(source, R.id.line_confirm, "field 'mLineConfirm'");
    target.mTvStatusComfirm = Utils.findRequiredViewAsType(source, R.id.tv_status_comfirm, "field 'mTvStatusComfirm'", TextView.class);
    target.mLlStatusConfirm = Utils.findRequiredViewAsType(source, R.id.ll_status_confirm, "field 'mLlStatusConfirm'", LinearLayout.class);
    target.mLineLeftShangmen = Utils.findRequiredView(source, R.id.line_left_shangmen, "field 'mLineLeftShangmen'");
    target.mIvStatusShangmenInner = Utils.findRequiredViewAsType(source, R.id.iv_status_shangmen_inner, "field 'mIvStatusShangmenInner'", ImageView.class);
    target.mIvStatusShangmenOut = Utils.findRequiredViewAsType(source, R.id.iv_status_shangmen_out, "field 'mIvStatusShangmenOut'", ImageView.class);
    target.mLineRightShangmen = Utils.findRequiredView(source, R.id.line_right_shangmen, "field 'mLineRightShangmen'");
    target.mTvStatusShangmen = Utils.findRequiredViewAsType(source, R.id.tv_status_shangmen, "field 'mTvStatusShangmen'", TextView.class);
    target.mLineLeftBegin = Utils.findRequiredView(source, R.id.line_left_begin, "field 'mLineLeftBegin'");
    target.mIvStatusBeginInner = Utils.findRequiredViewAsType(source, R.id.iv_status_begin_inner, "field 'mIvStatusBeginInner'", ImageView.class);
    target.mIvStatusBeginOut = Utils.findRequiredViewAsType(source, R.id.iv_status_begin_out, "field 'mIvStatusBeginOut'", ImageView.class);
    target.mLineRightBegin = Utils.findRequiredView(source, R.id.line_right_begin, "field 'mLineRightBegin'");
    target.mTvStatusBegin = Utils.findRequiredViewAsType(source, R.id.tv_status_begin, "field 'mTvStatusBegin'", TextView.class);
    target.mLineComplete = Utils.findRequiredView(source, R.id.line_complete, "field 'mLineComplete'");
    target.mIvStatusCompleteInner = Utils.findRequiredViewAsType(source, R.id.iv_status_complete_inner, "field 'mIvStatusCompleteInner'", ImageView.class);
    target.mIvStatusCompleteOut = Utils.findRequiredViewAsType(source, R.id.iv_status_complete_out, "field 'mIvStatusCompleteOut'", ImageView.class);
    target.mTvStatusComplete = Utils.findRequiredViewAsType(source, R.id.tv_status_complete, "field 'mTvStatusComplete'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null here and throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields releases the child views held by target; a painter called after this
    // would hit a NullPointerException.
    target.mIvStatusConfirmInner = null;
    target.mIvStatusConfirmOut = null;
    target.mLineConfirm = null;
    target.mTvStatusComfirm = null;
    target.mLlStatusConfirm = null;
    target.mLineLeftShangmen = null;
    target.mIvStatusShangmenInner = null;
    target.mIvStatusShangmenOut = null;
    target.mLineRightShangmen = null;
    target.mTvStatusShangmen = null;
    target.mLineLeftBegin = null;
    target.mIvStatusBeginInner = null;
    target.mIvStatusBeginOut = null;
    target.mLineRightBegin = null;
    target.mTvStatusBegin = null;
    target.mLineComplete = null;
    target.mIvStatusCompleteInner = null;
    target.mIvStatusCompleteOut = null;
    target.mTvStatusComplete = null;

    this.target = null;
  }
}
