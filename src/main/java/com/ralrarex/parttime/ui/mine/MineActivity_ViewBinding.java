/*
 * Connects MineActivity's two @BindView fields to their views and clears them again. The
 * constructor finds each id in the source view and casts it to the field's type, failing on a
 * missing or differently typed view. unbind nulls both fields and can run only once.
 */
package com.ralrarex.parttime.ui.mine;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarex.parttime.R;

public class MineActivity_ViewBinding<T extends MineActivity> implements Unbinder {
    protected T target;

    public MineActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.mRlOrderList = Utils.findRequiredViewAsType(source, R.id.rl_order_list, "field 'mRlOrderList'", FrameLayout.class);
        target.mIvLeftTitleButton = Utils.findRequiredViewAsType(source, R.id.iv_left_title_button, "field 'mIvLeftTitleButton'", ImageView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mRlOrderList = null;
        target.mIvLeftTitleButton = null;

        this.target = null;
    }
}
