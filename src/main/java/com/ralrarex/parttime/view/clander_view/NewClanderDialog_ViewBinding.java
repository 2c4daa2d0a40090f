/*
 * Connects the views of a NewClanderDialog to its annotated fields and later releases them. The
 * constructor finds each of the thirteen views by id inside source, casts it to the field's type
 * and assigns it directly. unbind sets the same thirteen fields back to null and forgets the
 * target. NewClanderDialog reads these fields from initView onward, so the lookups must be
 * complete before it runs.
 */
package com.ralrarex.parttime.view.clander_view;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarex.parttime.R;

/**
 * The stored target is non-null from construction until unbind, and a null target is how a
 * repeated unbind is detected.
 */
public class NewClanderDialog_ViewBinding<T extends NewClanderDialog> implements Unbinder {
  protected T target;

  public NewClanderDialog_ViewBinding(T target, View source) {
    this.target = target;

    // Every lookup is required: a missing id or a view of another class stops the binding with an
    // error that names the quoted field.
    target.mIvCancle = Utils.findRequiredViewAsType(source, R.id.iv_cancle, "field 'mIvCancle'", ImageView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mLayTitle = Utils.findRequiredViewAsType(source, R.id.lay_title, "field 'mLayTitle'", RelativeLayout.class);
    target.mLeftImg = Utils.findRequiredViewAsType(source, R.id.left_img, "field 'mLeftImg'", ImageView.class);
    target.mBtnPrevMonth = Utils.findRequiredViewAsType(source, R.id.btn_prev_month, "field 'mBtnPrevMonth'", LinearLayout.class);
    target.mTvMonth = Utils.findRequiredViewAsType(source, R.id.tv_month, "field 'mTvMonth'", TextView.class);
    target.mRightImg = Utils.findRequiredViewAsType(source, R.id.right_img, "field 'mRightImg'", ImageView.class);
    target.mBtnNextMonth = Utils.findRequiredViewAsType(source, R.id.btn_next_month, "field 'mBtnNextMonth'", LinearLayout.class);
    target.mGridview = Utils.findRequiredViewAsType(source, R.id.gridview, "field 'mGridview'", GridView.class);
    target.mGridviewTime = Utils.findRequiredViewAsType(source, R.id.gridview_time, "field 'mGridviewTime'", GridView.class);
    target.mTvConfim = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'mTvConfim'", TextView.class);
    target.mLlClander = Utils.findRequiredViewAsType(source, R.id.ll_clander, "field 'mLlClander'", LinearLayout.class);
    target.mLlTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'mLlTop'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time throws instead of clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvCancle = null;
    target.mTvTime = null;
    target.mLayTitle = null;
    target.mLeftImg = null;
    target.mBtnPrevMonth = null;
    target.mTvMonth = null;
    target.mRightImg = null;
    target.mBtnNextMonth = null;
    target.mGridview = null;
    target.mGridviewTime = null;
    target.mTvConfim = null;
    target.mLlClander = null;
    target.mLlTop = null;

    this.target = null;
  }
}
