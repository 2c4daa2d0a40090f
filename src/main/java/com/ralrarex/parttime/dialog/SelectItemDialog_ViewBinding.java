/*
 * Attaches a SelectItemDialog to its layout by looking up seven views by id, the NoScrollListView
 * among them, and storing them in the dialog's fields; unbind sets those fields back to null. No
 * click listeners are attached here, because the dialog registers its own in onCreate. The target
 * is held until unbind, and a second unbind throws.
 */
package com.ralrarex.parttime.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarex.parttime.R;
import com.ralrarex.parttime.view.NoScrollListView;

public class SelectItemDialog_ViewBinding<T extends SelectItemDialog> implements Unbinder {
  protected T target;

  public SelectItemDialog_ViewBinding(T target, View source) {
    this.target = target;

    target.mIvCancel = Utils.findRequiredViewAsType(source, R.id.iv_cancel, "field 'mIvCancel'", ImageView.class);
    target.mListview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'mListview'", NoScrollListView.class);
    target.mEtExceptionContent = Utils.findRequiredViewAsType(source, R.id.et_exception_content, "field 'mEtExceptionContent'", EditText.class);
    target.mGridviewPic = Utils.findRequiredViewAsType(source, R.id.gridview_pic, "field 'mGridviewPic'", GridView.class);
    target.mTvCommit = Utils.findRequiredViewAsType(source, R.id.tv_commit, "field 'mTvCommit'", TextView.class);
    // The layout must declare ll_abnormal as a LinearLayout and ll_top as a RelativeLayout; a type
    // mismatch fails here.
    target.mLlAbnormal = Utils.findRequiredViewAsType(source, R.id.ll_abnormal, "field 'mLlAbnormal'", LinearLayout.class);
    target.mLlTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'mLlTop'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvCancel = null;
    target.mListview = null;
    target.mEtExceptionContent = null;
    target.mGridviewPic = null;
    target.mTvCommit = null;
    target.mLlAbnormal = null;
    target.mLlTop = null;

    // Clearing the target is what makes a repeated unbind throw.
    this.target = null;
  }
}
