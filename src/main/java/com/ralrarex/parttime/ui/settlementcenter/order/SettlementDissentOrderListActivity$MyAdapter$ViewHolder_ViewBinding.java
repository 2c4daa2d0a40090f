/*
 * Attaches the three views of one dissent-option row to a ViewHolder and later detaches them. When
 * the adapter's ViewHolder calls ButterKnife.bind(this, view), ButterKnife reaches this
 * constructor. It looks up each view by id inside that row and casts it into the holder's fields.
 * unbind clears those fields and the stored target, so it can succeed only once.
 */
package com.ralrarex.parttime.ui.settlementcenter.order;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarex.parttime.R;

public class SettlementDissentOrderListActivity$MyAdapter$ViewHolder_ViewBinding<T extends SettlementDissentOrderListActivity.MyAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public SettlementDissentOrderListActivity$MyAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the row layout or the view has
    // another type, and the quoted field text names the field in that error.
    target.mIvCheck = Utils.findRequiredViewAsType(source, R.id.iv_check, "field 'mIvCheck'", ImageView.class);
    target.mTvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'mTvDesc'", TextView.class);
    target.mLlItem = Utils.findRequiredViewAsType(source, R.id.ll_item, "field 'mLlItem'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and fails here rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvCheck = null;
    target.mTvDesc = null;
    target.mLlItem = null;

    this.target = null;
  }
}
