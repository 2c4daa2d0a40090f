/*
 * Finds the schedule entry in the stored config whose time period contains the current time, and
 * turns its day offset into a date string. A missing config, user or schedule returns null.
 */
package com.ralrarex.parttime.utils;

import com.ralrarex.global.bean.ConfigInfoBean;
import com.ralrarex.global.framework.utils.DateUtils;
import com.ralrarex.global.utils.AppPreferences;

import java.util.List;

public class ScheduleUtils {

    public static String getCurrentScheduleDays(boolean do_filter) {
        ConfigInfoBean cif = AppPreferences.getInstance().getConfig();
        if (cif != null && cif.getData() != null && cif.getData().getUser() != null
                && cif.getData().getUser().getSchedule() != null) {
            String currentT = DateUtils.currentHourMinute();
            String period = null;
            List<ConfigInfoBean.DataBean.UserEntity.ScheduleEntity> schedule = cif.getData().getUser().getSchedule();
            // Periods are "start~end" strings compared as text, which orders correctly only when
            // both sides share one zero-padded format; for example, 09:30 falls within
            // 08:00~12:00. Later matches overwrite earlier ones, and no match returns null. With
            // do_filter, a date equal to the stored phone-keyed value returns an empty string.
            // Non-numeric days throw NumberFormatException.
            for (int i = 0; i < schedule.size(); i++) {
                ConfigInfoBean.DataBean.UserEntity.ScheduleEntity scheduleEntity = schedule.get(i);
                String[] timeS = scheduleEntity.getPeriod().split("~");
                if (currentT.compareTo(timeS[0]) >= 0 && currentT.compareTo(timeS[1]) <= 0) {
                    period = scheduleEntity.getDays();
                    period = DateUtils.getDateAfterDays(Integer.parseInt(period));
                    if (do_filter && period.equals(AppPreferences.getInstance().getPhoneKeyedValue())) {
                        return "";
                    }
                }
            }
            return period;
        }
        return null;
    }

}
