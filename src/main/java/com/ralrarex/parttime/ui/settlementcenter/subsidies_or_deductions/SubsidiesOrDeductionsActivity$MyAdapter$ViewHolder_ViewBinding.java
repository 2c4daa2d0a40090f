/*
 * Looks up the text, arrow icon and clickable content area of one allowance row and stores them in
 * that row's ViewHolder. unbind clears the three fields and the target, and a second call throws
 * because target is already null.
 */
package com.ralrarex.parttime.ui.settlementcenter.subsidies_or_deductions;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarex.parttime.R;

public class SubsidiesOrDeductionsActivity$MyAdapter$ViewHolder_ViewBinding<T extends SubsidiesOrDeductionsActivity.MyAdapter.ViewHolder>
        implements Unbinder {
    protected T target;

    public SubsidiesOrDeductionsActivity$MyAdapter$ViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup fails when the row layout lacks the id or holds a view of another type.
        target.mTvItem = Utils.findRequiredViewAsType(source, R.id.tv_item, "field 'mTvItem'", TextView.class);
        target.mIvItem = Utils.findRequiredViewAsType(source, R.id.iv_item, "field 'mIvItem'", ImageView.class);
        target.mLlContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'mLlContent'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTvItem = null;
        target.mIvItem = null;
        target.mLlContent = null;
        this.target = null;
    }
}
