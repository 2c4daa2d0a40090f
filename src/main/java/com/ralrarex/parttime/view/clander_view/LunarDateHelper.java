/*
 * Converts a Gregorian date to a Chinese lunar day name by counting days from a fixed lunar new
 * year. getLunarDay takes the whole-day offset from the base date, subtracts whole lunar years
 * using yearDays, then subtracts months, inserting the leap month after its ordinary month. The
 * remainder is the day index. All year and month lengths come from the bit-packed LUNAR_INFO table
 * through the static helpers, which index it by year - MIN_YEAR.
 */
package com.ralrarex.parttime.view.clander_view;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * 公历日期转农历日（日历格子里显示的“初一”“十五”等），支持 1900-2100 年。
 */
public class LunarDateHelper {

    private static final String[] DAY_NAMES = {"初一", "初二", "初三", "初四", "初五", "初六", "初七", "初八", "初九", "初十",
            "十一", "十二", "十三", "十四", "十五", "十六", "十七", "十八", "十九", "二十",
            "廿一", "廿二", "廿三", "廿四", "廿五", "廿六", "廿七", "廿八", "廿九", "三十"};
    private static final String[] MONTH_NAMES = {"正月", "二月", "三月", "四月", "五月", "六月",
            "七月", "八月", "九月", "十月", "冬月", "腊月"};

    /**
     * 农历 1900-2100 年每年的月份数据：低 4 位为闰月月份（0 无闰月），
     * 第 15 位到第 4 位依次为 1 到 12 月是否大月（30 天），第 16 位为闰月是否大月。
     */
    private static final int[] LUNAR_INFO = {
            0x04bd8, 0x04ae0, 0x0a570, 0x054d5, 0x0d260, 0x0d950, 0x16554, 0x056a0, 0x09ad0, 0x055d2,
            0x04ae0, 0x0a5b6, 0x0a4d0, 0x0d250, 0x1d255, 0x0b540, 0x0d6a0, 0x18da3, 0x095b0, 0x14977,
            0x04970, 0x0a4b0, 0x1b0b6, 0x06a50, 0x06d40, 0x1ab54, 0x02b60, 0x09570, 0x052f2, 0x04970,
            0x06566, 0x0d4a0, 0x0ea50, 0x16a95, 0x05ad0, 0x02b60, 0x186e3, 0x092e0, 0x1c8d7, 0x0c950,
            0x0d4a0, 0x1d8a6, 0x0b550, 0x056a0, 0x1a5b4, 0x025d0, 0x092d0, 0x0d2b2, 0x0a950, 0x0b557,
            0x06ca0, 0x0b550, 0x15355, 0x04db0, 0x025b0, 0x18573, 0x052b0, 0x0a9a8, 0x0e950, 0x06aa0,
            0x0aea6, 0x0ab50, 0x04b60, 0x0aae4, 0x0a570, 0x05260, 0x0f263, 0x0d950, 0x05b57, 0x056a0,
            0x096d0, 0x04dd5, 0x04ad0, 0x0a4d0, 0x0d4d4, 0x0d250, 0x0d558, 0x0b540, 0x0b6a0, 0x195a6,
            0x095b0, 0x049b0, 0x0a974, 0x0a4b0, 0x0b27a, 0x06a50, 0x06d40, 0x1ad47, 0x0ab60, 0x09570,
            0x04af5, 0x04970, 0x064b0, 0x074a3, 0x0ea50, 0x06b58, 0x05ac0, 0x0ab60, 0x096e5, 0x092e0,
            0x0c960, 0x0d954, 0x0d4a0, 0x0da50, 0x07552, 0x056a0, 0x0abb7, 0x025d0, 0x092d0, 0x0cab5,
            0x0a950, 0x0b4a0, 0x0bca4, 0x0ad50, 0x055d9, 0x04ba0, 0x0a5b0, 0x15176, 0x05270, 0x0a930,
            0x07954, 0x06aa0, 0x0ad50, 0x05b52, 0x04b60, 0x0a6e6, 0x0a4f0, 0x05260, 0x0ea65, 0x0d520,
            0x0daa0, 0x076a3, 0x096d0, 0x04afb, 0x04ad0, 0x0a4d0, 0x1d0b6, 0x0d250, 0x0d520, 0x0dd45,
            0x0b5a0, 0x056d0, 0x055b2, 0x049b0, 0x0a577, 0x0a4b0, 0x0aa50, 0x1b255, 0x06d20, 0x0ada0,
            0x14b63, 0x09370, 0x049f8, 0x04970, 0x064b0, 0x168a6, 0x0ea50, 0x06b20, 0x1a6c4, 0x0aae0,
            0x092e0, 0x0d2e3, 0x0c960, 0x0d557, 0x0d4a0, 0x0da50, 0x05d55, 0x056a0, 0x0a6d0, 0x055d4,
            0x092d0, 0x0a9b8, 0x0a950, 0x0b4a0, 0x0b6a6, 0x0ad50, 0x055a0, 0x0aba4, 0x0a5b0, 0x052b0,
            0x0b273, 0x06930, 0x07337, 0x06aa0, 0x0ad50, 0x14b55, 0x04b60, 0x0a570, 0x054e4, 0x0d160,
            0x0e968, 0x0d520, 0x0daa0, 0x16aa6, 0x056d0, 0x04ae0, 0x0a9d4, 0x0a2d0, 0x0d150, 0x0f252,
            0x0d520
    };

    private static final int MIN_YEAR = 1900;

    /**
     * @param year            公历年
     * @param month           公历月（1-12）
     * @param day             公历日
     * @param monthOnFirstDay 为 true 时农历初一返回月名（如“正月”）
     * @return 农历日，如“初五”；超出支持范围时返回 ""
     */
    public String getLunarDay(int year, int month, int day, boolean monthOnFirstDay) {
        // 以 1900-01-31（农历 1900 年正月初一）为起点算相差天数
        Calendar base = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        // clear() zeroes the time-of-day fields, and both calendars use UTC with no daylight
        // shifts, so the difference below is an exact multiple of one day.
        base.clear();
        base.set(1900, Calendar.JANUARY, 31);
        Calendar target = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        target.clear();
        target.set(year, month - 1, day);
        // Divides by the milliseconds in a day to get whole days. Dates before the base give a
        // negative offset and an empty result. The Calendar is lenient by default, so an
        // out-of-range day such as 32 rolls into the next month instead of failing.
        long offset = (target.getTimeInMillis() - base.getTimeInMillis()) / 86400000L;
        if (offset < 0) {
            return "";
        }

        int lunarYear = MIN_YEAR;
        // Each pass removes one full lunar year. The loop stops when the remaining offset falls
        // inside lunarYear, or when the table runs out.
        while (lunarYear - MIN_YEAR < LUNAR_INFO.length) {
            int days = yearDays(lunarYear);
            if (offset < days) {
                break;
            }
            offset -= days;
            lunarYear++;
        }
        // Running off the end of the table means the date is beyond the covered years, so the
        // result is "" just as for dates that are too early.
        if (lunarYear - MIN_YEAR >= LUNAR_INFO.length) {
            return "";
        }

        int leap = leapMonth(lunarYear);
        int lunarMonth = 1;
        boolean inLeap = false;
        while (lunarMonth <= 12) {
            // While inLeap is true, the current month is the leap copy of lunarMonth, and its
            // length comes from the leap bit instead of the month bit.
            int days = inLeap ? leapDays(lunarYear) : monthDays(lunarYear, lunarMonth);
            if (offset < days) {
                break;
            }
            offset -= days;
            // Sequence for a year whose leap month is 4: month 4, then leap 4 (inLeap true), then
            // month 5. A year with no leap month has leap 0, which never matches, so the months
            // just count up.
            if (!inLeap && lunarMonth == leap) {
                // 本月之后是闰月
                inLeap = true;
            } else {
                inLeap = false;
                lunarMonth++;
            }
        }
        // The remaining offset is less than the current month's 29 or 30 days, so lunarDay is in
        // 1..30 and always indexes DAY_NAMES safely.
        int lunarDay = (int) offset + 1;
        if (monthOnFirstDay && lunarDay == 1) {
            return (inLeap ? "闰" : "") + MONTH_NAMES[lunarMonth - 1];
        }
        return DAY_NAMES[lunarDay - 1];
    }

    private static int yearDays(int y) {
        int sum = 348;
        // Starts from 12 months of 29 days (348) and adds one for each set month bit from 0x8000
        // down to 0x10, which is 12 bits. For example, 7 long months and a 29-day leap month give
        // 348 + 7 + 29 = 384 days.
        for (int bit = 0x8000; bit > 0x8; bit >>= 1) {
            if ((LUNAR_INFO[y - MIN_YEAR] & bit) != 0) {
                sum++;
            }
        }
        return sum + leapDays(y);
    }

    private static int leapMonth(int y) {
        return LUNAR_INFO[y - MIN_YEAR] & 0xf;
    }

    private static int leapDays(int y) {
        if (leapMonth(y) == 0) {
            return 0;
        }
        return (LUNAR_INFO[y - MIN_YEAR] & 0x10000) != 0 ? 30 : 29;
    }

    private static int monthDays(int y, int m) {
        // Month 1 tests 0x8000 and month 12 tests 0x10, matching the bits counted in yearDays.
        return (LUNAR_INFO[y - MIN_YEAR] & (0x10000 >> m)) != 0 ? 30 : 29;
    }
}
