package com.ralrarex.parttime.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarex.parttime.R;
import com.ralrarex.parttime.view.NoScrollGridView;

public class SubscribeDefeatedDialog_ViewBinding<T extends SubscribeDefeatedDialog> implements Unbinder {
	protected T target;

	public SubscribeDefeatedDialog_ViewBinding(T target, View source) {
		this.target = target;

		target.mIvCancle = Utils.findRequiredViewAsType(source, R.id.iv_cancle, "field 'mIvCancle'", ImageView.class);
		target.mGridview = Utils.findRequiredViewAsType(source, R.id.gridview, "field 'mGridview'", NoScrollGridView.class);
		target.mLlClander = Utils.findRequiredViewAsType(source, R.id.ll_clander, "field 'mLlClander'", LinearLayout.class);
		target.mGridviewCause = Utils.findRequiredViewAsType(source, R.id.gridview_cause, "field 'mGridviewCause'", NoScrollGridView.class);
		target.mTvCauseTips = Utils.findRequiredViewAsType(source, R.id.tv_cause_tips, "field 'mTvCauseTips'", TextView.class);
		target.mLlReason = Utils.findRequiredViewAsType(source, R.id.ll_reason, "field 'mLlReason'", LinearLayout.class);
		target.mGridviewTime = Utils.findRequiredViewAsType(source, R.id.gridview_time, "field 'mGridviewTime'", NoScrollGridView.class);
		target.mLlSelectSpecificTime = Utils.findRequiredViewAsType(source, R.id.ll_select_specific_time, "field 'mLlSelectSpecificTime'", LinearLayout.class);
		target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
		target.mTvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'mTvConfirm'", TextView.class);
		target.mLeftImg = Utils.findRequiredViewAsType(source, R.id.left_img, "field 'mLeftImg'", ImageView.class);
		target.mTvTwiceVisitTag = Utils.findRequiredViewAsType(source, R.id.tv_twice_visit_tag, "field 'mTvTwiceVisitTag'", TextView.class);
		target.mLayTitle = Utils.findRequiredViewAsType(source, R.id.lay_title, "field 'mLayTitle'", RelativeLayout.class);
		target.mEtReason = Utils.findRequiredViewAsType(source, R.id.et_reason, "field 'mEtReason'", EditText.class);
		target.mTvMonth = Utils.findRequiredViewAsType(source, R.id.tv_month, "field 'mTvMonth'", TextView.class);
		target.mBtnPrevMonth = Utils.findRequiredViewAsType(source, R.id.btn_prev_month, "field 'mBtnPrevMonth'", LinearLayout.class);
		target.mRightImg = Utils.findRequiredViewAsType(source, R.id.right_img, "field 'mRightImg'", ImageView.class);
		target.mBtnNextMonth = Utils.findRequiredViewAsType(source, R.id.btn_next_month, "field 'mBtnNextMonth'", LinearLayout.class);
		target.mGridviewHour = Utils.findRequiredViewAsType(source, R.id.gridview_hour, "field 'mGridviewHour'", NoScrollGridView.class);
		target.mLlHour = Utils.findRequiredViewAsType(source, R.id.ll_hour, "field 'mLlHour'", LinearLayout.class);
		target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mIvIcon'", ImageView.class);
		target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
		target.mTvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'mTvNum'", TextView.class);
		target.mIvReduce = Utils.findRequiredViewAsType(source, R.id.iv_reduce, "field 'mIvReduce'", ImageView.class);
		target.mTvCompleteNum = Utils.findRequiredViewAsType(source, R.id.tv_complete_num, "field 'mTvCompleteNum'", TextView.class);
		target.mIvPlus = Utils.findRequiredViewAsType(source, R.id.iv_plus, "field 'mIvPlus'", ImageView.class);
		target.mLlCompleteNum = Utils.findRequiredViewAsType(source, R.id.ll_complete_num, "field 'mLlCompleteNum'", LinearLayout.class);
		target.mTvSelectTips = Utils.findRequiredViewAsType(source, R.id.tv_select_tips, "field 'mTvSelectTips'", TextView.class);
		target.mLlSelectTime = Utils.findRequiredViewAsType(source, R.id.ll_select_time, "field 'mLlSelectTime'", LinearLayout.class);
		target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'mScrollView'", ScrollView.class);
		target.mLlTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'mLlTop'", RelativeLayout.class);
	}

	@Override
	public void unbind() {
		T target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.mIvCancle = null;
		target.mGridview = null;
		target.mLlClander = null;
		target.mGridviewCause = null;
		target.mTvCauseTips = null;
		target.mLlReason = null;
		target.mGridviewTime = null;
		target.mLlSelectSpecificTime = null;
		target.mTvTitle = null;
		target.mTvConfirm = null;
		target.mLeftImg = null;
		target.mTvTwiceVisitTag = null;
		target.mLayTitle = null;
		target.mEtReason = null;
		target.mTvMonth = null;
		target.mBtnPrevMonth = null;
		target.mRightImg = null;
		target.mBtnNextMonth = null;
		target.mGridviewHour = null;
		target.mLlHour = null;
		target.mIvIcon = null;
		target.mTvName = null;
		target.mTvNum = null;
		target.mIvReduce = null;
		target.mTvCompleteNum = null;
		target.mIvPlus = null;
		target.mLlCompleteNum = null;
		target.mTvSelectTips = null;
		target.mLlSelectTime = null;
		target.mScrollView = null;
		target.mLlTop = null;

		this.target = null;
	}
}
