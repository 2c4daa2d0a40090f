/*
 * Draws a solid divider for each visible item of a RecyclerView. getItemOffsets reserves
 * dividerHeight pixels below each item (HORIZONTAL) or to its right (any other orientation value),
 * and onDraw paints a rectangle into that reserved gap. Both methods branch on the same
 * orientation field, so the space made and the line drawn stay on the same side.
 */
package com.ralrarex.framework.selectPic.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 列表分割线。HORIZONTAL：竖向列表中每项下方一条横线，从 marginLeft 画到 lineEnd；
 * VERTICAL：横向列表中每项右侧一条竖线。
 */
public class RecycleViewDivider extends RecyclerView.ItemDecoration {

    private final int orientation;
    private final int dividerHeight;
    private final int marginLeft;
    private final int lineEnd;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RecycleViewDivider(Context context, int orientation, int dividerHeight, int dividerColor,
                              int marginLeft, int lineEnd) {
        this.orientation = orientation;
        this.dividerHeight = dividerHeight;
        this.marginLeft = marginLeft;
        this.lineEnd = lineEnd;
        paint.setColor(dividerColor);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Any value other than LinearLayoutManager.HORIZONTAL, including VERTICAL, takes the
        // right-side branch.
        if (orientation == LinearLayoutManager.HORIZONTAL) {
            outRect.set(0, 0, 0, dividerHeight);
        } else {
            outRect.set(0, 0, dividerHeight, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int count = parent.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (orientation == LinearLayoutManager.HORIZONTAL) {
                // The line starts at the item's bottom plus its bottom margin, which is the top of
                // the gap made in getItemOffsets.
                int top = child.getBottom() + params.bottomMargin;
                // The line ends at lineEnd unless the parent's right padding edge comes first; for
                // example, lineEnd 2000 in a 1080-wide parent with no padding gives 1080.
                int right = Math.min(lineEnd, parent.getWidth() - parent.getPaddingRight());
                c.drawRect(parent.getPaddingLeft() + marginLeft, top, right, top + dividerHeight, paint);
            } else {
                // Vertical lines span the parent's full padded height, not just the item's height.
                int left = child.getRight() + params.rightMargin;
                c.drawRect(left, parent.getPaddingTop(), left + dividerHeight,
                        parent.getHeight() - parent.getPaddingBottom(), paint);
            }
        }
    }
}
