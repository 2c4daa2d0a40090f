/*
 * Connects OkHttp's cookie hooks to a DefaultCookieStore. Cookies from each response are handed to
 * the store, and each request gets the store's matching cookies for its address.
 */
package com.ralrarex.global.framework.okhttputils.cookie;

import com.ralrarex.global.framework.okhttputils.cookie.store.DefaultCookieStore;

import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * OkHttp 的 CookieJar，cookie 存在传入的 store 里。
 */
public class CookieJarImpl implements CookieJar {

    private final DefaultCookieStore cookieStore;

    public CookieJarImpl(DefaultCookieStore cookieStore) {
        // A missing store fails at construction rather than at the first request.
        if (cookieStore == null) {
            throw new IllegalArgumentException("cookieStore can not be null.");
        }
        this.cookieStore = cookieStore;
    }

    @Override
    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        cookieStore.add(url, cookies);
    }

    @Override
    public List<Cookie> loadForRequest(HttpUrl url) {
        return cookieStore.get(url);
    }
}
