/*
 * Carries a status code, a message and a list of notices, each with a title, an add time, a
 * description and a url, all kept as strings exactly as received.
 */
package com.ralrarex.parttime.bean;

import java.util.List;

public class NotifyBean {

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

        private String title;
        /**
         * The time stays as text, and no parsing or time zone is applied here.
         */
        private String add_time;
        private String desc;
        private String url;

        public String getTitle() {
            return title;
        }

        public String getAdd_time() {
            return add_time;
        }

        public String getDesc() {
            return desc;
        }

        public String getUrl() {
            return url;
        }
    }
}
