/*
 * Holds status, message and a data object that pairs one page of fee entries with page metadata.
 * Each entry has a work id, extra text and a fee, and the metadata gives the total page count.
 */
package com.ralrarex.parttime.bean;

import java.util.List;

public class FeeOrderListBean {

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
        private PageEntity page;

        public List<ListEntity> getList() {
            return list;
        }

        public PageEntity getPage() {
            return page;
        }

        public static class ListEntity {

            private String work_id;
            private String other;
            /**
             * The fee is a string, so it must be parsed before any sum is taken.
             */
            private String fee;

            public String getWork_id() {
                return work_id;
            }

            public String getOther() {
                return other;
            }

            public String getFee() {
                return fee;
            }
        }

        public static class PageEntity {

            /**
             * This is an int, so a count that was never filled reads 0 and looks the same as an
             * explicit zero.
             */
            private int pageCount;

            public int getPageCount() {
                return pageCount;
            }
        }
    }
}
