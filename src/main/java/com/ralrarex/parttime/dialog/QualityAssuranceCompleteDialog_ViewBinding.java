/*
 * Connects a QualityAssuranceCompleteDialog to its inflated layout. The constructor looks up six
 * views by resource id under the source view and stores them in the dialog's fields, and unbind
 * sets those fields back to null. The binding holds the target until unbind, which may run only
 * once; a second call throws because the target is already null.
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

public class QualityAssuranceCompleteDialog_ViewBinding<T extends QualityAssuranceCompleteDialog> implements Unbinder {
  protected T target;

  public QualityAssuranceCompleteDialog_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, so a layout change
    // fails at bind time rather than at first use.
    target.mIvCancel = Utils.findRequiredViewAsType(source, R.id.iv_cancel, "field 'mIvCancel'", ImageView.class);
    target.mEditText = Utils.findRequiredViewAsType(source, R.id.editText, "field 'mEditText'", EditText.class);
    target.mGridviewPic = Utils.findRequiredViewAsType(source, R.id.gridview_pic, "field 'mGridviewPic'", GridView.class);
    target.mTvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'mTvConfirm'", TextView.class);
    target.mLlQualityAssurance = Utils.findRequiredViewAsType(source, R.id.ll_quality_assurance, "field 'mLlQualityAssurance'", LinearLayout.class);
    target.mLlTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'mLlTop'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvCancel = null;
    target.mEditText = null;
    target.mGridviewPic = null;
    target.mTvConfirm = null;
    target.mLlQualityAssurance = null;
    target.mLlTop = null;

    // Dropping the target is what makes a repeated unbind hit the check above.
    this.target = null;
  }
}
