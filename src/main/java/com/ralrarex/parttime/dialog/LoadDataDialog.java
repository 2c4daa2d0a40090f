/*
 * Shows a full-screen dialog that downloads an app package, reports progress, and opens the system
 * installer when the download succeeds. After show() has run onCreate and bound the views,
 * startDownload fills in the icon and name, deletes any earlier package file and starts a
 * DownloadTask. The task downloads on a background thread and feeds progress back to the UI
 * thread. The shared cancelled flag lets a dismiss from the cancel button or the back key reach
 * the download's progress listener. The task dismisses the dialog when it finishes, whatever the
 * result.
 */
package com.ralrarex.parttime.dialog;

import android.app.Activity;
import android.app.Dialog;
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrarex.framework.app.ContextHolder;
import com.ralrarex.global.upgrade.AppUpdater;
import com.ralrarex.global.upgrade.ProgressListener;
import com.ralrarex.global.utils.ErrorReporter;
import com.ralrarex.parttime.R;

import java.io.File;
import java.io.IOException;

public class LoadDataDialog extends Dialog implements View.OnClickListener {
    @BindView(R.id.appicon)
    ImageView mAppicon;
    @BindView(R.id.appName)
    TextView mAppName;
    @BindView(R.id.download_progress)
    ProgressBar mDownloadProgress;
    @BindView(R.id.progress_text)
    TextView mProgressText;
    @BindView(R.id.content_layout)
    RelativeLayout mContentLayout;
    @BindView(R.id.tv_cancel_load)
    TextView mTvCancelLoad;


    /**
     * Target of the download, set by deleteOldApk to the package name plus .apk under the app's
     * files directory.
     */
    private File apkFile;
    private DownloadTask downloadTask;

    /**
     * Read by the progress listener on the background thread and set by dismiss on the UI thread;
     * startDownload clears it for each new run.
     */
    private boolean cancelled;

    private Activity activity;
    private Context context;

    public LoadDataDialog(Context context) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_load_data);
        ButterKnife.bind(this);
        mTvCancelLoad.setOnClickListener(this);
    }

    /**
     * Needs the views bound in onCreate, so call it only after the dialog has been shown.
     */
    public void startDownload(Activity activity, int appIconRes, String appName,
                              String appDownloadUrl) {
        this.activity = activity;
        cancelled = false;
        mAppicon.setImageResource(appIconRes);
        mAppName.setText(appName);
        // Must run before the task starts, because it also sets apkFile, the file the download
        // writes to.
        deleteOldApk();
        downloadTask = new DownloadTask();
        downloadTask.execute(appDownloadUrl);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel_load:
                dismiss();
                Toast.makeText(ContextHolder.getContext(), "取消下载", Toast.LENGTH_SHORT).show();
                break;
        }
    }

    private void deleteOldApk() {
        try {
            String apkName = context.getPackageName() + ".apk";
            apkFile = new File(context.getFilesDir(), apkName);
            if (apkFile.exists()) {
                apkFile.delete();
                Log.i("test", "file is deleted");
            }
        } catch (Exception e) {
            e.printStackTrace();
            ErrorReporter.report(ContextHolder.getContext(), e);
        }
    }

    @Override
    public void dismiss() {
        // Set before closing so the download's next progress callback returns true.
        cancelled = true;
        super.dismiss();
    }

    private class DownloadTask extends AsyncTask<String, Integer, Boolean> {

        @Override
        protected void onPreExecute() {
            mDownloadProgress.setVisibility(View.VISIBLE);
            mProgressText.setText("开始下载...");
        }

        @Override
        protected Boolean doInBackground(String... params) {
            return download(params);
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            updateProgress(values);
        }

        @Override
        public void onPostExecute(Boolean result) {
            onDownloadFinished(result);
        }

        protected Boolean download(String... params) {
            // Spaces are stripped from the URL, and a null URL becomes an empty string.
            String downloadUrl = (params[0] == null) ? "" : params[0].replaceAll(" ", "");
            return AppUpdater.downloadFile(context, downloadUrl, apkFile,
                    new ProgressListener() {
                        @Override
                        public boolean onProgress(int progress, int readSoFar, int totalSize) {
                            // Passes percent, bytes read and total bytes, in that order, to
                            // updateProgress on the UI thread; the return value hands the
                            // cancelled flag back to AppUpdater.downloadFile.
                            publishProgress(progress, readSoFar, totalSize);
                            return cancelled;
                        }
                    });
        }

        protected void updateProgress(Integer... values) {
            mDownloadProgress.setProgress(values[0]);
            // Byte counts are shown in whole kilobytes by integer division: 3,500,000 of
            // 10,240,000 bytes at 34 percent reads as 3417K/10000K then 34%.
            mProgressText.setText("已下载" + values[1] / 1024 + "K/"
                    + values[2] / 1024 + "K   " + values[0]
                    + "%");
        }

        public void onDownloadFinished(Boolean result) {
            if (result) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // From Android N a plain file URI can't be passed to another app, so the installer
                // gets a FileProvider URI with a read grant. On older versions the file is made
                // world-readable with chmod 644 so the installer can open it from private storage.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                } else {
                    try {
                        String[] array = new String[]{"chmod", "644", apkFile.getPath()};
                        ProcessBuilder processBuilder = new ProcessBuilder(array);
                        processBuilder.start();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                Uri uri;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // The authority is the package name plus .fileprovider and has to match the
                    // FileProvider the app declares.
                    uri = FileProvider.getUriForFile(
                            ContextHolder.getContext(),
                            ContextHolder.getPackageName() + ".fileprovider", apkFile);
                } else {
                    uri = Uri.fromFile(apkFile);
                }
                intent.setDataAndType(uri, "application/vnd.android.package-archive");
                context.startActivity(intent);
            }
            // Runs on success and failure alike, so a failed download just closes the dialog.
            dismiss();
        }
    }

    @Override
    public void onBackPressed() {
        // When the dialog is cancelable, super.onBackPressed cancels it through the overridden
        // dismiss, which sets cancelled.
        Toast.makeText(ContextHolder.getContext(), "取消下载", Toast.LENGTH_SHORT).show();
        super.onBackPressed();
    }
}
