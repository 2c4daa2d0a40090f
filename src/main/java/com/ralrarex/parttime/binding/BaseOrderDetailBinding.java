/*
 * Abstract data-binding base for the order detail screen. The subclass passes the mapped views to
 * the constructor, which stores them in public final fields after calling super and then looks up
 * twelve more views by id under the root. A view model and a fragment are kept in @Bindable
 * fields: setViewModel is left to the subclass, while setFragment only stores the reference.
 * setVariable accepts no id, so both must arrive through their typed setters, and each change of
 * layout views means changing field, parameter and assignment together.
 */
package com.ralrarex.parttime.binding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrarex.framework.loadinglayout.LoadingLayout;
import com.ralrarex.framework.refresh.RefreshLayout;
import com.ralrarex.parttime.R;
import com.ralrarex.parttime.ui.new_order.NewOrderDetailFragment;
import com.ralrarex.parttime.ui.new_order.OrderDetailViewModel;

/**
 * Views of fragment_new_order_detail. OrderDetailBinding passes the mapped views in (the comment on
 * each names its layout id or binding slot). The status and action views NewOrderDetailFragment
 * switches are looked up by id from the root.
 */
public abstract class BaseOrderDetailBinding extends ViewDataBinding {

    /** cl_info_container */
    @NonNull
    public final ConstraintLayout clInfoContainer;
    /** cl_service_container */
    @NonNull
    public final ConstraintLayout clServiceContainer;
    /** iv_call */
    @NonNull
    public final ImageView ivCall;
    /** iv_complete_flag */
    @NonNull
    public final ImageView ivCompleteFlag;
    /** slot 23 */
    @NonNull
    public final ImageView ivCallCustomer;
    /** ll_address */
    @NonNull
    public final LinearLayout llAddress;
    /** ll_complete_info */
    @NonNull
    public final LinearLayout finishInfoLayout;
    /** ll_cus_name */
    @NonNull
    public final LinearLayout llCusName;
    /** ll_income_info */
    @NonNull
    public final LinearLayout masterPriceLayout;
    /** slot 6 */
    @NonNull
    public final LinearLayout llBeforeSignIn;
    /** ll_order */
    @NonNull
    public final LinearLayout llOrder;
    /** slot 14 */
    @NonNull
    public final LinearLayout llDesc;
    /** slot 16 */
    @NonNull
    public final LinearLayout llServiceInfo;
    /** ll_signin_desc */
    @NonNull
    public final LinearLayout llSigninDesc;
    /** ll_signin_desc_1 */
    @NonNull
    public final LinearLayout llSigninDesc1;
    /** slot 18 */
    @NonNull
    public final LinearLayout llSignInInfo;
    /** ll_status_btn */
    @NonNull
    public final LinearLayout bottomActionLayout;
    /** slot 0, the root */
    @NonNull
    public final LoadingLayout loadingLayout;
    /** refresh */
    @NonNull
    public final RefreshLayout refreshLayout;
    /** rl_tohome_container */
    @NonNull
    public final RelativeLayout rlTohomeContainer;
    /** slot 25 */
    @NonNull
    public final TextView tvBeginWork;
    /** slot 26 */
    @NonNull
    public final TextView tvCopyNumber;
    /** slot 28 */
    @NonNull
    public final TextView tvNavigate;
    /** slot 22 */
    @NonNull
    public final TextView tvFinishVerifyTime;
    /** slot 5 */
    @NonNull
    public final TextView tvCustomerAddress;
    /** slot 3 */
    @NonNull
    public final TextView tvCustomerName;
    /** slot 4 */
    @NonNull
    public final TextView tvPrivateNumber;
    /** slot 7 */
    @NonNull
    public final TextView tvDistance;
    /** slot 11 */
    @NonNull
    public final TextView tvFamilyArea;
    /** slot 12 */
    @NonNull
    public final TextView tvKeyArea;
    /** tv_master_income */
    @NonNull
    public final TextView tvMasterPrice;
    /** slot 9 */
    @NonNull
    public final TextView tvStartService;
    /** slot 2 */
    @NonNull
    public final TextView tvWorkId;
    /** slot 15 */
    @NonNull
    public final TextView tvDesc;
    /** tv_service_desc */
    @NonNull
    public final TextView tvSurplusCount;
    /** slot 13 */
    @NonNull
    public final TextView tvServiceType;
    /** slot 17 */
    @NonNull
    public final TextView tvGoodsServiceType;
    /** slot 10 */
    @NonNull
    public final TextView tvNameMsg;
    /** slot 27 */
    @NonNull
    public final TextView tvFinishService;
    /** slot 20 */
    @NonNull
    public final TextView tvSignInTitle;
    /** slot 19 */
    @NonNull
    public final TextView tvBeginTime;
    /** slot 24 */
    @NonNull
    public final TextView tvComplete;
    /** tv_tohome_desc */
    @NonNull
    public final TextView tvTohomeDesc;

    // 按状态切换的视图，按 id 从根视图查找
    public final View headerBar;
    /**
     * These lookups run once, in the constructor. findViewById returns null when the root holds no
     * view with the id, so unlike the mapped fields above these may be null and need a check
     * before use.
     */
    public final View outlineButtonPrimary;
    public final View outlineButtonSecondary;
    /**
     * The outline and gradient primary/secondary views are four independent lookups; nothing here
     * ties a primary to its secondary, so any one of them may be missing while the others are
     * found.
     */
    public final View gradientButtonPrimary;
    public final View gradientButtonSecondary;
    /**
     * roleLimitedLayout and roleLimitedView come from two separate ids, so one may be found while
     * the other is null.
     */
    public final View roleLimitedLayout;
    public final View roleLimitedView;
    public final View orderCardLayout;
    public final View verifyTimeLayout;
    public final View statusTipLayout;
    public final View contactLayout;
    public final View finishDetailLayout;

    /**
     * Protected so the subclass implementing setViewModel can store the model here; nothing in
     * this class assigns it.
     */
    @Bindable
    protected OrderDetailViewModel mViewModel;
    /**
     * Written only by setFragment below, and no change notification accompanies that write.
     */
    @Bindable
    protected NewOrderDetailFragment mFragment;

    /**
     * Many parameters share a type in long runs (twelve LinearLayouts, twenty-three TextViews), so
     * a swapped argument still compiles and silently binds the wrong view. The field comments, not
     * the names, tie each view to its id, as with finishInfoLayout for ll_complete_info.
     */
    protected BaseOrderDetailBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
                                     ConstraintLayout clInfoContainer, ConstraintLayout clServiceContainer,
                                     ImageView ivCall, ImageView ivCompleteFlag, ImageView ivCallCustomer,
                                     LinearLayout llAddress, LinearLayout finishInfoLayout, LinearLayout llCusName,
                                     LinearLayout masterPriceLayout, LinearLayout llBeforeSignIn, LinearLayout llOrder,
                                     LinearLayout llDesc, LinearLayout llServiceInfo, LinearLayout llSigninDesc,
                                     LinearLayout llSigninDesc1, LinearLayout llSignInInfo, LinearLayout bottomActionLayout,
                                     LoadingLayout loadingLayout, RefreshLayout refreshLayout, RelativeLayout rlTohomeContainer,
                                     TextView tvBeginWork, TextView tvCopyNumber, TextView tvNavigate,
                                     TextView tvFinishVerifyTime, TextView tvCustomerAddress, TextView tvCustomerName,
                                     TextView tvPrivateNumber, TextView tvDistance, TextView tvFamilyArea,
                                     TextView tvKeyArea, TextView tvMasterPrice, TextView tvStartService,
                                     TextView tvWorkId, TextView tvDesc, TextView tvSurplusCount,
                                     TextView tvServiceType, TextView tvGoodsServiceType, TextView tvNameMsg,
                                     TextView tvFinishService, TextView tvSignInTitle, TextView tvBeginTime,
                                     TextView tvComplete, TextView tvTohomeDesc) {
        // The view fields are assigned only after super returns, so the superclass constructor
        // cannot see any of them.
        super(_bindingComponent, _root, _localFieldCount);
        // Assignments follow the parameter order one to one; adding a mapped view means adding a
        // field, a parameter and an assignment, and updating the subclass call to match.
        this.clInfoContainer = clInfoContainer;
        this.clServiceContainer = clServiceContainer;
        this.ivCall = ivCall;
        this.ivCompleteFlag = ivCompleteFlag;
        this.ivCallCustomer = ivCallCustomer;
        this.llAddress = llAddress;
        this.finishInfoLayout = finishInfoLayout;
        this.llCusName = llCusName;
        this.masterPriceLayout = masterPriceLayout;
        this.llBeforeSignIn = llBeforeSignIn;
        this.llOrder = llOrder;
        this.llDesc = llDesc;
        this.llServiceInfo = llServiceInfo;
        this.llSigninDesc = llSigninDesc;
        this.llSigninDesc1 = llSigninDesc1;
        this.llSignInInfo = llSignInInfo;
        this.bottomActionLayout = bottomActionLayout;
        this.loadingLayout = loadingLayout;
        this.refreshLayout = refreshLayout;
        this.rlTohomeContainer = rlTohomeContainer;
        this.tvBeginWork = tvBeginWork;
        this.tvCopyNumber = tvCopyNumber;
        this.tvNavigate = tvNavigate;
        this.tvFinishVerifyTime = tvFinishVerifyTime;
        this.tvCustomerAddress = tvCustomerAddress;
        this.tvCustomerName = tvCustomerName;
        this.tvPrivateNumber = tvPrivateNumber;
        this.tvDistance = tvDistance;
        this.tvFamilyArea = tvFamilyArea;
        this.tvKeyArea = tvKeyArea;
        this.tvMasterPrice = tvMasterPrice;
        this.tvStartService = tvStartService;
        this.tvWorkId = tvWorkId;
        this.tvDesc = tvDesc;
        this.tvSurplusCount = tvSurplusCount;
        this.tvServiceType = tvServiceType;
        this.tvGoodsServiceType = tvGoodsServiceType;
        this.tvNameMsg = tvNameMsg;
        this.tvFinishService = tvFinishService;
        this.tvSignInTitle = tvSignInTitle;
        this.tvBeginTime = tvBeginTime;
        this.tvComplete = tvComplete;
        this.tvTohomeDesc = tvTohomeDesc;
        // Each lookup searches the whole subtree under _root; if two views share an id, the first
        // one found is the one stored.
        this.headerBar = _root.findViewById(R.id.header_bar);
        this.outlineButtonPrimary = _root.findViewById(R.id.outline_button_primary);
        this.outlineButtonSecondary = _root.findViewById(R.id.outline_button_secondary);
        this.gradientButtonPrimary = _root.findViewById(R.id.gradient_button_primary);
        this.gradientButtonSecondary = _root.findViewById(R.id.gradient_button_secondary);
        this.roleLimitedLayout = _root.findViewById(R.id.role_limited_layout);
        this.roleLimitedView = _root.findViewById(R.id.role_limited_view);
        this.orderCardLayout = _root.findViewById(R.id.order_card_layout);
        this.verifyTimeLayout = _root.findViewById(R.id.verify_time_layout);
        this.statusTipLayout = _root.findViewById(R.id.status_tip_layout);
        this.contactLayout = _root.findViewById(R.id.contact_layout);
        // A missing id yields null without any error, so a renamed id in the layout only shows up
        // later, when the null field is used.
        this.finishDetailLayout = _root.findViewById(R.id.finish_detail_layout);
    }

    /**
     * Abstract, so the concrete binding decides how the model is stored and whether the layout is
     * refreshed; setVariable below never reaches it.
     */
    public abstract void setViewModel(@Nullable OrderDetailViewModel viewModel);

    public void setFragment(@Nullable NewOrderDetailFragment fragment) {
        // Only stores the reference: no change notification or rebind follows.
        this.mFragment = fragment;
    }

    // 此模块没有 BR 变量
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returning false for every id tells generic callers the value was not taken, so code
        // holding only a ViewDataBinding cannot set the model or fragment through this method.
        return false;
    }
}
