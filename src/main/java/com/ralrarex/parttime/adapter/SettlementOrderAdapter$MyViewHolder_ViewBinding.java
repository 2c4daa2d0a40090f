/*
 * Binds the six views of a settlement order row to the holder's fields by id, and unbind sets
 * those fields back to null.
 */
package com.ralrarex.parttime.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarex.parttime.R;

public class SettlementOrderAdapter$MyViewHolder_ViewBinding<T extends SettlementOrderAdapter.MyViewHolder> implements Unbinder {
  protected T target;

  public SettlementOrderAdapter$MyViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing from the row or the
    // view has a different type.
    target.mTvOrderType = Utils.findRequiredViewAsType(source, R.id.tv_order_type, "field 'mTvOrderType'", TextView.class);
    target.mLlOrderType = Utils.findRequiredViewAsType(source, R.id.ll_order_type, "field 'mLlOrderType'", LinearLayout.class);
    target.mTvWorkId = Utils.findRequiredViewAsType(source, R.id.tv_work_id, "field 'mTvWorkId'", TextView.class);
    target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mTvPrice'", TextView.class);
    target.mTvOrderStatus = Utils.findRequiredViewAsType(source, R.id.tv_order_status, "field 'mTvOrderStatus'", TextView.class);
    target.mLlOrder = Utils.findRequiredViewAsType(source, R.id.ll_order, "field 'mLlOrder'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call throws, because target is set to null at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvOrderType = null;
    target.mLlOrderType = null;
    target.mTvWorkId = null;
    target.mTvPrice = null;
    target.mTvOrderStatus = null;
    target.mLlOrder = null;

    this.target = null;
  }
}
