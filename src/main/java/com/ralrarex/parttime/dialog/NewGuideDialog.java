/*
 * Shows a full-screen guide page from a layout id the caller supplies and closes it from a cancel
 * icon, telling an optional listener after each dismissal.
 */
package com.ralrarex.parttime.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.ralrarex.global.framework.utils.ClickUtils;
import com.ralrarex.parttime.R;

public class NewGuideDialog extends Dialog implements View.OnClickListener {

    private Context context;
    private int layoutId;
    private ImageView cancelIcon;

    private NewGuideListener listener;

    /**
     * The layout must contain an ImageView with id iv_cancle, because bindViews casts it and
     * attaches a click listener to it.
     */
    public NewGuideDialog(Context context, int layoutId) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        this.context = context;
        this.layoutId = layoutId;
    }

    public interface NewGuideListener {
        void onDismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(this.layoutId);
        bindViews();
    }

    private void bindViews() {
        cancelIcon = (ImageView) findViewById(R.id.iv_cancle);
        cancelIcon.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (!ClickUtils.isClickAllowed(v)) return;

        switch (v.getId()) {
            case R.id.iv_cancle:
                dismiss();
                break;
        }
    }

    @Override
    public void dismiss() {
        // The listener runs after the window closes, on every path that reaches dismiss, including
        // the cancel icon and a back-key cancel.
        super.dismiss();
        if (this.listener != null)
            listener.onDismiss();
    }

    public void setListener(NewGuideListener listener) {
        this.listener = listener;
    }
}
