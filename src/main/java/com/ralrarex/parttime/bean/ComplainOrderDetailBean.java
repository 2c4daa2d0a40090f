/*
 * Detail of one complaint order: work id, comment time, master name, fine fee and fine reason, all
 * strings with getters only.
 */
package com.ralrarex.parttime.bean;

public class ComplainOrderDetailBean {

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

        private String work_id;
        private String comment_time;
        private String master_name;
        /**
         * The fine arrives as a string; format or parse it at the point of use.
         */
        private String fine_fee;
        private String fine_reason;

        public String getWork_id() {
            return work_id;
        }

        public String getComment_time() {
            return comment_time;
        }

        public String getMaster_name() {
            return master_name;
        }

        public String getFine_fee() {
            return fine_fee;
        }

        public String getFine_reason() {
            return fine_reason;
        }
    }
}
