/*
 * Binds the two row views of a feedback-list item into a ViewHolder's fields by looking each one
 * up by id in the row view, and clears them again on unbind.
 */
package com.ralrarex.global.mine.feedback;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarex.global.R;

public class FeedbackActivity$MyAdapter$ViewHolder_ViewBinding<T extends FeedbackActivity.MyAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public FeedbackActivity$MyAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.mIvCheck = Utils.findRequiredViewAsType(source, R.id.iv_check, "field 'mIvCheck'", ImageView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvCheck = null;
    target.mTvContent = null;

    this.target = null;
  }
}
