/*
 * Writes text to Android's error log under tag OkHttp, only while debug is true.
 */
package com.ralrarex.global.framework.okhttputils.helper;

import android.util.Log;

public class OkHttpLog {

    private static boolean debug = false;

    public static void log(String text) {
        if (debug) {
            Log.e("OkHttp", text);
        }
    }
}
