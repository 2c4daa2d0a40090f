/*
 * Binds the option cell's text view, found by the tv_item id, to the holder's mTvOption field.
 * unbind nulls the field and the target, so a second unbind throws.
 */
package com.ralrarex.parttime.ui.order.reward;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarex.parttime.R;

public class RewardScreeningItemAdapter$ViewHolder_ViewBinding<T extends RewardScreeningItemAdapter.ViewHolder>
    implements Unbinder {
  protected T target;

  public RewardScreeningItemAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.mTvOption = Utils.findRequiredViewAsType(source, R.id.tv_item, "field 'mTvOption'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvOption = null;

    this.target = null;
  }
}
