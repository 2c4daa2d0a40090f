/*
 * Binds the name, price and quantity-control views of a RepairPartAdapter.PartListHolderView from
 * its row view, and unbind releases them. A binding is single-use, because unbind clears its
 * target and a second call throws.
 */
package com.ralrarex.parttime.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarex.parttime.R;
import com.ralrarex.parttime.view.AddOrLessenView;

public class RepairPartAdapter$PartListHolderView_ViewBinding<T extends RepairPartAdapter.PartListHolderView> implements Unbinder {
    protected T target;

    public RepairPartAdapter$PartListHolderView_ViewBinding(T target, View source) {
        this.target = target;

        target.mTvRepairPartName = Utils.findRequiredViewAsType(source, R.id.tv_repair_part_name, "field 'mTvRepairPartName'", TextView.class);
        target.mTvRepairPartPrice = Utils.findRequiredViewAsType(source, R.id.tv_repair_part_price, "field 'mTvRepairPartPrice'", TextView.class);
        // The quantity control is the app's own AddOrLessenView, so the element with this id must
        // be that class or a subclass, or the lookup throws.
        target.mAddOrLessen = Utils.findRequiredViewAsType(source, R.id.add_or_lessen, "field 'mAddOrLessen'", AddOrLessenView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTvRepairPartName = null;
        target.mTvRepairPartPrice = null;
        target.mAddOrLessen = null;

        this.target = null;
    }
}
