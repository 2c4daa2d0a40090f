/*
 * Connects a ContactFragment's four view fields to views looked up by resource id in a source, and
 * clears them again. bind does a required lookup and then a typed cast for each field. unbind
 * nulls the same four fields so the fragment stops holding the views. bind must run before the
 * fragment reads any of these fields.
 */
package com.ralrarex.parttime.Fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.ralrarex.framework.view.indicator.FixedIndicatorView;
import com.ralrarex.parttime.R;
import com.ralrarex.parttime.view.OrderTypeSpinner;

public class ContactFragment$$ViewBinder<T extends ContactFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each lookup passes the field name, so a missing view or a wrong view class is reported
        // against that field. The four lines are independent of each other, so their order does
        // not matter.
        view = (View)finder.findRequiredView(source, R.id.indicatorView, "field \'mIndicatorView\'"); target.mIndicatorView = (FixedIndicatorView) finder.castView(view, R.id.indicatorView, "field \'mIndicatorView\'");
        view = (View)finder.findRequiredView(source, R.id.myspinner, "field \'mOrderTypeSpinner\'"); target.mOrderTypeSpinner = (OrderTypeSpinner) finder.castView(view, R.id.myspinner, "field \'mOrderTypeSpinner\'");
        view = (View)finder.findRequiredView(source, R.id.et_sousuo, "field \'mEtSousuo\'"); target.mEtSousuo = (EditText) finder.castView(view, R.id.et_sousuo, "field \'mEtSousuo\'");
        view = (View)finder.findRequiredView(source, R.id.rl_sousuo, "field \'mLlSousuo\'"); target.mLlSousuo = (RelativeLayout) finder.castView(view, R.id.rl_sousuo, "field \'mLlSousuo\'");
    }

    @Override
    public void unbind(T target) {
        // Only the fields set in bind are cleared; the target object itself stays in place.
        target.mIndicatorView = null;
        target.mOrderTypeSpinner = null;
        target.mEtSousuo = null;
        target.mLlSousuo = null;
    }
}
