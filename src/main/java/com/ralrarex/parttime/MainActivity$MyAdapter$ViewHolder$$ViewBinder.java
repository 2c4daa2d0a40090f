/*
 * Fills the icon and label fields of a tab ViewHolder from a tab view and nulls them on unbind,
 * using the same required-view lookup and cast as the activity binder.
 */
package com.ralrarex.parttime;

import android.view.View;

import butterknife.ButterKnife;

public class MainActivity$MyAdapter$ViewHolder$$ViewBinder<T extends MainActivity.MyAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_icon, "field 'mIvIcon'");
    target.mIvIcon = finder.castView(view, R.id.iv_icon, "field 'mIvIcon'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'mTvContent'");
    target.mTvContent = finder.castView(view, R.id.tv_content, "field 'mTvContent'");
  }

  @Override public void unbind(T target) {
    target.mIvIcon = null;
    target.mTvContent = null;
  }
}
