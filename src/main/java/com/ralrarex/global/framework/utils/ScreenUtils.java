/*
 * Reads the display size in pixels from the application context's resources, one side at a time or
 * as a width-then-height array from a single lookup.
 */
package com.ralrarex.global.framework.utils;

import android.content.Context;
import android.util.DisplayMetrics;

public class ScreenUtils {

    public static int getScreenHeight(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        // The freshly created DisplayMetrics is discarded; only the resources' own metrics are
        // read.
        dm = context.getApplicationContext().getResources()
                .getDisplayMetrics();
        return dm.heightPixels;
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        dm = context.getApplicationContext().getResources()
                .getDisplayMetrics();
        return dm.widthPixels;
    }

    /**
     * {宽, 高}，单位像素
     */
    public static int[] getScreenSize(Context context) {
        DisplayMetrics dm = context.getApplicationContext().getResources()
                .getDisplayMetrics();
        return new int[]{dm.widthPixels, dm.heightPixels};
    }
}
