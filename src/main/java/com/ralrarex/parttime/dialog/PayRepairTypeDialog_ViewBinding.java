/*
 * Connects each @BindView field of PayRepairTypeDialog to its view: it looks the view up by id,
 * checks its type and assigns it directly to the field. The fields have package access, so this
 * class, in the same package, can write them. unbind clears every field and can run only once.
 */
package com.ralrarex.parttime.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrarex.parttime.R;

public class PayRepairTypeDialog_ViewBinding<T extends PayRepairTypeDialog> implements Unbinder {
	protected T target;

	/**
	 * ButterKnife.bind(this) reaches this constructor with the dialog's window view as source.
	 * findRequiredViewAsType throws when an id is missing from dialog_repair_paytype or has the
	 * wrong type, and the quoted field name appears in that error.
	 */
	public PayRepairTypeDialog_ViewBinding(T target, View source) {
		this.target = target;

		target.mIvCheck = Utils.findRequiredViewAsType(source, R.id.iv_check, "field 'mIvCheck'", ImageView.class);
		target.mRlCheck = Utils.findRequiredViewAsType(source, R.id.rl_check, "field 'mRlCheck'", RelativeLayout.class);
		target.mIvRepair = Utils.findRequiredViewAsType(source, R.id.iv_repair, "field 'mIvRepair'", ImageView.class);
		target.mRlRepair = Utils.findRequiredViewAsType(source, R.id.rl_repair, "field 'mRlRepair'", RelativeLayout.class);
		target.mEtRepairPrice = Utils.findRequiredViewAsType(source, R.id.et_repair_price, "field 'mEtRepairPrice'", EditText.class);
		target.mLlRepair = Utils.findRequiredViewAsType(source, R.id.ll_repair, "field 'mLlRepair'", LinearLayout.class);
		target.mTvCheckPrice = Utils.findRequiredViewAsType(source, R.id.tv_check_price, "field 'mTvCheckPrice'", TextView.class);
		target.mLlCheck = Utils.findRequiredViewAsType(source, R.id.ll_check, "field 'mLlCheck'", LinearLayout.class);
		target.mTvExplam = Utils.findRequiredViewAsType(source, R.id.tv_explam, "field 'mTvExplam'", TextView.class);
		target.mTvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'mTvConfirm'", TextView.class);
		target.mLlPay = Utils.findRequiredViewAsType(source, R.id.ll_pay, "field 'mLlPay'", LinearLayout.class);
		target.mLlTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'mLlTop'", RelativeLayout.class);
		target.mIvCancel = Utils.findRequiredViewAsType(source, R.id.iv_cancel, "field 'mIvCancel'", ImageView.class);
	}

	@Override
	public void unbind() {
		T target = this.target;
		// A second unbind, or one after the target was cleared, fails here instead of silently
		// doing nothing.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.mIvCheck = null;
		target.mRlCheck = null;
		target.mIvRepair = null;
		target.mRlRepair = null;
		target.mEtRepairPrice = null;
		target.mLlRepair = null;
		target.mTvCheckPrice = null;
		target.mLlCheck = null;
		target.mTvExplam = null;
		target.mTvConfirm = null;
		target.mLlPay = null;
		target.mLlTop = null;
		target.mIvCancel = null;

		// Dropping the target reference makes this the marker that the bindings are already
		// cleared.
		this.target = null;
	}
}
