/*
 * Full-screen translucent loading spinner sized from screen width. It spins from onStart to
 * onStop. It cannot be cancelled by back; back notifies backListener and closes only when
 * dismissOnBack is set.
 */
package com.ralrarex.parttime.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import com.ralrarex.parttime.R;

public class LoadingDialog extends Dialog {
    private ImageView spinnerView;
    private RotateAnimation spinAnimation;
    private DialogInterface.OnClickListener backListener;
    /**
     * When true, back dismisses the dialog after notifying backListener; false by default.
     */
    private boolean dismissOnBack;

    public void setBackListener(
            OnClickListener backListener) {
        this.backListener = backListener;
    }

    public LoadingDialog(Context context) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_loading);
        initSize();
        // Not cancelable, so the super.onBackPressed call below does not cancel the dialog.
        setCancelable(false);
    }

    @Override
    public void onBackPressed() {
        if (backListener != null)
            backListener.onClick(this, -1);

        if (dismissOnBack)
            dismiss();

        super.onBackPressed();
    }

    private void initSize() {
        View root = findViewById(R.id.fl_root);
        spinnerView = (ImageView) findViewById(R.id.iv_loading);
        int w = getContext().getResources().getDisplayMetrics().widthPixels;
        // A quarter and an eighth of the screen width: a 1080 px wide screen gives a 270 px square
        // box and a 135 px spinner.
        int rootSize = w / 4, spinnerSize = w / 8;

        ViewGroup.LayoutParams rootParams = root.getLayoutParams();
        rootParams.width = rootSize;
        rootParams.height = rootSize;
        root.setLayoutParams(rootParams);

        ViewGroup.LayoutParams spinnerParams = spinnerView.getLayoutParams();
        spinnerParams.width = spinnerSize;
        spinnerParams.height = spinnerSize;
        spinnerView.setLayoutParams(spinnerParams);
    }

    private void startSpin() {
        if (spinAnimation == null) {
            // A full turn about the image centre, one second per turn at constant speed,
            // restarting forever until cancelled.
            spinAnimation = new RotateAnimation(0, 360,
                    RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                    RotateAnimation.RELATIVE_TO_SELF, 0.5f);
            spinAnimation.setDuration(1000);
            spinAnimation.setInterpolator(new LinearInterpolator());
            spinAnimation.setRepeatCount(RotateAnimation.INFINITE);
            spinAnimation.setRepeatMode(RotateAnimation.RESTART);
        } else {
            // Later shows reuse the animation, reset so it starts again from 0 degrees.
            spinAnimation.reset();
        }

        spinnerView.startAnimation(spinAnimation);
    }

    private void stopSpin() {
        if (spinAnimation != null)
            spinAnimation.cancel();
    }

    @Override
    protected void onStart() {
        super.onStart();
        startSpin();
    }

    @Override
    protected void onStop() {
        super.onStop();
        stopSpin();
    }

    public void setDismissOnBack(boolean dismissOnBack) {
        this.dismissOnBack = dismissOnBack;
    }
}
