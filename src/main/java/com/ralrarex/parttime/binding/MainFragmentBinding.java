/*
 * Holds typed references to the views of the main fragment layout, plus the view model and
 * fragment it binds, as an abstract base that a concrete binding fills in. The constructor passes
 * the binding component, root and local field count to ViewDataBinding, then stores each view.
 * Subclasses must implement setViewModel, while setFragment only keeps the reference it is given.
 */
package com.ralrarex.parttime.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrarex.framework.loadinglayout.LoadingLayout;
import com.ralrarex.parttime.ui.main.MainFragment;
import com.ralrarex.parttime.ui.main.MainViewModel;
import com.ralrarex.parttime.view.new_view.BannerView;

public abstract class MainFragmentBinding extends ViewDataBinding {

  @NonNull
  public final BannerView banner;
  @NonNull
  public final ConstraintLayout mainLayout;
  @NonNull
  public final ConstraintLayout orderLayout;
  @NonNull
  public final FrameLayout contentLayout;
  @NonNull
  public final ConstraintLayout titleLayout;
  @NonNull
  public final ImageView imageView;
  @NonNull
  public final LoadingLayout loadingLayout;
  @NonNull
  public final RecyclerView popRecyclerView;
  @NonNull
  public final RecyclerView recyclerView;
  @NonNull
  public final RelativeLayout relativeLayout;
  @NonNull
  public final TextView titleText;
  /**
   * Protected so the subclass can read the current view model when a click arrives; it stays null
   * until setViewModel is called.
   */
  protected MainViewModel viewModel;
  protected MainFragment fragment;

  /**
   * Views arrive by position, and this order differs from the field order, so a subclass must pass
   * them exactly as listed: for example relativeLayout is the 12th argument and popRecyclerView
   * the 13th.
   */
  protected MainFragmentBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, BannerView banner, ConstraintLayout mainLayout, ConstraintLayout orderLayout, ConstraintLayout titleLayout, FrameLayout contentLayout, ImageView imageView, LoadingLayout loadingLayout, RecyclerView recyclerView, RelativeLayout relativeLayout, RecyclerView popRecyclerView, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.banner = banner;
    this.mainLayout = mainLayout;
    this.orderLayout = orderLayout;
    this.titleLayout = titleLayout;
    this.contentLayout = contentLayout;
    this.imageView = imageView;
    this.loadingLayout = loadingLayout;
    this.popRecyclerView = popRecyclerView;
    this.recyclerView = recyclerView;
    this.relativeLayout = relativeLayout;
    this.titleText = titleText;
  }

  public abstract void setViewModel(@Nullable MainViewModel viewModel);

  /**
   * Only stores the reference: it sets no dirty flag and requests no rebind, so no view changes
   * when the fragment is set or cleared.
   */
  public void setFragment(@Nullable MainFragment fragment) {
    this.fragment = fragment;
  }

  // 此模块没有 BR 变量
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Returns false for every id, so callers must use the typed setters instead.
    return false;
  }
}
