/*
 * Checks that a required external app is installed at version code 1618 or higher and otherwise
 * shows a confirm dialog offering a download; a second helper matches a fixed channel string.
 */
package com.ralrarex.parttime.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.ralrarex.framework.app.ContextHolder;
import com.ralrarex.framework.app.Logger;
import com.ralrarex.global.dialog.ConfirmDialog;
import com.ralrarex.parttime.ui.upgrade.DownloadMMasterActivity;

/**
 * 喵师傅版本管理
 *
 */

public class MMasterChecker {

    /** 是否有喵师傅应用 **/
    public static boolean checkMMasterVersion(Context context) {
        String content;
        try {
            PackageInfo packageInfo = ContextHolder.getContext().getPackageManager().getPackageInfo("com.tmall.mmaster", PackageManager.GET_ACTIVITIES);
            Logger.log("喵师傅 版本号：" + packageInfo.versionCode);
            // Returns true with no dialog for version 1618 and above.
            if (packageInfo.versionCode >= 1618)
                return true;
            content = "喵师傅APP版本较低，请升级到最新版本！";
        } catch (Exception e) {
            e.printStackTrace();
            content = "请先下载喵师傅APP！";
        }

        ConfirmDialog confirmDialog = new ConfirmDialog(context);
        confirmDialog.setTitle("提示");
        confirmDialog.setMessageText(content);
        confirmDialog.setMessageTextSize(18);
        confirmDialog.setConfirmText("下载");
        confirmDialog.setCancelText("取消");
        confirmDialog.setOnButtonClickListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Only which == 1 opens the download screen; every other value just closes.
                switch (which) {
                    case 1:
                        DownloadMMasterActivity.start(context);
                        break;
                    default:
                        break;
                }
            }
        });

        confirmDialog.show();
        // Returns false whenever the dialog was shown.
        return false;
    }

    /**
     * 判断是否是天猫渠道包
     **/

    public static boolean isTmallChannel(String channelString) {
        return "uyes_tmall".equals(channelString);
    }


}
