/*
 * Holds a status and three rates under data, each kept as a string.
 */
package com.ralrarex.parttime.bean;

public class ServiceQualityBean {

    private int status;
    private DataEntity data;

    public int getStatus() {
        return status;
    }

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity {

        /**
         * The rates are stored as text, so any percent sign or decimal form is whatever was
         * received, and they must be parsed before comparing.
         */
        private String rate_begin_time;
        private String rate_complain;
        private String rate_finish;

        public String getRate_begin_time() {
            return rate_begin_time;
        }

        public String getRate_complain() {
            return rate_complain;
        }

        public String getRate_finish() {
            return rate_finish;
        }
    }
}
