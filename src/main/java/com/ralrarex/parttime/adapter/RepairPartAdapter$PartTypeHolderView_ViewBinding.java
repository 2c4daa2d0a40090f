/*
 * Binds the title text and background layout of a RepairPartAdapter.PartTypeHolderView, used for
 * group title rows, and unbind nulls both fields and the target.
 */
package com.ralrarex.parttime.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarex.parttime.R;

public class RepairPartAdapter$PartTypeHolderView_ViewBinding<T extends RepairPartAdapter.PartTypeHolderView> implements Unbinder {
    protected T target;

    public RepairPartAdapter$PartTypeHolderView_ViewBinding(T target, View source) {
        this.target = target;

        target.mTvRepairTypeName = Utils.findRequiredViewAsType(source, R.id.tv_repair_type_name, "field 'mTvRepairTypeName'", TextView.class);
        // A missing id or a wrong view type throws at bind time, with a message naming the field.
        target.mLlBg = Utils.findRequiredViewAsType(source, R.id.ll_bg, "field 'mLlBg'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Guards against a second unbind after target was cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTvRepairTypeName = null;
        target.mLlBg = null;

        this.target = null;
    }
}
