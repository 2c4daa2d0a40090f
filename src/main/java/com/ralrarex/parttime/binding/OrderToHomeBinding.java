/*
 * Binds the order-to-home layout without any data: the 24 views are looked up once and handed to
 * BaseOrderToHomeBinding. No field is observed, and a rebind only clears the dirty flag. The
 * constructor's invalidateAll sets the single 0x1 bit, and the first executeBindings pass resets
 * it to 0. After that, hasPendingBindings reports false until invalidateAll runs again.
 */
package com.ralrarex.parttime.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrarex.parttime.R;

public class OrderToHomeBinding extends BaseOrderToHomeBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.top_bg, 1);
        sViewsWithIds.put(R.id.tv_tohome_time, 2);
        sViewsWithIds.put(R.id.tv_order, 3);
        sViewsWithIds.put(R.id.tv_cus_name, 4);
        sViewsWithIds.put(R.id.iv_call, 5);
        sViewsWithIds.put(R.id.tv_cus_mobile, 6);
        sViewsWithIds.put(R.id.tv_cus_address, 7);
        sViewsWithIds.put(R.id.tv_copy_address, 8);
        sViewsWithIds.put(R.id.tv_distance, 9);
        sViewsWithIds.put(R.id.iv_nav, 10);
        sViewsWithIds.put(R.id.tv_navigation, 11);
        sViewsWithIds.put(R.id.cl_service_container, 12);
        sViewsWithIds.put(R.id.tv_service_type, 13);
        sViewsWithIds.put(R.id.tv_family_size, 14);
        sViewsWithIds.put(R.id.tv_key_point, 15);
        sViewsWithIds.put(R.id.tv_service_flag, 16);
        sViewsWithIds.put(R.id.line, 17);
        sViewsWithIds.put(R.id.ll_status_btn, 18);
        sViewsWithIds.put(R.id.iv_sop_speak, 19);
        sViewsWithIds.put(R.id.tv_sop_tips, 20);
        sViewsWithIds.put(R.id.tv_abnormal_feedback, 21);
        sViewsWithIds.put(R.id.tv_call_customer, 22);
        sViewsWithIds.put(R.id.tv_sign_in, 23);
    }

    private long mDirtyFlags = -1L;

    public OrderToHomeBinding(DataBindingComponent bindingComponent, View view) {
        // 24 slots cover indices 0-23. Indices 1-23 come from sViewsWithIds, and 0, the root
        // container, from its layout tag.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 24, sIncludes, sViewsWithIds));
    }

    private OrderToHomeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observed fields, so no LiveData or observable is ever registered by this binding.
        super(bindingComponent, root, 0
                , (ConstraintLayout) bindings[0]
                , (ConstraintLayout) bindings[12]
                , (ImageView) bindings[5]
                , (ImageView) bindings[10]
                , (ImageView) bindings[19]
                , (View) bindings[17]
                , (LinearLayout) bindings[18]
                , (View) bindings[1]
                , (TextView) bindings[21]
                , (TextView) bindings[22]
                , (TextView) bindings[8]
                , (TextView) bindings[7]
                , (TextView) bindings[6]
                , (TextView) bindings[4]
                , (TextView) bindings[9]
                , (TextView) bindings[14]
                , (TextView) bindings[15]
                , (TextView) bindings[11]
                , (TextView) bindings[3]
                , (TextView) bindings[16]
                , (TextView) bindings[13]
                , (TextView) bindings[23]
                , (TextView) bindings[20]
                , (TextView) bindings[2]
        );
        // The root is the only tagged view, so it is the one view whose tag is cleared.
        this.clContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // 0x1 is the only bit this class uses; setting it just marks a pass as pending.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object observable, int fieldId) {
        // Always false: with no observed fields, nothing here should schedule a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Nothing is bound, so the pass only takes and clears the flags under the lock, which
        // makes hasPendingBindings return false afterwards.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
