/*
 * In-memory string cache with an optional expiry per key. Both maps are static, so every instance
 * sees the same entries, and both maps are guarded by the lock on values. An expired entry is
 * removed only when get reads that key.
 */
package com.ralrarex.global.framework.okhttputils;

import java.util.HashMap;
import java.util.Map;

/**
 * 请求结果缓存：按 key 存放响应正文，time 为有效秒数（<=0 表示不过期）。
 * 进程内共享，进程结束即清空。
 */
public class CacheStore {

    private static final Map<String, String> values = new HashMap<>();
    private static final Map<String, Long> expires = new HashMap<>();

    public String get(String key) {
        if (key == null) {
            return null;
        }
        synchronized (values) {
            Long expire = expires.get(key);
            // Example: put(k, v, 60) at 1,000,000 ms stores 1,060,000. A get at 1,060,001 drops
            // the entry and returns null, while a get at exactly 1,060,000 still returns the
            // value.
            if (expire != null && expire > 0 && System.currentTimeMillis() > expire) {
                values.remove(key);
                expires.remove(key);
                return null;
            }
            return values.get(key);
        }
    }

    public void put(String key, String value, int time) {
        if (key == null) {
            return;
        }
        synchronized (values) {
            values.put(key, value);
            // The long literal keeps large second counts from overflowing int arithmetic.
            expires.put(key, time > 0 ? System.currentTimeMillis() + time * 1000L : 0L);
        }
    }
}
