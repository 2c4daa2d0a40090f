package com.ralrarex.parttime.host;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.android.arouter.launcher.ARouter;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;
import org.robolectric.util.reflector.Static;

import java.lang.reflect.Field;

import static org.robolectric.util.reflector.Reflector.reflector;

/**
 * The host's part of ARouter.init across tests: on a device the process has one Application and
 * ARouter initialises once. Here every test makes a new Application in the same JVM, and ARouter,
 * initialised by the first, would start screens from that first Application. The real init runs
 * (it does its work once); then the router's context and main-thread handler are this test's.
 */
@Implements(value = ARouter.class, isInAndroidSdk = false)
public class ShadowARouter {

    @Implementation
    protected static void init(Application application) {
        reflector(ARouterReflector.class).init(application);
        try {
            set("com.alibaba.android.arouter.launcher._ARouter", "mContext", application);
            set("com.alibaba.android.arouter.launcher._ARouter", "mHandler", new Handler(Looper.getMainLooper()));
            set("com.alibaba.android.arouter.core.LogisticsCenter", "mContext", application);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static void set(String className, String field, Object value) throws Exception {
        Field f = Class.forName(className).getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, value);
    }

    @ForType(ARouter.class)
    interface ARouterReflector {
        @Static
        @Direct
        void init(Application application);
    }
}
