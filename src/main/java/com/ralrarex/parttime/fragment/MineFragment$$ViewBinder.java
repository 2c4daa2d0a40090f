/*
 * Wires a MineFragment instance to the views of an inflated layout and releases them again. bind
 * looks up each of 22 view ids in the given source, casts each found view to the type of its
 * matching field, and stores it on the target. unbind sets the same 22 fields back to null. bind
 * has to run before the fragment reads any of these fields, and after unbind they stay null until
 * bind runs again.
 */
package com.ralrarex.parttime.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.ralrarex.parttime.R;
import com.ralrarex.parttime.fragment.MineFragment;

/**
 * The type parameter lets one binder serve MineFragment or any subclass, filling the fields that
 * subclass inherits.
 */
public class MineFragment$$ViewBinder<T extends MineFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field takes two steps: findRequiredView looks the id up in source, then castView converts
   * the view to the field's declared type. The quoted text names the field so that a failure
   * points at the binding that broke. In ButterKnife a missing view or a wrong type raises an
   * exception rather than leaving the field null, so the layout must contain all 22 ids.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup and only carries each view from the find step to the
    // cast step.
    View view;
    // Each find-and-cast pair stands alone, so a pair can be added or removed on its own as long
    // as its field and layout id stay matched.
    view = finder.findRequiredView(source, R.id.tv_order_num, "field 'mTvOrderNum'");
    target.mTvOrderNum = finder.castView(view, R.id.tv_order_num, "field 'mTvOrderNum'");
    view = finder.findRequiredView(source, R.id.tv_all_money, "field 'mTvAllMoney'");
    target.mTvAllMoney = finder.castView(view, R.id.tv_all_money, "field 'mTvAllMoney'");
    view = finder.findRequiredView(source, R.id.ll_bg, "field 'mLlBg'");
    target.mLlBg = finder.castView(view, R.id.ll_bg, "field 'mLlBg'");
    view = finder.findRequiredView(source, R.id.civ_pic, "field 'mCivPic'");
    target.mCivPic = finder.castView(view, R.id.civ_pic, "field 'mCivPic'");
    view = finder.findRequiredView(source, R.id.tv_user_name, "field 'mTvUserName'");
    target.mTvUserName = finder.castView(view, R.id.tv_user_name, "field 'mTvUserName'");
    view = finder.findRequiredView(source, R.id.ll_container_completed, "field 'mLlContainerCompleted'");
    target.mLlContainerCompleted = finder.castView(view, R.id.ll_container_completed, "field 'mLlContainerCompleted'");
    view = finder.findRequiredView(source, R.id.ll_jdwang_master, "field 'mLlJdwangMaster'");
    target.mLlJdwangMaster = finder.castView(view, R.id.ll_jdwang_master, "field 'mLlJdwangMaster'");
    view = finder.findRequiredView(source, R.id.ll_my_study, "field 'mLlMyStudy'");
    target.mLlMyStudy = finder.castView(view, R.id.ll_my_study, "field 'mLlMyStudy'");
    view = finder.findRequiredView(source, R.id.ll_my_bank_card, "field 'mLlMyBankCard'");
    target.mLlMyBankCard = finder.castView(view, R.id.ll_my_bank_card, "field 'mLlMyBankCard'");
    view = finder.findRequiredView(source, R.id.ll_my_two_dimension_code, "field 'mLlMyTwoDimensionCode'");
    target.mLlMyTwoDimensionCode = finder.castView(view, R.id.ll_my_two_dimension_code, "field 'mLlMyTwoDimensionCode'");
    view = finder.findRequiredView(source, R.id.tv_cs_phone, "field 'mTvCsPhone'");
    target.mTvCsPhone = finder.castView(view, R.id.tv_cs_phone, "field 'mTvCsPhone'");
    view = finder.findRequiredView(source, R.id.ll_container_contact, "field 'mLlContainerContact'");
    target.mLlContainerContact = finder.castView(view, R.id.ll_container_contact, "field 'mLlContainerContact'");
    view = finder.findRequiredView(source, R.id.ll_container_feedback, "field 'mLlContainerFeedback'");
    target.mLlContainerFeedback = finder.castView(view, R.id.ll_container_feedback, "field 'mLlContainerFeedback'");
    view = finder.findRequiredView(source, R.id.tv_report, "field 'mTvReport'");
    target.mTvReport = finder.castView(view, R.id.tv_report, "field 'mTvReport'");
    view = finder.findRequiredView(source, R.id.ll_setting, "field 'mLlSetting'");
    target.mLlSetting = finder.castView(view, R.id.ll_setting, "field 'mLlSetting'");
    view = finder.findRequiredView(source, R.id.iv_notify, "field 'mIvNotify'");
    target.mIvNotify = finder.castView(view, R.id.iv_notify, "field 'mIvNotify'");
    view = finder.findRequiredView(source, R.id.tv_zhunshi, "field 'mTvZhunshi'");
    target.mTvZhunshi = finder.castView(view, R.id.tv_zhunshi, "field 'mTvZhunshi'");
    view = finder.findRequiredView(source, R.id.tv_complete, "field 'mTvComplete'");
    target.mTvComplete = finder.castView(view, R.id.tv_complete, "field 'mTvComplete'");
    view = finder.findRequiredView(source, R.id.tv_kesu, "field 'mTvKesu'");
    target.mTvKesu = finder.castView(view, R.id.tv_kesu, "field 'mTvKesu'");
    view = finder.findRequiredView(source, R.id.ll_order_tongji, "field 'mLlOrderTongji'");
    target.mLlOrderTongji = finder.castView(view, R.id.ll_order_tongji, "field 'mLlOrderTongji'");
    view = finder.findRequiredView(source, R.id.ll_order_num, "field 'mLlOrderNum'");
    target.mLlOrderNum = finder.castView(view, R.id.ll_order_num, "field 'mLlOrderNum'");
    // The upper-case LL id and field are used exactly as declared in R and in MineFragment, so
    // renaming either side breaks this pair.
    view = finder.findRequiredView(source, R.id.LL_all_money, "field 'mLLAllMoney'");
    target.mLLAllMoney = finder.castView(view, R.id.LL_all_money, "field 'mLLAllMoney'");
  }

  /**
   * Clears every field set in bind so the fragment keeps no references to views of a discarded
   * layout. Any field added to bind needs a matching line here.
   */
  @Override public void unbind(T target) {
    target.mTvOrderNum = null;
    target.mTvAllMoney = null;
    target.mLlBg = null;
    target.mCivPic = null;
    target.mTvUserName = null;
    target.mLlContainerCompleted = null;
    target.mLlJdwangMaster = null;
    target.mLlMyStudy = null;
    target.mLlMyBankCard = null;
    target.mLlMyTwoDimensionCode = null;
    target.mTvCsPhone = null;
    target.mLlContainerContact = null;
    target.mLlContainerFeedback = null;
    target.mTvReport = null;
    target.mLlSetting = null;
    target.mIvNotify = null;
    target.mTvZhunshi = null;
    target.mTvComplete = null;
    target.mTvKesu = null;
    target.mLlOrderTongji = null;
    target.mLlOrderNum = null;
    target.mLLAllMoney = null;
  }
}
