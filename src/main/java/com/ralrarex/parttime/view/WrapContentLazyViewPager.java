/*
 * Sizes the pager's height to its tallest currently attached page instead of filling the parent.
 * Each child is measured with the parent's width spec and an unbounded height. The largest result
 * is then forced as an exact height before normal pager measuring runs.
 */
package com.ralrarex.parttime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.ralrarex.framework.view.viewpager.LazyViewPager;

/**
 * 高度随内容变化的 LazyViewPager：取各页中最高的一页作为自身高度。
 */
public class WrapContentLazyViewPager extends LazyViewPager {

    public WrapContentLazyViewPager(Context context) {
        super(context);
    }

    public WrapContentLazyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // UNSPECIFIED lets each page report its natural height. For example, pages measuring
            // 300px and 420px give the pager a height of 420px.
            child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int h = child.getMeasuredHeight();
            if (h > height) {
                height = h;
            }
        }
        // With no children, or when all children measure to zero height, the incoming height spec
        // is left unchanged, so the pager falls back to whatever the parent allows.
        if (height > 0) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
