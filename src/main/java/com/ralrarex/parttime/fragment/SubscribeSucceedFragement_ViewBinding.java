/*
 * Connects SubscribeSucceedFragement's six @BindView fields to views in the inflated layout and
 * releases them again. The constructor finds each id inside source and casts it to the field's
 * type. unbind nulls the same fields and drops the target, so it works once and a second call
 * throws IllegalStateException.
 */
package com.ralrarex.parttime.fragment;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarex.parttime.R;
import com.ralrarex.parttime.view.NoScrollGridView;

public class SubscribeSucceedFragement_ViewBinding<T extends SubscribeSucceedFragement> implements Unbinder {
    protected T target;

    public SubscribeSucceedFragement_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws, naming the field, when the id is absent from source or
        // the view has another type.
        target.mTvMonth = Utils.findRequiredViewAsType(source, R.id.tv_month, "field 'mTvMonth'", TextView.class);
        target.mTextView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'mTextView'", TextView.class);
        target.mGridview = Utils.findRequiredViewAsType(source, R.id.gridview, "field 'mGridview'", NoScrollGridView.class);
        target.mGridviewTime = Utils.findRequiredViewAsType(source, R.id.gridview_time, "field 'mGridviewTime'", NoScrollGridView.class);
        target.mTvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'mTvConfirm'", TextView.class);
        target.mScrollview = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'mScrollview'", ScrollView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTvMonth = null;
        target.mTextView = null;
        target.mGridview = null;
        target.mGridviewTime = null;
        target.mTvConfirm = null;
        target.mScrollview = null;

        this.target = null;
    }
}
