/*
 * Formats and parses dates with SimpleDateFormat in the default time zone, except parseTimestamp,
 * which reads ISO-style UTC strings and returns seconds.
 */
package com.ralrarex.global.framework.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class DateUtils {
    public static final SimpleDateFormat formatFull = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    public static final SimpleDateFormat formatShort = new SimpleDateFormat("MM-dd HH:mm");
    public static final SimpleDateFormat formatDate = new SimpleDateFormat("yyyy-MM-dd");
    public static final SimpleDateFormat formatChinese = new SimpleDateFormat("HH小时mm分");
    public static final SimpleDateFormat formatTime = new SimpleDateFormat("HH:mm");

    public static String format3(long dateTime, SimpleDateFormat format) {
        return format.format(new Date(dateTime));
    }

    public static String format2(long dateTime, String formatString) {
        try {
            SimpleDateFormat format = new SimpleDateFormat(formatString);
            return format.format(new Date(dateTime));
        } catch (Exception e) {
            // An invalid pattern makes the constructor throw, and the raw millisecond value is
            // returned as text instead.
            return dateTime + "";
        }
    }

    /**
     * 解析时间
     * 2013-05-05T03:44:03.000Z
     * [yyyy-MM-dd'T'HH:mm:ss.SSS'Z']
     * "yyyy-MM-dd HH:mm:ss"
     */
    public static long parseTimestamp(String timestamp) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            // The trailing Z is matched as a literal while the zone is set to UTC; the result is
            // in seconds, not milliseconds, and -1 means unparseable input.
            long longOfTime = simpleDateFormat.parse(timestamp).getTime() / 1000;
            return longOfTime;
        } catch (ParseException e1) {
            e1.printStackTrace();
            return -1;
        }
    }

    /**
     * 获得n天后的日期
     */
    public static String getDateAfterDays(int days) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
        // The 24L makes the product a long, so large day counts do not overflow int; a negative
        // count gives an earlier date.
        return sdf.format(new Date(System.currentTimeMillis()+days*24L*60*60*1000));
    }

    public static String currentHourMinute() {
        return DateUtils.format2(System.currentTimeMillis(), "HH:mm");
    }

    public static Long todayStartMillis() {
        Date date = new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        // The result is today at 00:00:01.000 local time, since the seconds field is set to 1.
        calendar.set(Calendar.SECOND, 1);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    public static boolean isDaysAtLeast(String startDate, String targetDate, int targetDays) {
        try {
            String beginDate = startDate;
            // An empty start date means today, formatted and reparsed so that it falls at
            // midnight.
            if (TextUtils.isEmpty(beginDate)) {
                beginDate = DateUtils.formatDate.format(new Date(System.currentTimeMillis()));
            }
            long from = DateUtils.formatDate.parse(beginDate).getTime();
            long to =  DateUtils.formatDate.parse(targetDate).getTime();
            // Whole days between the two midnights, truncated and made positive, so argument order
            // does not matter; dates ten days apart meet a targetDays of 10.
            long days = Math.abs((to - from) / (1000 * 60 * 60 * 24));
            if (days >= targetDays) {
                return true;
            }
        } catch (ParseException e) {
            return false;
        }
        return false;
    }
}
