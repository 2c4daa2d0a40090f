/*
 * Fills each view field of the part-selection activity from the inflated layout, and nulls those
 * fields again on unbind. bind looks up every id through the finder, which searches the root that
 * source stands for. It checks that the view exists and has the field's declared type, then stores
 * it on target. The activity's onCreate reaches bind through ButterKnife.bind(this) right after
 * setContentView, so the layout must already be set and must contain every id listed here.
 */
package com.ralrarex.parttime;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralrarex.parttime.view.ShoppingCartView;

/**
 * Generic over T so the same binder also serves subclasses of the activity; it assigns the fields
 * directly, which works because they are package-private and in the same package.
 */
public class NewSelectRepairAccessoriesCostActivity$$ViewBinder<T extends NewSelectRepairAccessoriesCostActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // Every lookup is required: a missing id fails with the quoted field description, and
        // castView fails the same way when the view's class differs from the field type, so
        // renaming or retyping a view in the layout breaks here at bind time instead of surfacing
        // later as a null field.
        target.mRlRoot = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_root, "field 'mRlRoot'"), R.id.rl_root, "field 'mRlRoot'");
        target.mTvActivityTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_activity_title, "field 'mTvActivityTitle'"), R.id.tv_activity_title, "field 'mTvActivityTitle'");
        target.mIvLeftTitleButton = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_left_title_button, "field 'mIvLeftTitleButton'"), R.id.iv_left_title_button, "field 'mIvLeftTitleButton'");
        target.mIvRightTitleButton = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_right_title_button, "field 'mIvRightTitleButton'"), R.id.iv_right_title_button, "field 'mIvRightTitleButton'");
        target.mTvRightTitleButton = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_right_title_button, "field 'mTvRightTitleButton'"), R.id.tv_right_title_button, "field 'mTvRightTitleButton'");
        target.mButtomLine = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.buttom_line, "field 'mButtomLine'"), R.id.buttom_line, "field 'mButtomLine'");
        target.mRlTitle = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_title, "field 'mRlTitle'"), R.id.rl_title, "field 'mRlTitle'");
        target.mErrorBtnRetry = (Button) finder.castView((View) finder.findRequiredView(source, R.id.error_btn_retry, "field 'mErrorBtnRetry'"), R.id.error_btn_retry, "field 'mErrorBtnRetry'");
        target.mLlLoadError = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_load_error, "field 'mLlLoadError'"), R.id.ll_load_error, "field 'mLlLoadError'");
        target.mEtSearchPart = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_search_part, "field 'mEtSearchPart'"), R.id.et_search_part, "field 'mEtSearchPart'");
        target.mTvSearchHint = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_search_hint, "field 'mTvSearchHint'"), R.id.tv_search_hint, "field 'mTvSearchHint'");
        target.mRecyclerView = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerView'"), R.id.recyclerView, "field 'mRecyclerView'");
        target.mLlBg = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_bg, "field 'mLlBg'"), R.id.ll_bg, "field 'mLlBg'");
        target.mTvAddRepartPart = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_add_repart_part, "field 'mTvAddRepartPart'"), R.id.tv_add_repart_part, "field 'mTvAddRepartPart'");
        target.mTvNoPart = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_no_part, "field 'mTvNoPart'"), R.id.tv_no_part, "field 'mTvNoPart'");
        // The cast succeeds only if the layout declares this custom cart view class for the
        // shoppingview id.
        target.mShoppingview = (ShoppingCartView) finder.castView((View) finder.findRequiredView(source, R.id.shoppingview, "field 'mShoppingview'"), R.id.shoppingview, "field 'mShoppingview'");
        target.mTvRepairTypeName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_repair_type_name, "field 'mTvRepairTypeName'"), R.id.tv_repair_type_name, "field 'mTvRepairTypeName'");
        target.mLlNoPart = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_no_part, "field 'mLlNoPart'"), R.id.ll_no_part, "field 'mLlNoPart'");
    }

    @Override
    public void unbind(T target) {
        // Each of the eighteen fields bound above is reset to null, so after unbinding the
        // activity holds no view references and any later access to these fields sees null.
        target.mRlRoot = null;
        target.mTvActivityTitle = null;
        target.mIvLeftTitleButton = null;
        target.mIvRightTitleButton = null;
        target.mTvRightTitleButton = null;
        target.mButtomLine = null;
        target.mRlTitle = null;
        target.mErrorBtnRetry = null;
        target.mLlLoadError = null;
        target.mEtSearchPart = null;
        target.mTvSearchHint = null;
        target.mRecyclerView = null;
        target.mLlBg = null;
        target.mTvAddRepartPart = null;
        target.mTvNoPart = null;
        target.mShoppingview = null;
        target.mTvRepairTypeName = null;
        target.mLlNoPart = null;
    }
}
