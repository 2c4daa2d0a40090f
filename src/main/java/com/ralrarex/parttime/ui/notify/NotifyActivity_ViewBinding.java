/*
 * Connects NotifyActivity's view fields to views found under a layout root, and later disconnects
 * them. The constructor assigns every field at once, and unbind clears the same fields and drops
 * the target, so each instance binds exactly once.
 */
package com.ralrarex.parttime.ui.notify;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarex.framework.refresh.RefreshLayout;
import com.ralrarex.parttime.R;

/**
 * T may be NotifyActivity or any subclass, so the same field assignments work for both.
 */
public class NotifyActivity_ViewBinding<T extends NotifyActivity> implements Unbinder {
  /**
   * Null after unbind, and unbind uses that to detect a second call.
   */
  protected T target;

  public NotifyActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each id is looked up under source and cast to the field's type. The quoted field name goes
    // into the error raised when the view is missing or has the wrong type.
    target.mTvActivityTitle = Utils.findRequiredViewAsType(source, R.id.tv_activity_title, "field 'mTvActivityTitle'", TextView.class);
    target.mIvLeftTitleButton = Utils.findRequiredViewAsType(source, R.id.iv_left_title_button, "field 'mIvLeftTitleButton'", ImageView.class);
    target.mIvRightTitleButton = Utils.findRequiredViewAsType(source, R.id.iv_right_title_button, "field 'mIvRightTitleButton'", ImageView.class);
    target.mTvRightTitleButton = Utils.findRequiredViewAsType(source, R.id.tv_right_title_button, "field 'mTvRightTitleButton'", TextView.class);
    target.mButtomLine = Utils.findRequiredViewAsType(source, R.id.buttom_line, "field 'mButtomLine'", TextView.class);
    target.mRlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'mRlTitle'", RelativeLayout.class);
    target.mErrorBtnRetry = Utils.findRequiredViewAsType(source, R.id.error_btn_retry, "field 'mErrorBtnRetry'", Button.class);
    target.mLlLoadError = Utils.findRequiredViewAsType(source, R.id.ll_load_error, "field 'mLlLoadError'", LinearLayout.class);
    target.mNotifyListview = Utils.findRequiredViewAsType(source, R.id.notify_listview, "field 'mNotifyListview'", ListView.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefresh'", RefreshLayout.class);
    target.mLlNoNotify = Utils.findRequiredViewAsType(source, R.id.ll_no_notify, "field 'mLlNoNotify'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call fails loudly instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvActivityTitle = null;
    target.mIvLeftTitleButton = null;
    target.mIvRightTitleButton = null;
    target.mTvRightTitleButton = null;
    target.mButtomLine = null;
    target.mRlTitle = null;
    target.mErrorBtnRetry = null;
    target.mLlLoadError = null;
    target.mNotifyListview = null;
    target.mRefresh = null;
    target.mLlNoNotify = null;

    // Releases the activity reference so this binding no longer holds it.
    this.target = null;
  }
}
