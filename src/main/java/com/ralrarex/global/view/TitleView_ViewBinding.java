/*
 * Fills the view fields of a TitleView from a source view and clears them again, mirroring its
 * BindView annotations: the constructor looks up each id once, and unbind nulls every field and
 * drops the target.
 */
package com.ralrarex.global.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarex.global.R;

public class TitleView_ViewBinding<T extends TitleView> implements Unbinder {
  protected T target;

  public TitleView_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, and the
    // quoted field name goes into that error message.
    target.mTvActivityTitle = Utils.findRequiredViewAsType(source, R.id.tv_activity_title, "field 'mTvActivityTitle'", TextView.class);
    target.mTvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'mTvLeft'", TextView.class);
    target.mIvLeftTitleButton = Utils.findRequiredViewAsType(source, R.id.iv_left_title_button, "field 'mIvLeftTitleButton'", ImageView.class);
    target.mIvRightFirstButton = Utils.findRequiredViewAsType(source, R.id.iv_right_first_button, "field 'mIvRightFirstButton'", ImageView.class);
    target.mIvRightSecondButton = Utils.findRequiredViewAsType(source, R.id.iv_right_second_button, "field 'mIvRightSecondButton'", ImageView.class);
    target.mTvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'mTvRight'", TextView.class);
    target.mButtomLine = Utils.findRequiredViewAsType(source, R.id.buttom_line, "field 'mButtomLine'", TextView.class);
    target.mRlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'mRlTitle'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvActivityTitle = null;
    target.mTvLeft = null;
    target.mIvLeftTitleButton = null;
    target.mIvRightFirstButton = null;
    target.mIvRightSecondButton = null;
    target.mTvRight = null;
    target.mButtomLine = null;
    target.mRlTitle = null;

    // Dropping the target releases the reference to the TitleView held by this binder.
    this.target = null;
  }
}
