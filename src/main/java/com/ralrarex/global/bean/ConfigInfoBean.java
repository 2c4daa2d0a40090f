/*
 * Nested read-only model of the app configuration response. Each section of data has its own
 * static class, values the response gives as strings (such as GPS distances and times) stay
 * strings, and any section that is absent leaves its getter returning null.
 */
package com.ralrarex.global.bean;

import java.util.List;

/**
 * 应用配置(v1/app/config), 原样存入 AppPreferences 的 "config"。
 */
public class ConfigInfoBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private AppBean app;
        /** 预约成功的上门日期规则 */
        private ToHomeDateBean appoint_success;
        /** 修改上门日期的规则 */
        private ToHomeDateBean modify_date;
        /** 不拨打电话的时间段 */
        private AppointSkipTimeBean appoint_skip_time;
        private OrderBean order;
        private UserEntity user;

        public AppBean getApp() {
            return app;
        }

        public ToHomeDateBean getAppoint_success() {
            return appoint_success;
        }

        public ToHomeDateBean getModify_date() {
            return modify_date;
        }

        public AppointSkipTimeBean getAppoint_skip_time() {
            return appoint_skip_time;
        }

        public OrderBean getOrder() {
            return order;
        }

        public UserEntity getUser() {
            return user;
        }

        public static class AppBean {
            /** 1 表示需要上传师傅位置 */
            private int need_master_location;

            /**
             * An int field, so it reads 0 when the value is absent.
             */
            public int getNeed_master_location() {
                return need_master_location;
            }
        }

        public static class ToHomeDateBean {
            /**
             * Day count for the rule, with desc as its text; an int field, so it is 0 when absent.
             */
            private int day;
            private String desc;

            public int getDay() {
                return day;
            }

            public String getDesc() {
                return desc;
            }
        }

        public static class AppointSkipTimeBean {
            /** "HH:mm" */
            private String begin;
            /**
             * Uses the same "HH:mm" form as begin.
             */
            private String end;

            public String getBegin() {
                return begin;
            }

            public String getEnd() {
                return end;
            }
        }

        public static class OrderBean {
            /**
             * Both limits share GpsLimitEntity, so status, distance and error_tips are read the
             * same way for each.
             */
            private GpsLimitEntity gps_limit;
            private GpsLimitEntity maintain_gps_limit;

            public GpsLimitEntity getGps_limit() {
                return gps_limit;
            }

            public GpsLimitEntity getMaintain_gps_limit() {
                return maintain_gps_limit;
            }

            public static class GpsLimitEntity {
                /** "0" 表示不限制 */
                private String status;
                /** 米 */
                private String distance;
                private String error_tips;

                /**
                 * Returns a string, so callers compare it with "0" as text rather than as a
                 * number.
                 */
                public String getStatus() {
                    return status;
                }

                public String getDistance() {
                    // Meters as a string; it must be parsed before comparing with a measured
                    // distance.
                    return distance;
                }

                public String getError_tips() {
                    return error_tips;
                }
            }
        }

        public static class UserEntity {
            /**
             * List of schedule entries; it is null when absent, so callers check for null before
             * iterating.
             */
            private List<ScheduleEntity> schedule;

            public List<ScheduleEntity> getSchedule() {
                return schedule;
            }

            public static class ScheduleEntity {
                /** "HH:mm~HH:mm" */
                private String period;
                /**
                 * The days this period applies to, kept as raw text.
                 */
                private String days;

                public String getPeriod() {
                    return period;
                }

                public String getDays() {
                    return days;
                }
            }
        }
    }
}
