/*
 * Looks up the grid, background image and cancel icon by id and stores them in a MainTabDialog's
 * fields; unbind clears them and throws if called a second time.
 */
package com.ralrarex.parttime.dialog;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarex.parttime.R;

public class MainTabDialog_ViewBinding<T extends MainTabDialog> implements Unbinder {
  protected T target;

  public MainTabDialog_ViewBinding(T target, View source) {
    this.target = target;

    // Required lookups: a missing id or a wrong view type fails here, naming the field in the
    // error.
    target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerview'", RecyclerView.class);
    target.mIvBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'mIvBg'", ImageView.class);
    target.mIvCancle = Utils.findRequiredViewAsType(source, R.id.iv_cancle, "field 'mIvCancle'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerview = null;
    target.mIvBg = null;
    target.mIvCancle = null;

    this.target = null;
  }
}
