/*
 * Wires a reward-screening row holder to its views. The constructor finds the title text and the
 * nested option list in the row view and stores them in the holder's fields. unbind clears those
 * fields and the target.
 */
package com.ralrarex.parttime.ui.order.reward;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarex.parttime.R;

public class RewardScreeningAdapter$ViewHolder_ViewBinding<T extends RewardScreeningAdapter.ViewHolder>
    implements Unbinder {
  protected T target;

  public RewardScreeningAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mRvRewardScreeningItem = Utils.findRequiredViewAsType(source, R.id.rv_reward_screening_item, "field 'mRvRewardScreeningItem'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call fails loudly instead of doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvTitle = null;
    target.mRvRewardScreeningItem = null;

    this.target = null;
  }
}
