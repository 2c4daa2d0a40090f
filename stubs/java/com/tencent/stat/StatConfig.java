/*
 * Stand-in for com.tencent.stat.StatConfig (Tencent MTA analytics, not served): nothing is sent
 * anywhere; the debug flag only switches the stand-in's logcat output.
 */
package com.tencent.stat;

public final class StatConfig {
    private static boolean debugEnable;

    private StatConfig() {
    }

    public static void setDebugEnable(boolean enable) {
        debugEnable = enable;
    }

    public static boolean isDebugEnable() {
        return debugEnable;
    }
}
