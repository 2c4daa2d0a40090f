/*
 * Abstract base binding for a service card layout, holding three rounded image views, two shadow
 * containers and a description text view. The constructor forwards component, root and field count
 * to ViewDataBinding, then stores each view by its parameter position, so a subclass must pass
 * them in that order. setVariable gives no way to bind data.
 */
package com.ralrarex.parttime.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.ralrarex.parttime.view.RoundCornerImageView;
import com.ralrarex.parttime.view.ShadowContainer;

public abstract class ServiceCardBinding extends ViewDataBinding {

  @NonNull
  public final RoundCornerImageView cookImage;
  @NonNull
  public final RoundCornerImageView homeworkImage;
  @NonNull
  public final RoundCornerImageView maintainImage;
  @NonNull
  public final ShadowContainer cookContainer;
  @NonNull
  public final ShadowContainer homeworkContainer;
  @NonNull
  public final TextView descText;

  protected ServiceCardBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, RoundCornerImageView cookImage, RoundCornerImageView homeworkImage, RoundCornerImageView maintainImage, ShadowContainer cookContainer, ShadowContainer homeworkContainer, TextView descText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cookImage = cookImage;
    this.homeworkImage = homeworkImage;
    this.maintainImage = maintainImage;
    this.cookContainer = cookContainer;
    this.homeworkContainer = homeworkContainer;
    this.descText = descText;
  }

  // 此模块没有 BR 变量
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Returns false for every id.
    return false;
  }
}
