/*
 * Fills GuideActivity's five annotated view fields from a source view and clears them again on
 * unbind. The constructor looks up each id, and a missing view or a wrong type fails at that
 * point. unbind nulls every field and the stored target, so a second call throws.
 */
package com.ralrarex.parttime.ui.guide;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarex.parttime.R;

public class GuideActivity_ViewBinding<T extends GuideActivity> implements Unbinder {
  /**
   * Non-null until unbind; null marks the bindings as cleared.
   */
  protected T target;

  public GuideActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mVpGuide = Utils.findRequiredViewAsType(source, R.id.vp_guide, "field 'mVpGuide'", ViewPager.class);
    target.mIvDoc01 = Utils.findRequiredViewAsType(source, R.id.iv_doc_01, "field 'mIvDoc01'", ImageView.class);
    target.mIvDoc02 = Utils.findRequiredViewAsType(source, R.id.iv_doc_02, "field 'mIvDoc02'", ImageView.class);
    target.mIvDoc03 = Utils.findRequiredViewAsType(source, R.id.iv_doc_03, "field 'mIvDoc03'", ImageView.class);
    target.mIvDoc04 = Utils.findRequiredViewAsType(source, R.id.iv_doc_04, "field 'mIvDoc04'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against calling unbind twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mVpGuide = null;
    target.mIvDoc01 = null;
    target.mIvDoc02 = null;
    target.mIvDoc03 = null;
    target.mIvDoc04 = null;

    this.target = null;
  }
}
