/*
 * Connects the activity's view fields to the views of its inflated layout, and releases them
 * again. `bind` looks up each layout id through the supplied `Finder` as a required view, then
 * casts it to the declared type of the matching field. The quoted field name is only a label for
 * the error raised when a view is missing or has the wrong type. `unbind` clears the same nineteen
 * fields, so the activity stops holding view references. `bind` must run after the layout is set
 * on the source, or every required lookup fails.
 */
package com.ralrarex.parttime;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralrarex.parttime.view.LinearLayoutView;
import com.ralrarex.parttime.view.NoScrollListView;

/**
 * The generic bound lets one binder serve the activity and any subclass of it, because it assigns
 * the package-visible fields declared on that activity.
 */
public class SelectRepairAccessoriesCostActivity$$ViewBinder<T extends SelectRepairAccessoriesCostActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Fills every bound field of `target` from `source`, in the same order as the fields are
     * declared in the activity. The first id that cannot be found or cast stops the method,
     * leaving the later fields unset.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One `View` local is reused for every lookup. Each value is only the uncast result handed
        // straight to `castView`.
        View view;
        // Each field takes two steps: find the view by id as required, then cast it to the field's
        // own type. The top background is bound as a plain `LinearLayout`.
        view = (View) finder.findRequiredView(source, R.id.top_bg, "field 'mTopBg'");
        target.mTopBg = (LinearLayout) finder.castView(view, R.id.top_bg, "field 'mTopBg'");
        view = (View) finder.findRequiredView(source, R.id.iv_cancle, "field 'mIvCancle'");
        target.mIvCancle = (ImageView) finder.castView(view, R.id.iv_cancle, "field 'mIvCancle'");
        view = (View) finder.findRequiredView(source, R.id.btn_add, "field 'mBtnAdd'");
        target.mBtnAdd = (ImageView) finder.castView(view, R.id.btn_add, "field 'mBtnAdd'");
        view = (View) finder.findRequiredView(source, R.id.ll_item_add, "field 'mLlItemAdd'");
        target.mLlItemAdd = (LinearLayout) finder.castView(view, R.id.ll_item_add, "field 'mLlItemAdd'");
        view = (View) finder.findRequiredView(source, R.id.listview_item_repair_cost, "field 'mListviewItemRepairCost'");
        // Bound as the custom `NoScrollListView`, because the activity sets its adapter and passes
        // this view into its cost adapter.
        target.mListviewItemRepairCost = (NoScrollListView) finder.castView(view, R.id.listview_item_repair_cost, "field 'mListviewItemRepairCost'");
        view = (View) finder.findRequiredView(source, R.id.tv_confirm, "field 'mTvConfirm'");
        target.mTvConfirm = (TextView) finder.castView(view, R.id.tv_confirm, "field 'mTvConfirm'");
        view = (View) finder.findRequiredView(source, R.id.iv_good_pic, "field 'mIvGoodPic'");
        target.mIvGoodPic = (ImageView) finder.castView(view, R.id.iv_good_pic, "field 'mIvGoodPic'");
        view = (View) finder.findRequiredView(source, R.id.tv_good_name, "field 'mTvGoodName'");
        target.mTvGoodName = (TextView) finder.castView(view, R.id.tv_good_name, "field 'mTvGoodName'");
        view = (View) finder.findRequiredView(source, R.id.tv_delete, "field 'mTvDelete'");
        target.mTvDelete = (TextView) finder.castView(view, R.id.tv_delete, "field 'mTvDelete'");
        view = (View) finder.findRequiredView(source, R.id.ll_detele, "field 'mLlDetele'");
        target.mLlDetele = (LinearLayout) finder.castView(view, R.id.ll_detele, "field 'mLlDetele'");
        view = (View) finder.findRequiredView(source, R.id.autotv_accessories_name, "field 'mAutotvAccessoriesName'");
        // Must stay an `AutoCompleteTextView`, because the activity attaches a suggestion adapter
        // and an item-click listener to it.
        target.mAutotvAccessoriesName = (AutoCompleteTextView) finder.castView(view, R.id.autotv_accessories_name, "field 'mAutotvAccessoriesName'");
        view = (View) finder.findRequiredView(source, R.id.autotv_accessories_price, "field 'mAutotvAccessoriesPrice'");
        // Bound as `EditText` even though the id carries the autotv prefix. The cast type has to
        // match the field type declared in the activity, or `castView` fails.
        target.mAutotvAccessoriesPrice = (EditText) finder.castView(view, R.id.autotv_accessories_price, "field 'mAutotvAccessoriesPrice'");
        view = (View) finder.findRequiredView(source, R.id.autotv_accessories_num, "field 'mAutotvAccessoriesNum'");
        target.mAutotvAccessoriesNum = (EditText) finder.castView(view, R.id.autotv_accessories_num, "field 'mAutotvAccessoriesNum'");
        view = (View) finder.findRequiredView(source, R.id.tv_line, "field 'mTvLine'");
        target.mTvLine = (TextView) finder.castView(view, R.id.tv_line, "field 'mTvLine'");
        view = (View) finder.findRequiredView(source, R.id.ll_add_accerssories, "field 'mLlAddAccerssories'");
        target.mLlAddAccerssories = (LinearLayout) finder.castView(view, R.id.ll_add_accerssories, "field 'mLlAddAccerssories'");
        view = (View) finder.findRequiredView(source, R.id.llv_soft, "field 'mLlvSoft'");
        // The custom `LinearLayoutView` is needed here because the activity registers its
        // keyboard-state listener on this view.
        target.mLlvSoft = (LinearLayoutView) finder.castView(view, R.id.llv_soft, "field 'mLlvSoft'");
        view = (View) finder.findRequiredView(source, R.id.ll_bottom, "field 'mLlBottom'");
        target.mLlBottom = (LinearLayout) finder.castView(view, R.id.ll_bottom, "field 'mLlBottom'");
        view = (View) finder.findRequiredView(source, R.id.autotv_cost_accessories_price, "field 'mAutotvCostAccessoriesPrice'");
        // The cost field is an `EditText`. The activity fills it and locks it when a suggested
        // accessory is picked.
        target.mAutotvCostAccessoriesPrice = (EditText) finder.castView(view, R.id.autotv_cost_accessories_price, "field 'mAutotvCostAccessoriesPrice'");
        view = (View) finder.findRequiredView(source, R.id.ll_cost_accessories_price, "field 'mLlCostAccessoriesPrice'");
        target.mLlCostAccessoriesPrice = (LinearLayout) finder.castView(view, R.id.ll_cost_accessories_price, "field 'mLlCostAccessoriesPrice'");
    }

    @Override
    public void unbind(T target) {
        target.mTopBg = null;
        target.mIvCancle = null;
        target.mBtnAdd = null;
        target.mLlItemAdd = null;
        target.mListviewItemRepairCost = null;
        target.mTvConfirm = null;
        target.mIvGoodPic = null;
        target.mTvGoodName = null;
        target.mTvDelete = null;
        target.mLlDetele = null;
        target.mAutotvAccessoriesName = null;
        target.mAutotvAccessoriesPrice = null;
        target.mAutotvAccessoriesNum = null;
        target.mTvLine = null;
        target.mLlAddAccerssories = null;
        target.mLlvSoft = null;
        target.mLlBottom = null;
        target.mAutotvCostAccessoriesPrice = null;
        target.mLlCostAccessoriesPrice = null;
    }
}
