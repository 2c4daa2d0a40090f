/*
 * Connects the 21 @BindView fields of MyBankCardActicity to views in its layout and later releases
 * them. The constructor finds each id in the source view and casts it to the field's type; a
 * missing or differently typed view makes the lookup fail, so the layout must contain every one of
 * these ids with the matching type. unbind sets the same fields to null and then drops its own
 * reference, so it can run only once.
 */
package com.ralrarex.parttime.ui.mine;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarex.parttime.R;

public class MyBankCardActicity_ViewBinding<T extends MyBankCardActicity> implements Unbinder {
    /**
     * The activity being bound; set by the constructor and cleared by unbind, which treats null
     * here as a sign it already ran.
     */
    protected T target;

    public MyBankCardActicity_ViewBinding(T target, View source) {
        this.target = target;

        // The quoted field name describes which field's view was not found when a lookup fails.
        target.mTvActivityTitle = Utils.findRequiredViewAsType(source, R.id.tv_activity_title, "field 'mTvActivityTitle'", TextView.class);
        target.mIvLeftTitleButton = Utils.findRequiredViewAsType(source, R.id.iv_left_title_button, "field 'mIvLeftTitleButton'", ImageView.class);
        target.mIvRightTitleButton = Utils.findRequiredViewAsType(source, R.id.iv_right_title_button, "field 'mIvRightTitleButton'", ImageView.class);
        target.mTvRightTitleButton = Utils.findRequiredViewAsType(source, R.id.tv_right_title_button, "field 'mTvRightTitleButton'", TextView.class);
        target.mButtomLine = Utils.findRequiredViewAsType(source, R.id.buttom_line, "field 'mButtomLine'", TextView.class);
        target.mRlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'mRlTitle'", RelativeLayout.class);
        target.mErrorBtnRetry = Utils.findRequiredViewAsType(source, R.id.error_btn_retry, "field 'mErrorBtnRetry'", Button.class);
        target.mLlLoadError = Utils.findRequiredViewAsType(source, R.id.ll_load_error, "field 'mLlLoadError'", LinearLayout.class);
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
        target.mEtName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'mEtName'", EditText.class);
        target.mTvBank = Utils.findRequiredViewAsType(source, R.id.tv_bank, "field 'mTvBank'", TextView.class);
        target.mEtBank = Utils.findRequiredViewAsType(source, R.id.et_bank, "field 'mEtBank'", EditText.class);
        target.mTvCard = Utils.findRequiredViewAsType(source, R.id.tv_card, "field 'mTvCard'", TextView.class);
        target.mEtCard = Utils.findRequiredViewAsType(source, R.id.et_card, "field 'mEtCard'", EditText.class);
        target.mTvCDCard = Utils.findRequiredViewAsType(source, R.id.tv_CD_card, "field 'mTvCDCard'", TextView.class);
        target.mEtCDCard = Utils.findRequiredViewAsType(source, R.id.et_CD_card, "field 'mEtCDCard'", EditText.class);
        target.mTvCommit = Utils.findRequiredViewAsType(source, R.id.tv_commit, "field 'mTvCommit'", TextView.class);
        target.mTvBankProvince = Utils.findRequiredViewAsType(source, R.id.tv_bank_province, "field 'mTvBankProvince'", TextView.class);
        target.mEtBankProvince = Utils.findRequiredViewAsType(source, R.id.et_bank_province, "field 'mEtBankProvince'", EditText.class);
        target.mTvBankCity = Utils.findRequiredViewAsType(source, R.id.tv_bank_city, "field 'mTvBankCity'", TextView.class);
        target.mEtBankCity = Utils.findRequiredViewAsType(source, R.id.et_bank_city, "field 'mEtBankCity'", EditText.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Calling unbind twice throws IllegalStateException rather than passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Clears every field set in the constructor, so no view stays referenced through the
        // activity after unbind.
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

        // Dropping target last marks this binding as cleared for the check above.
        this.target = null;
    }
}
