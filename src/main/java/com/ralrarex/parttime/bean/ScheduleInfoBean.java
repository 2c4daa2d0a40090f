/*
 * Lists days, each with a date, a description, a disabled int and per-period counts. A period's
 * count can be rewritten with setCount, while everything else is read-only.
 */
package com.ralrarex.parttime.bean;

import java.util.List;

public class ScheduleInfoBean {

    private List<DataEntity> data;

    public List<DataEntity> getData() {
        return data;
    }

    public static class DataEntity {

        private String date;
        private String desc;
        /**
         * This is an int, not a boolean, and it is 0 when absent.
         */
        private int disabled;
        private List<DetailEntity> detail;

        public String getDate() {
            return date;
        }

        public String getDesc() {
            return desc;
        }

        public int getDisabled() {
            return disabled;
        }

        public List<DetailEntity> getDetail() {
            return detail;
        }

        public static class DetailEntity {

            private String period;
            /**
             * setCount changes this object only, and nothing in this class sends the new value
             * anywhere.
             */
            private int count;

            public String getPeriod() {
                return period;
            }

            public int getCount() {
                return count;
            }

            public void setCount(int count) {
                this.count = count;
            }
        }
    }
}
