/*
 * Wires the settlement order list screen's view fields to views found by id in a given root, and
 * later clears them. The constructor looks up each of fourteen ids in source and stores the cast
 * view in the matching field of target, so the target's fields must be visible to this package and
 * the layout must contain every id. unbind sets those same fourteen fields to null and drops
 * target, so it can succeed only once; a second call throws IllegalStateException.
 */
package com.ralrarex.parttime.ui.settlementcenter.commission;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarex.framework.loadinglayout.LoadingLayout;
import com.ralrarex.framework.refresh.RefreshLayout;
import com.ralrarex.parttime.R;

public class SettlementOrderListActivity_ViewBinding<T extends SettlementOrderListActivity> implements Unbinder {
    /**
     * Non-null only between construction and unbind; its null value after unbind is what marks the
     * bindings as cleared.
     */
    protected T target;

    /**
     * Each lookup fails with an exception carrying the field description string if source lacks
     * the id or the view is of another type, so a layout change breaks here when binding runs
     * rather than at first use of the field.
     */
    public SettlementOrderListActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.mTvActivityTitle = Utils.findRequiredViewAsType(source, R.id.tv_activity_title, "field 'mTvActivityTitle'", TextView.class);
        target.mIvLeftTitleButton = Utils.findRequiredViewAsType(source, R.id.iv_left_title_button, "field 'mIvLeftTitleButton'", ImageView.class);
        target.mIvRightTitleButton = Utils.findRequiredViewAsType(source, R.id.iv_right_title_button, "field 'mIvRightTitleButton'", ImageView.class);
        target.mTvRightTitleButton = Utils.findRequiredViewAsType(source, R.id.tv_right_title_button, "field 'mTvRightTitleButton'", TextView.class);
        target.mButtomLine = Utils.findRequiredViewAsType(source, R.id.buttom_line, "field 'mButtomLine'", TextView.class);
        target.mRlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'mRlTitle'", RelativeLayout.class);
        target.mErrorBtnRetry = Utils.findRequiredViewAsType(source, R.id.error_btn_retry, "field 'mErrorBtnRetry'", Button.class);
        target.mLlLoadError = Utils.findRequiredViewAsType(source, R.id.ll_load_error, "field 'mLlLoadError'", LinearLayout.class);
        target.mTvTotle = Utils.findRequiredViewAsType(source, R.id.tv_totle, "field 'mTvTotle'", TextView.class);
        target.mListview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'mListview'", ListView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", RefreshLayout.class);
        target.mTvOrderType = Utils.findRequiredViewAsType(source, R.id.tv_order_type, "field 'mTvOrderType'", TextView.class);
        target.mTvUrl = Utils.findRequiredViewAsType(source, R.id.tv_url, "field 'mTvUrl'", TextView.class);
        target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'mLoadingLayout'", LoadingLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Guards against a second unbind: this.target is set to null as the last step, so a
        // repeated call stops here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTvActivityTitle = null;
        target.mIvLeftTitleButton = null;
        target.mIvRightTitleButton = null;
        target.mTvRightTitleButton = null;
        target.mButtomLine = null;
        target.mRlTitle = null;
        target.mErrorBtnRetry = null;
        target.mLlLoadError = null;
        target.mTvTotle = null;
        target.mListview = null;
        target.mRefreshLayout = null;
        target.mTvOrderType = null;
        target.mTvUrl = null;
        target.mLoadingLayout = null;

        this.target = null;
    }
}
