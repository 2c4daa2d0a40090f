/*
 * Downloads an APK to app-private storage while showing progress, then hands the file to the
 * system package installer and closes. onCreate removes any earlier copy, binds the views and
 * starts an AsyncTask whose background step streams the file through AppUpdater. Progress values
 * travel back through publishProgress to the progress bar and text on the main thread. When the
 * task ends, the activity builds an install intent if the download succeeded and finishes either
 * way. onDestroy raises a shared volatile flag that the progress callback returns to AppUpdater.
 */
package com.ralrarex.parttime.ui.upgrade;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralrarex.framework.app.ContextHolder;
import com.ralrarex.global.framework.base.BaseActivity;
import com.ralrarex.global.upgrade.AppUpdater;
import com.ralrarex.global.upgrade.ProgressListener;
import com.ralrarex.parttime.MyApplication;
import com.ralrarex.parttime.R;

import java.io.File;

/**
 * 下载喵师傅APK并安装
 * 
 */
public class DownloadMMasterActivity extends BaseActivity {

    private static String TAG = "DownloadMMasterActivity";

    /**
     * Static launcher that needs only a context, because the download URL is fixed in onCreate.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context,
                DownloadMMasterActivity.class));
    }

    private ProgressBar progressBar;
    private TextView progressText;
    private TextView serverDes;
    private DownloadTask downloadTask;
    /**
     * Target file, assigned in deleteOldApk; the download and the install intent both use this
     * same path.
     */
    private File apkFile;
    private String apkUrl;
    private TextView updateDescText;
    private ImageView appIcon;
    private TextView appNameText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.upgrade_progress_update);
        apkUrl = "https://downloads.example/app_release.apk";
        // Order matters: deleteOldApk sets apkFile and initViews sets progressBar and
        // progressText, and both are used once execute runs onPreExecute and the download.
        deleteOldApk();
        initViews();
        downloadTask = new DownloadTask();
        downloadTask.execute(apkUrl);
    }

    // 删除已存在的APK文件
    private void deleteOldApk() {
        try {
            // Any exception while checking or deleting is only printed, so onCreate still goes on
            // to start the download.
            apkFile = new File(getFilesDir(), "mmaster.apk");
            if (apkFile.exists()) {
                apkFile.delete();
                Log.i(TAG, "file is deleted");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * With back ignored, the screen stays open until onDownloadFinished calls finish or the
     * activity is destroyed some other way.
     */
    @Override
    public void onBackPressed() {
        // 屏蔽返回键
    }

    private class DownloadTask extends AsyncTask<String, Integer, Boolean> {
        /**
         * Written on the main thread in onDestroy and read on the background thread inside
         * onProgress, hence volatile.
         */
        private volatile boolean cancelled = false;

        @Override
        protected Boolean doInBackground(String... params) {
            return doDownload(params);
        }

        @Override
        public void onPostExecute(Boolean result) {
            onDownloadFinished(result);
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            updateProgress(values);
        }

        @Override
        protected void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
            progressText.setText("开始下载...");
        }

        protected Boolean doDownload(String... params) {
            // Spaces are stripped from the URL, and a null URL becomes an empty string. Each
            // progress callback publishes percentage, bytes so far and total, and hands the cancel
            // flag back to AppUpdater.
            return AppUpdater.downloadFile(DownloadMMasterActivity.this,
                    params[0] != null ? params[0].replaceAll(" ", "") : "", apkFile,
                    new ProgressListener() {
                        @Override
                        public boolean onProgress(
                                int percentage, int currentLen, int totalLen) {
                            publishProgress(
                                    percentage, currentLen, totalLen);
                            return cancelled;
                        }
                    });
        }

        protected void updateProgress(Integer... values) {
            // Values arrive as percentage, currentLen, totalLen. Lengths are integer-divided by
            // 1024, so 1536000 of 3072000 bytes shows 已下载1500K/3000K   50%.
            progressBar.setProgress(values[0]);
            progressText.setText("已下载" + values[1] / 1024 + "K/" + values[2]
                    / 1024 + "K   " + values[0] + "%");
        }

        public void onDownloadFinished(Boolean result) {
            // Only a true result launches the installer; on false the activity just finishes.
            if (result) {
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    Uri apkUri = FileProvider.getUriForFile(MyApplication.getAppContext(),
                            ContextHolder.getAppId() + ".fileprovider",
                            apkFile);
                    // 安装程序需要读取FileProvider提供的文件
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
                } else {
                    intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
                }
                startActivity(intent);
            }
            // 结束自己并退出
            DownloadMMasterActivity.this.finish();

        }
    }

    @Override
    protected void onDestroy() {
        // AppUpdater sees the flag on its next progress callback. cancel(false) does not interrupt
        // the running thread, but it makes AsyncTask skip onPostExecute, so no installer opens
        // after the activity is gone.
        if (downloadTask != null) {
            downloadTask.cancelled = true;
            downloadTask.cancel(false);
        }
        super.onDestroy();
    }

    private void initViews() {
        // Reuses the generic upgrade layout: the icon, server description and update description
        // are hidden, and the title becomes a fixed download message.
        progressBar = (ProgressBar) findViewById(R.id.download_progress);
        serverDes = (TextView) findViewById(R.id.server_des);
        progressText = (TextView) findViewById(R.id.progress_text);
        appNameText = (TextView)findViewById(R.id.appName);
        appNameText.setText("正在下载喵师傅");
        appIcon = (ImageView) findViewById(R.id.appicon);
        appIcon.setVisibility(View.GONE);
        serverDes.setVisibility(View.GONE);
        updateDescText = (TextView) findViewById(R.id.updateDesc);
        updateDescText.setVisibility(View.GONE);


    }
}
