/*
 * Takes over as the process-wide default uncaught exception handler once init runs. On a crash it
 * writes the stack trace to the log file. It then reads a restart count from AppPreferences. Below
 * two, it counts up, schedules the app's launch activity 200 ms ahead and exits. Otherwise it
 * resets the count and kills the process. init must run with a Context first, since the crash path
 * uses it.
 */
package com.ralrarex.global.framework.crash;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.umeng.analytics.MobclickAgent;
import com.ralrarex.framework.app.Logger;
import com.ralrarex.framework.debugview.LogFileWriter;
import com.ralrarex.global.utils.AppPreferences;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

/**
 * UncaughtException处理类,当程序发生Uncaught异常的时候,由该类来接管程序,记录错误日志并重启应用.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {


    //系统默认的UncaughtException处理类
    private Thread.UncaughtExceptionHandler defaultHandler;
    /**
     * Created lazily by getInstance, so every caller shares one handler.
     */
    private static CrashHandler instance;
    private Context context;

    private CrashHandler() {
    }

    /**
     * 获取CrashHandler实例
     */
    public static CrashHandler getInstance() {
        // The outer check skips locking once the instance exists; the inner check stops two
        // threads that both passed it from each creating one.
        if (instance == null) {
            synchronized (CrashHandler.class) {
                if (instance == null) {
                    instance = new CrashHandler();
                }
            }
        }
        return instance;
    }

    /**
     * 初始化,注册Context对象
     *
     * @param ctx
     */
    public void init(Context ctx) {
        // The context is kept for the package manager, alarm service and analytics calls made when
        // a crash is handled.
        context = ctx;
        //获取系统默认的UncaughtException处理器
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        //设置该CrashHandler为程序的默认处理器
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    /**
     * 当UncaughtException发生时会转入该函数来处理
     */
    @Override
    public void uncaughtException(Thread thread, Throwable ex) {

        // Keeps a marker text if capturing the trace fails; the failure's text is then appended to
        // it.
        String traceString = "printStackTrace err:";
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        PrintStream printStream = null;
        try {
            printStream = new PrintStream(byteArrayOutputStream);
            // The trace is printed into an in-memory buffer and read back with the platform
            // default charset.
            ex.printStackTrace(printStream);
            printStream.flush();
            byteArrayOutputStream.flush();
            traceString = byteArrayOutputStream.toString();


        } catch (Exception e) {
            e.printStackTrace();
            traceString += e.toString();
        } finally {
            // Both streams are closed even after a failure, and close errors are appended so they
            // reach the log too.
            if (printStream != null)
                try {
                    printStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                    traceString += "\nPrintStream close exception:" + e.toString();
                }
            try {
                byteArrayOutputStream.close();
            } catch (Exception e) {
                e.printStackTrace();
                traceString += "\nByteArrayOutputStream close exception:" + e.toString();
            }
        }
        LogFileWriter.logError(traceString);

        hasException(ex);

        //重启应用,连续重启两次后重置计数并直接结束进程
        int reStart = AppPreferences.getInstance().getInt("reStart", 0);

        // Trace: a count of 0 becomes 1 and 1 becomes 2, each with a restart; at 2 the count goes
        // back to 0 and the process ends. Here the count is reset only on that branch.
        if (reStart < 2) {

            reStart++;
            Logger.log("cuowu", reStart + "");
            AppPreferences.getInstance().setInt("reStart", reStart);
            Intent intent = context.getPackageManager()
                    .getLaunchIntentForPackage(context.getPackageName());
            // FLAG_ONE_SHOT lets the pending intent fire once, starting the launch activity of
            // this package.
            PendingIntent restartIntent = PendingIntent.getActivity(
                    context, 0, intent,
                    PendingIntent.FLAG_ONE_SHOT);
            //退出程序
            AlarmManager mgr = (AlarmManager) context
                    .getSystemService(Context.ALARM_SERVICE);
            // AlarmManager is a system service, so the alarm still fires after this process exits,
            // 200 ms of wall-clock time later.
            mgr.set(AlarmManager.RTC,
                    System.currentTimeMillis() + 200, restartIntent); // 200毫秒后重启应用

            // Tells the Umeng analytics SDK the process is ending, so it can save its data before
            // exit.
            MobclickAgent.onKillProcess(context);
            System.exit(1);
        } else {
            AppPreferences.getInstance().setInt("reStart", 0);
            MobclickAgent.onKillProcess(context);
            // Kills this process by its own pid, with System.exit following.
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(1);
        }
    }

    /**
     * 判断是否有异常.
     *
     * @param ex
     * @return 异常不为null时返回true;否则返回false.
     */
    private boolean hasException(final Throwable ex) {
        if (ex == null) {
            return false;
        }
        return true;
    }


}
