/*
 * Fills the three view fields of an OtherDissentFeeAdapter.MyViewHolder from a row view and clears
 * them again. The constructor looks up each view by id, and unbind nulls the fields so the holder
 * no longer refers to the row's views.
 */
package com.ralrarex.parttime.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarex.parttime.R;

public class OtherDissentFeeAdapter$MyViewHolder_ViewBinding<T extends OtherDissentFeeAdapter.MyViewHolder> implements Unbinder {
    protected T target;

    public OtherDissentFeeAdapter$MyViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws, with a message naming the field, if the id is missing or the view
        // has another type, so the item layout must contain all three ids.
        target.mIvCheck = Utils.findRequiredViewAsType(source, R.id.iv_check, "field 'mIvCheck'", ImageView.class);
        target.mTvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'mTvDesc'", TextView.class);
        target.mLlItem = Utils.findRequiredViewAsType(source, R.id.ll_item, "field 'mLlItem'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind call throws, because the first one has already nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mIvCheck = null;
        target.mTvDesc = null;
        target.mLlItem = null;

        this.target = null;
    }
}
