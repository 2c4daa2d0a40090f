/*
 * Per-request settings that a builder fills in and OkHttpUtils reads: cache key, mode and
 * lifetime, parameters, tag, the toast and status flags, and the callback id.
 */
package com.ralrarex.global.framework.okhttputils.request;

import com.ralrarex.global.framework.okhttputils.CacheStore;

import java.util.Map;

/**
 * 一次请求的设置：缓存方式、参数、tag、是否弹出错误提示、是否跳过 status 检查。
 */
public class RequestParams {

    /**
     * Each instance gets its own CacheStore, but CacheStore's maps are static, so all instances
     * share one cache.
     */
    public CacheStore cache = new CacheStore();
    public String cacheKey;
    /**
     * 0 不缓存；1 请求失败读缓存；2 先读缓存；4 遇 429 读缓存；5 失败时清 token
     */
    public int cacheMode;
    public int cacheTime;
    public Map<String, String> params;
    public Object tag;
    public boolean showToast = true;
    public boolean ignoreStatus;
    public int id;

    public int getId() {
        return id;
    }

    /**
     * 请求开始时调用；构建器没有挂载加载框，这里不显示任何东西
     */
    public void showLoading() {
    }

    /**
     * 请求结束时在主线程调用，与 showLoading 成对
     */
    public void hideLoading() {
    }
}
