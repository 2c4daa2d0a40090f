/*
 * Assigns PayTypeDialog's view fields from its layout and clears them again, one line per field.
 * The constructor looks up each id in the source view and casts it to the field's type.
 * Utils.findRequiredViewAsType throws when a view is missing or has the wrong type, and its
 * message names the quoted field, so the layout must contain all sixteen ids. unbind nulls the
 * same sixteen fields and may run only once.
 */
package com.ralrarex.parttime.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarex.parttime.R;

public class PayTypeDialog_ViewBinding<T extends PayTypeDialog> implements Unbinder {
  /**
   * Holds the dialog between binding and unbinding; null means the bindings were already cleared.
   */
  protected T target;

  public PayTypeDialog_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup must match the field's declared type; for example ll_pay must be a LinearLayout,
    // while ll_wx_pay and ll_alipay must be RelativeLayouts.
    target.mIvCancel = Utils.findRequiredViewAsType(source, R.id.iv_cancel, "field 'mIvCancel'", ImageView.class);
    target.mIvPayIcon = Utils.findRequiredViewAsType(source, R.id.iv_pay_icon, "field 'mIvPayIcon'", ImageView.class);
    target.mTvWxPay = Utils.findRequiredViewAsType(source, R.id.tv_wx_pay, "field 'mTvWxPay'", TextView.class);
    target.mIvWxPaySelected = Utils.findRequiredViewAsType(source, R.id.iv_wx_pay_selected, "field 'mIvWxPaySelected'", ImageView.class);
    target.mLlWxPay = Utils.findRequiredViewAsType(source, R.id.ll_wx_pay, "field 'mLlWxPay'", RelativeLayout.class);
    target.mIvDividerWechat = Utils.findRequiredViewAsType(source, R.id.iv_divider_wechat, "field 'mIvDividerWechat'", ImageView.class);
    target.mIvAlipayIcon = Utils.findRequiredViewAsType(source, R.id.iv_alipay_icon, "field 'mIvAlipayIcon'", ImageView.class);
    target.mTvAlipay = Utils.findRequiredViewAsType(source, R.id.tv_alipay, "field 'mTvAlipay'", TextView.class);
    target.mIvAlipaySelected = Utils.findRequiredViewAsType(source, R.id.iv_alipay_selected, "field 'mIvAlipaySelected'", ImageView.class);
    target.mLlAlipay = Utils.findRequiredViewAsType(source, R.id.ll_alipay, "field 'mLlAlipay'", RelativeLayout.class);
    target.mTvWaitToPay = Utils.findRequiredViewAsType(source, R.id.tv_wait_to_pay, "field 'mTvWaitToPay'", TextView.class);
    target.mTvPayUnit = Utils.findRequiredViewAsType(source, R.id.tv_pay_unit, "field 'mTvPayUnit'", TextView.class);
    target.mTvWaitPrice = Utils.findRequiredViewAsType(source, R.id.tv_wait_price, "field 'mTvWaitPrice'", TextView.class);
    target.mTvPay = Utils.findRequiredViewAsType(source, R.id.tv_pay, "field 'mTvPay'", TextView.class);
    target.mLlPay = Utils.findRequiredViewAsType(source, R.id.ll_pay, "field 'mLlPay'", LinearLayout.class);
    target.mLlTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'mLlTop'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws, instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvCancel = null;
    target.mIvPayIcon = null;
    target.mTvWxPay = null;
    target.mIvWxPaySelected = null;
    target.mLlWxPay = null;
    target.mIvDividerWechat = null;
    target.mIvAlipayIcon = null;
    target.mTvAlipay = null;
    target.mIvAlipaySelected = null;
    target.mLlAlipay = null;
    target.mTvWaitToPay = null;
    target.mTvPayUnit = null;
    target.mTvWaitPrice = null;
    target.mTvPay = null;
    target.mLlPay = null;
    target.mLlTop = null;

    // Dropping the reference releases the dialog and marks this binding as spent.
    this.target = null;
  }
}
