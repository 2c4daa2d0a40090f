/*
 * Shows a full-screen picker with take photo, pick from album and cancel. On show the panel stays
 * hidden for 100 ms, then slides up from its own height. Every way out slides it back down and
 * cancels the dialog when that slide ends. A choice is passed to the listener before the
 * slide-out, with which = 0 for camera and 1 for album. showMediaTip decides whether the tip view
 * shows and whether tapping the backdrop closes the dialog.
 */
package com.ralrarex.parttime.dialog;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrarex.parttime.R;

public class ChooseWayForPictureDialog extends Dialog implements View.OnClickListener {

    private DialogInterface.OnClickListener clickListener;
    private ObjectAnimator showAnimator, hideAnimator;
    private LinearLayout mainLayout;
    /**
     * Read in initViews and on backdrop taps; false unless set.
     */
    private boolean showMediaTip;
    private View mediaTipView;

    public void setClickListener(DialogInterface.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public ChooseWayForPictureDialog(Context context) {
        // Translucent, title-less full-screen theme, so ll_root acts as the backdrop around the
        // panel.
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_choose_way_for_picture);
        initViews();
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        View takePhoto = findViewById(R.id.fl_take_photo);
        View selectFromAlbum = findViewById(R.id.fl_select_photo);
        View cancel = findViewById(R.id.fl_cancel);
        TextView tip = (TextView) findViewById(R.id.tv_repair_cause_tip);
        View root = findViewById(R.id.ll_root);
        mediaTipView = findViewById(R.id.ll_media_tip);

        mainLayout = (LinearLayout) findViewById(R.id.ll_main);

        // Starts invisible so the panel does not flash at its resting place before sliding in; the
        // show animation makes it visible.
        mainLayout.setVisibility(View.INVISIBLE);

        if (showMediaTip)
            mediaTipView.setVisibility(View.VISIBLE);
        else
            mediaTipView.setVisibility(View.INVISIBLE);

        tip.setText(Html.fromHtml("对准<font color='#ff9e05'>故障位置</font>拍照"));

        root.setOnClickListener(this);
        // Gives the panel its own listener so taps inside it land on ll_main, which onClick
        // ignores, instead of reaching the backdrop.
        mainLayout.setOnClickListener(this);

        takePhoto.setOnClickListener(this);
        selectFromAlbum.setOnClickListener(this);
        cancel.setOnClickListener(this);
    }

    @Override
    public void show() {
        super.show();
        mainLayout.setVisibility(View.INVISIBLE);
        // The delay gives the panel time to be measured before playShowAnimation reads its height
        // for the slide distance.
        mainLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                playShowAnimation();
            }
        }, 100);
    }

    @Override
    public void onBackPressed() {
        // Back slides the panel out instead of closing at once; the dialog cancels when the slide
        // ends.
        playHideAnimation();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_root:
                // With the media tip showing, backdrop taps are ignored and a button must be used.
                if (!showMediaTip)
                    playHideAnimation();
                break;
            case R.id.fl_take_photo:
                if (clickListener != null)
                    clickListener.onClick(this, 0);
                playHideAnimation();
                break;
            case R.id.fl_select_photo:
                if (clickListener != null)
                    clickListener.onClick(this, 1);
                playHideAnimation();
                break;
            case R.id.fl_cancel:
                playHideAnimation();
                break;
        }
    }

    private void playShowAnimation() {
        // Built once and reused, so the slide distance is the measured height from the first show;
        // later size changes are not picked up.
        if (showAnimator == null) {
            showAnimator = ObjectAnimator.ofFloat(mainLayout, View.TRANSLATION_Y,
                    mainLayout.getMeasuredHeight(), 0);
            showAnimator.addListener(new Animator.AnimatorListener() {

                @Override
                public void onAnimationStart(Animator animation) {
                    mainLayout.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {

                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }
            });
        }

        showAnimator.start();
    }

    private void playHideAnimation() {
        if (hideAnimator == null) {
            hideAnimator = ObjectAnimator.ofFloat(mainLayout, View.TRANSLATION_Y,
                    0, mainLayout.getMeasuredHeight());

            hideAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Cancelling only after the slide finishes keeps the panel visible while it
                    // moves out.
                    ChooseWayForPictureDialog.this.cancel();
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
        }

        // A hide already running is not restarted, so repeated taps do nothing. A running show
        // animation is jumped to its end first, so the slide-out starts from the resting place.
        if (!hideAnimator.isRunning()) {
            if (showAnimator != null && showAnimator.isRunning())
                showAnimator.end();

            hideAnimator.start();
        }
    }
}
