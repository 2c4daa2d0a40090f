/*
 * Completed order response: data holds an int flag, a list of date and time pairs, a list of
 * titled groups of works, and a count summary. Each work gives a work id, a type name and a master
 * price. The count summary holds a total_info string and three pairs of work count and summed
 * price, prefixed wx, by and az, all strings. Nothing has setters.
 */
package com.ralrarex.parttime.bean;

import java.util.List;

public class CompleteOrderBean {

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
         * Named in camelCase unlike the other keys; a field-based deserializer matches it only if
         * the key uses the same spelling.
         */
        private int isNeedShowOldMRData;
        private List<DateEntity> date;
        private List<ListEntity> list;
        private CountEntity count;

        public int getIsNeedShowOldMRData() {
            return isNeedShowOldMRData;
        }

        public List<DateEntity> getDate() {
            return date;
        }

        public List<ListEntity> getList() {
            return list;
        }

        public CountEntity getCount() {
            return count;
        }

        public static class DateEntity {

            /**
             * date and time are separate strings; nothing here combines or parses them.
             */
            private String date;
            private String time;

            public String getDate() {
                return date;
            }

            public String getTime() {
                return time;
            }
        }

        public static class ListEntity {

            private String title;
            /**
             * Each titled group holds its own works; either list can be null when absent.
             */
            private List<WorksEntity> works;

            public String getTitle() {
                return title;
            }

            public List<WorksEntity> getWorks() {
                return works;
            }

            public static class WorksEntity {

                private String work_id;
                /**
                 * The name is spelled sever, and must stay that way to match the key it is filled
                 * from.
                 */
                private String sever_type_name;
                private String master_price;

                public String getWork_id() {
                    return work_id;
                }

                public String getSever_type_name() {
                    return sever_type_name;
                }

                public String getMaster_price() {
                    return master_price;
                }
            }
        }

        public static class CountEntity {

            /**
             * Counts and prices are all strings, so each needs parsing before any arithmetic.
             */
            private String total_info;
            private String wx_work_num;
            private String wx_sum_price;
            private String by_work_num;
            private String by_sum_price;
            private String az_work_num;
            private String az_sum_price;

            public String getTotal_info() {
                return total_info;
            }

            public String getWx_work_num() {
                return wx_work_num;
            }

            public String getWx_sum_price() {
                return wx_sum_price;
            }

            public String getBy_work_num() {
                return by_work_num;
            }

            public String getBy_sum_price() {
                return by_sum_price;
            }

            public String getAz_work_num() {
                return az_work_num;
            }

            public String getAz_sum_price() {
                return az_sum_price;
            }
        }
    }
}
