/*
 * Fills the ten view fields of a ShoppingCartView from its inflated layout and clears them again.
 * The constructor looks each id up in the source view and checks the result against the field's
 * type. unbind() nulls every field and then the target reference, so a later unbind fails instead
 * of running twice.
 */
package com.ralrarex.parttime.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarex.parttime.R;

public class ShoppingCartView_ViewBinding<T extends ShoppingCartView> implements Unbinder {
  protected T target;

  /**
   * Utils.findRequiredViewAsType throws if an id is missing from the source layout or its view is
   * not of the requested class. The quoted field name is used in that error message.
   */
  public ShoppingCartView_ViewBinding(T target, View source) {
    this.target = target;

    target.mRecycclerview = Utils.findRequiredViewAsType(source, R.id.recycclerview, "field 'mRecycclerview'", RecyclerView.class);
    target.mLlAlreadySelectCart = Utils.findRequiredViewAsType(source, R.id.ll_already_select_cart, "field 'mLlAlreadySelectCart'", LinearLayout.class);
    target.mIvNum = Utils.findRequiredViewAsType(source, R.id.iv_num, "field 'mIvNum'", ImageView.class);
    target.mTvSelectedDetail = Utils.findRequiredViewAsType(source, R.id.tv_selected_detail, "field 'mTvSelectedDetail'", TextView.class);
    target.mLlShoppingCart = Utils.findRequiredViewAsType(source, R.id.ll_shopping_cart, "field 'mLlShoppingCart'", LinearLayout.class);
    target.mTvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'mTvConfirm'", TextView.class);
    target.mLlTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'mLlTop'", RelativeLayout.class);
    target.mLlBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'mLlBottom'", LinearLayout.class);
    target.mTvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'mTvNum'", TextView.class);
    target.mTvClear = Utils.findRequiredViewAsType(source, R.id.tv_clear, "field 'mTvClear'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields releases the target's references to the layout's views.
    target.mRecycclerview = null;
    target.mLlAlreadySelectCart = null;
    target.mIvNum = null;
    target.mTvSelectedDetail = null;
    target.mLlShoppingCart = null;
    target.mTvConfirm = null;
    target.mLlTop = null;
    target.mLlBottom = null;
    target.mTvNum = null;
    target.mTvClear = null;

    // Clearing target is what makes the check above fail on any repeated call.
    this.target = null;
  }
}
