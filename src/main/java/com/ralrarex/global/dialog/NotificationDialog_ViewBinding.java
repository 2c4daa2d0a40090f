/*
 * Binds the six view fields of a NotificationDialog from a source view and clears them again. The
 * constructor looks up each id and assigns the field directly. unbind sets every field and the
 * target to null, so a second unbind throws.
 */
package com.ralrarex.global.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarex.global.R;

public class NotificationDialog_ViewBinding<T extends NotificationDialog> implements Unbinder {
    protected T target;

    public NotificationDialog_ViewBinding(T target, View source) {
        this.target = target;

        // ButterKnife's findRequiredViewAsType throws if the id is missing or the view is of
        // another type. The quoted field name goes into that error message.
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mTvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mTvDate'", TextView.class);
        target.mTvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'mTvDesc'", TextView.class);
        target.mTvDetail = Utils.findRequiredViewAsType(source, R.id.tv_detail, "field 'mTvDetail'", TextView.class);
        target.mIvCancel = Utils.findRequiredViewAsType(source, R.id.iv_cancel, "field 'mIvCancel'", ImageView.class);
        target.mLlContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'mLlContent'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A cleared target means unbind has already run.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTvTitle = null;
        target.mTvDate = null;
        target.mTvDesc = null;
        target.mTvDetail = null;
        target.mIvCancel = null;
        target.mLlContent = null;
        // With target cleared, a later unbind fails the check above rather than touching the
        // dialog again.
        this.target = null;
    }
}
