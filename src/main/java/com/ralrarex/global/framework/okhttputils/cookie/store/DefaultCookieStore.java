/*
 * In-memory cookie store grouped by the exact host of the URL. add replaces any stored cookie with
 * the same name, domain and path and appends the new one. get returns a fresh list of unexpired
 * cookies that match the URL.
 */
package com.ralrarex.global.framework.okhttputils.cookie.store;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * 内存中的 cookie 存储，按 host 保存，进程结束即清空。
 */
public class DefaultCookieStore {

    private final Map<String, List<Cookie>> cookies = new HashMap<>();

    public synchronized void add(HttpUrl url, List<Cookie> list) {
        // Keyed by the full host, so a cookie set by a.example.com is never offered to
        // b.example.com, even when its domain would allow it.
        List<Cookie> saved = cookies.get(url.host());
        if (saved == null) {
            saved = new ArrayList<>();
            cookies.put(url.host(), saved);
        }
        for (Cookie cookie : list) {
            // 同名同域同路径的 cookie 用新值覆盖
            Iterator<Cookie> it = saved.iterator();
            while (it.hasNext()) {
                Cookie old = it.next();
                if (old.name().equals(cookie.name()) && old.domain().equals(cookie.domain())
                        && old.path().equals(cookie.path())) {
                    it.remove();
                }
            }
            saved.add(cookie);
        }
    }

    public synchronized List<Cookie> get(HttpUrl url) {
        List<Cookie> result = new ArrayList<>();
        List<Cookie> saved = cookies.get(url.host());
        if (saved == null) {
            return result;
        }
        long now = System.currentTimeMillis();
        Iterator<Cookie> it = saved.iterator();
        while (it.hasNext()) {
            Cookie cookie = it.next();
            // Expired cookies are removed here as a side effect of reading, so a read changes the
            // stored list.
            if (cookie.expiresAt() < now) {
                it.remove();
            } else if (cookie.matches(url)) {
                result.add(cookie);
            }
        }
        return result;
    }
}
