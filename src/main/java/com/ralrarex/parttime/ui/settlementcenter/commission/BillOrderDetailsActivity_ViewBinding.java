/*
 * Copies views from an inflated layout into fields of a BillOrderDetailsActivity and later clears
 * them. The constructor looks up each view by id under the given root view and assigns it to the
 * matching field. unbind() sets those same fields back to null. The binding is meant to be built
 * once and unbound once; a second unbind() throws.
 */
package com.ralrarex.parttime.ui.settlementcenter.commission;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarex.parttime.R;

/**
 * The type parameter lets the same binding serve any subclass of the activity.
 */
public class BillOrderDetailsActivity_ViewBinding<T extends BillOrderDetailsActivity> implements Unbinder {
  /**
   * Non-null while bindings are live; unbind() sets it to null to mark them cleared.
   */
  protected T target;

  /**
   * The source view is the root of the inflated layout, and each id below must exist within it.
   */
  public BillOrderDetailsActivity_ViewBinding(T target, View source) {
    this.target = target;

    // ButterKnife throws if the id is absent or the view is not the given class, putting the
    // quoted field name in its message.
    target.mTvActivityTitle = Utils.findRequiredViewAsType(source, R.id.tv_activity_title, "field 'mTvActivityTitle'", TextView.class);
    target.mIvLeftTitleButton = Utils.findRequiredViewAsType(source, R.id.iv_left_title_button, "field 'mIvLeftTitleButton'", ImageView.class);
    target.mIvRightTitleButton = Utils.findRequiredViewAsType(source, R.id.iv_right_title_button, "field 'mIvRightTitleButton'", ImageView.class);
    target.mTvRightTitleButton = Utils.findRequiredViewAsType(source, R.id.tv_right_title_button, "field 'mTvRightTitleButton'", TextView.class);
    target.mButtomLine = Utils.findRequiredViewAsType(source, R.id.buttom_line, "field 'mButtomLine'", TextView.class);
    target.mRlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'mRlTitle'", RelativeLayout.class);
    target.mErrorBtnRetry = Utils.findRequiredViewAsType(source, R.id.error_btn_retry, "field 'mErrorBtnRetry'", Button.class);
    target.mLlLoadError = Utils.findRequiredViewAsType(source, R.id.ll_load_error, "field 'mLlLoadError'", LinearLayout.class);
    target.mViewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewpager'", ViewPager.class);
    target.mIvLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'mIvLeft'", ImageView.class);
    target.mIvRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'mIvRight'", ImageView.class);
    target.mRlBg = Utils.findRequiredViewAsType(source, R.id.rl_bg, "field 'mRlBg'", RelativeLayout.class);
    target.mRlTurnPage = Utils.findRequiredViewAsType(source, R.id.rl_turn_page, "field 'mRlTurnPage'", RelativeLayout.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // The guard stops a second unbind() from running on cleared bindings.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // This releases the activity's references to the bound views, one for each field set in the
    // constructor.
    target.mTvActivityTitle = null;
    target.mIvLeftTitleButton = null;
    target.mIvRightTitleButton = null;
    target.mTvRightTitleButton = null;
    target.mButtomLine = null;
    target.mRlTitle = null;
    target.mErrorBtnRetry = null;
    target.mLlLoadError = null;
    target.mViewpager = null;
    target.mIvLeft = null;
    target.mIvRight = null;
    target.mRlBg = null;
    target.mRlTurnPage = null;

    // Clearing the target makes any later unbind() call hit the guard above.
    this.target = null;
  }
}
