/*
 * Loads a remote image into an ImageView through Glide, bound to the application context from
 * ContextHolder rather than to the view's activity.
 */
package com.ralrarex.global.utils;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ralrarex.framework.app.ContextHolder;
import com.ralrarex.global.framework.okhttputils.helper.ApiRedirectInterceptor;

import okhttp3.HttpUrl;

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
        // 服务器的图片同接口请求一样按 ApiRedirect 改发
        HttpUrl http = url == null ? null : HttpUrl.parse(url);
        // HttpUrl.parse returns null for anything that is not an http or https URL, such as a
        // local path; such strings reach Glide unchanged.
        Glide.with(ContextHolder.getContext()).load(http == null ? url : ApiRedirectInterceptor.redirect(http).toString()).apply(options).into(imageView);
    }
}
