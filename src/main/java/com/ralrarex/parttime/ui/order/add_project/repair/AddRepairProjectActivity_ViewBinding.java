/*
 * Connects an AddRepairProjectActivity to its layout. The constructor finds each required view by
 * id in the source view, checks its class and assigns it to the matching activity field. unbind
 * nulls those fields and then the stored target, so a second unbind throws. The bound views are
 * the title bar, the load-error panel and its retry button, the goods and model grids with the
 * model section, the two save buttons and the content container.
 */
package com.ralrarex.parttime.ui.order.add_project.repair;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarex.parttime.R;
import com.ralrarex.parttime.view.NoScrollGridView;

public class AddRepairProjectActivity_ViewBinding<T extends AddRepairProjectActivity> implements Unbinder {
  protected T target;

  public AddRepairProjectActivity_ViewBinding(T target, View source) {
    this.target = target;

    // A missing id, or a view of another class, makes findRequiredViewAsType throw with the quoted
    // field name. Every one of these ids must therefore exist in the layout the activity inflates.
    target.mTvActivityTitle = Utils.findRequiredViewAsType(source, R.id.tv_activity_title, "field 'mTvActivityTitle'", TextView.class);
    target.mIvLeftTitleButton = Utils.findRequiredViewAsType(source, R.id.iv_left_title_button, "field 'mIvLeftTitleButton'", ImageView.class);
    target.mIvRightTitleButton = Utils.findRequiredViewAsType(source, R.id.iv_right_title_button, "field 'mIvRightTitleButton'", ImageView.class);
    target.mTvRightTitleButton = Utils.findRequiredViewAsType(source, R.id.tv_right_title_button, "field 'mTvRightTitleButton'", TextView.class);
    target.mButtomLine = Utils.findRequiredViewAsType(source, R.id.buttom_line, "field 'mButtomLine'", TextView.class);
    target.mRlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'mRlTitle'", RelativeLayout.class);
    target.mErrorBtnRetry = Utils.findRequiredViewAsType(source, R.id.error_btn_retry, "field 'mErrorBtnRetry'", Button.class);
    target.mLlLoadError = Utils.findRequiredViewAsType(source, R.id.ll_load_error, "field 'mLlLoadError'", LinearLayout.class);
    target.mGridviewSelectGood = Utils.findRequiredViewAsType(source, R.id.gridview_select_good, "field 'mGridviewSelectGood'", NoScrollGridView.class);
    target.mGridviewSelectGoodModel = Utils.findRequiredViewAsType(source, R.id.gridview_select_good_model, "field 'mGridviewSelectGoodModel'", NoScrollGridView.class);
    target.mLlGoodModel = Utils.findRequiredViewAsType(source, R.id.ll_good_model, "field 'mLlGoodModel'", LinearLayout.class);
    target.mTvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'mTvConfirm'", TextView.class);
    target.mTvGoToAddPart = Utils.findRequiredViewAsType(source, R.id.tv_go_to_add_part, "field 'mTvGoToAddPart'", TextView.class);
    target.mLlBg = Utils.findRequiredViewAsType(source, R.id.ll_bg, "field 'mLlBg'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a repeat call, because target is cleared only at the end of a full unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // From here on the activity's view fields read as null, so code that runs after unbind must
    // not use them.
    target.mTvActivityTitle = null;
    target.mIvLeftTitleButton = null;
    target.mIvRightTitleButton = null;
    target.mTvRightTitleButton = null;
    target.mButtomLine = null;
    target.mRlTitle = null;
    target.mErrorBtnRetry = null;
    target.mLlLoadError = null;
    target.mGridviewSelectGood = null;
    target.mGridviewSelectGoodModel = null;
    target.mLlGoodModel = null;
    target.mTvConfirm = null;
    target.mTvGoToAddPart = null;
    target.mLlBg = null;

    this.target = null;
  }
}
