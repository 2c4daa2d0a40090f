/*
 * Connects a cause-grid row holder to its layout: the constructor finds the tv_content TextView in
 * the row view and stores it in the holder, and unbind releases that field and the holder.
 */
package com.ralrarex.parttime.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarex.parttime.R;

public class ComeAgainDialog$MyAdapter$ViewHolder_ViewBinding<T extends ComeAgainDialog.MyAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public ComeAgainDialog$MyAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Unbind clears target, so a second call finds it null and throws; each binding can be cleared
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvContent = null;

    this.target = null;
  }
}
