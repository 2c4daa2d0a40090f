/*
 * Builds a bottom indicator from a centered horizontal row that holds an arrow image, a progress
 * spinner and a tip label, and switches it among four states as callers invoke showNormal,
 * showPulling, showLoading and showComplete. Each show method does nothing if the state field
 * already holds that state. Otherwise it toggles arrow and spinner visibility, sets the label from
 * a string resource and records the new state. The arrow animates to 180 degrees going from normal
 * to pulling, and back to 0 on the return. onLayout places the row a fixed offset below this
 * view's top edge.
 */
package com.ralrarex.framework.refresh;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralrarex.framework.R;

/**
 * 底部加载更多View
 */
public class FooterView extends LoadView {

    private ViewGroup contentLayout;
    private ImageView arrowView;
    private TextView tipsText;
    private ProgressBar progressBar;
    // 0: loading, 1: normal, 2: pulling, 3: complete
    private int state;
    /**
     * Field initializers run after the super constructor returns, so getContext() is already
     * usable here. The value is the gap in pixels kept between this view's top edge and the row.
     */
    private final int offset = DensityUtils.dip2px(getContext(), 15.0F);


    public FooterView(Context context) {
        this(context, null);
    }

    public FooterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FooterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initContainer();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        // The row is measured here, bounded by this view's own measured size, so its measured
        // height is current before it is positioned.
        measureChild(
                contentLayout,
                MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST)
        );
        // The row spans the full width so its CENTER gravity centers the children horizontally.
        // Vertically it sits offset below the top: offset 45 and row height 60 give top 45 and
        // bottom 105.
        contentLayout.layout(
                0,
                offset,
                width,
                contentLayout.getMeasuredHeight() + offset
        );
    }

    @Override
    public void showLoading() {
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
        if (state == 1) {
            return;
        }
        arrowView.setVisibility(VISIBLE);
        progressBar.setVisibility(GONE);
        // Only a return from pulling animates the arrow back from 180 to 0. Coming from loading or
        // complete, the arrow was hidden, so it is reset without animation.
        if (state == 2) {
            ObjectAnimator.ofFloat(arrowView, "rotation", 180, 0).start();
        } else {
            arrowView.setRotation(0);
        }
        tipsText.setText(getContext().getString(R.string.normal_tips_2));
        state = 1;
    }

    @Override
    public void showPulling() {
        if (state == 2) {
            return;
        }
        arrowView.setVisibility(VISIBLE);
        progressBar.setVisibility(GONE);
        if (state == 1) {
            ObjectAnimator.ofFloat(arrowView, "rotation", 0, 180).start();
        }
        tipsText.setText(getContext().getString(R.string.pulling_tips_2));
        state = 2;
    }

    @Override
    public void showComplete() {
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
        imageView.setImageResource(R.drawable.icon_pull_2);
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
        tv.setText("上拉加载更多...");
        contentLayout.addView(tv);

        arrowView = imageView;
        this.tipsText = tv;
        this.progressBar = progressBar;
        // Starting in normal (1) matters because the field defaults to 0, which would make the
        // first showLoading return early without showing the spinner.
        state = 1;
    }

}
