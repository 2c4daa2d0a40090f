/*
 * Fills the view fields of an OrderListCompleteActivity from its inflated layout and clears them
 * again. bind takes every listed id from source and stores it in the matching field of the target,
 * and unbind nulls the same eleven fields so the views are no longer held through the target.
 */
package com.ralrarex.parttime;

import android.view.View;

import butterknife.ButterKnife;

public class OrderListCompleteActivity$$ViewBinder<T extends OrderListCompleteActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup, and each find is followed at once by the cast into
        // its field.
        View view;
        view = finder.findRequiredView(source, R.id.tv_activity_title, "field 'tvActivityTitle'");
        target.tvActivityTitle = finder.castView(view, R.id.tv_activity_title, "field 'tvActivityTitle'");
        view = finder.findRequiredView(source, R.id.iv_left_title_button, "field 'ivLeftTitleButton'");
        target.ivLeftTitleButton = finder.castView(view, R.id.iv_left_title_button, "field 'ivLeftTitleButton'");
        view = finder.findRequiredView(source, R.id.iv_right_title_button, "field 'ivRightTitleButton'");
        target.ivRightTitleButton = finder.castView(view, R.id.iv_right_title_button, "field 'ivRightTitleButton'");
        view = finder.findRequiredView(source, R.id.tv_right_title_button, "field 'tvRightTitleButton'");
        target.tvRightTitleButton = finder.castView(view, R.id.tv_right_title_button, "field 'tvRightTitleButton'");
        view = finder.findRequiredView(source, R.id.rl_title, "field 'rlTitle'");
        target.rlTitle = finder.castView(view, R.id.rl_title, "field 'rlTitle'");
        view = finder.findRequiredView(source, R.id.error_btn_retry, "field 'errorBtnRetry'");
        target.errorBtnRetry = finder.castView(view, R.id.error_btn_retry, "field 'errorBtnRetry'");
        view = finder.findRequiredView(source, R.id.ll_load_error, "field 'llLoadError'");
        target.llLoadError = finder.castView(view, R.id.ll_load_error, "field 'llLoadError'");
        view = finder.findRequiredView(source, R.id.lv_my_completed, "field 'lvMyCompleted'");
        target.lvMyCompleted = finder.castView(view, R.id.lv_my_completed, "field 'lvMyCompleted'");
        view = finder.findRequiredView(source, R.id.ll_my_completed, "field 'llMyCompleted'");
        target.llMyCompleted = finder.castView(view, R.id.ll_my_completed, "field 'llMyCompleted'");
        view = finder.findRequiredView(source, R.id.ll_my_completed_none, "field 'llMyCompletedNone'");
        target.llMyCompletedNone = finder.castView(view, R.id.ll_my_completed_none, "field 'llMyCompletedNone'");
        view = finder.findRequiredView(source, R.id.buttom_line, "field 'mButtomLine'");
        target.mButtomLine = finder.castView(view, R.id.buttom_line, "field 'mButtomLine'");
    }

    @Override
    public void unbind(T target) {
        target.tvActivityTitle = null;
        target.ivLeftTitleButton = null;
        target.ivRightTitleButton = null;
        target.tvRightTitleButton = null;
        target.rlTitle = null;
        target.errorBtnRetry = null;
        target.llLoadError = null;
        target.lvMyCompleted = null;
        target.llMyCompleted = null;
        target.llMyCompletedNone = null;
        target.mButtomLine = null;
    }
}
