/*
 * Abstract data-binding base for one to-home order row. The subclass passes twenty-four mapped
 * views to the constructor, which stores each one in a public final field after calling super.
 * Unlike the order detail binding, it looks nothing up by id and holds no view model or fragment.
 * setVariable rejects every id, so content reaches the row only through the view fields.
 */
package com.ralrarex.parttime.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Views of item_new_order_list (one to-home order row). OrderToHomeBinding passes them in from the
 * mapped view array; NewOrderListAdapter reads them. The comment on each field names its layout id.
 */
public abstract class BaseOrderToHomeBinding extends ViewDataBinding {

  /** root */
  @NonNull
  public final ConstraintLayout clContainer;
  /** cl_service_container */
  @NonNull
  public final ConstraintLayout clServiceContainer;
  /** iv_call */
  @NonNull
  public final ImageView ivCall;
  /** iv_nav */
  @NonNull
  public final ImageView ivNavigation;
  /** iv_sop_speak */
  @NonNull
  public final ImageView ivSopSpeak;
  /** line */
  @NonNull
  public final View line;
  /** ll_status_btn */
  @NonNull
  public final LinearLayout llStatusBtn;
  /** top_bg */
  @NonNull
  public final View topBg;
  /** tv_abnormal_feedback */
  @NonNull
  public final TextView tvAbnormalFeedback;
  /** tv_call_customer */
  @NonNull
  public final TextView tvCallCustomer;
  /** tv_copy_address */
  @NonNull
  public final TextView tvAddressTag;
  /** tv_cus_address */
  @NonNull
  public final TextView tvCustomerAddress;
  /** tv_cus_mobile */
  @NonNull
  public final TextView tvCusMobile;
  /** tv_cus_name */
  @NonNull
  public final TextView tvCustomerName;
  /** tv_distance */
  @NonNull
  public final TextView tvDistance;
  /** tv_family_size */
  @NonNull
  public final TextView tvFamilyArea;
  /** tv_key_point */
  @NonNull
  public final TextView tvKeyArea;
  /** tv_navigation */
  @NonNull
  public final TextView tvNavigation;
  /** tv_order */
  @NonNull
  public final TextView tvWorkId;
  /** tv_service_flag */
  @NonNull
  public final TextView tvServiceItem;
  /** tv_service_type */
  @NonNull
  public final TextView tvServiceType;
  /** tv_sign_in */
  @NonNull
  public final TextView tvSignIn;
  /** tv_sop_tips */
  @NonNull
  public final TextView tvSopTips;
  /** tv_tohome_time */
  @NonNull
  public final TextView tvBookPeriod;

  /**
   * Same-typed parameters come in long runs (sixteen TextViews in a row), so the argument order
   * must match the subclass call exactly; a swap compiles and binds the wrong view. Names such as
   * tvAddressTag or tvBookPeriod differ from their ids, so go by the field comments.
   */
  protected BaseOrderToHomeBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
                                   ConstraintLayout clContainer, ConstraintLayout clServiceContainer,
                                   ImageView ivCall, ImageView ivNavigation, ImageView ivSopSpeak,
                                   View line, LinearLayout llStatusBtn, View topBg,
                                   TextView tvAbnormalFeedback, TextView tvCallCustomer, TextView tvAddressTag,
                                   TextView tvCustomerAddress, TextView tvCusMobile, TextView tvCustomerName,
                                   TextView tvDistance, TextView tvFamilyArea, TextView tvKeyArea,
                                   TextView tvNavigation, TextView tvWorkId, TextView tvServiceItem,
                                   TextView tvServiceType, TextView tvSignIn, TextView tvSopTips,
                                   TextView tvBookPeriod) {
    // Fields are assigned only after super returns, so the base constructor cannot reach them.
    super(_bindingComponent, _root, _localFieldCount);
    // Each argument is copied into its matching field in parameter order; a new view needs a
    // field, a parameter, an assignment and a matching subclass call.
    this.clContainer = clContainer;
    this.clServiceContainer = clServiceContainer;
    this.ivCall = ivCall;
    this.ivNavigation = ivNavigation;
    this.ivSopSpeak = ivSopSpeak;
    // line and topBg are typed only as View, so callers get just the View methods unless they
    // cast.
    this.line = line;
    this.llStatusBtn = llStatusBtn;
    this.topBg = topBg;
    this.tvAbnormalFeedback = tvAbnormalFeedback;
    this.tvCallCustomer = tvCallCustomer;
    this.tvAddressTag = tvAddressTag;
    this.tvCustomerAddress = tvCustomerAddress;
    this.tvCusMobile = tvCusMobile;
    this.tvCustomerName = tvCustomerName;
    this.tvDistance = tvDistance;
    this.tvFamilyArea = tvFamilyArea;
    this.tvKeyArea = tvKeyArea;
    this.tvNavigation = tvNavigation;
    this.tvWorkId = tvWorkId;
    this.tvServiceItem = tvServiceItem;
    this.tvServiceType = tvServiceType;
    this.tvSignIn = tvSignIn;
    this.tvSopTips = tvSopTips;
    this.tvBookPeriod = tvBookPeriod;
  }

  // 此模块没有 BR 变量
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Returning false for every id means generic ViewDataBinding callers cannot set anything on
    // this row.
    return false;
  }
}
