/*
 * Links a HadRobOrderFragment's five view fields to views looked up by resource id in a source,
 * and releases them on unbind. bind does a required lookup and a typed cast for each field, so
 * every id must be present in the bound layout with a matching view class. unbind nulls exactly
 * those five fields. The fragment's initViews reads mLlOrderNone, mListView and mRefreshLayout, so
 * bind must have run before it.
 */
package com.ralrarex.parttime.Fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralrarex.framework.refresh.RefreshLayout;
import com.ralrarex.parttime.R;
import com.ralrarex.parttime.view.NoScrollListView;

public class HadRobOrderFragment$$ViewBinder<T extends HadRobOrderFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View)finder.findRequiredView(source, R.id.ll_order_none, "field \'mLlOrderNone\'"); target.mLlOrderNone = (LinearLayout) finder.castView(view, R.id.ll_order_none, "field \'mLlOrderNone\'");
        view = (View)finder.findRequiredView(source, R.id.listView, "field \'mListView\'"); target.mListView = (NoScrollListView) finder.castView(view, R.id.listView, "field \'mListView\'");
        view = (View)finder.findRequiredView(source, R.id.refreshLayout, "field \'mRefreshLayout\'"); target.mRefreshLayout = (RefreshLayout) finder.castView(view, R.id.refreshLayout, "field \'mRefreshLayout\'");
        view = (View)finder.findRequiredView(source, R.id.tv_line, "field \'mTvLine\'"); target.mTvLine = (TextView) finder.castView(view, R.id.tv_line, "field \'mTvLine\'");
        // The scroll view is bound the same way as the others, even though its field name lacks
        // the m prefix.
        view = (View)finder.findRequiredView(source, R.id.scrollView, "field \'scrollView\'"); target.scrollView = (ScrollView) finder.castView(view, R.id.scrollView, "field \'scrollView\'");
    }

    @Override
    public void unbind(T target) {
        // Clearing these fields drops the fragment's references to the inflated views.
        target.mLlOrderNone = null;
        target.mListView = null;
        target.mRefreshLayout = null;
        target.mTvLine = null;
        target.scrollView = null;
    }
}
