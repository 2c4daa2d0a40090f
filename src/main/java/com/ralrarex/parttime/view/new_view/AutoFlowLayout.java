/*
 * Lays out tags left to right, wrapping to a new line when the next one would pass the right
 * padding edge, with 10dp gaps between items and between lines. onMeasure and onLayout use the
 * same wrap test, so the lines measured are the lines laid out. Every added child has its click
 * listener replaced with one that reports its current index to the optional OnItemClickListener.
 */
package com.ralrarex.parttime.view.new_view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * 流式布局：子 View 从左到右排，一行放不下就换行（搜索历史标签）。
 * 点击子 View 时回调 onItemClick(子 View 当前的位置, 子 View)。
 */
public class AutoFlowLayout extends ViewGroup {

    private int mHorizontalSpacing;
    private int mVerticalSpacing;
    private OnItemClickListener mListener;

    public interface OnItemClickListener {
        void onItemClick(int position, View view);
    }

    public AutoFlowLayout(Context context) {
        this(context, null);
    }

    public AutoFlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoFlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        mHorizontalSpacing = (int) (10 * density);
        mVerticalSpacing = (int) (10 * density);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public void addView(final View child, int index, LayoutParams params) {
        super.addView(child, index, params);
        // All ViewGroup addView overloads end up here, so each child added gets this listener, and
        // any click listener the caller had set on the child is replaced.
        child.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // The index is looked up at click time, so it follows later removals. It
                    // counts GONE children too.
                    mListener.onItemClick(indexOfChild(v), v);
                }
            }
        });
    }

    /**
     * 清空所有标签
     */
    public void clearAllViews() {
        removeAllViews();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // An unbounded width never wraps, so every visible child goes on one line.
        int maxLineWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : widthSize - getPaddingLeft() - getPaddingRight();

        int lineWidth = 0;
        int lineHeight = 0;
        int usedWidth = 0;
        int totalHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // A child only wraps when the line already has something on it, so a child wider than
            // the row gets its own line instead of leaving an empty one. For example, with a 300px
            // row, 10px spacing and widths 120, 120, 100: 120 + 10 + 120 = 250 fits, but 250 + 10
            // + 100 = 360 wraps the third item.
            if (lineWidth > 0 && lineWidth + mHorizontalSpacing + w > maxLineWidth) {
                // 换行
                usedWidth = Math.max(usedWidth, lineWidth);
                totalHeight += lineHeight + mVerticalSpacing;
                lineWidth = w;
                lineHeight = h;
            } else {
                lineWidth += (lineWidth > 0 ? mHorizontalSpacing : 0) + w;
                lineHeight = Math.max(lineHeight, h);
            }
        }
        usedWidth = Math.max(usedWidth, lineWidth);
        totalHeight += lineHeight;

        // EXACTLY uses the given width. Otherwise the width is the widest line plus padding,
        // capped by the limit under AT_MOST.
        int width = widthMode == MeasureSpec.EXACTLY ? widthSize
                : usedWidth + getPaddingLeft() + getPaddingRight();
        if (widthMode == MeasureSpec.AT_MOST) {
            width = Math.min(width, widthSize);
        }
        int height = resolveSize(totalHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // x already includes the spacing after the previous child, so this is the same test as
            // lineWidth + spacing + w > maxLineWidth in onMeasure.
            if (x > getPaddingLeft() && x + w > maxRight) {
                x = getPaddingLeft();
                y += lineHeight + mVerticalSpacing;
                lineHeight = 0;
            }
            child.layout(x, y, x + w, y + h);
            x += w + mHorizontalSpacing;
            lineHeight = Math.max(lineHeight, h);
        }
    }
}
