/*
 * Connects the views of a layout to the fields of a MaintainAddServiceActivity and later detaches
 * them. The constructor looks up each view by resource id inside the given source view and stores
 * it, cast to the expected widget class, in the matching field of the target. unbind sets each of
 * those fields back to null and drops the target. Both steps share the target field, so unbind
 * works only once after construction, and the activity's view fields hold views only between these
 * two calls.
 */
package com.ralrarex.parttime.ui.order.add_project.maintain;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarex.parttime.R;

/**
 * T may be the activity itself or any subclass of it, so the same binder fills the inherited
 * fields of either.
 */
public class MaintainAddServiceActivity_ViewBinding<T extends MaintainAddServiceActivity> implements Unbinder {
  /**
   * Holds the bound activity until unbind runs; a null here afterwards marks the bindings as
   * already cleared.
   */
  protected T target;

  /**
   * source must be a view that contains every id looked up below, such as the activity's content
   * view. Each lookup is required, so a missing id or a view of another class stops construction
   * with an exception whose text names the field.
   */
  public MaintainAddServiceActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup is independent and writes only its own field, so the order of these assignments
    // carries no meaning.
    target.mTvActivityTitle = Utils.findRequiredViewAsType(source, R.id.tv_activity_title, "field 'mTvActivityTitle'", TextView.class);
    target.mIvLeftTitleButton = Utils.findRequiredViewAsType(source, R.id.iv_left_title_button, "field 'mIvLeftTitleButton'", ImageView.class);
    target.mIvRightTitleButton = Utils.findRequiredViewAsType(source, R.id.iv_right_title_button, "field 'mIvRightTitleButton'", ImageView.class);
    target.mTvRightTitleButton = Utils.findRequiredViewAsType(source, R.id.tv_right_title_button, "field 'mTvRightTitleButton'", TextView.class);
    target.mButtomLine = Utils.findRequiredViewAsType(source, R.id.buttom_line, "field 'mButtomLine'", TextView.class);
    target.mRlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'mRlTitle'", RelativeLayout.class);
    target.mErrorBtnRetry = Utils.findRequiredViewAsType(source, R.id.error_btn_retry, "field 'mErrorBtnRetry'", Button.class);
    target.mLlLoadError = Utils.findRequiredViewAsType(source, R.id.ll_load_error, "field 'mLlLoadError'", LinearLayout.class);
    target.mLabelGoods = Utils.findRequiredViewAsType(source, R.id.label_goods, "field 'mLabelGoods'", TextView.class);
    // Only the reference to each recycler view is stored here; this binding sets no adapter or
    // layout manager on it.
    target.mRecyclerGoods = Utils.findRequiredViewAsType(source, R.id.recycler_goods, "field 'mRecyclerGoods'", RecyclerView.class);
    target.mGoodsContainer = Utils.findRequiredViewAsType(source, R.id.goods_container, "field 'mGoodsContainer'", LinearLayout.class);
    target.mLabelModels = Utils.findRequiredViewAsType(source, R.id.label_models, "field 'mLabelModels'", TextView.class);
    target.mRecyclerModels = Utils.findRequiredViewAsType(source, R.id.recycler_models, "field 'mRecyclerModels'", RecyclerView.class);
    target.mModelsContainer = Utils.findRequiredViewAsType(source, R.id.models_container, "field 'mModelsContainer'", LinearLayout.class);
    target.mLabelAmount = Utils.findRequiredViewAsType(source, R.id.label_amount, "field 'mLabelAmount'", TextView.class);
    target.mReduceAmount = Utils.findRequiredViewAsType(source, R.id.reduce_amount, "field 'mReduceAmount'", TextView.class);
    target.mAmount = Utils.findRequiredViewAsType(source, R.id.amount, "field 'mAmount'", TextView.class);
    target.mAddAmount = Utils.findRequiredViewAsType(source, R.id.add_amount, "field 'mAddAmount'", TextView.class);
    target.mAmountContainer = Utils.findRequiredViewAsType(source, R.id.amount_container, "field 'mAmountContainer'", LinearLayout.class);
    target.mAddCommit = Utils.findRequiredViewAsType(source, R.id.add_commit, "field 'mAddCommit'", TextView.class);
    target.mLabelHadAdd = Utils.findRequiredViewAsType(source, R.id.label_had_add, "field 'mLabelHadAdd'", TextView.class);
    target.mRecyclerHadAdd = Utils.findRequiredViewAsType(source, R.id.recycler_had_add, "field 'mRecyclerHadAdd'", RecyclerView.class);
    target.mScrollContent = Utils.findRequiredViewAsType(source, R.id.scroll_content, "field 'mScrollContent'", ScrollView.class);
    target.mValueReceivables = Utils.findRequiredViewAsType(source, R.id.value_receivables, "field 'mValueReceivables'", TextView.class);
    target.mSave = Utils.findRequiredViewAsType(source, R.id.save, "field 'mSave'", TextView.class);
    target.mBottom = Utils.findRequiredViewAsType(source, R.id.bottom, "field 'mBottom'", LinearLayout.class);
  }

  /**
   * Call this once, when the views are no longer needed, so the activity stops holding references
   * to them.
   */
  @Override
  public void unbind() {
    T target = this.target;
    // A second call, after the target was already cleared, throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Each field bound in the constructor is reset here, so any later read of these fields in the
    // activity returns null.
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
    target.mLabelModels = null;
    target.mRecyclerModels = null;
    target.mModelsContainer = null;
    target.mLabelAmount = null;
    target.mReduceAmount = null;
    target.mAmount = null;
    target.mAddAmount = null;
    target.mAmountContainer = null;
    target.mAddCommit = null;
    target.mLabelHadAdd = null;
    target.mRecyclerHadAdd = null;
    target.mScrollContent = null;
    target.mValueReceivables = null;
    target.mSave = null;
    target.mBottom = null;

    // Clearing target last is what makes the null check above fail on any later call.
    this.target = null;
  }
}
