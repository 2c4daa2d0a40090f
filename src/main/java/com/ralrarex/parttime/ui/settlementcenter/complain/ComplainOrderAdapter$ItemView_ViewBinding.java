/*
 * Binds one complaint order row's four views from its item layout into an ItemView and releases
 * them in unbind. Three are looked up with a type cast, while the divider is taken as a plain
 * View; unbind sets all four and the target to null, so a second call throws
 * IllegalStateException.
 */
package com.ralrarex.parttime.ui.settlementcenter.complain;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarex.parttime.R;

public class ComplainOrderAdapter$ItemView_ViewBinding<T extends ComplainOrderAdapter.ItemView> implements Unbinder {
    protected T target;

    public ComplainOrderAdapter$ItemView_ViewBinding(T target, View source) {
        this.target = target;

        target.mItemComplainOrderWorkId = Utils.findRequiredViewAsType(source, R.id.item_complain_order_work_id, "field 'mItemComplainOrderWorkId'", TextView.class);
        target.mItemComplainOrderPrice = Utils.findRequiredViewAsType(source, R.id.item_complain_order_price, "field 'mItemComplainOrderPrice'", TextView.class);
        target.mItemComplainOrderContainer = Utils.findRequiredViewAsType(source, R.id.item_complain_order_container, "field 'mItemComplainOrderContainer'", LinearLayout.class);
        // Plain lookup with no cast: the field is declared as View, so any view class at this id
        // satisfies it.
        target.mItemComplainOrderDivider = Utils.findRequiredView(source, R.id.item_complain_order_divider, "field 'mItemComplainOrderDivider'");
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mItemComplainOrderWorkId = null;
        target.mItemComplainOrderPrice = null;
        target.mItemComplainOrderContainer = null;
        target.mItemComplainOrderDivider = null;

        this.target = null;
    }
}
