/*
 * Fills the view fields of a RewardListAdapter.ViewHolder from one inflated row and nulls them on
 * unbind. The ViewHolder constructor's ButterKnife.bind(this, itemView) reaches this constructor,
 * so each row's views are looked up once, when the holder is created, not on every bind.
 */
package com.ralrarex.parttime.ui.order.reward;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarex.parttime.R;
import com.ralrarex.parttime.view.new_view.CircleTextview;

public class RewardListAdapter$ViewHolder_ViewBinding<T extends RewardListAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public RewardListAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // The lookups are required: a row layout lacking one of these ids, or holding a view of
    // another class, fails at holder creation with the field named.
    target.mTvNode = Utils.findRequiredViewAsType(source, R.id.tv_node, "field 'mTvNode'", CircleTextview.class);
    target.mTvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'mTvType'", TextView.class);
    target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mTvPrice'", TextView.class);
    target.mTvCusName = Utils.findRequiredViewAsType(source, R.id.tv_cus_name, "field 'mTvCusName'", TextView.class);
    target.mTvServiceTime = Utils.findRequiredViewAsType(source, R.id.tv_service_time, "field 'mTvServiceTime'", TextView.class);
    target.mTvCusAddr = Utils.findRequiredViewAsType(source, R.id.tv_cus_addr, "field 'mTvCusAddr'", TextView.class);
    target.mTvLine = Utils.findRequiredViewAsType(source, R.id.tv_line, "field 'mTvLine'", TextView.class);
    target.mLlContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'mLlContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A repeat unbind throws, because target is cleared at the end of the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvNode = null;
    target.mTvType = null;
    target.mTvPrice = null;
    target.mTvCusName = null;
    target.mTvServiceTime = null;
    target.mTvCusAddr = null;
    target.mTvLine = null;
    target.mLlContainer = null;

    this.target = null;
  }
}
