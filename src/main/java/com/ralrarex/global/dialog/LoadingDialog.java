/*
 * A full-screen translucent dialog shows an image spinning in a box sized from the screen width.
 * onCreate inflates the layout, sizes both views and turns off cancelling. onStart starts the
 * rotation and onStop cancels it. On back, the optional listener runs first, then the dialog
 * dismisses if dismissOnBack is set.
 */
package com.ralrarex.global.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import com.ralrarex.global.R;

public class LoadingDialog extends Dialog  {
    private ImageView loadingView;
    private RotateAnimation rotateAnimation;
    private DialogInterface.OnClickListener backPressListener;

    public void setBackPressListener(DialogInterface.OnClickListener backPressListener) {
        this.backPressListener = backPressListener;
    }

    /**
     * Theme_Translucent_NoTitleBar gives a see-through window with no title bar, so only the
     * spinner box shows.
     */
    public LoadingDialog(Context context) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_loading);
        // Must follow setContentView, because the lookups by id need the inflated layout and also
        // set loadingView for startSpinning.
        resizeViews();
        // Because the dialog is not cancelable, super.onBackPressed in onBackPressed does not
        // cancel it, so back closes it only through dismissOnBack.
        setCancelable(false);
    }

    @Override
    public void onBackPressed() {
        if(backPressListener!=null){
            // The dialog is passed with BUTTON_POSITIVE as the which value, and the listener runs
            // before any dismissal.
            backPressListener.onClick(this,DialogInterface.BUTTON_POSITIVE);
        }
        if (dismissOnBack){
            dismiss();
        }
        super.onBackPressed();
    }

    private void resizeViews() {
        View loadingF =  findViewById(R.id.fl_root);
        loadingView = (ImageView) findViewById(R.id.iv_loading);

        int width=getContext().getResources().getDisplayMetrics().widthPixels;
        // Integer division truncates: a 1080 px wide screen gives a 270 px square box and a 135 px
        // square image.
        int loadingLayoutSize=width/4;
        int loadingSize=width/8;

        ViewGroup.LayoutParams loadingFParams = loadingF.getLayoutParams();
        loadingFParams.width = loadingLayoutSize;
        loadingFParams.height= loadingLayoutSize;
        loadingF.setLayoutParams(loadingFParams);

        ViewGroup.LayoutParams loadingParams = loadingView.getLayoutParams();
        loadingParams.width = loadingSize;
        loadingParams.height= loadingSize;
        loadingView.setLayoutParams(loadingParams);
    }
    private void startSpinning(){
        // The animation is built once and reused; reset makes later starts begin again from 0
        // degrees.
        if(rotateAnimation==null){
            // The pivot at 0.5 relative to self turns the image about its own centre, one linear
            // full turn per 1000 ms, repeating without end.
            rotateAnimation =new RotateAnimation(0,360, Animation.RELATIVE_TO_SELF, 0.5f,Animation.RELATIVE_TO_SELF,0.5f);
            rotateAnimation.setDuration(1000);
            rotateAnimation.setInterpolator(new LinearInterpolator());
            rotateAnimation.setRepeatCount(Animation.INFINITE);
            rotateAnimation.setRepeatMode(Animation.RESTART);
        }else{
            rotateAnimation.reset();
        }
        loadingView.startAnimation(rotateAnimation);
    }
    private void stopSpinning(){
        if(rotateAnimation!=null){
            rotateAnimation.cancel();
        }
    }
    @Override
    protected void onStart() {
        super.onStart();
        startSpinning();
    }

    @Override
    protected void onStop() {
        super.onStop();
        stopSpinning();
    }
    /**
     * Defaults to false, so back does not close the dialog unless this is set.
     */
    private boolean dismissOnBack;

    public void setDismissOnBack(boolean dismissOnBack) {
        this.dismissOnBack = dismissOnBack;
    }
}
