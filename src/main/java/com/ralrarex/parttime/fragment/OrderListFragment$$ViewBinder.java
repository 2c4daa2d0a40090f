/*
 * Copies the empty-state layout, the order list and the refresh layout of OrderListFragment into
 * its annotated fields, failing when the layout lacks any of the three ids. unbind clears all
 * three fields so the fragment keeps no views once its view is gone.
 */
package com.ralrarex.parttime.Fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.ralrarex.parttime.R;

public class OrderListFragment$$ViewBinder<T extends OrderListFragment> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.ll_my_order_none, "field 'mLlMyOrderNone'");
        target.mLlMyOrderNone = finder.castView(view, R.id.ll_my_order_none, "field 'mLlMyOrderNone'");
        view = finder.findRequiredView(source, R.id.lv_order_list, "field 'mLvOrderList'");
        target.mLvOrderList = finder.castView(view, R.id.lv_order_list, "field 'mLvOrderList'");
        view = finder.findRequiredView(source, R.id.swipe_layout, "field 'mSwipeLayout'");
        target.mSwipeLayout = finder.castView(view, R.id.swipe_layout, "field 'mSwipeLayout'");
    }

    @Override public void unbind(T target) {
        target.mLlMyOrderNone = null;
        target.mLvOrderList = null;
        target.mSwipeLayout = null;
    }
}
