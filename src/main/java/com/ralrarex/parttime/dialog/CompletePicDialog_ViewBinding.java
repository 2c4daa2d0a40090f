/*
 * Attaches a CompletePicDialog's view fields to the views with matching ids inside a source view,
 * and detaches them again. The constructor looks up each required view by id, casts it to the
 * field's type and stores it in the target; unbind later sets each of those fields back to null.
 * The held target is the shared state between the two: it is set once in the constructor and
 * cleared by the first unbind, so each binding object supports exactly one unbind.
 */
package com.ralrarex.parttime.dialog;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarex.parttime.R;
import com.ralrarex.parttime.view.CountdownButton;
import com.ralrarex.parttime.view.NewVerificationCodeInput;

public class CompletePicDialog_ViewBinding<T extends CompletePicDialog> implements Unbinder {
    /**
     * Dialog whose fields are filled here; it stays referenced until unbind sets it to null, and
     * that null is how a second unbind call is detected.
     */
    protected T target;

    /**
     * Each lookup uses ButterKnife's findRequiredViewAsType, which fails if the id is not found
     * under source or the view has another type; the quoted field name only labels that failure.
     */
    public CompletePicDialog_ViewBinding(T target, View source) {
        this.target = target;

        target.mIvCancel = Utils.findRequiredViewAsType(source, R.id.iv_cancel, "field 'mIvCancel'", ImageView.class);
        target.mGridviewPic = Utils.findRequiredViewAsType(source, R.id.gridview_pic, "field 'mGridviewPic'", GridView.class);
        target.mLlCommit = Utils.findRequiredViewAsType(source, R.id.ll_commit, "field 'mLlCommit'", LinearLayout.class);
        target.mLlTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'mLlTop'", LinearLayout.class);
        target.mTvCommit = Utils.findRequiredViewAsType(source, R.id.tv_commit, "field 'mTvCommit'", TextView.class);
        target.mLlCompletePic = Utils.findRequiredViewAsType(source, R.id.ll_complete_pic, "field 'mLlCompletePic'", LinearLayout.class);
        target.mTvVerificationCode = Utils.findRequiredViewAsType(source, R.id.tv_verification_code, "field 'mTvVerificationCode'", TextView.class);
        target.mIvHelp = Utils.findRequiredViewAsType(source, R.id.iv_help, "field 'mIvHelp'", ImageView.class);
        target.mBtnCountdown = Utils.findRequiredViewAsType(source, R.id.btn_countdown, "field 'mBtnCountdown'", CountdownButton.class);
        target.mTvHelp = Utils.findRequiredViewAsType(source, R.id.tv_help, "field 'mTvHelp'", TextView.class);
        target.mLlVerificationCode = Utils.findRequiredViewAsType(source, R.id.ll_verification_code, "field 'mLlVerificationCode'", LinearLayout.class);
        target.mVerificationCodeInput = Utils.findRequiredViewAsType(source, R.id.verificationCodeInput, "field 'mVerificationCodeInput'", NewVerificationCodeInput.class);
        target.mLlAddPicContainer = Utils.findRequiredViewAsType(source, R.id.ll_add_pic_container, "field 'mLlAddPicContainer'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and throws rather than clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mIvCancel = null;
        target.mGridviewPic = null;
        target.mLlCommit = null;
        target.mLlTop = null;
        target.mTvCommit = null;
        target.mLlCompletePic = null;
        target.mTvVerificationCode = null;
        target.mIvHelp = null;
        target.mBtnCountdown = null;
        target.mTvHelp = null;
        target.mLlVerificationCode = null;
        target.mVerificationCodeInput = null;
        target.mLlAddPicContainer = null;

        // Dropping the target last lets the dialog and its views be released even while this
        // binding object is still held.
        this.target = null;
    }
}
