/*
 * Connects the four view fields of SelectFloorActivity to their views in the inflated layout, and
 * clears them again on unbind. The constructor runs once, at bind time, and unbind may run only
 * once after it.
 */
package com.ralrarex.parttime.ui.old_order.oldRepair;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarex.parttime.R;
import com.ralrarex.parttime.view.NoScrollListView;

public class SelectFloorActivity_ViewBinding<T extends SelectFloorActivity> implements Unbinder {
  protected T target;

  /**
   * Each lookup finds the id under source and casts it. A missing id or a different view type
   * throws and names the field.
   */
  public SelectFloorActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mLlTopBg = Utils.findRequiredViewAsType(source, R.id.ll_top_bg, "field 'mLlTopBg'", LinearLayout.class);
    target.mIvCancle = Utils.findRequiredViewAsType(source, R.id.iv_cancle, "field 'mIvCancle'", ImageView.class);
    target.mListview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'mListview'", NoScrollListView.class);
    target.mTvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'mTvConfirm'", TextView.class);
  }

  /**
   * Nulls the four fields and then the target; a second call throws IllegalStateException.
   */
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLlTopBg = null;
    target.mIvCancle = null;
    target.mListview = null;
    target.mTvConfirm = null;

    this.target = null;
  }
}
