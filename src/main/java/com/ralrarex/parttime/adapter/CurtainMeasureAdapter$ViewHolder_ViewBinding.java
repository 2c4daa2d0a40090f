/*
 * Connects the views of one inflated curtain-measure row to the fields of a
 * CurtainMeasureAdapter.ViewHolder, and later disconnects them. The constructor looks up each
 * required view by id inside the row and stores it in the matching holder field, with the view
 * type checked against the field. unbind then sets every one of those fields to null and drops the
 * held target. Because of that, each binding instance can be unbound only once.
 */
package com.ralrarex.parttime.adapter;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarex.parttime.R;
import com.ralrarex.parttime.view.NoScrollListView;

public class CurtainMeasureAdapter$ViewHolder_ViewBinding<T extends CurtainMeasureAdapter.ViewHolder>
        implements Unbinder {
    /**
     * Holds the holder between binding and unbinding; a null value is what marks the bindings as
     * already cleared.
     */
    protected T target;

    public CurtainMeasureAdapter$ViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // The quoted field description is used only in ButterKnife's error message when the id is
        // missing from the row or the view has a different type.
        target.mTextView = Utils.findRequiredViewAsType(source, R.id.text_view,
                "field 'mTextView'", TextView.class);
        target.mImageView = Utils.findRequiredViewAsType(source, R.id.image_view,
                "field 'mImageView'", ImageView.class);
        target.mLlTitle = Utils.findRequiredViewAsType(source, R.id.ll_title,
                "field 'mLlTitle'", LinearLayout.class);
        target.mListGridView = Utils.findRequiredViewAsType(source, R.id.list_grid_view,
                "field 'mListGridView'", NoScrollListView.class);
        target.mTvRealPic = Utils.findRequiredViewAsType(source, R.id.tv_real_pic,
                "field 'mTvRealPic'", TextView.class);
        target.mIvSample = Utils.findRequiredViewAsType(source, R.id.iv_sample,
                "field 'mIvSample'", ImageView.class);
        target.mLlMeasureData = Utils.findRequiredViewAsType(source, R.id.ll_measure_data,
                "field 'mLlMeasureData'", LinearLayout.class);
        target.mTextViewB1 = Utils.findRequiredViewAsType(source, R.id.text_view_b1,
                "field 'mTextViewB1'", TextView.class);
        target.mTextViewB2 = Utils.findRequiredViewAsType(source, R.id.text_view_b2,
                "field 'mTextViewB2'", TextView.class);
        target.mLlMachine = Utils.findRequiredViewAsType(source, R.id.ll_machine,
                "field 'mLlMachine'", LinearLayout.class);
        target.mTvMaterial = Utils.findRequiredViewAsType(source, R.id.tv_material,
                "field 'mTvMaterial'", TextView.class);
        target.mTextViewM1 = Utils.findRequiredViewAsType(source, R.id.text_view_m1,
                "field 'mTextViewM1'", TextView.class);
        target.mTextViewM2 = Utils.findRequiredViewAsType(source, R.id.text_view_m2,
                "field 'mTextViewM2'", TextView.class);
        target.mTextViewM3 = Utils.findRequiredViewAsType(source, R.id.text_view_m3,
                "field 'mTextViewM3'", TextView.class);
        target.mLlMaterial = Utils.findRequiredViewAsType(source, R.id.ll_material,
                "field 'mLlMaterial'", LinearLayout.class);
        target.mLlOther = Utils.findRequiredViewAsType(source, R.id.ll_other,
                "field 'mLlOther'", LinearLayout.class);
        target.mGridviewPic = Utils.findRequiredViewAsType(source, R.id.gridview_pic,
                "field 'mGridviewPic'", GridView.class);
        target.mLlContent = Utils.findRequiredViewAsType(source, R.id.ll_content,
                "field 'mLlContent'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind on the same instance finds target already null and fails here instead of
        // silently doing nothing.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        // Nulling each view field lets the holder outlive its row without keeping the row's views
        // reachable.
        target.mTextView = null;
        target.mImageView = null;
        target.mLlTitle = null;
        target.mListGridView = null;
        target.mTvRealPic = null;
        target.mIvSample = null;
        target.mLlMeasureData = null;
        target.mTextViewB1 = null;
        target.mTextViewB2 = null;
        target.mLlMachine = null;
        target.mTvMaterial = null;
        target.mTextViewM1 = null;
        target.mTextViewM2 = null;
        target.mTextViewM3 = null;
        target.mLlMaterial = null;
        target.mLlOther = null;
        target.mGridviewPic = null;
        target.mLlContent = null;

        // Cleared last, after the fields, so that a repeat call trips the check above.
        this.target = null;
    }
}
