/*
 * Connects the adapter's `ViewHolder` fields to the views inside one inflated row. The constructor
 * resolves each id under the row's root and stores the typed view on the holder, and `unbind`
 * nulls the same twelve fields. ButterKnife's `findRequiredViewAsType` throws if an id is absent
 * from the row layout or has another view type, with the field name in the message. The binding
 * can be cleared once; clearing it again throws.
 */
package com.ralrarex.parttime.ui.order.reward;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarex.parttime.R;

public class OrderRewardDetailsAdapter$ViewHolder_ViewBinding<T extends OrderRewardDetailsAdapter.ViewHolder> implements Unbinder {
  /**
   * Held until `unbind`; nulling it afterwards is how repeated clearing is detected.
   */
  protected T target;

  /**
   * The row layout must contain all twelve ids with these exact view types, or construction throws
   * and the holder is never created.
   */
  public OrderRewardDetailsAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    target.mReportTime = Utils.findRequiredViewAsType(source, R.id.report_time, "field 'mReportTime'", TextView.class);
    target.mTvReport = Utils.findRequiredViewAsType(source, R.id.tv_report, "field 'mTvReport'", TextView.class);
    target.mLlPicContainer = Utils.findRequiredViewAsType(source, R.id.ll_pic_container, "field 'mLlPicContainer'", LinearLayout.class);
    target.mReplyTime = Utils.findRequiredViewAsType(source, R.id.reply_time, "field 'mReplyTime'", TextView.class);
    target.mTvReply = Utils.findRequiredViewAsType(source, R.id.tv_reply, "field 'mTvReply'", TextView.class);
    target.mLlReply = Utils.findRequiredViewAsType(source, R.id.ll_reply, "field 'mLlReply'", LinearLayout.class);
    target.mTvDefaultReply = Utils.findRequiredViewAsType(source, R.id.tv_default_reply, "field 'mTvDefaultReply'", TextView.class);
    target.mLlDefaultReply = Utils.findRequiredViewAsType(source, R.id.ll_default_reply, "field 'mLlDefaultReply'", LinearLayout.class);
    target.mLlComplaintInfo = Utils.findRequiredViewAsType(source, R.id.ll_complaint_info, "field 'mLlComplaintInfo'", LinearLayout.class);
    target.mTvComplaint = Utils.findRequiredViewAsType(source, R.id.tv_complaint, "field 'mTvComplaint'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second `unbind` reaches here with `target` already null and throws
    // `IllegalStateException`.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Once cleared, the holder's view fields read null and the holder can no longer be bound with
    // data.
    target.mTvTitle = null;
    target.mTvContent = null;
    target.mReportTime = null;
    target.mTvReport = null;
    target.mLlPicContainer = null;
    target.mReplyTime = null;
    target.mTvReply = null;
    target.mLlReply = null;
    target.mTvDefaultReply = null;
    target.mLlDefaultReply = null;
    target.mLlComplaintInfo = null;
    target.mTvComplaint = null;

    this.target = null;
  }
}
