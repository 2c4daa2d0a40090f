/*
 * Binds the screening dialog's six views. The constructor finds each one by id in the given source
 * view, checks its type and stores it in the dialog's field. unbind nulls those fields and drops
 * the target. Utils.findRequiredViewAsType fails when an id is absent or has the wrong type, and
 * the quoted field name goes into that failure's message.
 */
package com.ralrarex.parttime.ui.order.reward;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarex.parttime.R;

public class RewardScreeningDailog_ViewBinding<T extends RewardScreeningDailog> implements Unbinder {
  protected T target;

  public RewardScreeningDailog_ViewBinding(T target, View source) {
    this.target = target;

    target.mLlContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'mLlContainer'", LinearLayout.class);
    target.mRvScreening = Utils.findRequiredViewAsType(source, R.id.rv_screening, "field 'mRvScreening'", RecyclerView.class);
    target.mBtnReset = Utils.findRequiredViewAsType(source, R.id.btn_reset, "field 'mBtnReset'", Button.class);
    target.mBtnConfirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'mBtnConfirm'", Button.class);
    target.mIvCancle = Utils.findRequiredViewAsType(source, R.id.iv_cancle, "field 'mIvCancle'", ImageView.class);
    target.mLlBg = Utils.findRequiredViewAsType(source, R.id.ll_bg, "field 'mLlBg'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A cleared target marks a finished unbind, so a repeat call throws instead of silently
    // passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLlContainer = null;
    target.mRvScreening = null;
    target.mBtnReset = null;
    target.mBtnConfirm = null;
    target.mIvCancle = null;
    target.mLlBg = null;

    this.target = null;
  }
}
