/*
 * Connects the views in TwoDimensionCodeActivity's layout to its @BindView fields and later
 * releases them. The constructor looks up each id inside the given source view and stores the
 * result in the matching field of target. unbind sets the same nine fields back to null and then
 * drops target. Because of that, unbind can succeed only once per binding object.
 */
package com.ralrarex.parttime.ui.mine;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarex.parttime.R;

public class TwoDimensionCodeActivity_ViewBinding<T extends TwoDimensionCodeActivity> implements Unbinder {
    /**
     * The activity whose fields are filled. It becomes null after unbind, which is how a second
     * unbind is detected.
     */
    protected T target;

    public TwoDimensionCodeActivity_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent from source or the view is not of the
        // requested class; the quoted field name appears in that error message.
        target.mTvActivityTitle = Utils.findRequiredViewAsType(source, R.id.tv_activity_title, "field 'mTvActivityTitle'", TextView.class);
        target.mIvLeftTitleButton = Utils.findRequiredViewAsType(source, R.id.iv_left_title_button, "field 'mIvLeftTitleButton'", ImageView.class);
        target.mIvRightTitleButton = Utils.findRequiredViewAsType(source, R.id.iv_right_title_button, "field 'mIvRightTitleButton'", ImageView.class);
        target.mTvRightTitleButton = Utils.findRequiredViewAsType(source, R.id.tv_right_title_button, "field 'mTvRightTitleButton'", TextView.class);
        target.mButtomLine = Utils.findRequiredViewAsType(source, R.id.buttom_line, "field 'mButtomLine'", TextView.class);
        target.mRlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'mRlTitle'", RelativeLayout.class);
        target.mErrorBtnRetry = Utils.findRequiredViewAsType(source, R.id.error_btn_retry, "field 'mErrorBtnRetry'", Button.class);
        target.mLlLoadError = Utils.findRequiredViewAsType(source, R.id.ll_load_error, "field 'mLlLoadError'", LinearLayout.class);
        target.mIvPic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'mIvPic'", ImageView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A repeated unbind fails at once instead of quietly clearing an activity that was already
        // cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTvActivityTitle = null;
        target.mIvLeftTitleButton = null;
        target.mIvRightTitleButton = null;
        target.mTvRightTitleButton = null;
        target.mButtomLine = null;
        target.mRlTitle = null;
        target.mErrorBtnRetry = null;
        target.mLlLoadError = null;
        target.mIvPic = null;

        // Clearing target releases the activity reference and also arms the check at the top of
        // unbind.
        this.target = null;
    }
}
