/*
 * ButterKnife view binder for HttpDebugLayout's row holder. bind looks up the required tv_key and
 * tv_value views in the source, failing if either is missing, and casts them into mTvKey and
 * mTvValue. unbind clears both fields so the holder drops its views.
 */
package com.ralrarex.parttime.view;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralrarex.parttime.R;

public class HttpDebugLayout$MyAdapter$ViewHolder$$ViewBinder<T extends com.ralrarex.parttime.view.HttpDebugLayout.MyAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_key, "field 'mTvKey'");
    target.mTvKey = finder.castView(view, R.id.tv_key, "field 'mTvKey'");
    view = finder.findRequiredView(source, R.id.tv_value, "field 'mTvValue'");
    target.mTvValue = finder.castView(view, R.id.tv_value, "field 'mTvValue'");
  }

  @Override public void unbind(T target) {
    target.mTvKey = null;
    target.mTvValue = null;
  }
}
