/*
 * Looks up the eleven views of a NewRobListAdapter row by id and stores them in the holder's
 * fields, then sets all eleven back to null on unbind. A holder can fill a row only between these
 * two calls.
 */
package com.ralrarex.parttime.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarex.parttime.R;

public class NewRobListAdapter$ViewHolder_ViewBinding<T extends NewRobListAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public NewRobListAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup is required and typed: a missing id, or a view that is not the declared
    // TextView, ImageView, LinearLayout or RelativeLayout, throws with the quoted field name in
    // the message, and the fields after it stay unset.
    target.mTvLine = Utils.findRequiredViewAsType(source, R.id.tv_line, "field 'mTvLine'", TextView.class);
    target.mIvTime = Utils.findRequiredViewAsType(source, R.id.iv_time, "field 'mIvTime'", ImageView.class);
    target.mTvTohomeTime = Utils.findRequiredViewAsType(source, R.id.tv_tohome_time, "field 'mTvTohomeTime'", TextView.class);
    target.mTvBookPeriod = Utils.findRequiredViewAsType(source, R.id.tv_book_period, "field 'mTvBookPeriod'", TextView.class);
    target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mTvPrice'", TextView.class);
    target.mTvTaskName = Utils.findRequiredViewAsType(source, R.id.tv_task_name, "field 'mTvTaskName'", TextView.class);
    target.mTvAddr = Utils.findRequiredViewAsType(source, R.id.tv_addr, "field 'mTvAddr'", TextView.class);
    target.mTvDistance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'mTvDistance'", TextView.class);
    target.mTvRobOrder = Utils.findRequiredViewAsType(source, R.id.tv_rob_order, "field 'mTvRobOrder'", TextView.class);
    target.mLlAll = Utils.findRequiredViewAsType(source, R.id.ll_all, "field 'mLlAll'", LinearLayout.class);
    target.mRlShangmen = Utils.findRequiredViewAsType(source, R.id.rl_shangmen, "field 'mRlShangmen'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind sees the cleared target and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvLine = null;
    target.mIvTime = null;
    target.mTvTohomeTime = null;
    target.mTvBookPeriod = null;
    target.mTvPrice = null;
    target.mTvTaskName = null;
    target.mTvAddr = null;
    target.mTvDistance = null;
    target.mTvRobOrder = null;
    target.mLlAll = null;
    target.mRlShangmen = null;

    // Clearing target last means the check above catches every later call.
    this.target = null;
  }
}
