/*
 * Static Android helpers that turn a Uri into a file path, check whether a network is connected,
 * and read a styleable int array by reflection from a fixed R class. Others parse color strings
 * with a fallback and look up resource ids in the current application's package, which comes from
 * GlobalUserInfo.
 */
package com.alibaba.sdk.android.msf.common.util;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.sdk.android.msf.common.GlobalUserInfo;

public class UriUtil {

    /**
     * Scheme-less and "file" URIs return their path. "content" URIs read the "_data" column of the
     * first row. Other schemes, an empty cursor or a missing column give null.
     */
    public static String getRealFilePath(Context ctx, Uri uri) {
        if (null == uri)
            return null;
        final String scheme = uri.getScheme();
        String data = null;
        if (scheme == null)
            data = uri.getPath();
        else if ("file".equals(scheme)) {
            data = uri.getPath();
        } else if ("content".equals(scheme)) {
            Cursor cursor = ctx.getContentResolver().query(uri, new String[]{"_data"}, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex("_data");
                    if (index > -1) {
                        data = cursor.getString(index);
                    }
                }
                // The cursor is closed whenever it was returned, whether or not a row was found.
                cursor.close();
            }
        }
        return data;
    }

    // 判断网络状态
    public static boolean isConnect(Context context) {
        // 获取手机所有连接管理对象（包括对wi-fi,net等连接的管理）
        try {
            // Any exception, such as a missing network-state permission, is logged and the method
            // returns false.
            ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivity != null) {
                // 获取网络连接管理的对象
                NetworkInfo info = connectivity.getActiveNetworkInfo();
                if (info != null && info.isConnected()) {
                    // 判断当前网络是否已经连接
                    if (info.getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            Log.v("error", e.toString());
        }
        return false;
    }


    /**
     * 获取r中的stylable
     */
    public static final int[] getRStyleableIntArray(Context context, String name) {
        // Returns null when the lookup failed. A field that is not an int[] throws
        // ClassCastException here.
        return (int[]) getRStyleableField(context, name);
    }

    @SuppressWarnings("unchecked")
    private static Object getRStyleableField(Context context, String name) {
        Object object = null;
        try {
            // The nested styleable class is named with '$', and its fields are static, so
            // get(null) reads them without an instance.
            Class clazz = Class.forName("com.taobao.tae.sdk.msfplugin.R$styleable");
            object = clazz.getField(name).get(null);
        } catch (Throwable e) {
            Log.e("UriUtil", "", e);
        }
        return object;
    }

    /**
     * A null or empty string, or one that Color.parseColor rejects, such as "#GG0000", returns
     * defaultColor.
     */
    public static int getColor(String colorStr, int defaultColor) {
        int color = defaultColor;
        if (!TextUtils.isEmpty(colorStr)) {
            try {
                color = Color.parseColor(colorStr);
            } catch (Exception e) {
            }
        }

        return color;
    }

    public static int getColor(String colorStr) {
        // Integer.MIN_VALUE is what callers get back when the string does not parse.
        return getColor(colorStr, Integer.MIN_VALUE);
    }

    public static String getCurrentPackageName() {
        return GlobalUserInfo.getCurrentApplication().getPackageName();
    }

    public static int getResourceIdByName(String resourceType, String resourceName) {
        Context context = GlobalUserInfo.getCurrentApplication();
        // Resources.getIdentifier returns 0 when no resource of that name and type exists.
        return context.getResources().getIdentifier(resourceName, resourceType, getCurrentPackageName());
    }
}
