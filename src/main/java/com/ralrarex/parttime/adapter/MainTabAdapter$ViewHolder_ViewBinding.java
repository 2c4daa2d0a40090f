/*
 * Binds all eight views of a main-tab item to MainTabAdapter.ViewHolder and clears them on unbind.
 * The eight views cover both the plain icon layout and the shadowed layout. ButterKnife.bind in
 * the holder's constructor finds this class from the holder's binary name. Every holder therefore
 * has the fields of both layouts set, although the adapter shows only one layout for a given mode.
 */
package com.ralrarex.parttime.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarex.parttime.R;
import com.ralrarex.parttime.view.ShadowContainer;

public class MainTabAdapter$ViewHolder_ViewBinding<T extends MainTabAdapter.ViewHolder> implements Unbinder {
  protected T target;

  /**
   * Each required lookup throws an exception naming the quoted field when its id is absent from
   * source or the view has another type.
   */
  public MainTabAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.mIvTab = Utils.findRequiredViewAsType(source, R.id.iv_tab, "field 'mIvTab'", ImageView.class);
    target.mTvNotifyCount = Utils.findRequiredViewAsType(source, R.id.tv_notify_count, "field 'mTvNotifyCount'", TextView.class);
    target.mTvTabTitle = Utils.findRequiredViewAsType(source, R.id.tv_tab_title, "field 'mTvTabTitle'", TextView.class);
    target.mLlType1 = Utils.findRequiredViewAsType(source, R.id.ll_type_1, "field 'mLlType1'", LinearLayout.class);
    target.mIvNewTab = Utils.findRequiredViewAsType(source, R.id.iv_new_tab, "field 'mIvNewTab'", ImageView.class);
    target.mTvTabDesc = Utils.findRequiredViewAsType(source, R.id.tv_tab_desc, "field 'mTvTabDesc'", TextView.class);
    target.mTvNotifyCount1 = Utils.findRequiredViewAsType(source, R.id.tv_notify_count_1, "field 'mTvNotifyCount1'", TextView.class);
    target.mSCType2 = Utils.findRequiredViewAsType(source, R.id.sc_type_2, "field 'mSCType2'", ShadowContainer.class);
  }

  @Override
  public void unbind() {
    // After one unbind the target is null, so a second call throws.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvTab = null;
    target.mTvNotifyCount = null;
    target.mTvTabTitle = null;
    target.mLlType1 = null;
    target.mIvNewTab = null;
    target.mTvTabDesc = null;
    target.mTvNotifyCount1 = null;
    target.mSCType2 = null;

    this.target = null;
  }
}
