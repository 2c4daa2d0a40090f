package com.ralrarex.framework.zxing;

/**
 * 屏幕尺寸（像素），由 ScannerConfig.init 填写，扫码框据此定大小
 */
public class ScreenInfo {

    public static int screenWidth;
}
