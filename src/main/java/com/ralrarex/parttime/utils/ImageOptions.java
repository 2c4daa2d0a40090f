package com.ralrarex.parttime.utils;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * Universal-Image-Loader 的显示参数: 内存和磁盘缓存, RGB_565 解码。
 */
public class ImageOptions {

    private static DisplayImageOptions defaultOptions;

    /**
     * 默认显示参数(无占位图)
     */
    public static synchronized DisplayImageOptions getOptions() {
        if (defaultOptions == null) {
            defaultOptions = builder().build();
        }
        return defaultOptions;
    }

    /**
     * 带占位图的显示参数
     *
     * @param loadingRes 加载中显示的图片
     * @param failRes    地址为空或加载失败时显示的图片
     */
    public static DisplayImageOptions create(int loadingRes, int failRes) {
        return builder()
                .showImageOnLoading(loadingRes)
                .showImageForEmptyUri(failRes)
                .showImageOnFail(failRes)
                .build();
    }

    private static DisplayImageOptions.Builder builder() {
        return new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565);
    }
}
