/*
 * Connects the report screen's thirteen view fields to the views in the layout and later releases
 * them. bind looks up each view by its resource id in the given source and casts it to the field's
 * declared type. unbind sets the same fields back to null. ButterKnife.bind(this) in the
 * activity's onCreate leads here, so every field is set before the activity's own setup code
 * touches it.
 */
package com.ralrarex.parttime;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralrarex.parttime.view.NoScrollGridView;
import com.ralrarex.parttime.view.NoScrollListView;

public class FirstAbnormalActivity$$ViewBinder<T extends FirstAbnormalActivity> implements ButterKnife.ViewBinder<T> {

    /**
     * Every lookup goes through findRequiredView, so a layout that lacks any of these ids makes
     * binding fail with a message naming the field from the description string, instead of leaving
     * that field null. castView then fails in the same way if the view found is not of the field's
     * type.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // The description string is used only in error messages; the id is passed to both calls so
        // that either failure can report which view was involved.
        target.mTvActivityTitle = finder.castView((View) finder.findRequiredView(source, R.id.tv_activity_title, "field 'mTvActivityTitle'"), R.id.tv_activity_title, "field 'mTvActivityTitle'");
        target.mIvLeftTitleButton = finder.castView((View) finder.findRequiredView(source, R.id.iv_left_title_button, "field 'mIvLeftTitleButton'"), R.id.iv_left_title_button, "field 'mIvLeftTitleButton'");
        target.mIvRightTitleButton = finder.castView((View) finder.findRequiredView(source, R.id.iv_right_title_button, "field 'mIvRightTitleButton'"), R.id.iv_right_title_button, "field 'mIvRightTitleButton'");
        target.mTvRightTitleButton = finder.castView((View) finder.findRequiredView(source, R.id.tv_right_title_button, "field 'mTvRightTitleButton'"), R.id.tv_right_title_button, "field 'mTvRightTitleButton'");
        target.mButtomLine = finder.castView((View) finder.findRequiredView(source, R.id.buttom_line, "field 'mButtomLine'"), R.id.buttom_line, "field 'mButtomLine'");
        target.mRlTitle = finder.castView((View) finder.findRequiredView(source, R.id.rl_title, "field 'mRlTitle'"), R.id.rl_title, "field 'mRlTitle'");
        target.mErrorBtnRetry = finder.castView((View) finder.findRequiredView(source, R.id.error_btn_retry, "field 'mErrorBtnRetry'"), R.id.error_btn_retry, "field 'mErrorBtnRetry'");
        target.mLlLoadError = finder.castView((View) finder.findRequiredView(source, R.id.ll_load_error, "field 'mLlLoadError'"), R.id.ll_load_error, "field 'mLlLoadError'");
        target.mListview = finder.castView((View) finder.findRequiredView(source, R.id.listview, "field 'mListview'"), R.id.listview, "field 'mListview'");
        target.mEtExceptionContent = finder.castView((View) finder.findRequiredView(source, R.id.et_exception_content, "field 'mEtExceptionContent'"), R.id.et_exception_content, "field 'mEtExceptionContent'");
        target.mGridviewPic = finder.castView((View) finder.findRequiredView(source, R.id.gridview_pic, "field 'mGridviewPic'"), R.id.gridview_pic, "field 'mGridviewPic'");
        target.mLlAbnormal = finder.castView((View) finder.findRequiredView(source, R.id.ll_abnormal, "field 'mLlAbnormal'"), R.id.ll_abnormal, "field 'mLlAbnormal'");
        target.mTvCommit = finder.castView((View) finder.findRequiredView(source, R.id.tv_commit, "field 'mTvCommit'"), R.id.tv_commit, "field 'mTvCommit'");
    }

    /**
     * Clears all thirteen fields so the target stops holding the views; any later access to them
     * in the activity yields null.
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
        target.mListview = null;
        target.mEtExceptionContent = null;
        target.mGridviewPic = null;
        target.mLlAbnormal = null;
        target.mTvCommit = null;
    }
}
