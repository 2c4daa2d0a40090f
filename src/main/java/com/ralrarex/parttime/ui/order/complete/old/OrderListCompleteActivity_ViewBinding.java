/*
 * Binds OrderListCompleteActivity's view fields. The constructor finds each of the eleven ids in
 * the source view and casts it to the field's type. unbind nulls those same fields and then the
 * target. The other fields, such as adapter, shownItems and finishedStats, are not touched.
 */
package com.ralrarex.parttime.ui.order.complete.old;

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

public class OrderListCompleteActivity_ViewBinding<T extends OrderListCompleteActivity> implements Unbinder {
  /**
   * Non-null only between construction and unbind.
   */
  protected T target;

  /**
   * Any id missing from the layout, or of the wrong view type, makes findRequiredViewAsType throw
   * with the quoted field name. The activity's setContentView must therefore use a layout that
   * holds all of them.
   */
  public OrderListCompleteActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.tvActivityTitle = Utils.findRequiredViewAsType(source, R.id.tv_activity_title, "field 'tvActivityTitle'", TextView.class);
    target.ivLeftTitleButton = Utils.findRequiredViewAsType(source, R.id.iv_left_title_button, "field 'ivLeftTitleButton'", ImageView.class);
    target.ivRightTitleButton = Utils.findRequiredViewAsType(source, R.id.iv_right_title_button, "field 'ivRightTitleButton'", ImageView.class);
    target.tvRightTitleButton = Utils.findRequiredViewAsType(source, R.id.tv_right_title_button, "field 'tvRightTitleButton'", TextView.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.errorBtnRetry = Utils.findRequiredViewAsType(source, R.id.error_btn_retry, "field 'errorBtnRetry'", Button.class);
    target.llLoadError = Utils.findRequiredViewAsType(source, R.id.ll_load_error, "field 'llLoadError'", LinearLayout.class);
    target.lvMyCompleted = Utils.findRequiredViewAsType(source, R.id.lv_my_completed, "field 'lvMyCompleted'", ListView.class);
    target.llMyCompleted = Utils.findRequiredViewAsType(source, R.id.ll_my_completed, "field 'llMyCompleted'", LinearLayout.class);
    target.llMyCompletedNone = Utils.findRequiredViewAsType(source, R.id.ll_my_completed_none, "field 'llMyCompletedNone'", LinearLayout.class);
    target.mButtomLine = Utils.findRequiredViewAsType(source, R.id.buttom_line, "field 'mButtomLine'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws instead of being ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvActivityTitle = null;
    target.ivLeftTitleButton = null;
    target.ivRightTitleButton = null;
    target.tvRightTitleButton = null;
    target.rlTitle = null;
    target.errorBtnRetry = null;
    target.llLoadError = null;
    target.lvMyCompleted = null;
    target.llMyCompleted = null;
    target.llMyCompletedNone = null;
    target.mButtomLine = null;

    // Cleared after the fields, so the check above catches any further unbind call.
    this.target = null;
  }
}
