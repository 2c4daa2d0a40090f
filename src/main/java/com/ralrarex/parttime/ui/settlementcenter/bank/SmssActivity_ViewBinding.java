/*
 * Connects each view field of SmssActivity to its view in the inflated layout, and later clears
 * them again. The constructor looks up every id in source and assigns the result with its type
 * checked, failing when a view is missing or has another class. unbind nulls the same fields and
 * forgets the target, so it can run only once per binding.
 */
package com.ralrarex.parttime.ui.settlementcenter.bank;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarex.parttime.R;

public class SmssActivity_ViewBinding<T extends SmssActivity> implements Unbinder {
    /**
     * Activity whose fields get filled; unbind sets this to null, which marks the binding as
     * spent.
     */
    protected T target;

    /**
     * The ids and classes here must match both the layout and the annotated fields; the quoted
     * field name is the text used in the error when a lookup fails.
     */
    public SmssActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.mTvActivityTitle = Utils.findRequiredViewAsType(source, R.id.tv_activity_title, "field 'mTvActivityTitle'", TextView.class);
        target.mIvLeftTitleButton = Utils.findRequiredViewAsType(source, R.id.iv_left_title_button, "field 'mIvLeftTitleButton'", ImageView.class);
        target.mIvRightTitleButton = Utils.findRequiredViewAsType(source, R.id.iv_right_title_button, "field 'mIvRightTitleButton'", ImageView.class);
        target.mTvRightTitleButton = Utils.findRequiredViewAsType(source, R.id.tv_right_title_button, "field 'mTvRightTitleButton'", TextView.class);
        target.mButtomLine = Utils.findRequiredViewAsType(source, R.id.buttom_line, "field 'mButtomLine'", TextView.class);
        target.mRlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'mRlTitle'", RelativeLayout.class);
        target.mErrorBtnRetry = Utils.findRequiredViewAsType(source, R.id.error_btn_retry, "field 'mErrorBtnRetry'", Button.class);
        target.mLlLoadError = Utils.findRequiredViewAsType(source, R.id.ll_load_error, "field 'mLlLoadError'", LinearLayout.class);
        target.mBankMsgTitle = Utils.findRequiredViewAsType(source, R.id.bank_msg_title, "field 'mBankMsgTitle'", TextView.class);
        target.mBankMsgContent = Utils.findRequiredViewAsType(source, R.id.bank_msg_content, "field 'mBankMsgContent'", TextView.class);
        target.mPwdOne = Utils.findRequiredViewAsType(source, R.id.pwd_one, "field 'mPwdOne'", FrameLayout.class);
        target.mPwdTwo = Utils.findRequiredViewAsType(source, R.id.pwd_two, "field 'mPwdTwo'", FrameLayout.class);
        target.mPwdThree = Utils.findRequiredViewAsType(source, R.id.pwd_three, "field 'mPwdThree'", FrameLayout.class);
        target.mPwdFour = Utils.findRequiredViewAsType(source, R.id.pwd_four, "field 'mPwdFour'", FrameLayout.class);
        target.mPassword = Utils.findRequiredViewAsType(source, R.id.password, "field 'mPassword'", EditText.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind call throws instead of silently doing nothing, because target is already
        // null by then.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling the fields drops the activity's references to its views; code in SmssActivity
        // must not touch these views after unbinding.
        target.mTvActivityTitle = null;
        target.mIvLeftTitleButton = null;
        target.mIvRightTitleButton = null;
        target.mTvRightTitleButton = null;
        target.mButtomLine = null;
        target.mRlTitle = null;
        target.mErrorBtnRetry = null;
        target.mLlLoadError = null;
        target.mBankMsgTitle = null;
        target.mBankMsgContent = null;
        target.mPwdOne = null;
        target.mPwdTwo = null;
        target.mPwdThree = null;
        target.mPwdFour = null;
        target.mPassword = null;


        this.target = null;
    }
}
