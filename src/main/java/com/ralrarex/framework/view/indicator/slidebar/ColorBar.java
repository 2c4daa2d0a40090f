/*
 * Draws a filled bar of fixed height along the bottom edge of the indicator, centred on a given x.
 * Its width is the set width, or the tab width when none is set.
 */
package com.ralrarex.framework.view.indicator.slidebar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * 指示器底部的纯色滑块
 */
public class ColorBar {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    // 高度(px)
    private final int height;
    // 宽度(px)，0 表示与tab同宽
    private int width;

    public ColorBar(Context context, int color, int height) {
        this.height = height;
        paint.setColor(color);
    }

    public void setWidth(int width) {
        this.width = width;
    }

    /**
     * 在 tab 下方居中画出滑块
     *
     * @param centerX  滑块中心
     * @param bottom   指示器底边
     * @param tabWidth 当前tab宽度
     */
    public void draw(Canvas canvas, float centerX, int bottom, int tabWidth) {
        int w = width > 0 ? width : tabWidth;
        // Example: tab width 200, centre 300, height 6 and bottom 100 give the rectangle 200..400
        // by 94..100.
        canvas.drawRect(centerX - w / 2f, bottom - height, centerX + w / 2f, bottom, paint);
    }
}
