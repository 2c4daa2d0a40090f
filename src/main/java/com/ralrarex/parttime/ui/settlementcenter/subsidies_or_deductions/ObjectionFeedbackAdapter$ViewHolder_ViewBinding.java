/*
 * Looks up the four views of an objection feedback row by id and stores them in the row's
 * ViewHolder fields. unbind sets those fields and the target to null, so it can run only once: a
 * second call finds target null and throws.
 */
package com.ralrarex.parttime.ui.settlementcenter.subsidies_or_deductions;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarex.parttime.R;

public class ObjectionFeedbackAdapter$ViewHolder_ViewBinding<T extends ObjectionFeedbackAdapter.ViewHolder>
        implements Unbinder {
    protected T target;

    public ObjectionFeedbackAdapter$ViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType fails when the row layout lacks the id or holds a view of another
        // type, and the quoted field name appears in that failure's message.
        target.mIvChecked = Utils.findRequiredViewAsType(source, R.id.iv_checked, "field 'mIvChecked'", ImageView.class);
        target.mTvItem = Utils.findRequiredViewAsType(source, R.id.tv_item, "field 'mTvItem'", TextView.class);
        target.mLlChecked = Utils.findRequiredViewAsType(source, R.id.ll_checked, "field 'mLlChecked'", LinearLayout.class);
        target.mEtDesc = Utils.findRequiredViewAsType(source,R.id.et_desc,"field 'mEtDesc'",EditText.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mIvChecked = null;
        target.mTvItem = null;
        target.mLlChecked = null;
        target.mEtDesc = null;
        this.target = null;
    }
}
