package com.ralrarex.global.utils;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ralrarex.framework.app.ContextHolder;

/**
 * 网络图片加载(Glide)。
 */
public class ImageLoader {

    /**
     * 把 url 的图片加载到 imageView 中
     *
     * @param dontAnimate true 时不做渐显动画(如反复刷新的tab图标, 避免闪烁)
     */
    public static void loadImage(String url, ImageView imageView, boolean dontAnimate) {
        RequestOptions options = new RequestOptions();
        if (dontAnimate) {
            options = options.dontAnimate();
        }
        Glide.with(ContextHolder.getContext()).load(url).apply(options).into(imageView);
    }
}
