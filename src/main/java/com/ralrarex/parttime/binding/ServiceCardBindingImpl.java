/*
 * Concrete binding for the service card layout. mapBindings walks the root and fills a seven-slot
 * array: slot 0 is the root LinearLayout, and slots 1 to 6 are the views whose ids sViewsWithIds
 * maps. The constructor casts each slot to its view type, passes the six child views to the base
 * class and keeps the root itself. The single dirty flag, 0x1, is set by invalidateAll and cleared
 * by executeBindings, which changes no view because the layout has no binding expressions.
 */
package com.ralrarex.parttime.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrarex.parttime.R;
import com.ralrarex.parttime.view.RoundCornerImageView;
import com.ralrarex.parttime.view.ShadowContainer;

@SuppressWarnings("unchecked")
public class ServiceCardBindingImpl extends ServiceCardBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Each id maps to the slot the constructor reads, e.g. R.id.iv_cook goes to slot 5, which
        // becomes cookImage.
        sViewsWithIds.put(R.id.tv_desc, 1);
        sViewsWithIds.put(R.id.sc_homework, 2);
        sViewsWithIds.put(R.id.iv_homework, 3);
        sViewsWithIds.put(R.id.sc_cook, 4);
        sViewsWithIds.put(R.id.iv_cook, 5);
        sViewsWithIds.put(R.id.iv_maintain, 6);
    }
    // views
    @NonNull
    private final LinearLayout containerLayout;

    public ServiceCardBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: the highest index used (6) plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ServiceCardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the base constructor's parameter order, not slot order: 5 goes to
        // cookImage, 3 to homeworkImage, 6 to maintainImage, 4 to cookContainer, 2 to
        // homeworkContainer and 1 to descText.
        super(bindingComponent, root, 0
            , (RoundCornerImageView) bindings[5]
            , (RoundCornerImageView) bindings[3]
            , (RoundCornerImageView) bindings[6]
            , (ShadowContainer) bindings[4]
            , (ShadowContainer) bindings[2]
            , (TextView) bindings[1]
            );
        this.containerLayout = (LinearLayout) bindings[0];
        // Clears the tag on the root container, which is held from slot 0.
        this.containerLayout.setTag(null);
        setRootTag(root);
        // Sets flag 0x1, so hasPendingBindings reports true until the first binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing together under the lock keeps a concurrent invalidateAll from
            // being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
