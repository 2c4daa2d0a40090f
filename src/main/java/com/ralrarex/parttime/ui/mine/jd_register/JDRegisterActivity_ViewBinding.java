/*
 * Binds the eight title-bar and error-panel views of JDRegisterActivity to its fields and releases
 * them again. The constructor resolves each id within source and writes the matching field on
 * target. unbind nulls the same eight fields and then target itself, so each binding object can be
 * unbound only once.
 */
package com.ralrarex.parttime.ui.mine.jd_register;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarex.parttime.R;

public class JDRegisterActivity_ViewBinding<T extends JDRegisterActivity> implements Unbinder {
    /**
     * Held only between construction and unbind; null afterwards.
     */
    protected T target;

    public JDRegisterActivity_ViewBinding(T target, View source) {
        this.target = target;

        // A missing id or a view of another class makes findRequiredViewAsType throw. A layout
        // lacking any of these eight views therefore fails at bind time.
        target.mTvActivityTitle = Utils.findRequiredViewAsType(source, R.id.tv_activity_title, "field 'mTvActivityTitle'", TextView.class);
        target.mIvLeftTitleButton = Utils.findRequiredViewAsType(source, R.id.iv_left_title_button, "field 'mIvLeftTitleButton'", ImageView.class);
        target.mIvRightTitleButton = Utils.findRequiredViewAsType(source, R.id.iv_right_title_button, "field 'mIvRightTitleButton'", ImageView.class);
        target.mTvRightTitleButton = Utils.findRequiredViewAsType(source, R.id.tv_right_title_button, "field 'mTvRightTitleButton'", TextView.class);
        target.mButtomLine = Utils.findRequiredViewAsType(source, R.id.buttom_line, "field 'mButtomLine'", TextView.class);
        target.mRlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'mRlTitle'", RelativeLayout.class);
        target.mErrorBtnRetry = Utils.findRequiredViewAsType(source, R.id.error_btn_retry, "field 'mErrorBtnRetry'", Button.class);
        target.mLlLoadError = Utils.findRequiredViewAsType(source, R.id.ll_load_error, "field 'mLlLoadError'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second call finds target null and fails rather than doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTvActivityTitle = null;
        target.mIvLeftTitleButton = null;
        target.mIvRightTitleButton = null;
        target.mTvRightTitleButton = null;
        target.mButtomLine = null;
        target.mRlTitle = null;
        target.mErrorBtnRetry = null;
        target.mLlLoadError = null;

        // Dropping target lets the activity be released and marks this binding as used up.
        this.target = null;
    }
}
