/*
 * Concrete binding for the main fragment layout: it maps views from the root into an array, hands
 * them to the base constructor, and wires two click listeners that forward to the view model.
 * mapBindings fills eleven slots, where slots 3 to 10 come from the ids in sViewsWithIds and slots
 * 0 to 2 are the three views whose tags the constructor clears. Dirty flags track pending work:
 * 0x1 marks a view model change and 0x2 a full invalidation, and only 0x2 makes executeBindings
 * attach the listeners. Clicks reach onItemClick with the listener's id, 1 for the image or 2 for
 * the relative layout, and are passed on only when a view model is set.
 */
package com.ralrarex.parttime.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrarex.framework.loadinglayout.LoadingLayout;
import com.ralrarex.parttime.R;
import com.ralrarex.parttime.click.PositionClickListener;
import com.ralrarex.parttime.ui.main.MainViewModel;
import com.ralrarex.parttime.view.new_view.BannerView;

@SuppressWarnings("unchecked")
public class MainFragmentBindingImpl extends MainFragmentBinding   implements PositionClickListener.ItemClickCallback  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.cl_main, 3);
        sViewsWithIds.put(R.id.banner, 4);
        sViewsWithIds.put(R.id.recyclerview, 5);
        sViewsWithIds.put(R.id.cl_order, 6);
        sViewsWithIds.put(R.id.cl_title, 7);
        sViewsWithIds.put(R.id.tv_title, 8);
        sViewsWithIds.put(R.id.fl_content, 9);
        sViewsWithIds.put(R.id.rv_pop_content, 10);
    }
    // listeners
    @Nullable
    private final android.view.View.OnClickListener orderClickListener;
    /**
     * Listener ids 1 and 2 are the values that onItemClick switches on, so they must stay in step
     * with its cases.
     */
    @Nullable
    private final android.view.View.OnClickListener imageClickListener;

    public MainFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 is the slot count, the highest index used (10) plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private MainFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable fields are watched, which matches
        // onFieldChange always returning false.
        super(bindingComponent, root, 0
            , (BannerView) bindings[4]
            , (ConstraintLayout) bindings[3]
            , (ConstraintLayout) bindings[6]
            , (ConstraintLayout) bindings[7]
            , (FrameLayout) bindings[9]
            , (ImageView) bindings[1]
            , (LoadingLayout) bindings[0]
            , (RecyclerView) bindings[5]
            , (RelativeLayout) bindings[2]
            , (RecyclerView) bindings[10]
            , (TextView) bindings[8]
            );
        // Clears the tags on the views mapped to slots 0 to 2, which are not among the ids in
        // sViewsWithIds.
        this.imageView.setTag(null);
        this.loadingLayout.setTag(null);
        this.relativeLayout.setTag(null);
        // Associates this binding with the root view.
        setRootTag(root);
        // listeners
        this.orderClickListener = new PositionClickListener(this, 2);
        // The image listener carries id 1 and the order listener (above) id 2; each calls back
        // into onItemClick on this binding.
        this.imageClickListener = new PositionClickListener(this, 1);
        // Replaces the initial all-ones flags with 0x2, so the first executeBindings attaches both
        // click listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so any pending 0x1 bit is dropped; executeBindings acts
                // only on 0x2 anyway.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reports true while any bit is set, and false once executeBindings has cleared them.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable MainViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // Marks the view model bit under the same lock that executeBindings uses to read and
            // clear the flags.
            mDirtyFlags |= 0x1L;
        }
        // Notifies property listeners with field id 1.
        notifyPropertyChanged(1);
        // Schedules a binding pass, but no view changes for 0x1 alone; the new model takes effect
        // because onItemClick reads the field at click time.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no field change ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and clears the flags inside the lock, so a flag set while the views are being
            // updated schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MainViewModel viewModel = this.viewModel;
        // Listeners are set only on a full invalidation; they are final and look up the view model
        // lazily, so a view model change does not need them reattached.
        if ((dirtyFlags & 0x2L) != 0) {

            this.imageView.setOnClickListener(imageClickListener);
            this.relativeLayout.setOnClickListener(orderClickListener);
        }
    }

    @Override
    public final void onItemClick(int callbackArg_1, android.view.View callbackArg_2) {
        // localize variables for thread safety
        // viewModel
        MainViewModel viewModel = this.viewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        switch(callbackArg_1) {
            case 1: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onSwitchClick(callbackArg_2);
                }
                break;
            }
            case 2: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onSwitchClick(callbackArg_2);
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
