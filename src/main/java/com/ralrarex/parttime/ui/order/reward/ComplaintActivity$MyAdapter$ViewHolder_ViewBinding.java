/*
 * Connects the three views of a complaint-type row to the holder's fields. Each lookup is required
 * and fails with an error naming the field if the id is missing or the view has the wrong type.
 * unbind nulls the fields and the target, so a second call throws IllegalStateException.
 */
package com.ralrarex.parttime.ui.order.reward;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarex.parttime.R;

public class ComplaintActivity$MyAdapter$ViewHolder_ViewBinding<T extends ComplaintActivity.MyAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public ComplaintActivity$MyAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.mIvChecked = Utils.findRequiredViewAsType(source, R.id.iv_checked, "field 'mIvChecked'", ImageView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    target.mLlContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'mLlContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvChecked = null;
    target.mTvContent = null;
    target.mLlContainer = null;

    this.target = null;
  }
}
