/*
 * Stand-in for com.alibaba.sdk.android.util.ResourceUtils (Alibaba Baichuan SDK core, not served):
 * reads a string resource of the running application by its name; the name itself when missing.
 */
package com.alibaba.sdk.android.util;

import android.app.Application;
import android.content.Context;

public final class ResourceUtils {
    private ResourceUtils() {
    }

    public static String getString(String name) {
        Context context = currentApplication();
        if (context == null) {
            return name;
        }
        int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
        return id == 0 ? name : context.getString(id);
    }

    private static Context currentApplication() {
        try {
            return (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }
}
