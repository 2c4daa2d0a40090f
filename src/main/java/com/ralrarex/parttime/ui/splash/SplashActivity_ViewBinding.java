/*
 * Connects SplashActivity's version TextView to the layout view with id tv_version_name when
 * bound, and clears that field and the stored target on unbind; a second unbind throws
 * IllegalStateException.
 */
package com.ralrarex.parttime.ui.splash;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarex.parttime.R;

public class SplashActivity_ViewBinding<T extends SplashActivity> implements Unbinder {
    protected T target;

    public SplashActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.mTvVersionName = Utils.findRequiredViewAsType(source, R.id.tv_version_name, "field 'mTvVersionName'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTvVersionName = null;

        this.target = null;
    }
}
