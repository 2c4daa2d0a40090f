/*
 * Shows a panel listing apps the caller supplies, slides it in when shown, and slides it out
 * before closing. The caller fills apps before each show. onStart builds one row per entry and
 * tags each row with its AppInfo, and onClick uses that tag to tell the listener which app was
 * picked. Tapping outside the panel, pressing back or picking an app all run slideOut, whose end
 * listener then dismisses the dialog.
 */
package com.ralrarex.parttime.dialog;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrarex.parttime.R;

import java.util.List;

public class NavigateAppDialog extends Dialog implements View.OnClickListener {

    /**
     * Must hold the entries before show, because onStart iterates it. onStop clears this same
     * list, so it must be refilled before the next show.
     */
    public List<AppInfo> apps;
    private LinearLayout container;
    private RelativeLayout rootLayout;
    private LinearLayout navigationLayout;

    private OnAppSelectedListener listener;
    private ObjectAnimator showAnimator;
    private ObjectAnimator hideAnimator;

    public void setOnAppSelectedListener(OnAppSelectedListener listener) {
        this.listener = listener;
    }

    public NavigateAppDialog(Context context) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_select_navigate_app);
        rootLayout = (RelativeLayout) findViewById(R.id.fl_root);
        navigationLayout = (LinearLayout) findViewById(R.id.ll_navigation);
        rootLayout.setOnClickListener(this);
        navigationLayout.setOnClickListener(this);
        container = (LinearLayout) findViewById(R.id.ll_container);
    }

    @Override
    protected void onStart() {
        // Rows are rebuilt on each start, so earlier rows never pile up.
        container.removeAllViews();
        for (AppInfo app : apps) {
            View itemView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_item_navigate_app, container, false);
            ImageView appIcon = (ImageView) itemView.findViewById(R.id.iv_app_icon);
            TextView appName = (TextView) itemView.findViewById(R.id.tv_app_name);
            // Weight 1 gives every row an equal share of the container along its orientation.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            layoutParams.weight = 1;
            layoutParams.gravity = Gravity.CENTER;
            itemView.setLayoutParams(layoutParams);
            appIcon.setImageDrawable(app.icon);
            appName.setText(app.label);
            itemView.setBackgroundResource(R.drawable.selector_btn_tab_bg);
            // The tag carries the AppInfo that onClick hands to the listener.
            itemView.setTag(app);
            itemView.setOnClickListener(this);
            container.addView(itemView);
        }
        slideIn();
        super.onStart();
    }

    public void slideIn() {
        // Created once and reused on later shows; the panel starts 800 pixels lower and rises to
        // its laid-out place.
        if (showAnimator == null) {
            showAnimator = ObjectAnimator.ofFloat(navigationLayout, View.TRANSLATION_Y, 800, 0);
            showAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    // The panel is made visible only when the slide begins.
                    navigationLayout.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animator animation) {

                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
        }
        showAnimator.start();
    }

    public void slideOut() {
        if (hideAnimator == null) {
            // The end offset is the panel's measured height at the first slideOut, and that value
            // is kept for all later calls.
            hideAnimator = ObjectAnimator.ofFloat(navigationLayout, View.TRANSLATION_Y, 0, navigationLayout.getMeasuredHeight());
            hideAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Closing waits for the slide to finish, so every exit path through slideOut
                    // ends here.
                    dismiss();
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
        }
        hideAnimator.start();
    }

    @Override
    public void onStop() {
        apps.clear();
        super.onStop();
    }

    @Override
    public void onBackPressed() {
        // Back slides the panel out instead of closing at once.
        slideOut();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fl_root:
                slideOut();
                break;
            // The listener on the panel itself makes it clickable, so taps on its empty area are
            // consumed here instead of closing the dialog through the root.
            case R.id.ll_navigation:
                break;
            // Any other id is an app row. The listener is told before the panel slides out, and a
            // row without a tag still closes it.
            default:
                if (listener != null && v.getTag() != null)
                    listener.onAppSelected(v, (AppInfo) v.getTag());
                slideOut();
                break;
        }
    }

    public static class AppInfo {
        public String name;
        public String label;
        public String packageName;
        public Drawable icon;
    }

    public interface OnAppSelectedListener {
        void onAppSelected(View v, AppInfo app);
    }
}
