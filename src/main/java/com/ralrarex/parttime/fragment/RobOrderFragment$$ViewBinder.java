/*
 * Binds RobOrderFragment's six view fields to views found by id in the given source. The fields
 * are a line text, an image, a no-order text, the empty-state container, the order list and the
 * refresh layout. unbind clears all six again.
 */
package com.ralrarex.parttime.Fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralrarex.framework.refresh.RefreshLayout;
import com.ralrarex.parttime.R;
import com.ralrarex.parttime.fragment.RobOrderFragment;
import com.ralrarex.parttime.view.NoScrollListView;

public class RobOrderFragment$$ViewBinder<T extends RobOrderFragment> implements ButterKnife.ViewBinder<T> {
    /**
     * Every lookup is required, so a layout missing any of these ids fails binding at that field.
     * Each found view is then cast to the declared type of its field.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_line, "field 'mTvLine'");
        target.mTvLine = finder.castView(view, R.id.tv_line, "field 'mTvLine'");
        view = finder.findRequiredView(source, R.id.iv_img, "field 'mIvImg'");
        target.mIvImg = finder.castView(view, R.id.iv_img, "field 'mIvImg'");
        view = finder.findRequiredView(source, R.id.tv_no_order, "field 'mTvNoOrder'");
        target.mTvNoOrder = finder.castView(view, R.id.tv_no_order, "field 'mTvNoOrder'");
        view = finder.findRequiredView(source, R.id.ll_my_order_none, "field 'mLlMyOrderNone'");
        target.mLlMyOrderNone = finder.castView(view, R.id.ll_my_order_none, "field 'mLlMyOrderNone'");
        view = finder.findRequiredView(source, R.id.lv_order_list, "field 'mLvOrderList'");
        target.mLvOrderList = finder.castView(view, R.id.lv_order_list, "field 'mLvOrderList'");
        view = finder.findRequiredView(source, R.id.swipe_layout, "field 'mSwipeLayout'");
        target.mSwipeLayout = finder.castView(view, R.id.swipe_layout, "field 'mSwipeLayout'");
    }

    /**
     * Clearing every field leaves the fragment holding no views. bind must run again before any of
     * them is used.
     */
    @Override public void unbind(T target) {
        target.mTvLine = null;
        target.mIvImg = null;
        target.mTvNoOrder = null;
        target.mLlMyOrderNone = null;
        target.mLvOrderList = null;
        target.mSwipeLayout = null;
    }
}
