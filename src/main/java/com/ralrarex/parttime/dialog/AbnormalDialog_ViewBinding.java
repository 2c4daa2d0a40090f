/*
 * Fills the seven view fields of an AbnormalDialog from a root view and clears them again on
 * unbind. The constructor looks up each id with findRequiredViewAsType, which throws if the id is
 * absent or the view is of the wrong class, so a layout change shows up as an error at bind time.
 * unbind sets every field to null and then drops its own target. Because of that, a second call
 * finds the target null and throws IllegalStateException.
 */
package com.ralrarex.parttime.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarex.parttime.R;

public class AbnormalDialog_ViewBinding<T extends com.ralrarex.parttime.dialog.AbnormalDialog> implements Unbinder {
  protected T target;

  /**
   * The field-name strings are used only in the error message if a lookup fails.
   */
  public AbnormalDialog_ViewBinding(T target, View view) {
    this.target = target;

    target.mIvCancel = Utils.findRequiredViewAsType(view, R.id.iv_cancel, "field 'mIvCancel'", ImageView.class);
    target.mListview = Utils.findRequiredViewAsType(view, R.id.listview, "field 'mListview'", ListView.class);
    target.mGridviewPic = Utils.findRequiredViewAsType(view, R.id.gridview_pic, "field 'mGridviewPic'", GridView.class);
    target.mTvCommit = Utils.findRequiredViewAsType(view, R.id.tv_commit, "field 'mTvCommit'", TextView.class);
    target.mLlAbnormal = Utils.findRequiredViewAsType(view, R.id.ll_abnormal, "field 'mLlAbnormal'", LinearLayout.class);
    target.mLlTop = Utils.findRequiredViewAsType(view, R.id.ll_top, "field 'mLlTop'", RelativeLayout.class);
    target.mEtExceptionContent = Utils.findRequiredViewAsType(view, R.id.et_exception_content, "field 'mEtExceptionContent'", EditText.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a double unbind; the first unbind has already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvCancel = null;
    target.mListview = null;
    target.mGridviewPic = null;
    target.mTvCommit = null;
    target.mLlAbnormal = null;
    target.mLlTop = null;
    target.mEtExceptionContent = null;

    // Dropping the reference lets the dialog be garbage-collected and makes any later unbind fail
    // fast.
    this.target = null;
  }
}
