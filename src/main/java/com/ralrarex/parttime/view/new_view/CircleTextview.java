/*
 * Draws a filled circle behind the centred text, using the largest circle that fits the shorter
 * side of the view. The fill starts gray and changes through setbgColor, which redraws the view.
 */
package com.ralrarex.parttime.view.new_view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * 圆形背景的文字（奖励节点），背景色由 setbgColor 设置。
 */
public class CircleTextview extends TextView {

    private final Paint mBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CircleTextview(Context context) {
        this(context, null);
    }

    public CircleTextview(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleTextview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mBgPaint.setColor(Color.GRAY);
        setGravity(Gravity.CENTER);
    }

    public void setbgColor(int color) {
        mBgPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The radius is half the smaller side, so a 40 x 30 view gets a 15px circle at (20, 15).
        // The circle is drawn before super.onDraw so the text appears on top of it.
        float r = Math.min(getWidth(), getHeight()) / 2f;
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, r, mBgPaint);
        super.onDraw(canvas);
    }
}
