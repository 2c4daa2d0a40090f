/*
 * Carries a status, a message and one warning tip string under data. Either data or the tip may be
 * null if absent.
 */
package com.ralrarex.parttime.bean;

public class RobOrderInfoBean {

    private int status;
    private String message;
    private DataEntity data;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity {

        private String warning_tips;

        public String getWarning_tips() {
            return warning_tips;
        }
    }
}
