/*
 * Copies four views from a SelectFloorActivity layout into the activity's fields on bind, and
 * clears those fields on unbind.
 */
package com.ralrarex.parttime;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralrarex.parttime.view.NoScrollListView;

public class SelectFloorActivity$$ViewBinder<T extends SelectFloorActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Each id is looked up in source and then cast to the field's declared type; the quoted field
     * name is used in the error Butter Knife reports if the view is missing or of the wrong type.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.ll_top_bg, "field 'mLlTopBg'");
        target.mLlTopBg = finder.castView(view, R.id.ll_top_bg, "field 'mLlTopBg'");
        view = finder.findRequiredView(source, R.id.iv_cancle, "field 'mIvCancle'");
        target.mIvCancle = finder.castView(view, R.id.iv_cancle, "field 'mIvCancle'");
        view = finder.findRequiredView(source, R.id.listview, "field 'mListview'");
        target.mListview = finder.castView(view, R.id.listview, "field 'mListview'");
        view = finder.findRequiredView(source, R.id.tv_confirm, "field 'mTvConfirm'");
        target.mTvConfirm = finder.castView(view, R.id.tv_confirm, "field 'mTvConfirm'");
    }

    /**
     * Nulls the same four fields that bind set, so the activity keeps no view references after
     * unbinding.
     */
    @Override public void unbind(T target) {
        target.mLlTopBg = null;
        target.mIvCancle = null;
        target.mListview = null;
        target.mTvConfirm = null;
    }
}
