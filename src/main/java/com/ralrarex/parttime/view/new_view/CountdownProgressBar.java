/*
 * Draws a rounded horizontal bar: a light grey track across the full width, with a yellow fill
 * from the left whose width is the fraction last passed to setProgress. setProgress clamps the
 * value and requests a redraw, and onDraw reads the stored fraction on each pass. onMeasure uses
 * the parent's height only when it is exact, and 6dp otherwise.
 */
package com.ralrarex.parttime.view.new_view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 确认账单倒计时进度条：圆角横条，progress（0~1）为已过去的比例。
 */
public class CountdownProgressBar extends View {

    private final Paint mBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * One rectangle is reused for both the track and the fill, so onDraw allocates nothing per
     * frame.
     */
    private final RectF mRect = new RectF();
    private float mProgress;

    public CountdownProgressBar(Context context) {
        this(context, null);
    }

    public CountdownProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CountdownProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mBgPaint.setColor(0xFFEEEEEE);
        mProgressPaint.setColor(0xFFFFB900);
    }

    public void setProgress(float progress) {
        // Clamped to 0..1 so the fill never runs past the track; for example, 1.3 draws a full bar
        // and -0.2 draws no fill.
        mProgress = Math.max(0f, Math.min(1f, progress));
        invalidate();
    }

    /**
     * 高度不固定时为 6dp。
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
                ? MeasureSpec.getSize(heightMeasureSpec)
                : (int) (6 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Half the height as the corner radius makes both ends of the track and the fill fully
        // round.
        float radius = getHeight() / 2f;
        mRect.set(0, 0, getWidth(), getHeight());
        canvas.drawRoundRect(mRect, radius, radius, mBgPaint);
        // At zero progress only the track is drawn.
        if (mProgress > 0) {
            mRect.set(0, 0, getWidth() * mProgress, getHeight());
            canvas.drawRoundRect(mRect, radius, radius, mProgressPaint);
        }
    }
}
