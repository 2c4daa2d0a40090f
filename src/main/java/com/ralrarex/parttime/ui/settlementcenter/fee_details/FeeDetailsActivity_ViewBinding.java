/*
 * Connects FeeDetailsActivity's view fields to its inflated layout. The constructor finds each
 * view by id in source and assigns it to the matching field, and unbind sets them all back to
 * null. Binding happens once in onCreate through ButterKnife.bind. Each of the activity's
 * seventeen @BindView fields has one lookup here and one clear in unbind, so a field added there
 * needs both lines here.
 */
package com.ralrarex.parttime.ui.settlementcenter.fee_details;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarex.framework.loadinglayout.LoadingLayout;
import com.ralrarex.parttime.R;

public class FeeDetailsActivity_ViewBinding<T extends FeeDetailsActivity> implements Unbinder {
    /**
     * Activity being bound; null after unbind, which is how a repeated unbind is detected.
     */
    protected T target;

    public FeeDetailsActivity_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when an id is absent from the layout or its view has
        // another type, naming the field in the message. A layout missing any of these ids
        // therefore fails at bind time, not at first use.
        target.mTvActivityTitle = Utils.findRequiredViewAsType(source, R.id.tv_activity_title, "field 'mTvActivityTitle'", TextView.class);
        target.mIvLeftTitleButton = Utils.findRequiredViewAsType(source, R.id.iv_left_title_button, "field 'mIvLeftTitleButton'", ImageView.class);
        target.mIvRightTitleButton = Utils.findRequiredViewAsType(source, R.id.iv_right_title_button, "field 'mIvRightTitleButton'", ImageView.class);
        target.mTvRightTitleButton = Utils.findRequiredViewAsType(source, R.id.tv_right_title_button, "field 'mTvRightTitleButton'", TextView.class);
        target.mButtomLine = Utils.findRequiredViewAsType(source, R.id.buttom_line, "field 'mButtomLine'", TextView.class);
        target.mRlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'mRlTitle'", RelativeLayout.class);
        target.mErrorBtnRetry = Utils.findRequiredViewAsType(source, R.id.error_btn_retry, "field 'mErrorBtnRetry'", Button.class);
        target.mLlLoadError = Utils.findRequiredViewAsType(source, R.id.ll_load_error, "field 'mLlLoadError'", LinearLayout.class);
        target.mTvOrderDesc = Utils.findRequiredViewAsType(source, R.id.tv_order_desc, "field 'mTvOrderDesc'", TextView.class);
        target.mTvObjection = Utils.findRequiredViewAsType(source, R.id.tv_objection, "field 'mTvObjection'", TextView.class);
        target.mTvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'mTvConfirm'", TextView.class);
        target.mLlStatus = Utils.findRequiredViewAsType(source, R.id.ll_status, "field 'mLlStatus'", LinearLayout.class);
        target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerview'", RecyclerView.class);
        target.mRecyclerviewObjection = Utils.findRequiredViewAsType(source, R.id.recyclerview_objection, "field 'mRecyclerviewObjection'", RecyclerView.class);
        target.mLlObjectionInfo = Utils.findRequiredViewAsType(source, R.id.ll_objection_info, "field 'mLlObjectionInfo'", LinearLayout.class);
        target.mIvConfirm = Utils.findRequiredViewAsType(source, R.id.iv_confirm, "field 'mIvConfirm'", ImageView.class);
        target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'mLoadingLayout'", LoadingLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // After this, any code reading these fields sees null, which is what the title-view check
        // in onResume guards against.
        target.mTvActivityTitle = null;
        target.mIvLeftTitleButton = null;
        target.mIvRightTitleButton = null;
        target.mTvRightTitleButton = null;
        target.mButtomLine = null;
        target.mRlTitle = null;
        target.mErrorBtnRetry = null;
        target.mLlLoadError = null;
        target.mTvOrderDesc = null;
        target.mTvObjection = null;
        target.mTvConfirm = null;
        target.mLlStatus = null;
        target.mRecyclerview = null;
        target.mRecyclerviewObjection = null;
        target.mLlObjectionInfo = null;
        target.mIvConfirm = null;
        target.mLoadingLayout = null;


        // Cleared last, so the guard above fires on the next call.
        this.target = null;
    }
}
