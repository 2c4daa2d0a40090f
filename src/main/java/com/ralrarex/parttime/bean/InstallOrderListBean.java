/*
 * Holds status, message and a data object that combines a list of InstallOrderBean entries with
 * page and stats objects and a text string, all read-only here.
 */
package com.ralrarex.parttime.bean;

import java.util.List;

public class InstallOrderListBean {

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

        /**
         * The inner list is also named data, so the full path from the top object is
         * getData().getData().
         */
        private List<InstallOrderBean> data;
        private PageBean page;
        private StatsBean stats;
        private String txt;

        public List<InstallOrderBean> getData() {
            return data;
        }

        public PageBean getPage() {
            return page;
        }

        public StatsBean getStats() {
            return stats;
        }

        public String getTxt() {
            return txt;
        }
    }
}
