/*
 * Binds the Mine screen's views into the fields of a MineFragment and later releases them, in the
 * ButterKnife binder style. The constructor looks up each required view in the source view by its
 * resource id and writes it into the matching target field as the declared type. unbind nulls
 * every one of those fields and drops the held target. The calls must come in order: one
 * construction, then at most one unbind, because a second unbind finds target null and throws.
 */
package com.ralrarex.parttime.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarex.global.view.CircleImageView;
import com.ralrarex.parttime.R;

/**
 * The type bound on T ties this binder to MineFragment or a subclass, so each field written below
 * must be visible on that type.
 */
public class MineFragment_ViewBinding<T extends MineFragment> implements Unbinder {
  /**
   * Holds the fragment between binding and unbinding. unbind sets it to null, and its guard uses
   * that null to detect a repeated call.
   */
  protected T target;

  /**
   * Every lookup is required: if an id is missing from source, or the view there has another type,
   * Utils throws and the quoted description names the field in the message. Fields assigned before
   * that point stay set.
   */
  public MineFragment_ViewBinding(T target, View source) {
    this.target = target;

    // The circular picture view is the only lookup cast to a custom view class. Every other field
    // here is a TextView or a LinearLayout.
    target.mCivPic = Utils.findRequiredViewAsType(source, R.id.civ_pic, "field 'mCivPic'", CircleImageView.class);
    target.mTvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'mTvUserName'", TextView.class);
    target.mTvZhunshi = Utils.findRequiredViewAsType(source, R.id.tv_zhunshi, "field 'mTvZhunshi'", TextView.class);
    target.mTvComplete = Utils.findRequiredViewAsType(source, R.id.tv_complete, "field 'mTvComplete'", TextView.class);
    target.mTvKesu = Utils.findRequiredViewAsType(source, R.id.tv_kesu, "field 'mTvKesu'", TextView.class);
    target.mLlOrderTongji = Utils.findRequiredViewAsType(source, R.id.ll_order_tongji, "field 'mLlOrderTongji'", LinearLayout.class);
    target.mTvOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_order_num, "field 'mTvOrderNum'", TextView.class);
    target.mLlOrderNum = Utils.findRequiredViewAsType(source, R.id.ll_order_num, "field 'mLlOrderNum'", LinearLayout.class);
    target.mTvAllMoney = Utils.findRequiredViewAsType(source, R.id.tv_all_money, "field 'mTvAllMoney'", TextView.class);
    target.mLLAllMoney = Utils.findRequiredViewAsType(source, R.id.LL_all_money, "field 'mLLAllMoney'", LinearLayout.class);
    target.mLlBg = Utils.findRequiredViewAsType(source, R.id.ll_bg, "field 'mLlBg'", LinearLayout.class);
    target.mLlJdwangMaster = Utils.findRequiredViewAsType(source, R.id.ll_jdwang_master, "field 'mLlJdwangMaster'", LinearLayout.class);
    target.mLlMyStudy = Utils.findRequiredViewAsType(source, R.id.ll_my_study, "field 'mLlMyStudy'", LinearLayout.class);
    target.mMineBankCardStatus = Utils.findRequiredViewAsType(source, R.id.mine_bank_card_status, "field 'mMineBankCardStatus'", TextView.class);
    target.mMineBankCardStatusContainer = Utils.findRequiredViewAsType(source, R.id.mine_bank_card_status_container, "field 'mMineBankCardStatusContainer'", LinearLayout.class);
    target.mLlMyBankCard = Utils.findRequiredViewAsType(source, R.id.ll_my_bank_card, "field 'mLlMyBankCard'", LinearLayout.class);
    target.mLlMyTwoDimensionCode = Utils.findRequiredViewAsType(source, R.id.ll_my_two_dimension_code, "field 'mLlMyTwoDimensionCode'", LinearLayout.class);
    target.mTvCsPhone = Utils.findRequiredViewAsType(source, R.id.tv_cs_phone, "field 'mTvCsPhone'", TextView.class);
    target.mLlContainerContact = Utils.findRequiredViewAsType(source, R.id.ll_container_contact, "field 'mLlContainerContact'", LinearLayout.class);
    target.mLlContainerFeedback = Utils.findRequiredViewAsType(source, R.id.ll_container_feedback, "field 'mLlContainerFeedback'", LinearLayout.class);
    target.mLlSetting = Utils.findRequiredViewAsType(source, R.id.ll_setting, "field 'mLlSetting'", LinearLayout.class);
    target.mLlContainerSettingResidentPoint = Utils.findRequiredViewAsType(source, R.id.ll_container_setting_resident_point, "field 'mLlContainerSettingResidentPoint'", LinearLayout.class);
    target.mLlMyWorkPlan = Utils.findRequiredViewAsType(source, R.id.ll_my_work_plan, "field 'mLlMyWorkPlan'", LinearLayout.class);
  }

  /**
   * Must mirror the constructor. Any field added there has to be nulled here as well, or the
   * fragment keeps a reference to a view from a layout that is no longer used.
   */
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind reaches this check with target already null and fails fast instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mCivPic = null;
    target.mTvUserName = null;
    target.mTvZhunshi = null;
    target.mTvComplete = null;
    target.mTvKesu = null;
    target.mLlOrderTongji = null;
    target.mTvOrderNum = null;
    target.mLlOrderNum = null;
    target.mTvAllMoney = null;
    target.mLLAllMoney = null;
    target.mLlBg = null;
    target.mLlJdwangMaster = null;
    target.mLlMyStudy = null;
    target.mMineBankCardStatus = null;
    target.mMineBankCardStatusContainer = null;
    target.mLlMyBankCard = null;
    target.mLlMyTwoDimensionCode = null;
    target.mTvCsPhone = null;
    target.mLlContainerContact = null;
    target.mLlContainerFeedback = null;
    target.mLlSetting = null;
    target.mLlContainerSettingResidentPoint = null;
    target.mLlMyWorkPlan = null;

    // Clearing the target last is what arms the repeated-call guard above.
    this.target = null;
  }
}
