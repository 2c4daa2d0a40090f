/*
 * Builds a top indicator that shows a single image centered in a row a small offset above the
 * bottom edge, and swaps the image resource for the normal, pulling and loading states as the show
 * methods are called. Loading starts a frame animation taken from its drawable. Complete only
 * records the state and leaves the current image in place. Each show method returns early if the
 * state is unchanged, so repeated calls do not reload the image or restart the animation.
 */
package com.ralrarex.framework.refresh;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ralrarex.framework.R;

/**
 * 头部刷新View
 */
public class MyHeaderView extends LoadView {

    private ViewGroup contentLayout;
    private ImageView imageView;
    // 0: loading, 1: normal, 2: pulling, 3: complete
    private int state;
    private final int offset = DensityUtils.dip2px(getContext(), 1.0F);

    public MyHeaderView(Context context) {
        this(context, null);
    }

    public MyHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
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
        contentLayout.layout(
                0,
                height - contentLayout.getMeasuredHeight() - offset,
                width,
                height - offset
        );
    }

    @Override
    public void showLoading() {
        if (state == 0) {
            return;
        }
        imageView.setImageResource(R.drawable.refreshing);
        // The cast requires R.drawable.refreshing to load as an AnimationDrawable. Any other
        // drawable type throws ClassCastException here.
        AnimationDrawable anim = (AnimationDrawable) imageView.getDrawable();
        anim.start();
        state = 0;
    }

    @Override
    public void showNormal() {
        if (state == 1) {
            return;
        }
        imageView.setImageResource(R.drawable.img_refresh);
        state = 1;
    }

    @Override
    public void showPulling() {
        if (state == 2) {
            return;
        }
        imageView.setImageResource(R.drawable.img_refresh_tip);
        state = 2;
    }

    @Override
    public void showComplete() {
        if (state == 3) {
            return;
        }
        // No image change happens here: the loading image and its animation stay until showNormal
        // or showPulling sets another resource.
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
        imageView = new ImageView(getContext());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        imageView.setLayoutParams(layoutParams);
        imageView.setImageResource(R.drawable.img_refresh);
        contentLayout.addView(imageView);
        // Matches the img_refresh image just set, and overrides the default of 0 so the first
        // showLoading is not skipped.
        state = 1;
    }
}
