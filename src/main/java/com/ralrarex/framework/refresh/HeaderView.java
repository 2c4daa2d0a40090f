/*
 * Builds a top indicator with an arrow, spinner and label row pinned a fixed offset above this
 * view's bottom edge, and switches it among normal, pulling, loading and complete states as the
 * show methods are called. A Handler delays the complete state after short refreshes. showLoading
 * records the start time, and showComplete measures the elapsed time and then either applies the
 * complete state at once or posts applyCompleteState. showNormal, showPulling and showLoading
 * first clear every pending post, so a delayed completion cannot overwrite a state set after it.
 */
package com.ralrarex.framework.refresh;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralrarex.framework.R;

/**
 * 头部刷新View
 */
public class HeaderView extends LoadView {

    private ViewGroup contentLayout;
    private ImageView arrowView;
    private TextView tipsText;
    private ProgressBar progressBar;
    // 0: loading, 1: normal, 2: pulling, 3: complete
    private int state;
    private final int offset = DensityUtils.dip2px(getContext(), 15.0F);
    private long refreshStartTime;
    private long refreshEndTime;
    /**
     * Created with no Looper argument, so it binds to the Looper of the thread that constructs
     * this view, and posted work runs on that thread.
     */
    Handler handler = new Handler();

    public HeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initContainer();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        measureChild(
                contentLayout,
                MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST)
        );
        // The row is bottom-aligned. With height 200, row height 60 and offset 45, it occupies 95
        // to 155.
        contentLayout.layout(
                0,
                height - contentLayout.getMeasuredHeight() - offset,
                width,
                height - offset
        );
    }

    @Override
    public void showLoading() {
        handler.removeCallbacksAndMessages(null);
        // The start time is updated even when already loading, before the early return, so
        // showComplete measures from the latest showLoading call.
        refreshStartTime = System.currentTimeMillis();
        if (state == 0) {
            return;
        }
        arrowView.setVisibility(GONE);
        progressBar.setVisibility(VISIBLE);
        tipsText.setText(getContext().getString(R.string.loading_tips));
        state = 0;
    }

    @Override
    public void showNormal() {
        handler.removeCallbacksAndMessages(null);
        if (state == 1) {
            return;
        }
        arrowView.setVisibility(VISIBLE);
        progressBar.setVisibility(GONE);
        if (state == 2) {
            ObjectAnimator.ofFloat(arrowView, "rotation", 180, 0).start();
        } else {
            arrowView.setRotation(0);
        }
        tipsText.setText(getContext().getString(R.string.normal_tips));
        state = 1;
    }

    @Override
    public void showPulling() {
        handler.removeCallbacksAndMessages(null);
        if (state == 2) {
            return;
        }
        arrowView.setVisibility(VISIBLE);
        progressBar.setVisibility(GONE);
        if (state == 1) {
            ObjectAnimator.ofFloat(arrowView, "rotation", 0, 180).start();
        }
        tipsText.setText(getContext().getString(R.string.pulling_tips));
        state = 2;
    }

    @Override
    public void showComplete() {
        refreshEndTime = System.currentTimeMillis();
        // a short refresh keeps the loading state visible a little longer
        if (refreshEndTime - refreshStartTime < 2000) {
            // The delay is 1000 minus the elapsed time. For example, 300 ms elapsed gives 700 ms,
            // so complete appears about one second after loading began. For elapsed times from
            // 1000 to 1999 ms the delay is negative, which Handler treats as zero, so the post
            // runs on the next message loop pass.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    applyCompleteState();
                }
            }, 1000 - (refreshEndTime - refreshStartTime));
        } else {
            applyCompleteState();
        }
    }

    /**
     * Public and free of any timing check, so it switches to the complete state at once and hides
     * both arrow and spinner. showComplete calls it either directly or through the handler.
     */
    public void applyCompleteState() {
        if (state == 3) {
            return;
        }
        arrowView.setVisibility(GONE);
        progressBar.setVisibility(GONE);
        tipsText.setText(getContext().getString(R.string.complete_tips));
        state = 3;
    }

    private void initContainer() {
        LinearLayout contentLayout = new LinearLayout(getContext());
        contentLayout.setGravity(Gravity.CENTER);
        contentLayout.setOrientation(LinearLayout.HORIZONTAL);
        this.contentLayout = contentLayout;
        addView(this.contentLayout);
        initChildViews();
    }

    private void initChildViews() {
        contentLayout.removeAllViews();
        ImageView imageView = new ImageView(getContext());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                DensityUtils.dip2px(getContext(), 20.0F),
                DensityUtils.dip2px(getContext(), 20.0F)
        );
        layoutParams.setMargins(0, 0, DensityUtils.dip2px(getContext(), 10.0F), 0);
        imageView.setLayoutParams(layoutParams);
        imageView.setImageResource(R.drawable.icon_pull);
        contentLayout.addView(imageView);

        ProgressBar progressBar = new ProgressBar(getContext());
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(
                DensityUtils.dip2px(getContext(), 20.0F),
                DensityUtils.dip2px(getContext(), 20.0F)
        );
        layoutParams2.setMargins(0, 0, DensityUtils.dip2px(getContext(), 10.0F), 0);
        progressBar.setLayoutParams(layoutParams2);
        progressBar.setVisibility(GONE);
        contentLayout.addView(progressBar);

        TextView tv = new TextView(getContext());
        tv.setText("下拉刷新...");
        contentLayout.addView(tv);

        arrowView = imageView;
        this.tipsText = tv;
        this.progressBar = progressBar;
        // Starting in normal (1) overrides the field's default of 0, which would otherwise make
        // the first showLoading skip showing the spinner.
        state = 1;
    }
}
