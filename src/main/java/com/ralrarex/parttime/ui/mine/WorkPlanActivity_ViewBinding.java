/*
 * Fills WorkPlanActivity's tab bar, pager and background fields from its layout and clears them
 * again in unbind. A second unbind throws, because target is null by then.
 */
package com.ralrarex.parttime.ui.mine;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarex.parttime.R;

public class WorkPlanActivity_ViewBinding<T extends WorkPlanActivity> implements Unbinder {
    protected T target;

    public WorkPlanActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws if its id is missing from source or the view found there is of
        // another class, so binding fails as a whole rather than leaving a field null.
        target.mTablayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'mTablayout'", TabLayout.class);
        target.mVpWorkPlan = Utils.findRequiredViewAsType(source, R.id.vp_work_plan, "field 'mVpWorkPlan'", ViewPager.class);
        target.mLlBg = Utils.findRequiredViewAsType(source, R.id.ll_bg, "field 'mLlBg'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTablayout = null;
        target.mVpWorkPlan = null;
        target.mLlBg = null;

        // Dropping target releases the activity and marks this binding as used up.
        this.target = null;
    }
}
