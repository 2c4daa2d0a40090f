/*
 * Binds the eleven views of one objection row into the matching fields of an
 * ObjectionComfirnAdapter.ViewHolder, and later clears them. The constructor finds each field in
 * the row view by resource id. unbind nulls the same fields and drops the holder reference, so the
 * two methods must cover the same set of fields.
 */
package com.ralrarex.parttime.ui.settlementcenter.fee_details.objection;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarex.parttime.R;

public class ObjectionComfirnAdapter$ViewHolder_ViewBinding<T extends ObjectionComfirnAdapter.ViewHolder> implements Unbinder {
  /**
   * Holder whose fields are filled in; it becomes null after unbind, which is how a second unbind
   * is detected.
   */
  protected T target;

  public ObjectionComfirnAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing from the row or the
    // view has another type. A layout change that drops one of these ids therefore breaks holder
    // creation instead of leaving a null field.
    target.mReportTime = Utils.findRequiredViewAsType(source, R.id.report_time, "field 'mReportTime'", TextView.class);
    target.mTvReport = Utils.findRequiredViewAsType(source, R.id.tv_report, "field 'mTvReport'", TextView.class);
    target.mReplyTime = Utils.findRequiredViewAsType(source, R.id.reply_time, "field 'mReplyTime'", TextView.class);
    target.mTvReply = Utils.findRequiredViewAsType(source, R.id.tv_reply, "field 'mTvReply'", TextView.class);
    target.mIvStatus = Utils.findRequiredViewAsType(source, R.id.iv_status, "field 'mIvStatus'", ImageView.class);
    target.mTvObjection = Utils.findRequiredViewAsType(source, R.id.tv_objection, "field 'mTvObjection'", TextView.class);
    target.mTvComfirn = Utils.findRequiredViewAsType(source, R.id.tv_comfirn, "field 'mTvComfirn'", TextView.class);
    target.mLlObjectionStatus = Utils.findRequiredViewAsType(source, R.id.ll_objection_status, "field 'mLlObjectionStatus'", LinearLayout.class);
    target.mLlReply = Utils.findRequiredViewAsType(source, R.id.ll_reply, "field 'mLlReply'", LinearLayout.class);
    target.mTvDefaultReply = Utils.findRequiredViewAsType(source, R.id.tv_default_reply, "field 'mTvDefaultReply'", TextView.class);
    target.mLlDefaultReply = Utils.findRequiredViewAsType(source, R.id.ll_default_reply, "field 'mLlDefaultReply'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call throws here instead of quietly succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields releases the row's views from the holder.
    target.mReportTime = null;
    target.mTvReport = null;
    target.mReplyTime = null;
    target.mTvReply = null;
    target.mIvStatus = null;
    target.mTvObjection = null;
    target.mTvComfirn = null;
    target.mLlObjectionStatus = null;
    target.mLlReply = null;
    target.mTvDefaultReply = null;
    target.mLlDefaultReply = null;

    this.target = null;
  }
}
