/*
 * Paged complaint order response: data holds a list of entries with id, work id, fine fee and
 * indemnify fee, plus a pages object. Despite its name, pages carries a total count and total fine
 * fee rather than a page number. Every amount and count is a string.
 */
package com.ralrarex.parttime.bean;

import java.util.List;

public class ComplainOrderBean {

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

        private List<ListEntity> list;
        private PagesEntity pages;

        public List<ListEntity> getList() {
            return list;
        }

        public PagesEntity getPages() {
            return pages;
        }

        public static class ListEntity {

            private String id;
            private String work_id;
            private String fine_fee;
            /**
             * Fees are strings; parse before adding them up.
             */
            private String indemnify_fee;

            public String getId() {
                return id;
            }

            public String getWork_id() {
                return work_id;
            }

            public String getFine_fee() {
                return fine_fee;
            }

            public String getIndemnify_fee() {
                return indemnify_fee;
            }
        }

        public static class PagesEntity {

            /**
             * Both totals are strings, so a count of orders needs parsing before numeric use.
             */
            private String total_count;
            private String total_fine_fee;

            public String getTotal_count() {
                return total_count;
            }

            public String getTotal_fine_fee() {
                return total_fine_fee;
            }
        }
    }
}
