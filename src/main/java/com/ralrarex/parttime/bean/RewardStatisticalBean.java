/*
 * Holds a list of entries, each with a date, a day_num string, an int type and a fee string, read
 * through getters only.
 */
package com.ralrarex.parttime.bean;

import java.util.List;

public class RewardStatisticalBean {

    private List<DataEntity> data;

    public List<DataEntity> getData() {
        return data;
    }

    public static class DataEntity {

        private String date;
        private String day_num;
        /**
         * The type reads 0 when the key is absent.
         */
        private int type;
        private String total_fee;

        public String getDate() {
            return date;
        }

        public String getDay_num() {
            return day_num;
        }

        public int getType() {
            return type;
        }

        public String getTotal_fee() {
            return total_fee;
        }
    }
}
