/*
 * Holds a status, a message and a list of entries, each pairing a work id with a price string,
 * read through getters only.
 */
package com.ralrarex.parttime.bean;

import java.util.List;

public class PatnerAssignOrderBean {

    private int status;
    private String message;
    private List<DataEntity> data;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<DataEntity> getData() {
        return data;
    }

    public static class DataEntity {

        private String work_id;
        /**
         * The price is text, not a number.
         */
        private String master_price;

        public String getWork_id() {
            return work_id;
        }

        public String getMaster_price() {
            return master_price;
        }
    }
}
