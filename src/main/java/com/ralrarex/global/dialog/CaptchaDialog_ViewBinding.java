/*
 * Binds CaptchaDialog's layout views to the dialog's fields and routes clicks on four of them to
 * its onViewClicked. The constructor looks up each view by id and fails at once if one is missing
 * or has the wrong type. It keeps its own references to the clickable views so that unbind can
 * detach their listeners and clear every field. unbind works once; a second call throws because
 * the target has already been cleared.
 */
package com.ralrarex.global.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrarex.global.R;

public class CaptchaDialog_ViewBinding<T extends CaptchaDialog> implements Unbinder {
  /**
   * Cleared to null by unbind; that null is how a repeated unbind is detected.
   */
  protected T target;

  /**
   * Held only so unbind can detach this view's click listener later.
   */
  private View viewBtnChange;

  private View viewBtnComfirn;

  private View viewContainer;

  private View viewContent;

  public CaptchaDialog_ViewBinding(final T target, View source) {
    this.target = target;

    // Throws if the view is absent or not an ImageView; the message names the field so the failure
    // points to the right binding.
    target.mIvCaptcha = Utils.findRequiredViewAsType(source, R.id.iv_captcha, "field 'mIvCaptcha'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_change, "field 'mBtnChange' and method 'onViewClicked'");
    target.mBtnChange = Utils.castView(view, R.id.btn_change, "field 'mBtnChange'", TextView.class);
    viewBtnChange = view;
    // The debouncing listener drops rapid repeat clicks, then forwards the click to the dialog's
    // single handler, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mEtCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'mEtCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_comfirn, "field 'mBtnComfirn' and method 'onViewClicked'");
    target.mBtnComfirn = Utils.castView(view, R.id.btn_comfirn, "field 'mBtnComfirn'", TextView.class);
    viewBtnComfirn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.container, "field 'mContainer' and method 'onViewClicked'");
    target.mContainer = Utils.castView(view, R.id.container, "field 'mContainer'", FrameLayout.class);
    viewContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The content card gets a listener even though its branch does nothing, so touches inside it
    // are consumed and never reach the container.
    view = Utils.findRequiredView(source, R.id.content, "field 'mContent' and method 'onViewClicked'");
    target.mContent = Utils.castView(view, R.id.content, "field 'mContent'", LinearLayout.class);
    viewContent = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, since the views and target would already be null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvCaptcha = null;
    target.mBtnChange = null;
    target.mEtCode = null;
    target.mBtnComfirn = null;
    target.mContainer = null;
    target.mContent = null;

    // Clearing each listener drops the anonymous classes that reference the dialog, so the views
    // no longer keep it reachable.
    viewBtnChange.setOnClickListener(null);
    viewBtnChange = null;
    viewBtnComfirn.setOnClickListener(null);
    viewBtnComfirn = null;
    viewContainer.setOnClickListener(null);
    viewContainer = null;
    viewContent.setOnClickListener(null);
    viewContent = null;

    this.target = null;
  }
}
