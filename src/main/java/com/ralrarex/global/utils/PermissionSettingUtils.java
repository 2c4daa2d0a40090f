/*
 * Leads the user to a settings screen to grant a missing permission, choosing the screen by device
 * manufacturer. showPermissionDialog either shows a message-only warning that lists manual steps
 * for one manufacturer, or shows a confirm dialog whose confirm button routes to a
 * manufacturer-specific permission editor. Each specific opener catches launch failures and falls
 * back to openAppSettings, which opens system settings. openPermissionSettings does the same
 * routing without a dialog.
 */
package com.ralrarex.global.utils;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.view.Gravity;
import android.widget.Toast;

import com.ralrarex.framework.app.ContextHolder;
import com.ralrarex.framework.app.Logger;
import com.ralrarex.global.R;
import com.ralrarex.global.dialog.ConfirmDialog;
import com.ralrarex.global.dialog.WarnDialog;

/**
 * 权限设置工具类
 */
public class PermissionSettingUtils {

    /**
     * 权限设置对话框<br>
     *
     * @param context        上下文
     * @param permissionName 权限名称
     */
    public static void showPermissionDialog(final Context context, final String permission, String permissionName) {
        // Build.MANUFACTURER is compared case-insensitively against fixed names, both in the early
        // branch and inside the click listener.
        final String manufacturer = Build.MANUFACTURER;
        ConfirmDialog dialog = new ConfirmDialog(context);
        dialog.setTitle("权限设置提示");
        // vivo 机型只提示手动开启权限的步骤
        if(manufacturer.equalsIgnoreCase("vivo")){
            WarnDialog warnDialog = new WarnDialog(context);
            warnDialog.setTitle("权限设置提示");
            warnDialog.setMessageText("由于您没有" + permissionName + "权限，是否现在去设置？" + "\n1.请在桌面打开i管家" +
                    "\n2.选择软件管理" + "\n3.再选择软件权限管理" +"\n4.最后选择相应权限打开即可" +"\n5.选择示例应用打开权限");
            warnDialog.setMessageGravity(Gravity.LEFT);
            warnDialog.setConfirmText(R.string.text_confirm);
            // The cast requires context to be an Activity, and any other context throws
            // ClassCastException; a finishing activity gets no dialog.
            if(!((Activity) context).isFinishing()){
                warnDialog.show();
            }
            return;
        }
        dialog.setMessageText("由于您没有授予" + permissionName + "权限，是否现在去设置？");
        dialog.setMessageGravity(Gravity.LEFT);
        dialog.setCancelText(R.string.text_cancel);
        dialog.setConfirmText(R.string.text_confirm);

        dialog.setOnButtonClickListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Button index 1 takes the settings path; any other index shows a cancel toast.
                if (which == 1) {
                    Logger.debug("carrier", manufacturer);
                    //其他系统版本判断
                    if (manufacturer.equalsIgnoreCase("xiaomi")) {
                        openXiaomiPermissionSettings(context);
                    } else if (manufacturer.equalsIgnoreCase("meizu")) {
                        openMeizuPermissionSettings(context);
                    } else if (manufacturer.equalsIgnoreCase("HUAWEI")) {
                        openHuaweiPermissionSettings(context);
                    }else {
                        openAppSettings(context);
                    }
                } else {
                    Toast.makeText(ContextHolder.getContext(), "取消设置", Toast.LENGTH_SHORT).show();
                }
            }
        });
        if (!((Activity) context).isFinishing()) {
            dialog.show();
        }
    }


    /**
     * Any exception is swallowed, so a failed launch leaves the user on the current screen.
     */
    public static void openAppSettings(Context context) {
        try {
            Logger.debug("permission", "default");
            // GINGERBREAD_MR1 is API level 10, so API 11 and above open the general settings
            // screen, while older versions target the settings component directly.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
                Intent intent = new Intent(Settings.ACTION_SETTINGS);
                context.startActivity(intent);
            } else {
                // The "/" action is overwritten by ACTION_VIEW a few steps later, so only the
                // explicit component chooses the target.
                Intent intent = new Intent("/");
                intent.setComponent(new ComponentName(
                        "com.android.settings",
                        "com.android.settings.Settings"));
                intent.setAction(Intent.ACTION_VIEW);
                context.startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 小米跳转权限页面方法
     */
    public static void openXiaomiPermissionSettings(Context context) {
        Logger.debug("permission", "xiaomi");
        // The app's package name is sent under "extra_pkgname"; if the component cannot be
        // started, the general settings screen opens instead.
        Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
        intent.setComponent(new ComponentName("com.miui.securitycenter", "com.miui.permcenter.permissions.AppPermissionsEditorActivity"));
        intent.putExtra("extra_pkgname", context.getPackageName());
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            openAppSettings(context);
        }
    }

    /**
     * 魅族跳转权限页面方法
     */
    public static void openMeizuPermissionSettings(Context context) {
        Logger.debug("permission", "meizu");
        Intent intent = new Intent("com.meizu.safe.security.SHOW_APPSEC");
        // Resolved implicitly by action and default category, with the package name sent as
        // "packageName"; a failure falls back to general settings.
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.putExtra("packageName", context.getPackageName());
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            openAppSettings(context);
        }
    }

    /**
     * 华为跳转权限页面方法
     */
    public static void openHuaweiPermissionSettings(Context context) {
        Logger.debug("permission", "huawei");
        try {
            Intent intent = new Intent();
            // This is the only intent here that carries FLAG_ACTIVITY_NEW_TASK, which
            // startActivity needs when the context is not an activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Opens the manager's main screen by explicit component with no package extra, so the
            // user has to find the app there.
            ComponentName comp = new ComponentName("com.huawei.systemmanager", "com.huawei.permissionmanager.ui.MainActivity");
            intent.setComponent(comp);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            openAppSettings(context);
        }
    }

    /**
     * 跳转到应用权限设置界面
     */
    public static void openPermissionSettings(Context context) {
        // Same checks, in the same order, as the dialog's click listener.
        String manufacturer = Build.MANUFACTURER;
        if (manufacturer.equalsIgnoreCase("xiaomi")) {
            openXiaomiPermissionSettings(context);
        } else if (manufacturer.equalsIgnoreCase("meizu")) {
            openMeizuPermissionSettings(context);
        } else if (manufacturer.equalsIgnoreCase("HUAWEI")) {
            openHuaweiPermissionSettings(context);
        }else {
            openAppSettings(context);
        }
    }
}
