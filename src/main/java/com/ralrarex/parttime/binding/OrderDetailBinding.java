/*
 * Binds the order-detail layout's views to an OrderDetailViewModel. Five MutableLiveData fields
 * from the model are observed in registration slots 0-4, and a change to any of them sets a dirty
 * bit through onFieldChange. executeBindings takes and clears the pending bits under the lock,
 * re-reads only the groups whose mask matches, re-registers each LiveData it read, and then pushes
 * text and visibility to the views. Ten click listeners, installed on the first full rebind, all
 * route back into onItemClick with a source id. onItemClick forwards the tap to the view model as
 * it stands at click time. The constructor must finish assigning the listeners before
 * invalidateAll, and setViewModel forces every group to be read again.
 */
package com.ralrarex.parttime.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrarex.framework.loadinglayout.LoadingLayout;
import com.ralrarex.framework.refresh.RefreshLayout;
import com.ralrarex.parttime.R;
import com.ralrarex.parttime.bean.InstallOrderBean;
import com.ralrarex.parttime.click.PositionClickListener;
import com.ralrarex.parttime.ui.new_order.OrderDetailViewModel;

/**
 * Implements the binding on top of BaseOrderDetailBinding, which holds the view fields passed up
 * and mViewModel. It is also the ItemClickCallback for its own ten listeners.
 */
public class OrderDetailBinding extends BaseOrderDetailBinding implements PositionClickListener.ItemClickCallback {

    /**
     * The layout has no included layouts, so mapBindings gets null for them.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots 29-45 of the bindings array. Views that carry binding expressions
     * take slots 0-28 from their layout tags instead.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.refresh, 29);
        sViewsWithIds.put(R.id.rl_tohome_container, 30);
        sViewsWithIds.put(R.id.tv_tohome_desc, 31);
        sViewsWithIds.put(R.id.cl_info_container, 32);
        sViewsWithIds.put(R.id.ll_order, 33);
        sViewsWithIds.put(R.id.ll_cus_name, 34);
        sViewsWithIds.put(R.id.iv_call, 35);
        sViewsWithIds.put(R.id.ll_address, 36);
        sViewsWithIds.put(R.id.iv_complete_flag, 37);
        sViewsWithIds.put(R.id.cl_service_container, 38);
        sViewsWithIds.put(R.id.tv_service_desc, 39);
        sViewsWithIds.put(R.id.ll_signin_desc, 40);
        sViewsWithIds.put(R.id.ll_signin_desc_1, 41);
        sViewsWithIds.put(R.id.ll_complete_info, 42);
        sViewsWithIds.put(R.id.ll_income_info, 43);
        sViewsWithIds.put(R.id.tv_master_income, 44);
        sViewsWithIds.put(R.id.ll_status_btn, 45);
    }

    // views
    private final ImageView ivSignIn;
    /**
     * These views live in this class rather than the base class: tvExpectTime shows the order's
     * expect_time, tvMasterBeginTime its master_begin_time, and ivSignIn is the click target for
     * source id 3.
     */
    private final TextView tvExpectTime;
    private final TextView tvMasterBeginTime;
    // listeners
    private final android.view.View.OnClickListener mBeginWorkListener;
    private final android.view.View.OnClickListener mCompleteListener;
    private final android.view.View.OnClickListener mCallCustomerListener;
    private final android.view.View.OnClickListener mFinishServiceListener;
    private final android.view.View.OnClickListener mNavigateListener;
    private final android.view.View.OnClickListener mCopyNumberListener;
    private final android.view.View.OnClickListener mStartServiceListener;
    private final android.view.View.OnClickListener mSignInListener;
    private final android.view.View.OnClickListener mCallNumberListener;
    private final android.view.View.OnClickListener mCopyWorkIdListener;
    // one bit per live data (0x1 - 0x10), the view model (0x20) and the listeners (0x40)
    private long mDirtyFlags = -1L;

    public OrderDetailBinding(DataBindingComponent bindingComponent, View view) {
        // 46 sizes the array for indices 0-45; 45 is the highest index the private constructor
        // reads.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 46, sIncludes, sViewsWithIds));
    }

    /**
     * Casts each slot to its view type in the order of the base constructor's parameters. Swapping
     * two indices would hand a view to the wrong field or throw ClassCastException at the cast.
     */
    private OrderDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 5 is the number of observed fields. It must match localFieldId 0-4 in onFieldChange and
        // the slots passed to updateLiveDataRegistration in executeBindings().
        super(bindingComponent, root, 5
                , (ConstraintLayout) bindings[32]
                , (ConstraintLayout) bindings[38]
                , (ImageView) bindings[35]
                , (ImageView) bindings[37]
                , (ImageView) bindings[23]
                , (LinearLayout) bindings[36]
                , (LinearLayout) bindings[42]
                , (LinearLayout) bindings[34]
                , (LinearLayout) bindings[43]
                , (LinearLayout) bindings[6]
                , (LinearLayout) bindings[33]
                , (LinearLayout) bindings[14]
                , (LinearLayout) bindings[16]
                , (LinearLayout) bindings[40]
                , (LinearLayout) bindings[41]
                , (LinearLayout) bindings[18]
                , (LinearLayout) bindings[45]
                , (LoadingLayout) bindings[0]
                , (RefreshLayout) bindings[29]
                , (RelativeLayout) bindings[30]
                , (TextView) bindings[25]
                , (TextView) bindings[26]
                , (TextView) bindings[28]
                , (TextView) bindings[22]
                , (TextView) bindings[5]
                , (TextView) bindings[3]
                , (TextView) bindings[4]
                , (TextView) bindings[7]
                , (TextView) bindings[11]
                , (TextView) bindings[12]
                , (TextView) bindings[44]
                , (TextView) bindings[9]
                , (TextView) bindings[2]
                , (TextView) bindings[15]
                , (TextView) bindings[39]
                , (TextView) bindings[13]
                , (TextView) bindings[17]
                , (TextView) bindings[10]
                , (TextView) bindings[27]
                , (TextView) bindings[20]
                , (TextView) bindings[19]
                , (TextView) bindings[24]
                , (TextView) bindings[31]
        );
        // Only views found through binding tags (slots 0-28) have their tag cleared here. Views
        // found by id alone are left as they are.
        this.ivCallCustomer.setTag(null);
        this.llBeforeSignIn.setTag(null);
        this.llDesc.setTag(null);
        this.llServiceInfo.setTag(null);
        this.llSignInInfo.setTag(null);
        this.loadingLayout.setTag(null);
        // These three are kept in this class's own fields, so they are assigned here before their
        // tags are cleared.
        this.tvExpectTime = (TextView) bindings[1];
        this.tvExpectTime.setTag(null);
        this.tvMasterBeginTime = (TextView) bindings[21];
        this.tvMasterBeginTime.setTag(null);
        this.ivSignIn = (ImageView) bindings[8];
        this.ivSignIn.setTag(null);
        this.tvBeginWork.setTag(null);
        this.tvCopyNumber.setTag(null);
        this.tvNavigate.setTag(null);
        this.tvFinishVerifyTime.setTag(null);
        this.tvCustomerAddress.setTag(null);
        this.tvCustomerName.setTag(null);
        this.tvPrivateNumber.setTag(null);
        this.tvDistance.setTag(null);
        this.tvFamilyArea.setTag(null);
        this.tvKeyArea.setTag(null);
        this.tvStartService.setTag(null);
        this.tvWorkId.setTag(null);
        this.tvDesc.setTag(null);
        this.tvServiceType.setTag(null);
        this.tvGoodsServiceType.setTag(null);
        this.tvNameMsg.setTag(null);
        this.tvFinishService.setTag(null);
        this.tvSignInTitle.setTag(null);
        this.tvBeginTime.setTag(null);
        this.tvComplete.setTag(null);
        // Links the root view to this binding so the data-binding library can find the binding
        // from the view later.
        setRootTag(root);
        // listeners
        mBeginWorkListener = new PositionClickListener(this, 7);
        mCompleteListener = new PositionClickListener(this, 6);
        mCallCustomerListener = new PositionClickListener(this, 5);
        mFinishServiceListener = new PositionClickListener(this, 9);
        mNavigateListener = new PositionClickListener(this, 10);
        mCopyNumberListener = new PositionClickListener(this, 8);
        mStartServiceListener = new PositionClickListener(this, 4);
        mSignInListener = new PositionClickListener(this, 3);
        mCallNumberListener = new PositionClickListener(this, 2);
        mCopyWorkIdListener = new PositionClickListener(this, 1);
        // This runs last so the 0x40 bit is raised only after every listener field has been
        // assigned, because executeBindings() installs them under that bit.
        invalidateAll();
    }

    /**
     * Raises 0x40, which sits in every group mask in executeBindings(). For example 0x40 & 0x61 = 0x40, so one
     * full rebind recomputes every group and installs the listeners.
     */
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, dropping any pending bits. That is enough because 0x40
            // alone reruns every group.
            mDirtyFlags = 0x40L;
        }
        // Asks the base class to schedule executeBindings. Several requests made before it runs
        // still lead to one pass over the accumulated bits.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // The field starts at -1L, so this is true even before the first rebind.
            // executeBindings resets it to 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Stores the model, then raises 0x20, which is in every group mask. The next pass therefore
     * reads all five LiveData fields from the new model and moves each slot onto them. A null
     * model registers null in every slot and binds null texts. Listeners are not reinstalled,
     * because onItemClick reads mViewModel when tapped.
     */
    @Override
    public void setViewModel(com.ralrarex.parttime.ui.new_order.OrderDetailViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    /**
     * localFieldId is the slot number passed to updateLiveDataRegistration, so 1 means
     * orderDetail. A slot outside 0-4 returns false and schedules nothing. A true result lets the
     * base class request a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object observable, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onPrimaryTextChanged((android.arch.lifecycle.MutableLiveData<String>) observable, fieldId);
            case 1:
                return onOrderChanged((android.arch.lifecycle.MutableLiveData<InstallOrderBean>) observable, fieldId);
            case 2:
                return onSecondaryTextChanged((android.arch.lifecycle.MutableLiveData<String>) observable, fieldId);
            case 3:
                return onThirdTextChanged((android.arch.lifecycle.MutableLiveData<String>) observable, fieldId);
            case 4:
                return onFourthTextChanged((android.arch.lifecycle.MutableLiveData<String>) observable, fieldId);
        }
        return false;
    }

    /**
     * Slot 0 is registered with viewModel.keyArea in executeBindings(), so this marks the tvKeyArea group (0x1).
     */
    private boolean onPrimaryTextChanged(android.arch.lifecycle.MutableLiveData<String> AndroidViewModelO, int fieldId) {
        // Only fieldId 0, a change of the whole value, raises the bit. Any other id returns false.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onOrderChanged(android.arch.lifecycle.MutableLiveData<InstallOrderBean> AndroidViewModelO, int fieldId) {
        // Raising 0x2 re-reads the whole order group, which rewrites every order text and the four
        // container visibilities.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onSecondaryTextChanged(android.arch.lifecycle.MutableLiveData<String> AndroidViewModelO, int fieldId) {
        // 0x4 matches only the mask 0x64, so only tvDistance is rewritten.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onThirdTextChanged(android.arch.lifecycle.MutableLiveData<String> AndroidViewModelO, int fieldId) {
        // Slot 3 is viewModel.serviceItemText. 0x8 refreshes only tvNameMsg.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onFourthTextChanged(android.arch.lifecycle.MutableLiveData<String> AndroidViewModelO, int fieldId) {
        // 0x10 refreshes only tvFamilyArea.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    /**
     * A group runs when its own bit, 0x20 (new model) or 0x40 (full rebind) is set. Example: only
     * orderDetail changed, so dirtyFlags is 0x2. 0x2 & 0x62 is nonzero and the order group runs,
     * while 0x2 masked with 0x61, 0x64, 0x68 and 0x70 gives 0, leaving the other four texts
     * untouched.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the same lock means a change that lands during this pass
        // raises a fresh bit and schedules another pass rather than being wiped out.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each value defaults to null or 0, and every write below sits behind the same mask as the
        // read that fills it. A skipped group therefore leaves its views untouched.
        String viewModelKeyAreaGet = null;
        String viewModelDistanceGet = null;
        String viewModelNameMsgGet = null;
        String viewModelFamilyAreaGet = null;
        String orderExpectTime = null;
        String orderMasterBeginTime = null;
        String orderFinishVerifyTime = null;
        String orderPrivateNumber = null;
        String orderWorkId = null;
        String orderCustomerAddress = null;
        String orderCustomerName = null;
        String orderDesc = null;
        String orderGoodsServiceType = null;
        String beginLogsTitleDistance = null;
        String beginLogsBeginTime = null;
        int noBeginLogsVisibility = 0;
        int descVisibility = 0;
        int serviceInfoVisibility = 0;
        int beginLogsVisibility = 0;
        // Read once into a local, so all groups in this pass see the same model even if
        // setViewModel runs meanwhile.
        com.ralrarex.parttime.ui.new_order.OrderDetailViewModel viewModel = mViewModel;
        // 0x7f spans the five LiveData bits plus 0x20 and 0x40. When none is set, the whole read
        // phase is skipped.
        if ((dirtyFlags & 0x7fL) != 0) {
            if ((dirtyFlags & 0x61L) != 0) {
                android.arch.lifecycle.MutableLiveData<String> viewModelKeyArea = null;
                if (viewModel != null) {
                    // read viewModel.keyArea
                    viewModelKeyArea = viewModel.keyAreaText;
                }
                // Moves slot 0 onto this LiveData. With a null model it passes null and the slot
                // is left unobserved.
                updateLiveDataRegistration(0, viewModelKeyArea);

                // getValue() is null until a value is set, in which case tvKeyArea receives null
                // text.
                if (viewModelKeyArea != null) {
                    // read viewModel.keyArea.get()
                    viewModelKeyAreaGet = viewModelKeyArea.getValue();
                }
            }
            if ((dirtyFlags & 0x62L) != 0) {
                android.arch.lifecycle.MutableLiveData<InstallOrderBean> viewModelOrder = null;
                InstallOrderBean viewModelOrderGet = null;
                InstallOrderBean.ServiceInfoEntity serviceInfo = null;
                InstallOrderBean.BeginLogsEntity beginLogs = null;
                String beginLogsDistance = null;
                String beginLogsTitle = null;
                if (viewModel != null) {
                    // read viewModel.order
                    viewModelOrder = viewModel.orderDetail;
                }
                // Slot 1 tracks orderDetail, so a later setValue or postValue on it raises 0x2
                // through onOrderChanged.
                updateLiveDataRegistration(1, viewModelOrder);

                if (viewModelOrder != null) {
                    // read viewModel.order.get()
                    viewModelOrderGet = viewModelOrder.getValue();
                }

                // With no order every field stays null. The checks below then hide the
                // description, service-info and sign-in sections and show the before-sign-in
                // section.
                if (viewModelOrderGet != null) {
                    orderPrivateNumber = viewModelOrderGet.getPrivate_number();
                    orderCustomerName = viewModelOrderGet.getCustomer_name();
                    orderExpectTime = viewModelOrderGet.getExpect_time();
                    orderDesc = viewModelOrderGet.getDesc();
                    orderCustomerAddress = viewModelOrderGet.getCustomer_address();
                    orderMasterBeginTime = viewModelOrderGet.getMaster_begin_time();
                    orderGoodsServiceType = viewModelOrderGet.getGoods_service_type();
                    serviceInfo = viewModelOrderGet.getService_info();
                    orderFinishVerifyTime = viewModelOrderGet.getFinish_verify_time();
                    orderWorkId = viewModelOrderGet.getWork_id();
                    beginLogs = viewModelOrderGet.getBegin_logs();
                }
                // TextUtils.isEmpty treats both null and "" as empty, so a blank description hides
                // llDesc just as a missing one does.
                boolean descEmpty = TextUtils.isEmpty(orderDesc);
                boolean hasServiceInfo = serviceInfo != null;
                boolean hasBeginLogs = beginLogs != null;

                if ((dirtyFlags & 0x62L) != 0) {
                    if (descEmpty) {
                        dirtyFlags |= 0x100L;
                    } else {
                        dirtyFlags |= 0x80L;
                    }
                }

                if ((dirtyFlags & 0x62L) != 0) {
                    if (hasServiceInfo) {
                        dirtyFlags |= 0x1000L;
                    } else {
                        dirtyFlags |= 0x800L;
                    }
                }

                if ((dirtyFlags & 0x62L) != 0) {
                    if (hasBeginLogs) {
                        dirtyFlags = dirtyFlags | 0x400L | 0x4000L;
                    } else {
                        dirtyFlags = dirtyFlags | 0x200L | 0x2000L;
                    }
                }

                // The begin-log fields are read only when the entity exists; otherwise they stay
                // null.
                if (beginLogs != null) {
                    // read viewModel.order.get().begin_logs.distance
                    beginLogsDistance = beginLogs.getDistance();
                    // read viewModel.order.get().begin_logs.title
                    beginLogsTitle = beginLogs.getTitle();
                    // read viewModel.order.get().begin_logs.begin_time
                    beginLogsBeginTime = beginLogs.getBegin_time();
                }
                // Example: an order with desc "x", no service info and begin logs present gives
                // llDesc VISIBLE, llServiceInfo GONE, llSignInInfo VISIBLE and llBeforeSignIn
                // GONE. The last two are always opposite.
                descVisibility = descEmpty ? View.GONE : View.VISIBLE;
                serviceInfoVisibility = hasServiceInfo ? View.VISIBLE : View.GONE;
                beginLogsVisibility = hasBeginLogs ? View.VISIBLE : View.GONE;
                noBeginLogsVisibility = hasBeginLogs ? View.GONE : View.VISIBLE;
                // Concatenation prints a null part as "null". Title "T" with distance "1km" gives
                // "T(1km)". With no begin logs the text is "null(null)", and llSignInInfo is GONE.
                beginLogsTitleDistance = beginLogsTitle + "(" + beginLogsDistance + ")";
            }
            if ((dirtyFlags & 0x64L) != 0) {
                android.arch.lifecycle.MutableLiveData<String> viewModelDistance = null;
                if (viewModel != null) {
                    // read viewModel.distance
                    viewModelDistance = viewModel.distanceText;
                }
                // The remaining groups repeat the register-then-read pattern. This slot number
                // must match the onFieldChange case that raises the group's bit, here 2 for 0x4.
                updateLiveDataRegistration(2, viewModelDistance);

                if (viewModelDistance != null) {
                    // read viewModel.distance.get()
                    viewModelDistanceGet = viewModelDistance.getValue();
                }
            }
            if ((dirtyFlags & 0x68L) != 0) {
                android.arch.lifecycle.MutableLiveData<String> viewModelNameMsg = null;
                if (viewModel != null) {
                    // read viewModel.nameMsg
                    viewModelNameMsg = viewModel.serviceItemText;
                }
                // Slot 3 holds serviceItemText, whose value goes to tvNameMsg.
                updateLiveDataRegistration(3, viewModelNameMsg);

                if (viewModelNameMsg != null) {
                    // read viewModel.nameMsg.get()
                    viewModelNameMsgGet = viewModelNameMsg.getValue();
                }
            }
            if ((dirtyFlags & 0x70L) != 0) {
                android.arch.lifecycle.MutableLiveData<String> viewModelFamilyArea = null;
                if (viewModel != null) {
                    // read viewModel.familyArea
                    viewModelFamilyArea = viewModel.familyAreaText;
                }
                // Slot 4 is the last of the five observed fields declared to the base constructor.
                updateLiveDataRegistration(4, viewModelFamilyArea);

                if (viewModelFamilyArea != null) {
                    // read viewModel.familyArea.get()
                    viewModelFamilyAreaGet = viewModelFamilyArea.getValue();
                }
            }
        }
        // Runs only when invalidateAll has set 0x40. Each view then keeps the same listener object
        // until the next full rebind.
        if ((dirtyFlags & 0x40L) != 0) {
            this.ivCallCustomer.setOnClickListener(mCallCustomerListener);
            this.ivSignIn.setOnClickListener(mSignInListener);
            this.tvBeginWork.setOnClickListener(mBeginWorkListener);
            this.tvCopyNumber.setOnClickListener(mCopyNumberListener);
            this.tvNavigate.setOnClickListener(mNavigateListener);
            this.tvPrivateNumber.setOnClickListener(mCallNumberListener);
            this.tvStartService.setOnClickListener(mStartServiceListener);
            this.tvWorkId.setOnClickListener(mCopyWorkIdListener);
            this.tvFinishService.setOnClickListener(mFinishServiceListener);
            this.tvComplete.setOnClickListener(mCompleteListener);
        }
        // Writes sit under the same mask that computed the values, so a pass for 0x4 alone never
        // resets the order texts to null.
        if ((dirtyFlags & 0x62L) != 0) {
            this.llBeforeSignIn.setVisibility(noBeginLogsVisibility);
            this.llDesc.setVisibility(descVisibility);
            this.llServiceInfo.setVisibility(serviceInfoVisibility);
            this.llSignInInfo.setVisibility(beginLogsVisibility);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvExpectTime, orderExpectTime);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvMasterBeginTime, orderMasterBeginTime);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvFinishVerifyTime, orderFinishVerifyTime);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvCustomerAddress, orderCustomerAddress);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvCustomerName, orderCustomerName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvPrivateNumber, orderPrivateNumber);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvWorkId, orderWorkId);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvDesc, orderDesc);
            // tvServiceType and tvGoodsServiceType both show goods_service_type.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvServiceType, orderGoodsServiceType);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvGoodsServiceType, orderGoodsServiceType);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvSignInTitle, beginLogsTitleDistance);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvBeginTime, beginLogsBeginTime);
        }
        if ((dirtyFlags & 0x64L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvDistance, viewModelDistanceGet);
        }
        if ((dirtyFlags & 0x70L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvFamilyArea, viewModelFamilyAreaGet);
        }
        if ((dirtyFlags & 0x61L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvKeyArea, viewModelKeyAreaGet);
        }
        if ((dirtyFlags & 0x68L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvNameMsg, viewModelNameMsgGet);
        }
    }

    /**
     * Receives every click from the ten PositionClickListeners built in the constructor, keyed by
     * sourceId. Each case does nothing when mViewModel is null. Cases 1, 2 and 8 also need
     * orderDetail and its current value to be non-null, then pass a field of that order to the
     * model.
     */
    @Override
    public final void onItemClick(int sourceId, View callbackView) {
        // viewModel.order != null
        boolean viewModelOrderJavaLangObjectNull = false;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel.order
        android.arch.lifecycle.MutableLiveData<InstallOrderBean> viewModelOrder = null;
        // sourceId
        int AndroidViewModelSourceId = 0;
        // viewModel.order.get() != null
        boolean viewModelOrderGetJavaLangObjectNull = false;
        // viewModel
        com.ralrarex.parttime.ui.new_order.OrderDetailViewModel viewModel = mViewModel;
        // viewModel.order.get()
        com.ralrarex.parttime.bean.InstallOrderBean viewModelOrderGet = null;

        AndroidViewModelSourceId = sourceId;
        // Ids map as: 1 copies work_id, 2 calls callMobile with private_number, 3 and 4 call
        // openSignIn, 5 and 6 call openContactClients, 7 calls openAbnormalFeedback, 8 copies
        // private_number, 9 calls showCompleteDialog and 10 calls openAddressMap. Any other id
        // matches no case and does nothing.
        switch (AndroidViewModelSourceId) {
            case 5: {

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.openContactClients();
                }
                break;
            }
            case 7: {

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.openAbnormalFeedback();
                }
                break;
            }
            case 10: {

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.openAddressMap();
                }
                break;
            }
            case 6: {

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.openContactClients();
                }
                break;
            }
            case 1: {

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    // viewModel.order
                    viewModelOrder = viewModel.orderDetail;
                    viewModelOrderJavaLangObjectNull = (viewModelOrder) != (null);
                    if (viewModelOrderJavaLangObjectNull) {


                        // viewModel.order.get()
                        viewModelOrderGet = viewModelOrder.getValue();
                        viewModelOrderGetJavaLangObjectNull = (viewModelOrderGet) != (null);
                        if (viewModelOrderGetJavaLangObjectNull) {


                            // Uses the order's value at click time, not the text last bound to
                            // tvWorkId, so an order updated but not yet rebound copies the new
                            // work_id.
                            viewModel.copyToClipboard(viewModelOrderGet.getWork_id());
                        }
                    }
                }
                break;
            }
            case 9: {

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.showCompleteDialog();
                }
                break;
            }
            case 8: {

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    // viewModel.order
                    viewModelOrder = viewModel.orderDetail;
                    viewModelOrderJavaLangObjectNull = (viewModelOrder) != (null);
                    if (viewModelOrderJavaLangObjectNull) {


                        // viewModel.order.get()
                        viewModelOrderGet = viewModelOrder.getValue();
                        viewModelOrderGetJavaLangObjectNull = (viewModelOrderGet) != (null);
                        if (viewModelOrderGetJavaLangObjectNull) {


                            // Copies the same private_number that case 2 dials, read from the live
                            // order.
                            viewModel.copyToClipboard(viewModelOrderGet.getPrivate_number());
                        }
                    }
                }
                break;
            }
            case 4: {

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.openSignIn();
                }
                break;
            }
            case 3: {

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.openSignIn();
                }
                break;
            }
            case 2: {

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    // viewModel.order
                    viewModelOrder = viewModel.orderDetail;
                    viewModelOrderJavaLangObjectNull = (viewModelOrder) != (null);
                    if (viewModelOrderJavaLangObjectNull) {


                        // viewModel.order.get()
                        viewModelOrderGet = viewModelOrder.getValue();
                        viewModelOrderGetJavaLangObjectNull = (viewModelOrderGet) != (null);
                        if (viewModelOrderGetJavaLangObjectNull) {


                            // If the order's value is null, the call is skipped without any
                            // message.
                            viewModel.callMobile(viewModelOrderGet.getPrivate_number());
                        }
                    }
                }
                break;
            }
        }
    }
}
