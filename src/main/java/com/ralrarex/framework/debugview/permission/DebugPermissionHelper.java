/*
 * Lazily created singleton that checks the permission to draw over other apps and, when it is
 * missing, opens the system settings screen for this package.
 */
package com.ralrarex.framework.debugview.permission;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

/**
 * 调试悬浮窗需要“显示在其他应用上层”权限
 */
public class DebugPermissionHelper {

    private static DebugPermissionHelper instance;

    public static synchronized DebugPermissionHelper getInstance() {
        if (instance == null) {
            instance = new DebugPermissionHelper();
        }
        return instance;
    }

    /**
     * 已有权限返回 true；没有则打开系统授权页并返回 false
     */
    public boolean checkOverlayPermission(Activity activity) {
        // Below API 23 (M) this permission is granted at install time, so no runtime check is
        // made.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(activity)) {
            return true;
        }
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + activity.getPackageName()));
        activity.startActivity(intent);
        // Returns before the user decides, so the caller has to check again later, for example
        // when the activity resumes.
        return false;
    }
}
