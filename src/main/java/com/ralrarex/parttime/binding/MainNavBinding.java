/*
 * Abstract base binding for the main navigation layout, holding its bottom navigation bar and view
 * pager; the constructor forwards component, root and field count to ViewDataBinding and stores
 * both views.
 */
package com.ralrarex.parttime.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.ralrarex.parttime.view.NoScrollViewPager;

public abstract class MainNavBinding extends ViewDataBinding {

  @NonNull
  public final BottomNavigationBar navigationBar;
  @NonNull
  public final NoScrollViewPager viewPager;

  /**
   * The navigation bar comes before the view pager, and the subclass passes them in that order.
   */
  protected MainNavBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, BottomNavigationBar navigationBar, NoScrollViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.navigationBar = navigationBar;
    this.viewPager = viewPager;
  }

  // 此模块没有 BR 变量
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // No variable id is accepted.
    return false;
  }
}
