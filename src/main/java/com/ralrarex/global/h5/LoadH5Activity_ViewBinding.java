/*
 * Binds LoadH5Activity's four view fields to views found by id under a source view, and clears
 * them again. The constructor fails on the first id that is missing or of the wrong type, naming
 * the field in the message. unbind nulls the fields and its own target reference, so a second call
 * throws IllegalStateException.
 */
package com.ralrarex.global.h5;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarex.framework.loadinglayout.LoadingLayout;
import com.ralrarex.global.R;
import com.ralrarex.global.view.TitleView;

public class LoadH5Activity_ViewBinding<T extends LoadH5Activity> implements Unbinder {
  protected T target;

  public LoadH5Activity_ViewBinding(T target, View source) {
    this.target = target;

    target.mTitleview = Utils.findRequiredViewAsType(source, R.id.titleview, "field 'mTitleview'", TitleView.class);
    target.mPbLoad = Utils.findRequiredViewAsType(source, R.id.pb_load, "field 'mPbLoad'", ProgressBar.class);
    target.mRlContainer = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'mRlContainer'", FrameLayout.class);
    target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'mLoadingLayout'", LoadingLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleview = null;
    target.mPbLoad = null;
    target.mRlContainer = null;
    target.mLoadingLayout = null;

    this.target = null;
  }
}
