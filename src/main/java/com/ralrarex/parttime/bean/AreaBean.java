/*
 * Response with a status, a message and a list of areas, each only an id and a name.
 */
package com.ralrarex.parttime.bean;

import java.util.List;

public class AreaBean {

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

        /**
         * The id is a string, so match it with equals even when it looks numeric.
         */
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
