/*
 * Holds process-wide static state. init stores the application context and debug flag, and
 * captures a handler and thread id from the calling thread; the activity slot keeps whatever was
 * set last. Every resource, string, color and package-name helper reaches the context through
 * getContext, so init must run before any of them or they fail with a NullPointerException. The
 * many methods that return the same result are aliases that forward to one implementation, and the
 * pixel conversions scale by the current display density.
 */
package com.ralrarex.framework.app;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;

public class ContextHolder {

    private static Handler handler;
    private static long tid;
    private static Context context;
    private static Activity activity;
    private static boolean debug;

    /**
     * 保存ApplicationContext及是否debug
     *
     * @param context ApplicationContext
     */
    public static void init(Context context, boolean tag) {
        ContextHolder.context = context;
        // The no-argument Handler binds to the Looper of the thread calling init and throws if
        // that thread has none; tid records the id of that same thread.
        handler = new Handler();
        tid = android.os.Process.myTid();
        debug = tag;
    }

    /**
     * 返回ApplicationContext
     *
     * @return app context
     */
    public static Context getContext() {
        return context;
    }

    //是否是debug版本
    public static boolean isDebug() {
        return debug;
    }

    /**
     * Only one activity is held and each call overwrites it, so getActivity, getCurrentActivity
     * and getTopActivity return whichever was set most recently, or null before the first call.
     */
    public static void setActivity(Activity activity) {
        ContextHolder.activity = activity;
    }

    public static Activity getActivity() {
        return activity;
    }

    // 以下为调用方使用的别名
    public static void setCurrentActivity(Activity activity) {
        setActivity(activity);
    }

    public static Activity getCurrentActivity() {
        return activity;
    }

    public static Activity getTopActivity() {
        return activity;
    }

    public static Context get() {
        return context;
    }

    public static Context getAppContext() {
        return context;
    }

    /**
     * @return Resources
     */
    public static Resources getResources() {
        return getContext().getResources();
    }

    /**
     * @return String
     */
    public static String getString(int id) {
        return getResources().getString(id);
    }

    /**
     * The extra arguments are substituted into the resource string as format arguments, in the
     * same way as String.format.
     */
    public static String getString(int id, Object... args) {
        return getResources().getString(id, args);
    }

    /**
     * @return 颜色整数值
     */
    public static int getColor(int colorId) {
        return getResources().getColor(colorId);
    }

    public static String getPackageName() {
        return getContext().getPackageName();
    }

    public static String getAppPackageName() {
        return getPackageName();
    }

    // 应用id，与包名相同（如 FileProvider 的 authority 前缀）
    public static String getAppId() {
        return getPackageName();
    }

    // SharedPreferences 文件名前缀
    public static String getPreferencePrefix() {
        return getPackageName();
    }


    public static int dipToPx(int dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel for non-negative values. At
        // density 1.5, 3 dp gives 4.5 + 0.5 = 5.0, so 5; at density 2.0, 10 dp gives 20.5,
        // truncated to 20.
        float px = dp * getResources().getDisplayMetrics().density + 0.5f;
        return (int) px;
    }

    /**
     * dp2px, dip2px, dpToPx, toPx and toPixels all forward to dipToPx and return identical
     * results.
     */
    public static int dp2px(int dp) {
        return dipToPx(dp);
    }

    public static int dip2px(int dp) {
        return dipToPx(dp);
    }

    public static int dpToPx(int dp) {
        return dipToPx(dp);
    }

    public static int toPx(int dp) {
        return dipToPx(dp);
    }

    public static int toPixels(int dp) {
        return dipToPx(dp);
    }

    public static int pxToDip(int px) {
        // Divides by density and rounds the same way: 10 px at density 3.0 gives 3.33 + 0.5 =
        // 3.83, truncated to 3.
        float dip = px / getResources().getDisplayMetrics().density + 0.5f;
        return (int) dip;
    }
}
