/*
 * Shows the outcome of a call-back request, chosen by the success flag given at construction. On
 * success the cancel button is hidden and the other button only closes the dialog. On failure both
 * buttons show, and the retry button calls the callback's onRetry before closing.
 */
package com.ralrarex.parttime.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrarex.global.framework.utils.ClickUtils;
import com.ralrarex.parttime.R;

public class NetCallDialog extends Dialog implements View.OnClickListener {
    @BindView(R.id.iv_result)
    ImageView mIvResult;
    @BindView(R.id.tv_text)
    TextView mTvText;
    @BindView(R.id.tv_cancel)
    TextView mTvCancel;
    @BindView(R.id.tv_recall)
    TextView mTvRecall;
    @BindView(R.id.fl_root)
    FrameLayout mFlRoot;

    private Context context;
    /**
     * Fixed for the dialog's life; updateViews reads it once in onCreate.
     */
    private boolean success;
    private NetCallCallback callback;

    public NetCallDialog(Context context, boolean success) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        this.context = context;
        this.success = success;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_net_call_success);
        ButterKnife.bind(this);
        updateViews();
    }

    private void updateViews() {
        if (this.success) {
            mIvResult.setImageResource(R.drawable.icon_contact_success);
            mTvText.setText("请注意先接听来电，随后将自动拨打客户手机号码~");
            mTvCancel.setVisibility(View.GONE);
            mTvRecall.setText("知道了");
        } else {
            mIvResult.setImageResource(R.drawable.icon_contact_fails);
            mTvText.setText("回拨失败，请重新拨打电话");
            mTvCancel.setVisibility(View.VISIBLE);
            mTvRecall.setText("重新拨号");
        }
        mTvCancel.setOnClickListener(this);
        mTvRecall.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Clicks refused by ClickUtils.isClickAllowed are dropped before any action.
        if (!ClickUtils.isClickAllowed(v)) return;

        switch (v.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_recall:
                // In the success state this button only acknowledges, so onRetry runs only after a
                // failure and only when a callback is set.
                if (!this.success && callback != null) {
                    callback.onRetry();
                }
                dismiss();
                break;
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }


    public interface NetCallCallback {
        void onRetry();
    }

    /**
     * Set this before the retry button is tapped; without it, a retry in the failed state just
     * closes the dialog.
     */
    public void setCallback(NetCallCallback callback) {
        this.callback = callback;
    }
}
