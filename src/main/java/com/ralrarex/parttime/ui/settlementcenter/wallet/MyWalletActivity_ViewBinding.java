/*
 * Binds the wallet screen's two containers and two amount labels, and routes clicks on both
 * containers to the screen's onViewClicked. The clickable views are also kept in this binder's own
 * fields, so unbind can remove their listeners after the screen's fields have been nulled.
 */
package com.ralrarex.parttime.ui.settlementcenter.wallet;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrarex.parttime.R;

public class MyWalletActivity_ViewBinding<T extends MyWalletActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can detach this view's listener even after the target's field is cleared.
   */
  private View alreadySettledView;

  private View waitSettleView;

  public MyWalletActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The plain lookup is used so the same view can be cast into the field and also given a
    // listener. The message names both uses, for the error raised when the id is missing.
    view = Utils.findRequiredView(source, R.id.ll_already_settled_container, "field 'mLlAlreadySettledContainer' and method 'onViewClicked'");
    target.mLlAlreadySettledContainer = Utils.castView(view, R.id.ll_already_settled_container, "field 'mLlAlreadySettledContainer'", LinearLayout.class);
    alreadySettledView = view;
    // A debouncing listener drops clicks that come right after another one, so a quick double tap
    // opens one screen, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_wait_settle_container, "field 'mLlWaitSettleContainer' and method 'onViewClicked'");
    target.mLlWaitSettleContainer = Utils.castView(view, R.id.ll_wait_settle_container, "field 'mLlWaitSettleContainer'", LinearLayout.class);
    waitSettleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mTvWaitPayMoney = Utils.findRequiredViewAsType(source, R.id.tv_wait_pay_money, "field 'mTvWaitPayMoney'", TextView.class);
    target.mTvPaidMoney = Utils.findRequiredViewAsType(source, R.id.tv_paid_money, "field 'mTvPaidMoney'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLlAlreadySettledContainer = null;
    target.mLlWaitSettleContainer = null;
    target.mTvWaitPayMoney = null;
    target.mTvPaidMoney = null;

    // Removing the listeners stops them from calling into a target whose bindings are gone.
    alreadySettledView.setOnClickListener(null);
    alreadySettledView = null;
    waitSettleView.setOnClickListener(null);
    waitSettleView = null;

    this.target = null;
  }
}
