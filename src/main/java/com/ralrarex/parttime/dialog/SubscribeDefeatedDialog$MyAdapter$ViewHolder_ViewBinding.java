/*
 * Binds the tv_content TextView of an item view into the holder's mTvContent field when
 * constructed, and clears that field on unbind so the holder no longer references the view.
 */
package com.ralrarex.parttime.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarex.parttime.R;

public class SubscribeDefeatedDialog$MyAdapter$ViewHolder_ViewBinding<T extends SubscribeDefeatedDialog.MyAdapter.ViewHolder>
    implements Unbinder
{
    protected T target;

    public SubscribeDefeatedDialog$MyAdapter$ViewHolder_ViewBinding(T target, View view)
    {
        this.target = target;
        target.mTvContent = Utils.findRequiredViewAsType(view, R.id.tv_content, "field 'mTvContent'", TextView.class);
    }

    @Override
    public void unbind()
    {
        T holder = this.target;
        // A second unbind finds target already null and throws, so each binding can be cleared
        // only once.
        if (holder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        holder.mTvContent = null;
        this.target = null;
    }
}
