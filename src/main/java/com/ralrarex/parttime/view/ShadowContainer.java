/*
 * Paints a white rounded rectangle behind the first child, using a soft translucent black shadow
 * offset downward, so the child looks like a raised card. The rectangle is drawn in dispatchDraw
 * before the children, so the child covers the white fill and only the shadow halo shows around
 * it. The shadow spreads outside the child's bounds, so it is only visible where the container
 * leaves room around the child, such as through the child's margins or the container's padding.
 */
package com.ralrarex.parttime.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 带阴影的卡片容器：在子 View 周围画一圈浅色阴影。
 */
public class ShadowContainer extends FrameLayout {

    private final Paint mShadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private float mShadowRadius;
    private float mCornerRadius;

    public ShadowContainer(Context context) {
        this(context, null);
    }

    public ShadowContainer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShadowContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        mShadowRadius = 4 * density;
        mCornerRadius = 8 * density;
        mShadowPaint.setColor(Color.WHITE);
        // Blur radius 4dp and a downward offset of half that, so at density 2.0 the blur is 8px
        // and it sits 4px below the rectangle.
        mShadowPaint.setShadowLayer(mShadowRadius, 0, mShadowRadius / 2, 0x33000000);
        // A software layer is used because hardware-accelerated canvases don't draw shadow layers
        // for shapes on many platform versions; without it the shadow could be missing.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        setWillNotDraw(false);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Only child 0 gets a shadow, using its current layout bounds; any further children are
        // drawn without one, and an empty container draws nothing extra.
        View child = getChildCount() > 0 ? getChildAt(0) : null;
        if (child != null) {
            mRect.set(child.getLeft(), child.getTop(), child.getRight(), child.getBottom());
            canvas.drawRoundRect(mRect, mCornerRadius, mCornerRadius, mShadowPaint);
        }
        super.dispatchDraw(canvas);
    }
}
