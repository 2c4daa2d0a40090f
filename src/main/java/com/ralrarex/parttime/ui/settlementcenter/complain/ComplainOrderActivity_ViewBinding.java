/*
 * Binds the complaint order screen's thirteen view fields from a root view and clears them again.
 * The constructor resolves each id in source, casts it to the field's type and assigns it to
 * target, so every id must exist in the inflated layout before ComplainOrderActivity uses any of
 * these fields. unbind sets the same thirteen fields to null and drops the target, so a second
 * unbind fails.
 */
package com.ralrarex.parttime.ui.settlementcenter.complain;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarex.framework.refresh.RefreshLayout;
import com.ralrarex.parttime.R;

public class ComplainOrderActivity_ViewBinding<T extends ComplainOrderActivity> implements Unbinder {
    /**
     * Non-null from construction until unbind; its null value is what marks the bindings as
     * cleared.
     */
    protected T target;

    /**
     * A missing id or a view of another class makes the lookup throw with the field description
     * text, so a layout mismatch surfaces when the screen is created.
     */
    public ComplainOrderActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.mTvActivityTitle = Utils.findRequiredViewAsType(source, R.id.tv_activity_title, "field 'mTvActivityTitle'", TextView.class);
        target.mIvLeftTitleButton = Utils.findRequiredViewAsType(source, R.id.iv_left_title_button, "field 'mIvLeftTitleButton'", ImageView.class);
        target.mIvRightTitleButton = Utils.findRequiredViewAsType(source, R.id.iv_right_title_button, "field 'mIvRightTitleButton'", ImageView.class);
        target.mTvRightTitleButton = Utils.findRequiredViewAsType(source, R.id.tv_right_title_button, "field 'mTvRightTitleButton'", TextView.class);
        target.mButtomLine = Utils.findRequiredViewAsType(source, R.id.buttom_line, "field 'mButtomLine'", TextView.class);
        target.mRlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'mRlTitle'", RelativeLayout.class);
        target.mErrorBtnRetry = Utils.findRequiredViewAsType(source, R.id.error_btn_retry, "field 'mErrorBtnRetry'", Button.class);
        target.mLlLoadError = Utils.findRequiredViewAsType(source, R.id.ll_load_error, "field 'mLlLoadError'", LinearLayout.class);
        target.mComplainOrderNoData = Utils.findRequiredViewAsType(source, R.id.complain_order_no_data, "field 'mComplainOrderNoData'", LinearLayout.class);
        target.mComplainOrderContent = Utils.findRequiredViewAsType(source, R.id.complain_order_content, "field 'mComplainOrderContent'", LinearLayout.class);
        target.mComplainOrderStatistics = Utils.findRequiredViewAsType(source, R.id.complain_order_statistics, "field 'mComplainOrderStatistics'", TextView.class);
        target.mSwipeTarget = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'mSwipeTarget'", RecyclerView.class);
        target.mSwipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'mSwipeLayout'", RefreshLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A repeated unbind stops here with IllegalStateException because the last step below
        // clears this.target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTvActivityTitle = null;
        target.mIvLeftTitleButton = null;
        target.mIvRightTitleButton = null;
        target.mTvRightTitleButton = null;
        target.mButtomLine = null;
        target.mRlTitle = null;
        target.mErrorBtnRetry = null;
        target.mLlLoadError = null;
        target.mComplainOrderNoData = null;
        target.mComplainOrderContent = null;
        target.mComplainOrderStatistics = null;
        target.mSwipeTarget = null;
        target.mSwipeLayout = null;

        // Cleared last, after the fields, so the guard above trips only once every field has been
        // released.
        this.target = null;
    }
}
