/*
 * Looks up twelve views of the search screen by resource id and stores each in a field of the
 * given activity, then later clears those fields again. The constructor fills every field at once
 * from a single source view, and unbind empties the same fields and drops the held activity, so
 * the pair must run in that order and unbind only once.
 */
package com.ralrarex.parttime.ui.order.search;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarex.parttime.R;
import com.ralrarex.parttime.view.new_view.AutoFlowLayout;

/**
 * Generic over the activity type so one binding works for SearchOrderActivity and its subclasses.
 */
public class SearchOrderActivity_ViewBinding<T extends SearchOrderActivity> implements Unbinder {
    /**
     * Holds the activity between binding and unbinding; null afterwards marks the bindings as
     * cleared.
     */
    protected T target;

    /**
     * The source view is searched for each id, so it must contain the whole layout before this
     * runs.
     */
    public SearchOrderActivity_ViewBinding(T target, View source) {
        this.target = target;

        // The quoted field name only labels the error thrown when the id is absent or the view has
        // another type.
        target.mEtSousuo = Utils.findRequiredViewAsType(source, R.id.et_sousuo, "field 'mEtSousuo'", EditText.class);
        target.mIvSearch = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'mIvSearch'", ImageView.class);
        target.mIvDelete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'mIvDelete'", ImageView.class);
        target.mRlSousuo = Utils.findRequiredViewAsType(source, R.id.rl_sousuo, "field 'mRlSousuo'", RelativeLayout.class);
        target.mTvCancle = Utils.findRequiredViewAsType(source, R.id.tv_cancle, "field 'mTvCancle'", TextView.class);
        target.mTvSearchHint = Utils.findRequiredViewAsType(source, R.id.tv_search_hint, "field 'mTvSearchHint'", TextView.class);
        target.mIvClear = Utils.findRequiredViewAsType(source, R.id.iv_clear, "field 'mIvClear'", ImageView.class);
        target.mFlowlayout = Utils.findRequiredViewAsType(source, R.id.flowlayout, "field 'mFlowlayout'", AutoFlowLayout.class);
        target.mRlSearchHistory = Utils.findRequiredViewAsType(source, R.id.rl_search_history, "field 'mRlSearchHistory'", RelativeLayout.class);
        target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerview'", RecyclerView.class);
        target.mLlMyOrderNone = Utils.findRequiredViewAsType(source, R.id.ll_my_order_none, "field 'mLlMyOrderNone'", LinearLayout.class);
        target.mLlRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'mLlRoot'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second call fails here instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.mEtSousuo = null;
        target.mIvSearch = null;
        target.mIvDelete = null;
        target.mRlSousuo = null;
        target.mTvCancle = null;
        target.mTvSearchHint = null;
        target.mIvClear = null;
        target.mFlowlayout = null;
        target.mRlSearchHistory = null;
        target.mRecyclerview = null;
        target.mLlMyOrderNone = null;
        target.mLlRoot = null;

        // Releasing the activity reference lets it be collected even if this binding object
        // outlives it.
        this.target = null;
    }
}
