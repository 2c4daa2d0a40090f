/*
 * Static helpers for package details, mobile number checks and dp-to-pixel conversion; none of
 * them keep state.
 */
package com.ralrarex.global.framework.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import java.util.regex.Pattern;

/**
 * 应用信息与常用校验
 */
public class AppUtil {

    // 中国大陆手机号：1 开头的 11 位数字
    private static final Pattern MOBILE_PATTERN = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * 当前应用的版本名，取不到时返回空串
     */
    public static String getVersionName(Context context) {
        // A missing package yields an empty string rather than null.
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    public static boolean isMobileNumber(String mobile) {
        // Null returns false instead of throwing; the second digit must be 3 to 9, so a number
        // starting 12 fails.
        return mobile != null && MOBILE_PATTERN.matcher(mobile).matches();
    }

    public static int dp2px(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to nearest: 5dp at density 1.5 gives 7.5 + 0.5 =
        // 8px.
        return (int) (dp * density + 0.5f);
    }
}
