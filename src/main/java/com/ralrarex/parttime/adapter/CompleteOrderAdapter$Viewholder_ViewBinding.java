/*
 * Finds the tv_time and ll_order views in an inflated completed-order row and stores them in a
 * CompleteOrderAdapter.Viewholder. unbind clears those fields and the target reference, so the
 * binding can be released only once.
 */
package com.ralrarex.parttime.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarex.parttime.R;

public class CompleteOrderAdapter$Viewholder_ViewBinding<T extends CompleteOrderAdapter.Viewholder>
  implements Unbinder
{
  protected T target;

  public CompleteOrderAdapter$Viewholder_ViewBinding(T target, View view)
  {
    this.target = target;
    // The descriptive string names the field in the exception that ButterKnife throws when the id
    // is missing from the row or has another view type.
    target.mTvTime = Utils.findRequiredViewAsType(view, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mLlOrder = Utils.findRequiredViewAsType(view, R.id.ll_order, "field 'mLlOrder'", LinearLayout.class);
  }

  @Override
  public void unbind()
  {
    T target = this.target;
    // target is set to null at the end of unbind, so a second call reaches this check and throws
    // instead of silently passing.
    if (target == null)
      throw new IllegalStateException("Bindings already cleared.");
    target.mTvTime = null;
    target.mLlOrder = null;
    this.target = null;
  }
}
