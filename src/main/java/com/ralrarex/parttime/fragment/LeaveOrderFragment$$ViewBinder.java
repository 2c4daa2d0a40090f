/*
 * Copies fourteen views from an inflated layout into the matching fields of a LeaveOrderFragment,
 * and sets all fourteen back to null on unbind. Every field is filled the same way: a required
 * lookup by id, then a cast to the field's declared type, each carrying a description that names
 * the field.
 */
package com.ralrarex.parttime.Fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.ralrarex.parttime.R;

public class LeaveOrderFragment$$ViewBinder<T extends LeaveOrderFragment> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		// Reused for each lookup; it only carries a found view into the next cast.
		View view;
		// findRequiredView fails with an error naming the field when the id is absent from source,
		// so every id here must exist in the inflated layout.
		view = finder.findRequiredView(source, R.id.tv_activity_title, "field 'mTvActivityTitle'");
		// castView converts to the field's declared type, here a TextView, and reports the same
		// field name if the view has another type.
		target.mTvActivityTitle = finder.castView(view, R.id.tv_activity_title, "field 'mTvActivityTitle'");
		view = finder.findRequiredView(source, R.id.iv_left_title_button, "field 'mIvLeftTitleButton'");
		target.mIvLeftTitleButton = finder.castView(view, R.id.iv_left_title_button, "field 'mIvLeftTitleButton'");
		view = finder.findRequiredView(source, R.id.iv_right_title_button, "field 'mIvRightTitleButton'");
		target.mIvRightTitleButton = finder.castView(view, R.id.iv_right_title_button, "field 'mIvRightTitleButton'");
		view = finder.findRequiredView(source, R.id.tv_right_title_button, "field 'mTvRightTitleButton'");
		target.mTvRightTitleButton = finder.castView(view, R.id.tv_right_title_button, "field 'mTvRightTitleButton'");
		view = finder.findRequiredView(source, R.id.buttom_line, "field 'mButtomLine'");
		target.mButtomLine = finder.castView(view, R.id.buttom_line, "field 'mButtomLine'");
		view = finder.findRequiredView(source, R.id.rl_title, "field 'mRlTitle'");
		target.mRlTitle = finder.castView(view, R.id.rl_title, "field 'mRlTitle'");
		view = finder.findRequiredView(source, R.id.error_btn_retry, "field 'mErrorBtnRetry'");
		target.mErrorBtnRetry = finder.castView(view, R.id.error_btn_retry, "field 'mErrorBtnRetry'");
		view = finder.findRequiredView(source, R.id.ll_load_error, "field 'mLlLoadError'");
		target.mLlLoadError = finder.castView(view, R.id.ll_load_error, "field 'mLlLoadError'");
		view = finder.findRequiredView(source, R.id.ll_leave_tip, "field 'mLlLeaveTip'");
		target.mLlLeaveTip = finder.castView(view, R.id.ll_leave_tip, "field 'mLlLeaveTip'");
		view = finder.findRequiredView(source, R.id.lv_order_list, "field 'mLvOrderList'");
		// The list view receives the order adapter in initViews, so this binding must succeed
		// before that runs.
		target.mLvOrderList = finder.castView(view, R.id.lv_order_list, "field 'mLvOrderList'");
		view = finder.findRequiredView(source, R.id.swipe_layout, "field 'mSwipeLayout'");
		// The refresh layout must be bound before createContentView calls autoRefresh.
		target.mSwipeLayout = finder.castView(view, R.id.swipe_layout, "field 'mSwipeLayout'");
		view = finder.findRequiredView(source, R.id.iv_img, "field 'mIvImg'");
		target.mIvImg = finder.castView(view, R.id.iv_img, "field 'mIvImg'");
		view = finder.findRequiredView(source, R.id.tv_no_order, "field 'mTvNoOrder'");
		target.mTvNoOrder = finder.castView(view, R.id.tv_no_order, "field 'mTvNoOrder'");
		view = finder.findRequiredView(source, R.id.ll_my_order_none, "field 'mLlMyOrderNone'");
		target.mLlMyOrderNone = finder.castView(view, R.id.ll_my_order_none, "field 'mLlMyOrderNone'");
	}

	/**
	 * Clears every bound field so the fragment keeps no references to the old view hierarchy.
	 */
	@Override
	public void unbind(T target) {
		target.mTvActivityTitle = null;
		target.mIvLeftTitleButton = null;
		target.mIvRightTitleButton = null;
		target.mTvRightTitleButton = null;
		target.mButtomLine = null;
		target.mRlTitle = null;
		target.mErrorBtnRetry = null;
		target.mLlLoadError = null;
		target.mLlLeaveTip = null;
		target.mLvOrderList = null;
		target.mSwipeLayout = null;
		target.mIvImg = null;
		target.mTvNoOrder = null;
		target.mLlMyOrderNone = null;
	}
}
