/*
 * Fills the three TextView fields of an adapter row holder from a row view by id and sets them
 * back to null on unbind. A second unbind throws, because target is cleared at the end of the
 * first.
 */
package com.ralrarex.parttime.ui.settlementcenter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarex.parttime.R;

public class PatnerAssignOrderActivity$MyAdapter$ViewHolder_ViewBinding<T extends PatnerAssignOrderActivity.MyAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public PatnerAssignOrderActivity$MyAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the row layout or its view is not a TextView.
    target.mTvWorkId = Utils.findRequiredViewAsType(source, R.id.tv_work_id, "field 'mTvWorkId'", TextView.class);
    target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mTvPrice'", TextView.class);
    target.mTvLine = Utils.findRequiredViewAsType(source, R.id.tv_line, "field 'mTvLine'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvWorkId = null;
    target.mTvPrice = null;
    target.mTvLine = null;

    this.target = null;
  }
}
