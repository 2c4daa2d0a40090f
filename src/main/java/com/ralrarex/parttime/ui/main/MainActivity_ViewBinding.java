/*
 * Fills the five view fields of a MainActivity from a root view by id; unbind clears them and the
 * stored target, so a second unbind throws.
 */
package com.ralrarex.parttime.ui.main;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarex.framework.loadinglayout.LoadingLayout;
import com.ralrarex.parttime.R;
import com.ralrarex.parttime.view.new_view.BannerView;

public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
    protected T target;

    /**
     * Each lookup fails at once if the id is missing or the view has another type; the quoted
     * field name goes into that error.
     */
    public MainActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.mTvNotifyCount = Utils.findRequiredViewAsType(source, R.id.tv_notify_count, "field 'mTvNotifyCount'", TextView.class);
        target.mRlNotify = Utils.findRequiredViewAsType(source, R.id.rl_notify, "field 'mRlNotify'", RelativeLayout.class);
        target.mBannerView = Utils.findRequiredViewAsType(source, R.id.banner, "field 'mBannerView'", BannerView.class);
        target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerview'", RecyclerView.class);
        target.mLoadinglayout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'mLoadinglayout'", LoadingLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A null target means unbind already ran, so a repeated call is rejected.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTvNotifyCount = null;
        target.mRlNotify = null;
        target.mBannerView = null;
        target.mRecyclerview = null;
        target.mLoadinglayout = null;

        this.target = null;
    }
}
