/*
 * Fills a list item's view holder with its single text view from the item's layout on bind, and
 * clears it on unbind.
 */
package com.ralrarex.parttime.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralrarex.parttime.R;
import com.ralrarex.parttime.fragment.SelectTimeCalendarFragment;

public class SelectTimeCalendarFragment$MyAdapter$ViewHolder$$ViewBinder<T extends SelectTimeCalendarFragment.MyAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    // Every item layout given to this holder must contain tv_content, or the lookup fails with
    // this description.
    view = finder.findRequiredView(source, R.id.tv_content, "field 'mTvContent'");
    target.mTvContent = finder.castView(view, R.id.tv_content, "field 'mTvContent'");
  }

  @Override
  public void unbind(T target) {
    target.mTvContent = null;
  }
}
