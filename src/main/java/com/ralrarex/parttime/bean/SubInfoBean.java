/*
 * Carries a status, a message and a result under data, made up of an int type, a tip text, a work
 * id and an int appoint_status.
 */
package com.ralrarex.parttime.bean;

public class SubInfoBean {

    private int status;
    private String message;
    private BaseData data;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public BaseData getData() {
        return data;
    }

    public static class BaseData {

        /**
         * Both ints read 0 when absent, which cannot be told apart from a 0 that was sent.
         */
        private int type;
        private String tips;
        private String work_id;
        private int appoint_status;

        public int getType() {
            return type;
        }

        public String getTips() {
            return tips;
        }

        public String getWork_id() {
            return work_id;
        }

        public int getAppoint_status() {
            return appoint_status;
        }
    }
}
