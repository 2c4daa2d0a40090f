/*
 * Links WorkPlanFragment's five view fields to the inflated layout and routes clicks on the add
 * and leave views to onViewClicked. Both click listeners are DebouncingOnClickListener instances,
 * which ignore a click that comes too soon after one already handled. The two clickable views are
 * kept in their own fields so unbind can detach their listeners after nulling the target's fields.
 * unbind then clears the target, and calling it again throws IllegalStateException.
 */
package com.ralrarex.parttime.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrarex.parttime.R;

public class WorkPlanFragment_ViewBinding<T extends WorkPlanFragment> implements Unbinder {
    protected T target;

    private View addWordView;
    private View leaveView;

    public WorkPlanFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.mRvWorkPlan = Utils.findRequiredViewAsType(source, R.id.rv_work_plan, "field 'mRvWorkPlan'", RecyclerView.class);
        View view;
        // The lookup is split into findRequiredView and castView so the raw view can be kept for
        // removing its listener later; the description names both the field and the method for the
        // failure message.
        view = Utils.findRequiredView(source, R.id.tv_add_word, "field 'mTvAddWord' and method 'onViewClicked'");
        target.mTvAddWord = Utils.castView(view, R.id.tv_add_word, "field 'mTvAddWord'", TextView.class);
        addWordView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_leave, "field 'mTvLeave' and method 'onViewClicked'");
        target.mTvLeave = Utils.castView(view, R.id.tv_leave, "field 'mTvLeave'", TextView.class);
        leaveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mLlContentContainer = Utils.findRequiredViewAsType(source, R.id.ll_content_container, "field 'mLlContentContainer'", LinearLayout.class);
        target.mTvNoInit = Utils.findRequiredViewAsType(source, R.id.tv_no_init, "field 'mTvNoInit'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mRvWorkPlan = null;
        target.mTvAddWord = null;
        target.mTvLeave = null;
        target.mLlContentContainer = null;
        target.mTvNoInit = null;

        // Detaching the listeners stops these views from calling into the fragment after unbind.
        addWordView.setOnClickListener(null);
        addWordView = null;
        leaveView.setOnClickListener(null);
        leaveView = null;

        this.target = null;
    }
}
