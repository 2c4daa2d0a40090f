/*
 * Concrete binding for the main navigation layout. mapBindings fills a three-slot array from the
 * root: slot 0 is the root ConstraintLayout, and slots 1 and 2 are the view pager and the
 * navigation bar named in sViewsWithIds. The constructor hands those two views to the base class,
 * keeps the root, clears its tag and calls invalidateAll. A single dirty flag, 0x1, exists;
 * executeBindings clears it without touching any view, because the layout binds no expressions.
 */
package com.ralrarex.parttime.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.ralrarex.parttime.R;
import com.ralrarex.parttime.view.NoScrollViewPager;

@SuppressWarnings("unchecked")
public class MainNavBindingImpl extends MainNavBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slot numbers must match the casts in the constructor: 1 becomes the NoScrollViewPager
        // and 2 the BottomNavigationBar.
        sViewsWithIds.put(R.id.viewpager, 1);
        sViewsWithIds.put(R.id.nav, 2);
    }
    // views
    @NonNull
    private final ConstraintLayout containerLayout;

    public MainNavBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots cover the root plus the two views that have ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private MainNavBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (BottomNavigationBar) bindings[2]
            , (NoScrollViewPager) bindings[1]
            );
        // The root is not in sViewsWithIds; it is kept here from slot 0 rather than in the base
        // class.
        this.containerLayout = (ConstraintLayout) bindings[0];
        this.containerLayout.setTag(null);
        setRootTag(root);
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
            // Stays true from construction until the first executeBindings clears the flag.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are watched, so nothing triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
