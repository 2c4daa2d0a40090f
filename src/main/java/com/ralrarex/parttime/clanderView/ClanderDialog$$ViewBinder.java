/*
 * Connects ClanderDialog's @Bind fields to its layout views. bind looks up each view by ID in
 * source, casts it to the field's type and writes it straight into the field, and unbind clears
 * the same thirteen fields. Because the fields are assigned directly, they must not be private in
 * ClanderDialog. ButterKnife.bind(this) in onCreate triggers bind, so the content view must
 * already be set.
 */
package com.ralrarex.parttime.clanderView;

import android.view.View;

import butterknife.ButterKnife;

import com.ralrarex.parttime.R;

public class ClanderDialog$$ViewBinder<T extends com.ralrarex.parttime.clanderView.ClanderDialog> implements ButterKnife.ViewBinder<T> {
  /**
   * The quoted field name in each call only feeds the exception message ButterKnife throws when
   * the ID is absent from source or the view has the wrong type. Every one of these IDs must
   * therefore exist in the calendar layout.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup: each pair finds a view by ID, then castView converts
    // it to the target field's type.
    View view;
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
   * Nulls every field bound above so the dialog stops holding its views. Any later use of them
   * throws NullPointerException.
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
