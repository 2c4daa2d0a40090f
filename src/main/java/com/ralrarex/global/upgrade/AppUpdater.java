/*
 * Asks the server whether a newer version exists, shows an upgrade prompt, and on confirmation
 * either opens update_url through ACTION_VIEW or hands the version data to DownloadView.
 * checkForUpdate sends the installed version name asynchronously and uses compareVersion on the
 * reply before building the dialog. downloadFile performs a blocking transfer with progress
 * reporting.
 */
package com.ralrarex.global.upgrade;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.ralrarex.framework.app.ContextHolder;
import com.ralrarex.global.dialog.ConfirmDialog;
import com.ralrarex.global.framework.okhttputils.OkHttpUtils;
import com.ralrarex.global.framework.okhttputils.callback.JsonCallback;
import com.ralrarex.global.utils.ErrorReporter;
import com.ralrarex.parttime.upgrade.DownloadView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 应用升级: 检查新版本, 下载安装包。
 */
public class AppUpdater {

    private static final String CHECK_UPDATE_URL = "https://api.service.example/v1/app/check-update";

    /**
     * 检查更新, 有新版本时弹出升级提示, 确定后打开下载页面
     *
     * @param showLatest 已是最新版本时是否提示(手动检查时为 true)
     */
    public static void checkForUpdate(final Activity activity, final boolean showLatest) {
        // If the installed version cannot be read, the failure is reported and no request is sent.
        final String versionName;
        try {
            versionName = activity.getPackageManager()
                    .getPackageInfo(activity.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            ErrorReporter.report(activity, e);
            return;
        }
        OkHttpUtils.getHeadBuilder().url(CHECK_UPDATE_URL)
                .addParams("version", versionName)
                .tag(activity)
                .build().execute(new JsonCallback<VersionInfo>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Uses the holder's context rather than the activity, and shows even on silent
                // checks where showLatest is false.
                Toast.makeText(ContextHolder.getContext(), "检查更新失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(VersionInfo response, int id) {
                // The reply can arrive after the page has begun closing; in that case nothing is
                // shown.
                if (activity.isFinishing()) {
                    return;
                }
                VersionInfo.DataBean data = response == null ? null : response.getData();
                // A dialog appears only for a strictly newer server version: installed 1.9.0
                // against 1.10.0 compares 9 < 10 and shows it, while equal versions fall through
                // to the showLatest toast.
                if (data != null && data.getNew_version_code() != null
                        && compareVersion(versionName, data.getNew_version_code()) < 0) {
                    showUpdateDialog(activity, data);
                } else if (showLatest) {
                    Toast.makeText(ContextHolder.getContext(), "已是最新版本", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFinish(int id) {
            }
        });
    }

    /** Compares dotted versions part by part as numbers, so "1.9.0" is older than "1.10.0". */
    public static int compareVersion(String a, String b) {
        // Both arguments must be non-null. Missing trailing parts count as 0, so 1.2 equals 1.2.0;
        // only the sign of the result matters.
        String[] pa = a.split("\\.");
        String[] pb = b.split("\\.");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            String x = i < pa.length ? pa[i].trim() : "0";
            String y = i < pb.length ? pb[i].trim() : "0";
            int c;
            try {
                c = Long.valueOf(x).compareTo(Long.valueOf(y));
            } catch (NumberFormatException e) {
                // Non-numeric or empty parts fall back to string order: 1.0.beta against 1.0.alpha
                // gives b > a, a positive result.
                c = x.compareTo(y);
            }
            if (c != 0) {
                return c;
            }
        }
        return 0;
    }

    private static void showUpdateDialog(final Activity activity, final VersionInfo.DataBean data) {
        String message = "发现新版本:V" + data.getNew_version_code() + "，确定更新？\n";
        // An outer_updata of 1 adds a browser hint here, and below it relabels the confirm button.
        if (data.getOuter_updata() == 1) {
            message += "不能在线更新的用户，请选择浏览器下载升级！";
        }
        if (data.getVersion_desc() != null) {
            message += data.getVersion_desc();
        }
        ConfirmDialog dialog = new ConfirmDialog(activity);
        dialog.setTitle("升级提醒");
        dialog.setMessageText(message);
        if (data.getOuter_updata() == 1) {
            dialog.setConfirmText("浏览器下载");
        }
        // Any value other than the string 1, null included, makes the update forced.
        if (!"1".equals(data.getUpdate_option())) {
            // 强制更新不能取消
            dialog.setCancelable(false);
            dialog.setCancelVisibility(View.GONE);
        }
        dialog.setOnButtonClickListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Only button value 1 starts the update; any other value simply returns.
                if (which != 1) {
                    return;
                }
                if (data.getOuter_updata() == 1) {
                    // Hands update_url to the app registered for ACTION_VIEW on that URI.
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(data.getUpdate_url())));
                } else {
                    Intent intent = new Intent(activity, DownloadView.class);
                    Bundle bundle = new Bundle();
                    // DownloadView must read the extra named bundle first, then the serializable
                    // named versionInfo inside it.
                    bundle.putSerializable("versionInfo", data);
                    intent.putExtra("bundle", bundle);
                    activity.startActivity(intent);
                }
            }
        });
        dialog.show();
    }

    /**
     * 同步下载 url 到 file, 须在后台线程调用
     *
     * @return 下载完成返回 true; 失败或被 listener 取消返回 false
     */
    public static boolean downloadFile(Context context, String url, File file, ProgressListener listener) {
        // The listener is called on the same thread that calls this method.
        Response response = null;
        InputStream in = null;
        OutputStream out = null;
        try {
            Request request = new Request.Builder().url(url).build();
            response = OkHttpUtils.getInstance().getOkHttpClient().newCall(request).execute();
            ResponseBody body = response.body();
            // A non-2xx status or a missing body returns false before any file is opened.
            if (!response.isSuccessful() || body == null) {
                return false;
            }
            // contentLength is -1 when the length is unknown, which keeps the percentage below at
            // 0.
            int total = (int) body.contentLength();
            File dir = file.getParentFile();
            if (dir != null && !dir.exists()) {
                dir.mkdirs();
            }
            in = body.byteStream();
            out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int downloaded = 0;
            int lastPercent = -1;
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
                downloaded += len;
                // The long multiply keeps downloaded * 100 from overflowing int; 250 of 1000 bytes
                // gives 25.
                int percent = total > 0 ? (int) (downloaded * 100L / total) : 0;
                // The listener runs only when the whole percentage changes: at most about 101
                // times for a known length, and once for an unknown one.
                if (percent != lastPercent) {
                    lastPercent = percent;
                    if (listener != null && listener.onProgress(percent, downloaded, total)) {
                        // Cancelling returns false and leaves the partly written file on disk; the
                        // finally block still closes everything.
                        return false;
                    }
                }
            }
            out.flush();
            if (listener != null) {
                // The final report always says 100, substitutes the byte count for an unknown
                // total, and ignores the listener's return value.
                listener.onProgress(100, downloaded, total > 0 ? total : downloaded);
            }
            return true;
        } catch (Exception e) {
            // Any exception, from network or disk, is reported and turned into false.
            ErrorReporter.report(context, e);
            return false;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (Exception ignored) {
            }
            if (response != null) {
                response.close();
            }
        }
    }
}
