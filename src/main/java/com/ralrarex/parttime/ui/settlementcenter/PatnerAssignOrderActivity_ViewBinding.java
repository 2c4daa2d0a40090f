/*
 * Looks up ten views of a PatnerAssignOrderActivity by id and stores them in its annotated fields,
 * then nulls all ten on unbind. It is reached from ButterKnife.bind(this) in onCreate, right after
 * setContentView, so the lookups run against the inflated layout; binding before that would find
 * no views and throw. unbind may run once, because target is cleared last.
 */
package com.ralrarex.parttime.ui.settlementcenter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarex.parttime.R;

public class PatnerAssignOrderActivity_ViewBinding<T extends PatnerAssignOrderActivity> implements Unbinder {
  protected T target;

  public PatnerAssignOrderActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mTvActivityTitle = Utils.findRequiredViewAsType(source, R.id.tv_activity_title, "field 'mTvActivityTitle'", TextView.class);
    target.mIvLeftTitleButton = Utils.findRequiredViewAsType(source, R.id.iv_left_title_button, "field 'mIvLeftTitleButton'", ImageView.class);
    target.mIvRightTitleButton = Utils.findRequiredViewAsType(source, R.id.iv_right_title_button, "field 'mIvRightTitleButton'", ImageView.class);
    target.mTvRightTitleButton = Utils.findRequiredViewAsType(source, R.id.tv_right_title_button, "field 'mTvRightTitleButton'", TextView.class);
    target.mButtomLine = Utils.findRequiredViewAsType(source, R.id.buttom_line, "field 'mButtomLine'", TextView.class);
    target.mRlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'mRlTitle'", RelativeLayout.class);
    // The error panel and its retry button are both required, so a layout missing either one fails
    // the whole bind.
    target.mErrorBtnRetry = Utils.findRequiredViewAsType(source, R.id.error_btn_retry, "field 'mErrorBtnRetry'", Button.class);
    target.mLlLoadError = Utils.findRequiredViewAsType(source, R.id.ll_load_error, "field 'mLlLoadError'", LinearLayout.class);
    target.mListview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'mListview'", ListView.class);
    target.mLlMyOrderNone = Utils.findRequiredViewAsType(source, R.id.ll_my_order_none, "field 'mLlMyOrderNone'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling each field releases the views the activity holds once unbind has run.
    target.mTvActivityTitle = null;
    target.mIvLeftTitleButton = null;
    target.mIvRightTitleButton = null;
    target.mTvRightTitleButton = null;
    target.mButtomLine = null;
    target.mRlTitle = null;
    target.mErrorBtnRetry = null;
    target.mLlLoadError = null;
    target.mListview = null;
    target.mLlMyOrderNone = null;

    this.target = null;
  }
}
