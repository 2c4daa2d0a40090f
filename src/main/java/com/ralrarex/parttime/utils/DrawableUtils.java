package com.ralrarex.parttime.utils;

import android.graphics.drawable.GradientDrawable;

public class DrawableUtils {

    /**
     * 给GradientDrawable设置个别圆角
     *
     * @param targetDrawable 目标对象
     * @param leftTopRadius  左上圆角
     * @param rightTopRadius 右上圆角
     * @param rightBottomRadius 右下圆角
     * @param leftBottomRadius 左下圆角
     * @return 设置好圆角的对象
     */
    public static GradientDrawable roundCorners(GradientDrawable targetDrawable, int leftTopRadius, int rightTopRadius, int rightBottomRadius, int leftBottomRadius) {
        float[] floats = new float[8];
        floats[0] = leftTopRadius;
        floats[1] = leftTopRadius;
        floats[2] = rightTopRadius;
        floats[3] = rightTopRadius;
        floats[4] = rightBottomRadius;
        floats[5] = rightBottomRadius;
        floats[6] = leftBottomRadius;
        floats[7] = leftBottomRadius;

        targetDrawable.setCornerRadii(floats);

        return targetDrawable;
    }
}
