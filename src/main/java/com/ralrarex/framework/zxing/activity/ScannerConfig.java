/*
 * Copies the display's pixel width from the application's resources into ScreenInfo.screenWidth;
 * the height is not recorded. It must run before anything reads that field.
 */
package com.ralrarex.framework.zxing.activity;

import android.app.Application;
import android.util.DisplayMetrics;

import com.ralrarex.framework.zxing.ScreenInfo;

/**
 * 扫码模块初始化：记录屏幕尺寸（在 Application.onCreate 中调用）
 */
public class ScannerConfig {

    public static void init(Application application) {
        DisplayMetrics dm = application.getResources().getDisplayMetrics();
        ScreenInfo.screenWidth = dm.widthPixels;
    }
}
