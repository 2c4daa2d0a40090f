/*
 * Shows a remote-fee dialog whose layout depends on the type in the supplied bean: type 1 shows
 * only a text message, type 2 a single distance line, and type 3 the distance, rule and fee rows.
 * ButterKnife binds the fields in onCreate before updateContent reads the bean, so the bean and
 * its data must be non-null by then. Confirm closes the dialog for types 1 and 2, and type 1 first
 * opens the resident point screen unless the master type is 5. Any other type hands the confirm to
 * ConfirmListener and leaves the dialog open.
 */
package com.ralrarex.global.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralrarex.framework.app.ContextHolder;
import com.ralrarex.global.R;
import com.ralrarex.global.bean.ApplyRemoteFeeBean;
import com.ralrarex.global.mine.resident_point.ResidentPointManageActivity;
import com.ralrarex.global.utils.AppPreferences;

public class ApplyRemoteFeeDialog extends Dialog {
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.ll_container1)
    LinearLayout mLlContainer1;
    @BindView(R.id.ll_container2)
    LinearLayout mLlContainer2;
    @BindView(R.id.tv_text)
    TextView mTvText;
    @BindView(R.id.tv_cancel)
    TextView mTvCancel;
    @BindView(R.id.tv_confirm)
    TextView mTvConfirm;
    @BindView(R.id.fl_root)
    FrameLayout mFlRoot;
    @BindView(R.id.tv_distance)
    TextView mTvDistance;
    @BindView(R.id.tv_rule)
    TextView mTvRule;
    @BindView(R.id.tv_fee)
    TextView mTvFee;
    @BindView(R.id.tv_distance2)
    TextView mTvDistance2;
    /**
     * Cached from the bean when the dialog is created; clicks use this value, not the bean.
     */
    private int feeType;

    ApplyRemoteFeeBean feeBean;
    private ConfirmListener confirmListener;

    public ApplyRemoteFeeDialog(Context context, ApplyRemoteFeeBean feeBean) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        this.feeBean = feeBean;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_apply_remote_fee);
        ButterKnife.bind(this);
        updateContent();
    }

    private void updateContent() {
        this.mTvTitle.setText(R.string.apply_remote_fee);

        feeType = feeBean.getData().getType();
        if (feeType == 1) {
            mLlContainer1.setVisibility(View.GONE);
            mLlContainer2.setVisibility(View.GONE);
            mTvText.setVisibility(View.VISIBLE);

            mTvCancel.setVisibility(View.GONE);
            // Master type 5 gets an acknowledge label, matching the click handler, which skips
            // navigation for that type.
            if (AppPreferences.getInstance().getMasterType() == 5) {
                mTvConfirm.setText(R.string.seen);
            } else {
                mTvConfirm.setText(R.string.nime_setting_resident_point);
            }

        } else if (feeType == 2) {
            mLlContainer1.setVisibility(View.GONE);
            mLlContainer2.setVisibility(View.VISIBLE);
            mTvText.setVisibility(View.GONE);

            mTvCancel.setVisibility(View.GONE);
            mTvConfirm.setText(R.string.seen);
            // The distance value is formatted into a string resource; type 3 reuses the same
            // format for its own distance row.
            mTvDistance2.setText(ContextHolder.getString(R.string.apply_remote_fee_distance, feeBean.getData().getDistance()));

        } else if (feeType == 3) {
            mLlContainer1.setVisibility(View.VISIBLE);
            mLlContainer2.setVisibility(View.GONE);
            // Type 3 leaves cancel visibility and the confirm label as the layout defines them.
            mTvText.setVisibility(View.GONE);

            mTvDistance.setText(ContextHolder.getString(R.string.apply_remote_fee_distance, feeBean.getData().getDistance()));
            mTvRule.setText(ContextHolder.getString(R.string.apply_remote_fee_rule, feeBean.getData().getRule()));
            mTvFee.setText(ContextHolder.getString(R.string.apply_remote_fee_num, feeBean.getData().getRemote_fee()));
        }
    }

    /**
     * Called through the debounced listeners installed by the generated binding class.
     */
    @OnClick({R.id.tv_cancel, R.id.tv_confirm})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.tv_cancel) {
            dismiss();
        } else if (id == R.id.tv_confirm) {
            if (feeType == 1) {
                if (AppPreferences.getInstance().getMasterType() != 5) {
                    ResidentPointManageActivity.start(getContext());
                }
                dismiss();
            } else if (feeType == 2) {
                dismiss();
            } else if (confirmListener != null) {
                confirmListener.onConfirm();
            }
        }
    }

    public void setConfirmListener(ConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    public interface ConfirmListener {
        void onConfirm();
    }
}
