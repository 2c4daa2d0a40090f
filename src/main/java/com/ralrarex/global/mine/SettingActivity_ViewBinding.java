/*
 * Connects SettingActivity's view fields to views found by id under a source view, and later
 * disconnects them. The constructor looks up each id and assigns the result to the matching field
 * of target, so the fields are usable once it returns. unbind sets all of those fields back to
 * null and drops the target reference; after that, a second unbind throws.
 */
package com.ralrarex.global.mine;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarex.global.R;
import com.ralrarex.global.view.SlidingButton;

/**
 * The type parameter lets one binding serve SettingActivity or a subclass. target is held until
 * unbind clears it.
 */
public class SettingActivity_ViewBinding<T extends SettingActivity> implements Unbinder {
    protected T target;

    public SettingActivity_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is absent under source or the view is not of
        // the given class, and it puts the quoted field description in the message. A layout
        // missing one of these ids therefore fails here, not later in initData.
        target.mTvActivityTitle = Utils.findRequiredViewAsType(source, R.id.tv_activity_title, "field 'mTvActivityTitle'", TextView.class);
        target.mIvLeftTitleButton = Utils.findRequiredViewAsType(source, R.id.iv_left_title_button, "field 'mIvLeftTitleButton'", ImageView.class);
        target.mIvRightTitleButton = Utils.findRequiredViewAsType(source, R.id.iv_right_title_button, "field 'mIvRightTitleButton'", ImageView.class);
        target.mTvRightTitleButton = Utils.findRequiredViewAsType(source, R.id.tv_right_title_button, "field 'mTvRightTitleButton'", TextView.class);
        target.mButtomLine = Utils.findRequiredViewAsType(source, R.id.buttom_line, "field 'mButtomLine'", TextView.class);
        target.mRlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'mRlTitle'", RelativeLayout.class);
        target.mErrorBtnRetry = Utils.findRequiredViewAsType(source, R.id.error_btn_retry, "field 'mErrorBtnRetry'", Button.class);
        target.mLlLoadError = Utils.findRequiredViewAsType(source, R.id.ll_load_error, "field 'mLlLoadError'", LinearLayout.class);
        target.mTvAppVersion = Utils.findRequiredViewAsType(source, R.id.tv_app_version, "field 'mTvAppVersion'", TextView.class);
        target.mLlContainerUpdate = Utils.findRequiredViewAsType(source, R.id.ll_container_update, "field 'mLlContainerUpdate'", LinearLayout.class);
        target.mLlLoginout = Utils.findRequiredViewAsType(source, R.id.ll_loginout, "field 'mLlLoginout'", LinearLayout.class);
        target.mSlidingButton = Utils.findRequiredViewAsType(source, R.id.sliding_button, "field 'mSlidingButton'", SlidingButton.class);
        target.mLlTips = Utils.findRequiredViewAsType(source, R.id.ll_tips, "field 'mLlTips'", LinearLayout.class);
        target.mLlContainerDebugModel = Utils.findRequiredViewAsType(source, R.id.ll_container_debug_model, "field 'mLlContainerDebugModel'", LinearLayout.class);
        target.mTvAppHost = Utils.findRequiredViewAsType(source, R.id.tv_app_host, "field 'mTvAppHost'", TextView.class);
        target.mLlContainerHost = Utils.findRequiredViewAsType(source, R.id.ll_container_host, "field 'mLlContainerHost'", LinearLayout.class);
        target.mDebugButton = Utils.findRequiredViewAsType(source, R.id.debug_button, "field 'mDebugButton'", SlidingButton.class);
        // The divider lines are declared as plain View, so they only need to be present, not
        // type-checked.
        target.mLine1 = Utils.findRequiredView(source, R.id.line1, "field 'mLine1'");
        target.mLine2 = Utils.findRequiredView(source, R.id.line2, "field 'mLine2'");
        target.mLine3 = Utils.findRequiredView(source, R.id.line3, "field 'mLine3'");
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Guards against a second unbind, since target is cleared at the end.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Drops each view reference held through the activity's fields, so these fields no longer
        // keep the views reachable.
        target.mTvActivityTitle = null;
        target.mIvLeftTitleButton = null;
        target.mIvRightTitleButton = null;
        target.mTvRightTitleButton = null;
        target.mButtomLine = null;
        target.mRlTitle = null;
        target.mErrorBtnRetry = null;
        target.mLlLoadError = null;
        target.mTvAppVersion = null;
        target.mLlContainerUpdate = null;
        target.mLlLoginout = null;
        target.mSlidingButton = null;
        target.mLlTips = null;
        target.mLlContainerDebugModel = null;
        target.mTvAppHost = null;
        target.mLlContainerHost = null;
        target.mDebugButton = null;
        target.mLine1 = null;
        target.mLine2 = null;
        target.mLine3 = null;

        // Clearing target makes this binding single-use and arms the check at the top.
        this.target = null;
    }
}
