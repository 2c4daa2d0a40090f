/*
 * Work plan response: status plus data, which holds time_quantum (three strings for morning,
 * afternoon and evening) and date_time (a list of days, each giving a StatusBean for the same
 * three parts). Each StatusBean pairs an id string with an int status.
 */
package com.ralrarex.parttime.bean;

import java.util.List;

public class WorkPlanBean {

    private int status;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private TimeQuantumBean time_quantum;
        /**
         * The key date_time appears twice: here it is the list of days, while inside each
         * DateTimeBean it is that day's own string.
         */
        private List<DateTimeBean> date_time;

        public TimeQuantumBean getTime_quantum() {
            return time_quantum;
        }

        public List<DateTimeBean> getDate_time() {
            return date_time;
        }

        public static class TimeQuantumBean {

            private String morning;
            private String afternoon;
            private String evening;

            public String getMorning() {
                return morning;
            }

            public String getAfternoon() {
                return afternoon;
            }

            public String getEvening() {
                return evening;
            }
        }

        public static class DateTimeBean {

            private String date_time;
            private StatusBean morning;
            private StatusBean afternoon;
            private StatusBean evening;

            public String getDate_time() {
                return date_time;
            }

            public StatusBean getMorning() {
                return morning;
            }

            public StatusBean getAfternoon() {
                return afternoon;
            }

            public StatusBean getEvening() {
                return evening;
            }

            /**
             * One type serves all three day parts; a part left out of a day stays null, so check
             * it before calling getId or getStatus.
             */
            public static class StatusBean {

                private String id;
                private int status;

                public String getId() {
                    return id;
                }

                public int getStatus() {
                    return status;
                }
            }
        }
    }
}
