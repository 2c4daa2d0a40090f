/*
 * Finds the four annotated views inside the given source view and assigns them into the activity's
 * fields; unbind sets them back to null. findRequiredViewAsType throws when an id is missing or
 * the view has another type, so binding fails at once if the layout lacks them.
 */
package com.ralrarex.parttime.ui.login;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarex.parttime.R;

public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
    protected T target;

    public LoginActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.mTvReadProtocol = Utils.findRequiredViewAsType(source, R.id.tv_read_protocol, "field 'mTvReadProtocol'", TextView.class);
        target.mTvSignIn = Utils.findRequiredViewAsType(source, R.id.tv_sign_in, "field 'mTvSignIn'", TextView.class);
        target.mIvLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'mIvLogo'", ImageView.class);
        target.mBtnSwitchHost = Utils.findRequiredViewAsType(source, R.id.btn_switch_host, "field 'mBtnSwitchHost'", Button.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // target is cleared at the end of this method, so a second unbind call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTvReadProtocol = null;
        target.mTvSignIn = null;
        target.mIvLogo = null;
        target.mBtnSwitchHost = null;

        this.target = null;
    }
}
