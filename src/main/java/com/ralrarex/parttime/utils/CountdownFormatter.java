/*
 * Formats the time between now and a millisecond deadline as a Chinese countdown string, starting
 * with "超时" once the deadline has passed and "剩余" otherwise. Both methods split the absolute gap
 * into whole days, hours and minutes and drop any leftover seconds. They differ only in the prefix
 * text and the trailing "!".
 */
package com.ralrarex.parttime.utils;

/**
 * 计算剩余时间与超时时间
 */
public class CountdownFormatter {
    public static String formatCountdown(long deadline) {
        StringBuilder stringBuilder = new StringBuilder();
        long current = System.currentTimeMillis();
        long caltime = 0;
        // A deadline equal to the current time takes the "剩余" branch with a gap of zero.
        if (current > deadline) {
            caltime = current - deadline;
            stringBuilder.append("超时");
        } else {
            caltime = deadline - current;
            stringBuilder.append("剩余");
        }

        // Example: a gap of 90,061,000 ms gives day 1, hour 1 and minute 1, so the result is
        // "剩余1天01小时01分".
        long day = caltime / (1000 * 60 * 60 * 24);
        caltime -= (day * 1000 * 60 * 60 * 24);
        long hour = caltime / (1000 * 60 * 60);
        caltime -= (hour * 1000 * 60 * 60);
        long minute = caltime / (1000 * 60);

        // Days appear only when non-zero, but hours and minutes are always padded to two digits,
        // so a five-minute gap gives "剩余00小时05分".
        if (day > 0) {
            stringBuilder.append(day);
            stringBuilder.append("天");
        }
        stringBuilder.append(hour >= 10 ? hour : "0" + hour);
        stringBuilder.append("小时");
        stringBuilder.append(minute >= 10 ? minute : "0" + minute);
        stringBuilder.append("分");
        return stringBuilder.toString();
    }

    /**
     * Same split as formatCountdown, with a task prefix and "!" at the end.
     */
    public static String formatTaskCountdown(long deadline) {
        StringBuilder stringBuilder = new StringBuilder();
        long current = System.currentTimeMillis();
        long caltime = 0;
        if (current > deadline) {
            caltime = current - deadline;
            stringBuilder.append("任务倒计时:超时");
        } else {
            caltime = deadline - current;
            stringBuilder.append("任务倒计时:剩余");
        }

        long day = caltime / (1000 * 60 * 60 * 24);
        caltime -= (day * 1000 * 60 * 60 * 24);
        long hour = caltime / (1000 * 60 * 60);
        caltime -= (hour * 1000 * 60 * 60);
        long minute = caltime / (1000 * 60);
        if (day > 0) {
            stringBuilder.append(day);
            stringBuilder.append("天");
        }
        stringBuilder.append(hour >= 10 ? hour : "0" + hour);
        stringBuilder.append("小时");
        stringBuilder.append(minute >= 10 ? minute : "0" + minute);
        stringBuilder.append("分!");
        return stringBuilder.toString();
    }
}
