/*
 * Allowance bill response: data carries the bill period, an int check status, total count and
 * total fee as strings, plus two lists. The allowance list holds key, raw_key, value and
 * description strings per line. The dissent list holds one record per raised objection, with its
 * item and description, when it was added, its handling status, note and time, and a price-change
 * description with the changed price. Nothing has setters.
 */
package com.ralrarex.parttime.bean;

import java.util.List;

public class BillAllowanceBean {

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

        private String bill_period;
        /**
         * An int that reads 0 when the key is absent.
         */
        private int check_status;
        /**
         * Totals are strings, even the count, so parse before comparing or adding.
         */
        private String total_count;
        private String total_fee;
        private List<AllowanceInfoEntity> allowance_info;
        private List<DissentInfoEntity> dissent_info;

        public String getBill_period() {
            return bill_period;
        }

        public int getCheck_status() {
            return check_status;
        }

        public String getTotal_count() {
            return total_count;
        }

        public String getTotal_fee() {
            return total_fee;
        }

        public List<AllowanceInfoEntity> getAllowance_info() {
            return allowance_info;
        }

        public List<DissentInfoEntity> getDissent_info() {
            return dissent_info;
        }

        public static class AllowanceInfoEntity {

            /**
             * key and raw_key are separate strings; nothing here derives one from the other.
             */
            private String key;
            private String raw_key;
            private String value;
            private String desc;

            public String getKey() {
                return key;
            }

            public String getRaw_key() {
                return raw_key;
            }

            public String getValue() {
                return value;
            }

            public String getDesc() {
                return desc;
            }
        }

        public static class DissentInfoEntity {

            private String id;
            private String dissent_item;
            private String dissent_item_desc;
            private String dissent_desc;
            /**
             * Times are kept as raw strings; nothing here parses them.
             */
            private String add_time;
            /**
             * deal_status is a String here, while BillListBean orders carry an int of the same
             * name, so compare with equals.
             */
            private String deal_status;
            private String deal_desc;
            private String deal_time;
            private String is_update_price_desc;
            private String update_price;

            public String getId() {
                return id;
            }

            public String getDissent_item() {
                return dissent_item;
            }

            public String getDissent_item_desc() {
                return dissent_item_desc;
            }

            public String getDissent_desc() {
                return dissent_desc;
            }

            public String getAdd_time() {
                return add_time;
            }

            public String getDeal_status() {
                return deal_status;
            }

            public String getDeal_desc() {
                return deal_desc;
            }

            public String getDeal_time() {
                return deal_time;
            }

            public String getIs_update_price_desc() {
                return is_update_price_desc;
            }

            public String getUpdate_price() {
                return update_price;
            }
        }
    }
}
