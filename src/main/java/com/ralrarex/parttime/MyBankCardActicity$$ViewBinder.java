/*
 * Connects each view field of the bank card screen to the view in the source that has the same
 * resource id, and later clears those fields again. bind looks up each id through the finder and
 * casts the view to the type of the field it is stored in. unbind sets the same fields back to
 * null. bind must run after the layout has been set and before the activity touches any field, and
 * every field that bind assigns is reset in unbind.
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

/**
 * The type parameter lets this binder serve MyBankCardActicity and any subclass of it, because
 * every field it writes is declared on that class and not private.
 */
public class MyBankCardActicity$$ViewBinder<T extends MyBankCardActicity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView throws if the source has no view with this id, and the quoted field
        // name goes into that error message. castView casts the found view to the type of the
        // field on the left, so a layout whose view has a different type fails here and not later.
        target.mTvActivityTitle = finder.castView((View) finder.findRequiredView(source, R.id.tv_activity_title, "field 'mTvActivityTitle'"), R.id.tv_activity_title, "field 'mTvActivityTitle'");
        target.mIvLeftTitleButton = finder.castView((View) finder.findRequiredView(source, R.id.iv_left_title_button, "field 'mIvLeftTitleButton'"), R.id.iv_left_title_button, "field 'mIvLeftTitleButton'");
        target.mIvRightTitleButton = finder.castView((View) finder.findRequiredView(source, R.id.iv_right_title_button, "field 'mIvRightTitleButton'"), R.id.iv_right_title_button, "field 'mIvRightTitleButton'");
        target.mTvRightTitleButton = finder.castView((View) finder.findRequiredView(source, R.id.tv_right_title_button, "field 'mTvRightTitleButton'"), R.id.tv_right_title_button, "field 'mTvRightTitleButton'");
        // The cast target comes from the declared field type, so this line yields a TextView even
        // though the id reads as a line.
        target.mButtomLine = finder.castView((View) finder.findRequiredView(source, R.id.buttom_line, "field 'mButtomLine'"), R.id.buttom_line, "field 'mButtomLine'");
        target.mRlTitle = finder.castView((View) finder.findRequiredView(source, R.id.rl_title, "field 'mRlTitle'"), R.id.rl_title, "field 'mRlTitle'");
        target.mErrorBtnRetry = finder.castView((View) finder.findRequiredView(source, R.id.error_btn_retry, "field 'mErrorBtnRetry'"), R.id.error_btn_retry, "field 'mErrorBtnRetry'");
        target.mLlLoadError = finder.castView((View) finder.findRequiredView(source, R.id.ll_load_error, "field 'mLlLoadError'"), R.id.ll_load_error, "field 'mLlLoadError'");
        // The form fields come in pairs: each TextView label is followed by its EditText, for
        // name, bank, card, ID card, province and city.
        target.mTvName = finder.castView((View) finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'"), R.id.tv_name, "field 'mTvName'");
        target.mEtName = finder.castView((View) finder.findRequiredView(source, R.id.et_name, "field 'mEtName'"), R.id.et_name, "field 'mEtName'");
        target.mTvBank = finder.castView((View) finder.findRequiredView(source, R.id.tv_bank, "field 'mTvBank'"), R.id.tv_bank, "field 'mTvBank'");
        target.mEtBank = finder.castView((View) finder.findRequiredView(source, R.id.et_bank, "field 'mEtBank'"), R.id.et_bank, "field 'mEtBank'");
        target.mTvCard = finder.castView((View) finder.findRequiredView(source, R.id.tv_card, "field 'mTvCard'"), R.id.tv_card, "field 'mTvCard'");
        target.mEtCard = finder.castView((View) finder.findRequiredView(source, R.id.et_card, "field 'mEtCard'"), R.id.et_card, "field 'mEtCard'");
        target.mTvCDCard = finder.castView((View) finder.findRequiredView(source, R.id.tv_CD_card, "field 'mTvCDCard'"), R.id.tv_CD_card, "field 'mTvCDCard'");
        target.mEtCDCard = finder.castView((View) finder.findRequiredView(source, R.id.et_CD_card, "field 'mEtCDCard'"), R.id.et_CD_card, "field 'mEtCDCard'");
        // mTvCommit is a plain TextView that the activity uses as its button, switching its label
        // between edit and commit.
        target.mTvCommit = finder.castView((View) finder.findRequiredView(source, R.id.tv_commit, "field 'mTvCommit'"), R.id.tv_commit, "field 'mTvCommit'");
        target.mTvBankProvince = finder.castView((View) finder.findRequiredView(source, R.id.tv_bank_province, "field 'mTvBankProvince'"), R.id.tv_bank_province, "field 'mTvBankProvince'");
        target.mEtBankProvince = finder.castView((View) finder.findRequiredView(source, R.id.et_bank_province, "field 'mEtBankProvince'"), R.id.et_bank_province, "field 'mEtBankProvince'");
        target.mTvBankCity = finder.castView((View) finder.findRequiredView(source, R.id.tv_bank_city, "field 'mTvBankCity'"), R.id.tv_bank_city, "field 'mTvBankCity'");
        target.mEtBankCity = finder.castView((View) finder.findRequiredView(source, R.id.et_bank_city, "field 'mEtBankCity'"), R.id.et_bank_city, "field 'mEtBankCity'");
    }

    @Override
    public void unbind(T target) {
        // The fields are cleared in the same order they were bound. Once unbind has run, any later
        // access to these views through the target throws a NullPointerException until bind is
        // called again.
        target.mTvActivityTitle = null;
        target.mIvLeftTitleButton = null;
        target.mIvRightTitleButton = null;
        target.mTvRightTitleButton = null;
        target.mButtomLine = null;
        target.mRlTitle = null;
        target.mErrorBtnRetry = null;
        target.mLlLoadError = null;
        target.mTvName = null;
        target.mEtName = null;
        target.mTvBank = null;
        target.mEtBank = null;
        target.mTvCard = null;
        target.mEtCard = null;
        target.mTvCDCard = null;
        target.mEtCDCard = null;
        target.mTvCommit = null;
        target.mTvBankProvince = null;
        target.mEtBankProvince = null;
        target.mTvBankCity = null;
        target.mEtBankCity = null;
    }
}
