/*
 * Static logging front end: when enabled, each call writes to the Android log, and most also pass
 * the tag and message to the debug panel's info list. The enabled flag is read once from
 * ContextHolder.isDebug when the class loads, so ContextHolder.init must run before Logger is
 * first used or logging stays off for the whole process.
 */
package com.ralrarex.framework.app;

import android.util.Log;

import com.ralrarex.framework.debugview.DebugManager;
import com.ralrarex.framework.debugview.model.DebugEntry;
import com.ralrarex.framework.debugview.model.DebugSubItem;

public class Logger {
    private static boolean enabled = ContextHolder.isDebug();

    // 调用者所在文件名（去掉扩展名）作为tag
    private static String callerTag(StackTraceElement[] stackElements) {
        // Index 0 of the trace is the Logger method that created the Throwable, so index 1 is its
        // caller. The tag is that caller's file name cut at the last dot, so MainActivity.java
        // gives MainActivity.
        return stackElements[1].getFileName().substring(0, stackElements[1].getFileName().lastIndexOf('.'));
    }

    private static void record(String tag, String msg){
        DebugEntry entry = new DebugEntry();
        entry.tag = tag;
        entry.msg = msg;
        entry.addSubItem(new DebugSubItem("tag", tag));
        entry.addSubItem(new DebugSubItem("msg", msg));
        DebugManager.getInstance().appendToInfo(entry);
    }

    public static void info(String msg) {
        if (enabled) {
            Log.i(callerTag(new Throwable().getStackTrace()), msg);
            record(callerTag(new Throwable().getStackTrace()), msg);
        }
    }

    public static void logLong(final Object object, String str){
        // Logs the text in 3900-character chunks through error(msg), recursing while more than
        // 3900 characters remain. For 9000 characters it logs 3900, then the recursive call logs
        // 3900 and then the last 1200. Because error(msg) is called from here, its stack-derived
        // tag is Logger.
        if (str.length() > 3900){
            error(str.substring(0, 3900));
            if (str.length() - 3900 >3900) {
                logLong(object, str.substring(3900, str.length()));
            }else {
                error(str.substring(3900, str.length()));
            }
        } else {
            error(str);
        }


    }

    public static void log(String msg) {
        if (enabled) {
            Log.d(callerTag(new Throwable().getStackTrace()), msg);
            record(callerTag(new Throwable().getStackTrace()), msg);
        }
    }

    public static void log(String tag, String msg) {
        debug(tag, msg);
    }

    public static void print(String tag, String msg) {
        debug(tag, msg);
    }

    public static void d(String tag, String msg) {
        debug(tag, msg);
    }

    public static void debug(String msg) {
        if (enabled) {
            Log.d(callerTag(new Throwable().getStackTrace()), msg);
            record(callerTag(new Throwable().getStackTrace()), msg);
        }
    }

    public static void info(String tag, String msg) {
        if (enabled) {
            Log.i(tag, msg);
            record(tag, msg);
        }
    }

    public static void debug(String tag, String msg) {
        if (enabled) {
            Log.d(tag, msg);
            record(tag, msg);
        }
    }

    /**
     * This form and the three-argument form only write to the Android log and add nothing to the
     * debug panel.
     */
    public static void error(String msg) {
        if (enabled) {
            Log.e(callerTag(new Throwable().getStackTrace()), msg);
        }
    }

    public static void error(String tag, String msg) {
        if (enabled) {
            Log.e(tag, msg);
            record(tag, msg);
        }
    }

    public static void error(String tag, String msg, Throwable tr) {
        if (enabled) {
            Log.e(tag, msg, tr);
        }
    }


}
