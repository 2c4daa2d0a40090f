/*
 * Shows an update download screen: it gets the version description, downloads the new installer
 * into the app's private files directory while showing progress, then opens the package installer
 * and closes. onCreate takes the VersionInfo.DataBean from the intent's "bundle" extra and falls
 * back to a serialized copy in the private file "VersionInfo". Only when one is found does it
 * delete any earlier installer, prepare the views and notification, and run DownloadTask.
 * DownloadTask calls AppUpdater.downloadFile off the UI thread and relays each progress report to
 * the on-screen bar. progressHandler separately mirrors a percentage carried in a message's arg1
 * into a status-bar notification.
 */
package com.ralrarex.parttime.upgrade;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RemoteViews;
import android.widget.TextView;
import android.support.v4.content.FileProvider;

import com.ralrarex.parttime.R;
import com.ralrarex.framework.app.ContextHolder;
import com.ralrarex.global.framework.base.BaseActivity;
import com.ralrarex.global.upgrade.AppUpdater;
import com.ralrarex.global.upgrade.ProgressListener;
import com.ralrarex.global.upgrade.VersionInfo;
import com.ralrarex.global.utils.ErrorReporter;

import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;

public class DownloadView extends BaseActivity {
    private static String TAG = "DownloadView";

    private ProgressBar progressBar;
    private TextView serverDesc;
    private TextView progressText;
    private DownloadTask downloadTask;
    private VersionInfo.DataBean versionInfo;
    private File apkFile;
    private Notification notification = new Notification();
    private RemoteViews remoteViews;
    private PendingIntent pendingIntent;
    private NotificationManager notificationManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.upgrade_progress_update);
        Intent intent = getIntent();
        Bundle bundle = intent.getBundleExtra("bundle");
        versionInfo = (VersionInfo.DataBean) bundle.getSerializable("versionInfo");

        if (versionInfo == null) {//未传入版本信息时从本地文件读取
            loadVersionInfoFromFile();
        }
        // If neither the extra nor the file yields version info, no download starts and the screen
        // stays without progress.
        if (versionInfo != null) {//如果版本信息不为空
            // deleteOldApk must run first because it is where apkFile is assigned, and both the
            // download and the install step use that path.
            deleteOldApk();//删除旧的安装包
            initViews();
            downloadTask = new DownloadTask();
            downloadTask.execute(versionInfo.getUpdate_url());
        }
    }

    private void loadVersionInfoFromFile() {
        ObjectInputStream ois = null;
        FileInputStream fis = null;
        try {
            fis = openFileInput("VersionInfo");
            ois = new ObjectInputStream(fis);
            Object obj = ois.readObject();
            versionInfo = (VersionInfo.DataBean) obj;
            ois.close();
        } catch (Exception e) {
            e.printStackTrace();
            ErrorReporter.report(ContextHolder.getContext(), e);
        } finally {
            // Closing the object stream also closes the file stream under it, so the file stream
            // is closed directly only when the object stream was never created.
            try {
                if (ois != null) {
                    ois.close();
                } else if (fis != null) {
                    fis.close();
                }
            } catch (Exception ignored) {
            }
        }
    }

    private void deleteOldApk() {

        try {
            // The target name is the package name plus ".apk", for example package a.b gives
            // files/a.b.apk. The path stays in apkFile even when no old file exists.
            String rootDir = ".apk";
            String pkgName = this.getPackageName();
            String apkIntName = pkgName + rootDir;
            apkFile = new File(this.getFilesDir(), apkIntName);

            if (apkFile.exists()) {
                apkFile.delete();
                Log.i(TAG, "file is deleted");
            }
        } catch (Exception e) {
            e.printStackTrace();
            ErrorReporter.report(ContextHolder.getContext(), e);
        }

    }

    private void initViews() {
        progressBar = (ProgressBar) findViewById(R.id.download_progress);
        serverDesc = (TextView) findViewById(R.id.server_des);
        progressText = (TextView) findViewById(R.id.progress_text);

        TextView updateDesc = (TextView) findViewById(R.id.updateDesc);
        updateDesc.setText(getString(R.string.text_version_desc, versionInfo.getOld_version_code(), versionInfo.getNew_version_code()));
        serverDesc.setText(versionInfo.getVersion_desc());


        //-----设置Notification相关
        notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);

        remoteViews = new RemoteViews(getPackageName(), R.layout.upgrade_progress_notice);
        // FLAG_UPDATE_CURRENT reuses any matching PendingIntent and refreshes its extras, and
        // tapping the notification reopens this screen.
        pendingIntent = PendingIntent.getActivity(this, 0, new Intent(this, DownloadView.class), PendingIntent.FLAG_UPDATE_CURRENT);

        // progressHandler later updates and posts these notification fields.
        notification.contentView = remoteViews;
        notification.contentIntent = pendingIntent;
        notification.icon = R.drawable.ic_launcher;
        remoteViews.setImageViewResource(R.id.image, R.drawable.ic_launcher);
    }


    private class DownloadTask extends AsyncTask<String, Integer, Boolean> {

        /**
         * Returned from every progress callback and checked by progressHandler before it touches
         * the notification.
         */
        private boolean cancelled;

        @Override
        protected void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
            progressText.setText("开始下载...");
        }

        @Override
        protected Boolean doInBackground(String... params) {
            return doDownload(params);
        }


        protected Boolean doDownload(String... params) {

            // Only the first parameter is used: spaces are stripped from the URL and a null URL
            // becomes an empty string. The listener runs on the worker thread, so it hands values
            // to publishProgress, which delivers them to onProgressUpdate on the UI thread.
            return AppUpdater.downloadFile(
                    DownloadView.this,
                    params[0] != null ? params[0].replaceAll(" ", "") : "", //去掉地址中的空格
                    apkFile,
                    new ProgressListener() {

                        @Override
                        public boolean onProgress(int percent, int downloadedLen, int totalLen) {
                            publishProgress(percent, downloadedLen, totalLen);

                            return cancelled;
                        }
                    }
            );
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            updateProgress(values);
        }

        /**
         * Executed on the UI thread
         */
        protected void updateProgress(Integer... values) {
            // Values arrive as percent, downloaded bytes, total bytes. Byte counts are divided by
            // 1024 using integer division, so 524288 of 2097152 bytes at 25 shows 已下载512K/2048K
            // 25%.
            progressBar.setProgress(values[0]);
            progressText.setText("已下载" + values[1] / 1024 + "K/" + values[2] / 1024 + "K   " + values[0] + "%");
        }

        @Override
        protected void onPostExecute(Boolean done) {
            onDownloadFinished(done);
        }

        public void onDownloadFinished(Boolean done) {
            // On failure nothing is installed, and in both cases the activity finishes.
            if (done) {
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // 7.0以上须经FileProvider共享安装包
                Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                        ? FileProvider.getUriForFile(DownloadView.this, getPackageName() + ".fileprovider", apkFile)
                        : Uri.fromFile(apkFile);
                // The read grant lets the installer open the content URI used on 7.0 and later;
                // that URI's authority must match the FileProvider declared for the app.
                i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                i.setDataAndType(uri, "application/vnd.android.package-archive");
                startActivity(i);
            }
            finish();
        }
    }

    private Handler progressHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // Messages are ignored once there is no task or the task is flagged cancelled.
            if (downloadTask == null
                    || downloadTask.cancelled) {// 任务不存在或已取消
                return;
            }
            // arg1 selects the case: below 0 means failure, 0 to 99 is a progress percentage,
            // exactly 100 is completion, and anything above 100 is ignored. Every case uses the
            // launcher icon's resource id as the notification id, so each post replaces the
            // previous one.
            if(msg.arg1<0){
                // Notification.Builder.build() exists from API 16, and older releases use
                // getNotification(). Both post a plain failure notice whose tap reopens this
                // screen.
                if(android.os.Build.VERSION.SDK_INT >=android.os.Build.VERSION_CODES.JELLY_BEAN){
                    Notification build1 = new Notification.Builder(DownloadView.this)
                            .setContentTitle(getString(R.string.app_name))
                            .setContentText("下载失败,点击可重新下载")
                            .setContentIntent(pendingIntent)
                            .build();
                    notificationManager.notify(R.drawable.ic_launcher,build1);
                }else{
                    Notification build1 = new Notification.Builder(DownloadView.this)
                            .setContentTitle(getString(R.string.app_name))
                            .setContentText("下载失败,点击可重新下载")
                            .setContentIntent(pendingIntent)
                            .getNotification();
                    notificationManager.notify(R.drawable.ic_launcher,build1);
                }
            }else
            if(msg.arg1<100){
                // For example, arg1 = 40 sets the notification bar to 40 of 100 and its text to
                // 下载40%. The notification is posted again because RemoteViews changes only show
                // after notify.
                remoteViews.setProgressBar(R.id.pb,100,msg.arg1,false);
                remoteViews.setTextViewText(R.id.tv,"下载"+msg.arg1+"%");
                notificationManager.notify(R.drawable.ic_launcher,notification);
            }else if(msg.arg1==100){
                remoteViews.setTextViewText(R.id.tv,"下载完成");
                // Cancelling removes the notification, so the completion text set just before is
                // not shown.
                notificationManager.cancel(R.drawable.ic_launcher);
            }
        }
    };

    @Override
    public void onBackPressed() {
        // When update_option is "1", back sends the task to the background instead of closing the
        // screen. For any other value the back press does nothing, because the default handling is
        // never called.
        if (versionInfo != null && "1".equals(versionInfo.getUpdate_option())) {
            moveTaskToBack(true);
        }
    }
}
