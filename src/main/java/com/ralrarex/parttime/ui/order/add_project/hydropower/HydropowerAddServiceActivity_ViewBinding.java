/*
 * Looks up each view by resource id inside a root view and assigns it to the matching field of a
 * HydropowerAddServiceActivity, then sets those fields back to null when unbind is called. The
 * constructor does all lookups at once, so every id must be present in the inflated layout with
 * the stated view class. The retained target reference lets unbind reach the fields and detect a
 * second call.
 */
package com.ralrarex.parttime.ui.order.add_project.hydropower;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarex.parttime.R;

/**
 * 水电项目 - 新增服务项目页面
 */
public class HydropowerAddServiceActivity_ViewBinding<T extends HydropowerAddServiceActivity> implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; a null value means the bindings have already
     * been released.
     */
    protected T target;

    /**
     * source is the root view searched for every id, and target is the object whose
     * package-visible fields receive the views. ButterKnife's findRequiredViewAsType throws
     * IllegalStateException if an id is missing or the view has another class, so binding stops at
     * the first absent view.
     */
    public HydropowerAddServiceActivity_ViewBinding(T target, View source) {
        this.target = target;

        // The quoted field description is only used to build the error message when the lookup
        // fails.
        target.mTvActivityTitle = Utils.findRequiredViewAsType(source, R.id.tv_activity_title, "field 'mTvActivityTitle'", TextView.class);
        target.mIvLeftTitleButton = Utils.findRequiredViewAsType(source, R.id.iv_left_title_button, "field 'mIvLeftTitleButton'", ImageView.class);
        target.mIvRightTitleButton = Utils.findRequiredViewAsType(source, R.id.iv_right_title_button, "field 'mIvRightTitleButton'", ImageView.class);
        target.mTvRightTitleButton = Utils.findRequiredViewAsType(source, R.id.tv_right_title_button, "field 'mTvRightTitleButton'", TextView.class);
        target.mButtomLine = Utils.findRequiredViewAsType(source, R.id.buttom_line, "field 'mButtomLine'", TextView.class);
        target.mRlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'mRlTitle'", RelativeLayout.class);
        target.mErrorBtnRetry = Utils.findRequiredViewAsType(source, R.id.error_btn_retry, "field 'mErrorBtnRetry'", Button.class);
        target.mLlLoadError = Utils.findRequiredViewAsType(source, R.id.ll_load_error, "field 'mLlLoadError'", LinearLayout.class);
        target.mLabelGoods = Utils.findRequiredViewAsType(source, R.id.label_goods, "field 'mLabelGoods'", TextView.class);
        target.mRecyclerGoods = Utils.findRequiredViewAsType(source, R.id.recycler_goods, "field 'mRecyclerGoods'", RecyclerView.class);
        target.mGoodsContainer = Utils.findRequiredViewAsType(source, R.id.goods_container, "field 'mGoodsContainer'", LinearLayout.class);
        target.mLabelCategory = Utils.findRequiredViewAsType(source, R.id.label_category, "field 'mLabelCategory'", TextView.class);
        target.mRecyclerCategory = Utils.findRequiredViewAsType(source, R.id.recycler_category, "field 'mRecyclerCategory'", RecyclerView.class);
        target.mCategoryContainer = Utils.findRequiredViewAsType(source, R.id.category_container, "field 'mCategoryContainer'", LinearLayout.class);
        target.mLabelPart = Utils.findRequiredViewAsType(source, R.id.label_part, "field 'mLabelPart'", TextView.class);
        target.mRecyclerPart = Utils.findRequiredViewAsType(source, R.id.recycler_part, "field 'mRecyclerPart'", RecyclerView.class);
        target.mPartContainer = Utils.findRequiredViewAsType(source, R.id.part_container, "field 'mPartContainer'", LinearLayout.class);
        target.mPartRemarks = Utils.findRequiredViewAsType(source, R.id.part_remarks, "field 'mPartRemarks'", EditText.class);
        target.mValueReceivables = Utils.findRequiredViewAsType(source, R.id.value_receivables, "field 'mValueReceivables'", TextView.class);
        target.mHadSelectGood = Utils.findRequiredViewAsType(source, R.id.had_select_good, "field 'mHadSelectGood'", TextView.class);
        target.mEditGoodContainer = Utils.findRequiredViewAsType(source, R.id.edit_good_container, "field 'mEditGoodContainer'", LinearLayout.class);
        target.mSave = Utils.findRequiredViewAsType(source, R.id.save, "field 'mSave'", TextView.class);
        target.mContent = Utils.findRequiredViewAsType(source, R.id.content, "field 'mContent'", ScrollView.class);
        target.mBottom = Utils.findRequiredViewAsType(source, R.id.bottom, "field 'mBottom'", LinearLayout.class);
    }

    /**
     * Drops the references to the bound views so the target no longer holds views after it is torn
     * down. Calling it a second time throws IllegalStateException, because target is null by then.
     */
    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTvActivityTitle = null;
        target.mIvLeftTitleButton = null;
        target.mIvRightTitleButton = null;
        target.mTvRightTitleButton = null;
        target.mButtomLine = null;
        target.mRlTitle = null;
        target.mErrorBtnRetry = null;
        target.mLlLoadError = null;
        target.mLabelGoods = null;
        target.mRecyclerGoods = null;
        target.mGoodsContainer = null;
        target.mLabelCategory = null;
        target.mRecyclerCategory = null;
        target.mCategoryContainer = null;
        target.mLabelPart = null;
        target.mRecyclerPart = null;
        target.mPartContainer = null;
        target.mPartRemarks = null;
        target.mValueReceivables = null;
        target.mHadSelectGood = null;
        target.mEditGoodContainer = null;
        target.mSave = null;
        target.mContent = null;
        target.mBottom = null;

        // Cleared last, so the null check above recognises this binder as spent on any later call.
        this.target = null;
    }
}
