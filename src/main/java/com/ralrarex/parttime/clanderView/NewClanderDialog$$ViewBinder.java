/*
 * Binds the dialog's view fields to views in the inflated layout and clears them again. bind takes
 * each required id from source in turn, lets the finder locate it and cast it to the field's type,
 * and assigns the result to target; unbind sets the same thirteen fields back to null. bind has to
 * run after the layout is set, and after unbind the fields stay null until the next bind.
 */
package com.ralrarex.parttime.clanderView;

import android.view.View;

import butterknife.ButterKnife;

import com.ralrarex.parttime.R;

public class NewClanderDialog$$ViewBinder<T extends NewClanderDialog> implements ButterKnife.ViewBinder<T> {
    /**
     * Each lookup uses the ButterKnife required-view contract: a missing id fails at bind time
     * instead of leaving a null field, and the quoted field name is the text that failure reports.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The local view is reused for every lookup; castView converts it to the declared type of
        // the field it is stored in, such as ImageView for mIvCancle.
        view = finder.findRequiredView(source, R.id.iv_cancle, "field 'mIvCancle'");
        target.mIvCancle = finder.castView(view, R.id.iv_cancle, "field 'mIvCancle'");
        view = finder.findRequiredView(source, R.id.tv_time, "field 'mTvTime'");
        target.mTvTime = finder.castView(view, R.id.tv_time, "field 'mTvTime'");
        view = finder.findRequiredView(source, R.id.lay_title, "field 'mLayTitle'");
        target.mLayTitle = finder.castView(view, R.id.lay_title, "field 'mLayTitle'");
        view = finder.findRequiredView(source, R.id.left_img, "field 'mLeftImg'");
        target.mLeftImg = finder.castView(view, R.id.left_img, "field 'mLeftImg'");
        view = finder.findRequiredView(source, R.id.btn_prev_month, "field 'mBtnPrevMonth'");
        target.mBtnPrevMonth = finder.castView(view, R.id.btn_prev_month, "field 'mBtnPrevMonth'");
        view = finder.findRequiredView(source, R.id.tv_month, "field 'mTvMonth'");
        target.mTvMonth = finder.castView(view, R.id.tv_month, "field 'mTvMonth'");
        view = finder.findRequiredView(source, R.id.right_img, "field 'mRightImg'");
        target.mRightImg = finder.castView(view, R.id.right_img, "field 'mRightImg'");
        view = finder.findRequiredView(source, R.id.btn_next_month, "field 'mBtnNextMonth'");
        target.mBtnNextMonth = finder.castView(view, R.id.btn_next_month, "field 'mBtnNextMonth'");
        view = finder.findRequiredView(source, R.id.gridview, "field 'mGridview'");
        target.mGridview = finder.castView(view, R.id.gridview, "field 'mGridview'");
        view = finder.findRequiredView(source, R.id.gridview_time, "field 'mGridviewTime'");
        target.mGridviewTime = finder.castView(view, R.id.gridview_time, "field 'mGridviewTime'");
        view = finder.findRequiredView(source, R.id.tv_confirm, "field 'mTvConfim'");
        target.mTvConfim = finder.castView(view, R.id.tv_confirm, "field 'mTvConfim'");
        view = finder.findRequiredView(source, R.id.ll_clander, "field 'mLlClander'");
        target.mLlClander = finder.castView(view, R.id.ll_clander, "field 'mLlClander'");
        view = finder.findRequiredView(source, R.id.ll_top, "field 'mLlTop'");
        target.mLlTop = finder.castView(view, R.id.ll_top, "field 'mLlTop'");
    }

    /**
     * Nulling the fields drops the target's references to the view tree; any use of them before
     * another bind sees null.
     */
    @Override
    public void unbind(T target) {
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
    }
}
