/*
 * Binds the views of an OtherFeeActivity layout to that activity's fields, then clears them again.
 * The constructor looks up each view by resource id under the given root view. It casts the view
 * to the expected widget class and assigns it to the matching field of the target. unbind sets
 * every one of those fields back to null and drops the target. A binding is built once, and unbind
 * may succeed only once on it.
 */
package com.ralrarex.parttime.ui.settlementcenter.otherFee;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarex.parttime.R;
import com.ralrarex.parttime.view.NoScrollListView;

/**
 * Generic over T so the same binding also serves subclasses of OtherFeeActivity; it keeps the
 * target only between construction and unbind.
 */
public class OtherFeeActivity_ViewBinding<T extends OtherFeeActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind; null is the marker that the bindings have already
   * been cleared.
   */
  protected T target;

  /**
   * source is the root whose descendants are searched. Each lookup is required, so a missing id or
   * a view of another class throws here, and the quoted field text names the culprit in that
   * message. The assignments do not depend on one another, so their order does not matter.
   */
  public OtherFeeActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mTvActivityTitle = Utils.findRequiredViewAsType(source, R.id.tv_activity_title, "field 'mTvActivityTitle'", TextView.class);
    target.mIvLeftTitleButton = Utils.findRequiredViewAsType(source, R.id.iv_left_title_button, "field 'mIvLeftTitleButton'", ImageView.class);
    target.mIvRightTitleButton = Utils.findRequiredViewAsType(source, R.id.iv_right_title_button, "field 'mIvRightTitleButton'", ImageView.class);
    target.mTvRightTitleButton = Utils.findRequiredViewAsType(source, R.id.tv_right_title_button, "field 'mTvRightTitleButton'", TextView.class);
    target.mButtomLine = Utils.findRequiredViewAsType(source, R.id.buttom_line, "field 'mButtomLine'", TextView.class);
    target.mRlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'mRlTitle'", RelativeLayout.class);
    target.mErrorBtnRetry = Utils.findRequiredViewAsType(source, R.id.error_btn_retry, "field 'mErrorBtnRetry'", Button.class);
    target.mLlLoadError = Utils.findRequiredViewAsType(source, R.id.ll_load_error, "field 'mLlLoadError'", LinearLayout.class);
    // The layout must declare the project's NoScrollListView at this id; a plain ListView would
    // fail the type check.
    target.mListview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'mListview'", NoScrollListView.class);
    target.mTvDissentTime = Utils.findRequiredViewAsType(source, R.id.tv_dissent_time, "field 'mTvDissentTime'", TextView.class);
    target.mTvDissentObject = Utils.findRequiredViewAsType(source, R.id.tv_dissent_object, "field 'mTvDissentObject'", TextView.class);
    target.mTvDissentResult = Utils.findRequiredViewAsType(source, R.id.tv_dissent_result, "field 'mTvDissentResult'", TextView.class);
    target.mTvDefaultReply = Utils.findRequiredViewAsType(source, R.id.tv_default_reply, "field 'mTvDefaultReply'", TextView.class);
    target.mTvReplyTime = Utils.findRequiredViewAsType(source, R.id.tv_reply_time, "field 'mTvReplyTime'", TextView.class);
    target.mTvReply = Utils.findRequiredViewAsType(source, R.id.tv_reply, "field 'mTvReply'", TextView.class);
    target.mLlReply = Utils.findRequiredViewAsType(source, R.id.ll_reply, "field 'mLlReply'", LinearLayout.class);
    target.mLlDissent = Utils.findRequiredViewAsType(source, R.id.ll_dissent, "field 'mLlDissent'", LinearLayout.class);
    target.mIvConfirm = Utils.findRequiredViewAsType(source, R.id.iv_confirm, "field 'mIvConfirm'", ImageView.class);
    target.mTvObjection = Utils.findRequiredViewAsType(source, R.id.tv_objection, "field 'mTvObjection'", TextView.class);
    target.mTvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'mTvConfirm'", TextView.class);
    target.mLlStatus = Utils.findRequiredViewAsType(source, R.id.ll_status, "field 'mLlStatus'", LinearLayout.class);
    target.mLlBg = Utils.findRequiredViewAsType(source, R.id.ll_bg, "field 'mLlBg'", LinearLayout.class);
    target.mLlMyOrderNone = Utils.findRequiredViewAsType(source, R.id.ll_my_order_none, "field 'mLlMyOrderNone'", LinearLayout.class);
    target.mTvOrderDesc = Utils.findRequiredViewAsType(source, R.id.tv_order_desc, "field 'mTvOrderDesc'", TextView.class);
  }

  @Override
  public void unbind() {
    // Read once into a local so the null check and every clearing step below act on the same
    // object.
    T target = this.target;
    // A second unbind call finds target already null and fails here instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Drops each of the activity's references to the views, so they cannot be reached through the
    // target after unbinding.
    target.mTvActivityTitle = null;
    target.mIvLeftTitleButton = null;
    target.mIvRightTitleButton = null;
    target.mTvRightTitleButton = null;
    target.mButtomLine = null;
    target.mRlTitle = null;
    target.mErrorBtnRetry = null;
    target.mLlLoadError = null;
    target.mListview = null;
    target.mTvDissentTime = null;
    target.mTvDissentObject = null;
    target.mTvDissentResult = null;
    target.mTvDefaultReply = null;
    target.mTvReplyTime = null;
    target.mTvReply = null;
    target.mLlReply = null;
    target.mLlDissent = null;
    target.mIvConfirm = null;
    target.mTvObjection = null;
    target.mTvConfirm = null;
    target.mLlStatus = null;
    target.mLlBg = null;
    target.mLlMyOrderNone = null;
    target.mTvOrderDesc = null;

    // Clearing the target last makes any later unbind trip the check above.
    this.target = null;
  }
}
