/*
 * Binds and releases the five view fields that RobOrderFragment uses: the list, the refresh layout
 * and the empty-state image, text and panel. Each lookup is required, so a missing id or a wrong
 * view type throws with the field named. unbind nulls every field and then the target, so a second
 * call throws.
 */
package com.ralrarex.parttime.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarex.framework.refresh.RefreshLayout;
import com.ralrarex.parttime.R;

/**
 * T may be RobOrderFragment or a subclass, and every assignment below writes a package-visible
 * field declared on that fragment.
 */
public class RobOrderFragment_ViewBinding<T extends RobOrderFragment> implements Unbinder {
  protected T target;

  public RobOrderFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerview'", RecyclerView.class);
    target.mSwipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'mSwipeLayout'", RefreshLayout.class);
    target.mIvImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'mIvImg'", ImageView.class);
    target.mTvNoOrder = Utils.findRequiredViewAsType(source, R.id.tv_no_order, "field 'mTvNoOrder'", TextView.class);
    target.mLlMyOrderNone = Utils.findRequiredViewAsType(source, R.id.ll_my_order_none, "field 'mLlMyOrderNone'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The target is null only after an earlier unbind, so this guard turns a repeated call into an
    // IllegalStateException instead of a silent no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerview = null;
    target.mSwipeLayout = null;
    target.mIvImg = null;
    target.mTvNoOrder = null;
    target.mLlMyOrderNone = null;

    this.target = null;
  }
}
