/*
 * Collects timestamped log lines in memory and appends them in batches to a per-day text file in a
 * log folder under the app's external cache directory. Before each write it deletes every other
 * file in that folder. writeLine and flush are synchronized on the class, so a batch write holds
 * up new lines until it finishes. share flushes pending lines and offers the day's file to other
 * apps through a chooser, and shareText sends plain text the same way.
 */
package com.ralrarex.framework.debugview;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.StrictMode;
import android.text.TextUtils;
import android.widget.Toast;

import com.ralrarex.framework.app.ContextHolder;
import com.ralrarex.framework.app.Logger;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.atomic.AtomicBoolean;

public class LogFileWriter {


    /**
     * A batch holds 512 lines before it is written to disk.
     */
    public static int maxLines = 1024/2;
    /**
     * Initial buffer capacity in characters: (512 + 64) × 512 = 294,912.
     */
    private static int bufferCount = (maxLines+64) * 512;
    private static int count = 0;
    private static StringBuffer buffer = new StringBuffer(bufferCount);
    private static AtomicBoolean flushing = new AtomicBoolean(false);

    /**
     * Appends one line made of the time as HH:mm:ss, a space, the tag, a tab, the message and a
     * newline; the 512th line since the last flush starts a write.
     */
    public static synchronized void writeLine(String tag, String msg){
       count = count + 1;
        SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss");
        String now = format.format(new Date());

       buffer.append(String.format("%s %s\t%s\n", now, tag, msg));
       if (count >= maxLines){
            flush();
        }
    }

    /**
     * The flushing flag turns a call made while a flush is already in progress into a no-op.
     */
    private static synchronized void flush(){

        if (flushing.get()) {
            return;
        }
        flushing.set(true);

        // Swapping hands the full buffer to the writer and starts a fresh one, with the line count
        // back at zero.
        String content = swapBuffer().toString();
        writeToFile(content);
        flushing.set(false);
    }


    private static StringBuffer swapBuffer(){
        StringBuffer tmp = buffer;
        buffer = new StringBuffer(bufferCount);
        count = 0;
        return tmp;
    }

    private static int writeToFile(String content) {
        // Returns 0 when the append succeeds and -1 otherwise; IO errors are printed rather than
        // thrown.
        deleteOldLogs();
        String logFilePath = getLogFilePath();
        File logFile = new File(logFilePath);
        if (!logFile.exists()) {
            try {
                logFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        int mRet = -1;
        if (logFilePath != null) {
            FileWriter fileWriter = null;
            try {
                fileWriter = new FileWriter(logFilePath, true);
                fileWriter.append(content);
                fileWriter.flush();
                mRet = 0;
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (fileWriter != null) {
                    try {
                        fileWriter.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return mRet;
    }


    public static String getLogFilePath() {
        String logFilePath = null;
        try {
            // If there is no external cache directory, or any step here throws, the path falls
            // back to the relative name def.txt.
            String filePath = ContextHolder.getContext().getExternalCacheDir().getPath();
            logFilePath = filePath + "/log";
            if (TextUtils.isEmpty(logFilePath)) {
                logFilePath = "";
            }
            File mPathFile = new File(logFilePath);
            if (!mPathFile.exists()) {
                mPathFile.mkdirs();
            }
            // The file is named for today's date as yyyy-MM-dd.txt, so each calendar day gets a
            // new file.
            logFilePath = logFilePath + "/" + getTodayFileName();
            File mFile = new File(logFilePath);
            if (!mFile.exists()) {
                mFile.createNewFile();
            }
        } catch (Exception e) {
            e.printStackTrace();
            logFilePath = "def.txt";
        }
        return logFilePath;
    }


    private static String getTodayFileName() {
        String date = getTodayDate();
        return date + ".txt";
    }

    /**
     * Keeps only the file whose name equals today's; a file from a previous day no longer matches
     * and is deleted the next time a batch is written.
     */
    private static void deleteOldLogs() {
        File cacheDir = ContextHolder.getContext().getExternalCacheDir();
        if (cacheDir == null) {
            return;
        }
        String filePath = cacheDir.getPath();
        String logFilePath = filePath + "/log";
        File file = new File(logFilePath);
        String[] files = file.list();
        if (files != null && files.length != 0) {
            for (String fileName : files) {
                File logFile = new File(logFilePath + "/" + fileName);
                if (getTodayFileName().equals(logFile.getName())) {
                    continue;
                }
                logFile.delete();
            }
        }
    }

    private static String getTodayDate() {
        Date today = new Date();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        String date = format.format(today);
        return date;
    }

    public static  void share(){
        flush();
        String dst = getLogFilePath();
        Logger.info(dst);
        File file = new File(dst);
        if (!file.exists()) {
            Toast.makeText(ContextHolder.getContext(), "文件不存在", Toast.LENGTH_SHORT).show();
            return;
        }
        allowFileUriExposure();
        Intent intentshare = new Intent(Intent.ACTION_SEND);
        // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from the application
        // context, not from an activity.
        intentshare.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intentshare.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(dst)));
        intentshare.setType("*/*");
        ContextHolder.getContext().startActivity(Intent.createChooser(intentshare, "分享"));
    }

    public static void shareText(String text){
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_TEXT, text);
        shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        shareIntent.setType("text/plain");
        ContextHolder.getContext().startActivity(Intent.createChooser(shareIntent, "分享"));
    }

    /**
     * Writes the line and flushes at once, so errors reach disk without waiting for a full batch.
     */
    public static void logError(String msg){
        writeLine("error", msg);
        flush();
    }

    // 换成空的VmPolicy，使file://形式的Uri可以分享出去
    private static void allowFileUriExposure() {
        // Installing a new VmPolicy replaces the whole VM policy of the process, so any VM checks
        // set earlier are dropped as well.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            StrictMode.VmPolicy.Builder localBuilder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(localBuilder.build());
            localBuilder.detectFileUriExposure();
        }
    }

}
