/*
 * Binds sixteen widgets of the fee-settlement layout into the activity's package-private fields,
 * and clears them again. bind looks up each view id in the source, casts it to the field's type
 * and assigns it; unbind sets the same sixteen fields back to null. bind has to run after the
 * layout is inflated and before any field is read. The activity ensures this by calling
 * ButterKnife.bind right after setContentView.
 */
package com.ralrarex.parttime;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralrarex.parttime.view.NoScrollListView;

public class SelectRepairAccessoriesActivity$$ViewBinder<T extends SelectRepairAccessoriesActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each line does the same thing. findRequiredView searches source for the id and fails with the
   * quoted field description when the layout lacks that id. castView then converts the View to the
   * field's declared type, so a layout widget of the wrong class also fails here rather than later
   * in the activity.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.mTvActivityTitle = finder.castView((View) finder.findRequiredView(source, R.id.tv_activity_title, "field 'mTvActivityTitle'"), R.id.tv_activity_title, "field 'mTvActivityTitle'");
    target.mIvLeftTitleButton = finder.castView((View) finder.findRequiredView(source, R.id.iv_left_title_button, "field 'mIvLeftTitleButton'"), R.id.iv_left_title_button, "field 'mIvLeftTitleButton'");
    target.mIvRightTitleButton = finder.castView((View) finder.findRequiredView(source, R.id.iv_right_title_button, "field 'mIvRightTitleButton'"), R.id.iv_right_title_button, "field 'mIvRightTitleButton'");
    target.mTvRightTitleButton = finder.castView((View) finder.findRequiredView(source, R.id.tv_right_title_button, "field 'mTvRightTitleButton'"), R.id.tv_right_title_button, "field 'mTvRightTitleButton'");
    target.mButtomLine = finder.castView((View) finder.findRequiredView(source, R.id.buttom_line, "field 'mButtomLine'"), R.id.buttom_line, "field 'mButtomLine'");
    target.mRlTitle = finder.castView((View) finder.findRequiredView(source, R.id.rl_title, "field 'mRlTitle'"), R.id.rl_title, "field 'mRlTitle'");
    target.mErrorBtnRetry = finder.castView((View) finder.findRequiredView(source, R.id.error_btn_retry, "field 'mErrorBtnRetry'"), R.id.error_btn_retry, "field 'mErrorBtnRetry'");
    target.mLlLoadError = finder.castView((View) finder.findRequiredView(source, R.id.ll_load_error, "field 'mLlLoadError'"), R.id.ll_load_error, "field 'mLlLoadError'");
    // Two NoScrollListView fields are bound. The first holds the selectable repair types, the
    // second the chosen accessories with their prices.
    target.mListSelectRepairType = finder.castView((View) finder.findRequiredView(source, R.id.list_select_repair_type, "field 'mListSelectRepairType'"), R.id.list_select_repair_type, "field 'mListSelectRepairType'");
    target.mListviewShowRepairList = finder.castView((View) finder.findRequiredView(source, R.id.listview_show_repair_list, "field 'mListviewShowRepairList'"), R.id.listview_show_repair_list, "field 'mListviewShowRepairList'");
    target.mLlRepairAccessoriesCost = finder.castView((View) finder.findRequiredView(source, R.id.ll_repair_accessories_cost, "field 'mLlRepairAccessoriesCost'"), R.id.ll_repair_accessories_cost, "field 'mLlRepairAccessoriesCost'");
    target.mTvCheckedContent = finder.castView((View) finder.findRequiredView(source, R.id.tv_checked_content, "field 'mTvCheckedContent'"), R.id.tv_checked_content, "field 'mTvCheckedContent'");
    target.mTvRepairWaitPrice = finder.castView((View) finder.findRequiredView(source, R.id.tv_repair_wait_price, "field 'mTvRepairWaitPrice'"), R.id.tv_repair_wait_price, "field 'mTvRepairWaitPrice'");
    // The commit button and the title's left button are the only bound views the activity itself
    // gives click listeners in initViews. The retry button gets its listener later, inside the
    // load error callbacks.
    target.mBntCommitOrder = finder.castView((View) finder.findRequiredView(source, R.id.bnt_commit_order, "field 'mBntCommitOrder'"), R.id.bnt_commit_order, "field 'mBntCommitOrder'");
    target.mRlCommitOrder = finder.castView((View) finder.findRequiredView(source, R.id.rl_commit_order, "field 'mRlCommitOrder'"), R.id.rl_commit_order, "field 'mRlCommitOrder'");
    target.mLlBg = finder.castView((View) finder.findRequiredView(source, R.id.ll_bg, "field 'mLlBg'"), R.id.ll_bg, "field 'mLlBg'");
  }

  /**
   * After this runs, any of the activity's network callbacks that touch these fields, such as
   * showing the error layout or setting the price text, would hit a null reference. Fields are
   * cleared in the same order they were bound, though the order has no effect.
   */
  @Override public void unbind(T target) {
    target.mTvActivityTitle = null;
    target.mIvLeftTitleButton = null;
    target.mIvRightTitleButton = null;
    target.mTvRightTitleButton = null;
    target.mButtomLine = null;
    target.mRlTitle = null;
    target.mErrorBtnRetry = null;
    target.mLlLoadError = null;
    target.mListSelectRepairType = null;
    target.mListviewShowRepairList = null;
    target.mLlRepairAccessoriesCost = null;
    target.mTvCheckedContent = null;
    target.mTvRepairWaitPrice = null;
    target.mBntCommitOrder = null;
    target.mRlCommitOrder = null;
    target.mLlBg = null;
  }
}
