/*
 * Holds a message and a data section that carries stats, page info and a list of entries, each
 * with booking day and period, task text, address, a price and a map point. Every field is private
 * with only a getter and no constructor, so values can arrive only through reflection, and any key
 * missing from the source stays null, or 0.0 for the coordinates.
 */
package com.ralrarex.parttime.bean;

import java.util.List;

public class NewRobListBean {

    private String message;
    private DataEntity data;

    public String getMessage() {
        return message;
    }

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity {

        private StatsBean stats;
        private PageBean page;
        /**
         * Null when the key is absent, so check it before iterating.
         */
        private List<ListEntity> list;

        public StatsBean getStats() {
            return stats;
        }

        public PageBean getPage() {
            return page;
        }

        public List<ListEntity> getList() {
            return list;
        }

        public static class ListEntity {

            private String order_id;
            private String work_id;
            private String book_day;
            private String book_period;
            private String task_info;
            private String customer_address;
            /**
             * The price is kept as text and must be parsed before any arithmetic.
             */
            private String master_price;
            /**
             * Null when the entry has no point, so check it before reading lat or lng.
             */
            private LocPointEntity loc_point;

            public String getOrder_id() {
                return order_id;
            }

            public String getWork_id() {
                return work_id;
            }

            public String getBook_day() {
                return book_day;
            }

            public String getBook_period() {
                return book_period;
            }

            public String getTask_info() {
                return task_info;
            }

            public String getCustomer_address() {
                return customer_address;
            }

            public String getMaster_price() {
                return master_price;
            }

            public LocPointEntity getLoc_point() {
                return loc_point;
            }

            public static class LocPointEntity {

                /**
                 * Both default to 0.0 when missing, which cannot be told apart from a real zero
                 * coordinate.
                 */
                private double lat;
                private double lng;

                public double getLat() {
                    return lat;
                }

                public double getLng() {
                    return lng;
                }
            }
        }
    }
}
