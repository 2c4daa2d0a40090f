/*
 * Wires an ItemView holder to its row layout: the constructor finds the content container and the
 * category label by id in the inflated view and stores them in the holder's fields, and unbind
 * clears both again. ButterKnife.bind in ItemView's constructor reaches this class by its name.
 */
package com.ralrarex.parttime.ui.settlementcenter.extractcashdetail;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarex.parttime.R;

public class ExtractCashDetailListAdapter$ItemView_ViewBinding<T extends ExtractCashDetailListAdapter.ItemView> implements
        Unbinder {
    /**
     * Holder whose two fields are filled; set to null by unbind, which is how a second unbind is
     * detected.
     */
    protected T target;

    public ExtractCashDetailListAdapter$ItemView_ViewBinding(T target, View source) {
        this.target = target;
        target.mItemExtractCashDetailListContent = Utils.findRequiredViewAsType(source,
                R.id.item_extract_cash_detail_list_content,
                "field 'mItemExtractCashDetailListContent'",
                LinearLayout.class);
        target.mItemExtractCashDetailListCategory = Utils.findRequiredViewAsType(source,
                R.id
                        .item_extract_cash_detail_list_category,
                "field 'mItemExtractCashDetailListCategory'",
                TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target.mItemExtractCashDetailListContent = null;
        target.mItemExtractCashDetailListCategory = null;

        this.target = null;
    }
}
