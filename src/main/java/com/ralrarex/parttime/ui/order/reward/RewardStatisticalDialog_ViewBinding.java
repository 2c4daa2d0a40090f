/*
 * Binds the statistics dialog's five views, including the wrap-content pager. The constructor
 * finds each id in the source view, checks its type and stores it in the dialog's field. unbind
 * nulls every field and drops the target.
 */
package com.ralrarex.parttime.ui.order.reward;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarex.parttime.R;
import com.ralrarex.parttime.view.WrapContentLazyViewPager;

public class RewardStatisticalDialog_ViewBinding<T extends RewardStatisticalDialog>
    implements Unbinder {
  protected T target;

  public RewardStatisticalDialog_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the field if the id is missing or belongs to a view
    // of another type.
    target.mTvMonth = Utils.findRequiredViewAsType(source, R.id.tv_month, "field 'mTvMonth'", TextView.class);
    target.mViewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewpager'", WrapContentLazyViewPager.class);
    target.mIvCancle = Utils.findRequiredViewAsType(source, R.id.iv_cancle, "field 'mIvCancle'", ImageView.class);
    target.mLlBg = Utils.findRequiredViewAsType(source, R.id.ll_bg, "field 'mLlBg'", RelativeLayout.class);
    target.mLlContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'mLlContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means the bindings were already cleared, so a second unbind throws rather than
    // passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvMonth = null;
    target.mViewpager = null;
    target.mIvCancle = null;
    target.mLlBg = null;
    target.mLlContainer = null;

    this.target = null;
  }
}
