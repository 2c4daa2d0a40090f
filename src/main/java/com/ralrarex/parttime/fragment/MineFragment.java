/*
 * Builds the profile tab: the name, the cs_phone number, the finish, begin-time and complain
 * rates, and a set of entries that open other screens. createContentView inflates and binds the
 * layout, wires the click listeners and starts loadProfile. Its callback caches the response,
 * fills the views through showProfile, and saves city and username to AppPreferences. Password or
 * bank update events reload the profile. onClick routes each entry and then applies a slide
 * transition. onCreateView binds a second time to keep an Unbinder, which onDestroyView releases;
 * showProfile checks for the null fields that this leaves behind.
 */
package com.ralrarex.parttime.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ralrarex.framework.app.ContextHolder;
import com.ralrarex.global.bean.EventBusBean;
import com.ralrarex.global.bean.RoleBean;
import com.ralrarex.global.framework.okhttputils.OkHttpUtils;
import com.ralrarex.global.framework.utils.ClickUtils;
import com.ralrarex.global.mine.SettingActivity;
import com.ralrarex.global.mine.feedback.FeedbackActivity;
import com.ralrarex.global.mine.resident_point.ResidentPointManageActivity;
import com.ralrarex.global.utils.AppConfig;
import com.ralrarex.global.utils.AppPreferences;
import com.ralrarex.global.view.CircleImageView;
import com.ralrarex.parttime.R;
import com.ralrarex.parttime.bean.UserProfileBean;
import com.ralrarex.parttime.framework.base.BaseFragment;
import com.ralrarex.parttime.ui.mine.TwoDimensionCodeActivity;
import com.ralrarex.parttime.ui.mine.jd_register.JDRegisterActivity;
import com.ralrarex.parttime.ui.mine.mystudy.MyStudyActicity;
import com.ralrarex.parttime.ui.settlementcenter.bank.BankActivity;
import com.ralrarex.parttime.utils.H5Router;
import com.ralrarex.parttime.utils.PhoneUtils;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class MineFragment extends BaseFragment
        implements View.OnClickListener {

    /**
     * Holds the Unbinder from the binding in onCreateView, which onDestroyView releases.
     */
    Unbinder unbinder;
    @BindView(R.id.tv_user_name)
    TextView mTvUserName;
    @BindView(R.id.tv_cs_phone)
    TextView mTvCsPhone;
    @BindView(R.id.tv_all_money)
    TextView mTvAllMoney;
    @BindView(R.id.civ_pic)
    CircleImageView mCivPic;
    @BindView(R.id.LL_all_money)
    LinearLayout mLLAllMoney;
    @BindView(R.id.ll_my_study)
    LinearLayout mLlMyStudy;
    @BindView(R.id.ll_jdwang_master)
    LinearLayout mLlJdwangMaster;
    @BindView(R.id.ll_my_bank_card)
    LinearLayout mLlMyBankCard;

    @BindView(R.id.mine_bank_card_status)
    TextView mMineBankCardStatus;
    @BindView(R.id.mine_bank_card_status_container)
    LinearLayout mMineBankCardStatusContainer;
    @BindView(R.id.ll_container_feedback)
    LinearLayout mLlContainerFeedback;
    @BindView(R.id.ll_setting)
    LinearLayout mLlSetting;
    @BindView(R.id.ll_bg)
    LinearLayout mLlBg;
    @BindView(R.id.tv_order_num)
    TextView mTvOrderNum;
    @BindView(R.id.tv_kesu)
    TextView mTvKesu;
    @BindView(R.id.tv_zhunshi)
    TextView mTvZhunshi;
    @BindView(R.id.tv_complete)
    TextView mTvComplete;

    @BindView(R.id.ll_order_num)
    LinearLayout mLlOrderNum;
    @BindView(R.id.ll_order_tongji)
    LinearLayout mLlOrderTongji;

    @BindView(R.id.ll_container_contact)
    LinearLayout mLlContainerContact;
    @BindView(R.id.ll_my_two_dimension_code)
    LinearLayout mLlMyTwoDimensionCode;
    @BindView(R.id.ll_container_setting_resident_point)
    LinearLayout mLlContainerSettingResidentPoint;
    @BindView(R.id.ll_my_work_plan)
    LinearLayout mLlMyWorkPlan;
    /**
     * Last profile response that had data; the two-dimension code entry reads the username from
     * it. It stays null until a load succeeds.
     */
    private UserProfileBean profile;

    /**
     * Taps left before debug mode turns on. While the count is positive, each tap shows it and
     * decrements it: 3, 2, 1. The fourth tap, at 0, sets open_debug and moves the count to -1.
     */
    private int debugTapCount = 3;

    @Override
    public View createContentView() {
        View contentView = LayoutInflater.from(ContextHolder.getContext())
                .inflate(R.layout.activity_fragment_mine_1, null);
        ButterKnife.bind(this, contentView);
        // bindListeners also hides the name; showProfile shows it again once data arrives.
        bindListeners();
        loadProfile();
        return contentView;
    }

    private void bindListeners() {
        // The guard keeps the same instance from being registered twice, which EventBus rejects
        // with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mCivPic.setOnClickListener(this);
        mLlContainerContact.setOnClickListener(this);
        mLlContainerFeedback.setOnClickListener(this);
        mLlMyTwoDimensionCode.setOnClickListener(this);
        mLlMyStudy.setOnClickListener(this);
        mLlJdwangMaster.setOnClickListener(this);
        mLlMyBankCard.setOnClickListener(this);
        mLlSetting.setOnClickListener(this);
        mTvUserName.setVisibility(View.GONE);

        mLlOrderTongji.setOnClickListener(this);
        mLlContainerSettingResidentPoint.setOnClickListener(this);
        mLlMyWorkPlan.setOnClickListener(this);
    }

    @Override
    public void reloadIfError() {
        super.reloadIfError();
        // No request is made before the content view exists.
        if (contentView == null) return;
        loadProfile();
    }

    /**
     * 个人信息
     */
    private void loadProfile() {
        // The loading indicator shown here is hidden in onAfter, which follows both success and
        // error.
        showLoading();
        OkHttpUtils
                .post()
                .url("https://api.service.example/v2/user/profile")
                .tag(this)
                .id(1)
                .build()
                .execute(new com.ralrarex.global.framework.okhttputils.callback.JsonCallback<UserProfileBean>() {
                    @Override
                    public void onAfter(int requestId) {
                        super.onAfter(requestId);
                        hideLoading();
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showErrorPage();
                    }

                    @Override
                    public void onResponse(UserProfileBean profileBean, int requestId) {
                        // An empty response is ignored, so the views, the cached profile and the
                        // preferences all keep their earlier values.
                        if (profileBean == null || profileBean.getData() == null) {
                            return;
                        }
                        profile = profileBean;
                        showProfile(profileBean.getData());
                        // These are saved even when showProfile returned early, so AppPreferences
                        // still gets the latest city and username.
                        AppPreferences.getInstance().setCity(profileBean.getData().getCity());
                        AppPreferences.getInstance().setUsername(profileBean.getData().getUsername());
                    }
                });
    }

    /**
     * 显示数据
     */
    private void showProfile(UserProfileBean.DataEntity dataEntity) {
        // The response can arrive after the activity is finishing or gone, or after the views are
        // unbound, so views are left alone then. The preferences after this call are still written.
        if (getActivity() == null || getActivity().isFinishing() || mTvUserName == null) return;

        mTvUserName.setText(dataEntity.getRealname());
        mTvUserName.setVisibility(View.VISIBLE);


        // INVISIBLE, unlike GONE, keeps the label's space in the layout when cs_phone is empty.
        if (TextUtils.isEmpty(dataEntity.getCs_phone())) {
            mTvCsPhone.setVisibility(View.INVISIBLE);
        } else {
            mTvCsPhone.setText(dataEntity.getCs_phone());
            mTvCsPhone.setVisibility(View.VISIBLE);
        }
        //数据统计
        mTvComplete.setText(dataEntity.getRate_finish() + "%");
        mTvZhunshi.setText(dataEntity.getRate_begin_time() + "%");
        mTvKesu.setText(dataEntity.getRate_complain() + "%");
        // Master type 5 hides the bank card status. Other types set the status text and colour,
        // and this branch hides the container as well.
        if (AppPreferences.getInstance().getMasterType() == 5) {
            mMineBankCardStatusContainer.setVisibility(View.GONE);
        } else {
            mMineBankCardStatus.setText("已实名");
            mMineBankCardStatus.setTextColor(ContextHolder.getColor(R.color.text_color_9));
            mMineBankCardStatusContainer.setVisibility(View.GONE);
        }


        for (int i = 0; i < dataEntity.getRole().size(); i++) {
            RoleBean roleBean = dataEntity.getRole().get(i);
            if (roleBean.getId() == 16 || roleBean.getId() == 4) {
                break;
            }
        }
        // The work plan entry is hidden for every profile here.
        mLlMyWorkPlan.setVisibility(View.GONE);

        boolean isHas = false;
        // isHas becomes true if any role has id 1 or 11; the loop stops at the first match.
        for (int i = 0; i < dataEntity.getRole().size(); i++) {
            RoleBean roleBean = dataEntity.getRole().get(i);
            if (roleBean.getId() == 1 || roleBean.getId() == 11) {
                isHas = true;
                break;
            }
        }

        int userMasterType = AppPreferences.getInstance().getMasterType();
        // The resident point entry shows only for master type 1 or 2 together with such a role.
        // For example, master type 2 with role 11 shows it; master type 5, or type 1 with only
        // role 4, hides it.
        if (
                (userMasterType == 1
                        || userMasterType == 2)
                        && isHas
                ) {
            mLlContainerSettingResidentPoint.setVisibility(View.VISIBLE);
        } else {
            mLlContainerSettingResidentPoint.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // ClickUtils decides whether this tap gets through; a rejected tap returns before any
        // screen opens and before the transition below.
        if (!ClickUtils.isClickAllowed(v)) {
            return;
        }
        switch (v.getId()) {
            case R.id.civ_pic:
                //FIXME 点击头像开启调试模式
                if (AppPreferences.getInstance().isDebugAllowed()) {
                    if (debugTapCount == 0) {
                        debugTapCount--;
                        AppPreferences.getInstance().putBoolean("open_debug", true);
                    } else if (debugTapCount > 0) {
                        Toast.makeText(ContextHolder.getContext(), "还差" + debugTapCount + "步开始调试模式！", Toast.LENGTH_SHORT).show();
                        debugTapCount--;
                    } else if (debugTapCount < 0) {
                        if (!AppPreferences.getInstance().getBoolean("open_debug", false)) {
                            AppPreferences.getInstance().putBoolean("open_debug", true);
                        } else {
                            Toast.makeText(ContextHolder.getContext(), "已经处于调试模式！", Toast.LENGTH_SHORT).show();
                        }
                    }
                }

                break;
            case R.id.ll_container_contact: //FIXME 联系客服
                // With no phone text, the tap opens no dialog; the number is trimmed before it is
                // passed on.
                if (mTvCsPhone.getText().toString().isEmpty()) break;
                PhoneUtils.showCallDialog(getActivity(), mTvCsPhone.getText().toString().trim());
                break;
            case R.id.ll_container_feedback: //FIXME 意见反馈
                FeedbackActivity.start(getContext());
                break;
            case R.id.ll_my_two_dimension_code: //FIXME 我的二维码
                // Needs a loaded profile for the username, so before the first successful load the
                // tap does nothing.
                if (profile == null || profile.getData() == null) break;
                TwoDimensionCodeActivity.start(getContext(), profile.getData().getUsername());
                break;
            case R.id.ll_my_study: //FIXME 我的学习
                MyStudyActicity.start(getContext());
                break;
            case R.id.ll_jdwang_master: //FIXME 京东账号
                JDRegisterActivity.start(getContext());
                break;
            case R.id.ll_my_bank_card: //FIXME 我的银行卡
                BankActivity.start(getActivity());
                break;
            case R.id.ll_setting: //FIXME 设置
                SettingActivity.start(getContext());
                break;
            case R.id.ll_container_setting_resident_point:
                ResidentPointManageActivity.start(getActivity());
                break;
            case R.id.ll_my_work_plan:
                // The page path is added to the configured H5 host before AppConfig.buildUrl
                // processes it, and H5Router gets an empty second argument.
                H5Router.openH5(AppConfig.buildUrl(AppConfig.getH5Host() + "/my-work-plan.html"), "");
                break;

        }
        // Runs after every click that passed ClickUtils, including taps that open no screen, such
        // as the avatar or an empty phone.
        getActivity().overridePendingTransition(R.anim.enter_right_to_left, R.anim.exit_right_to_left);

    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        // Hiding the tab cancels a pending profile request; the next load comes from reloadIfError
        // or a bus event.
        OkHttpUtils.getInstance().cancelTag(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        OkHttpUtils.getInstance().cancelTag(this);
        // Unregistering here pairs with the guarded register in bindListeners.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected void onBusEvent(EventBusBean busEvent) {
        if (busEvent == null) return;
        super.onBusEvent(busEvent);
        switch (busEvent.getTag()) {
            // A password or bank change reloads the profile directly, which shows the loading
            // indicator again.
            case "action_updata_pwd":
            case "action_updata_bank":
                loadProfile();
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding again here keeps the Unbinder that onDestroyView needs; the result of the bind
        // in createContentView is not kept.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets the bound fields to null, and that is what showProfile checks when a
        // response arrives late.
        unbinder.unbind();

    }
}
