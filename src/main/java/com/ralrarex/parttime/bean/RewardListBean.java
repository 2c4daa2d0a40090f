/*
 * Carries a cur_month value, a list of month strings, current reward and punish fee text, a list
 * of entries and a page holder. Each entry has a work id, master and customer names, an int type,
 * a fee string, an address, an add time, and a trigger node given both as an int and as a name.
 * All fields are read through getters only.
 */
package com.ralrarex.parttime.bean;

import java.util.List;

public class RewardListBean {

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

        private String cur_month;
        private List<String> month_list;
        /**
         * The fees are strings, so any total is exactly the received text, and summing needs
         * parsing.
         */
        private String cur_reward_fee;
        private String cur_punish_fee;
        private List<ListEntity> list;
        private PageEntity page;

        public String getCur_month() {
            return cur_month;
        }

        public List<String> getMonth_list() {
            return month_list;
        }

        public String getCur_reward_fee() {
            return cur_reward_fee;
        }

        public String getCur_punish_fee() {
            return cur_punish_fee;
        }

        public List<ListEntity> getList() {
            return list;
        }

        public PageEntity getPage() {
            return page;
        }

        public static class ListEntity {

            private String work_id;
            private String master_name;
            /**
             * type and trigger_node read 0 when absent, which a caller cannot tell from a 0 that
             * was sent.
             */
            private int type;
            private String total_fee;
            private String customer_name;
            private String service_address;
            private String add_time;
            private int trigger_node;
            private String node_name;

            public String getWork_id() {
                return work_id;
            }

            public String getMaster_name() {
                return master_name;
            }

            public int getType() {
                return type;
            }

            public String getTotal_fee() {
                return total_fee;
            }

            public String getCustomer_name() {
                return customer_name;
            }

            public String getService_address() {
                return service_address;
            }

            public String getAdd_time() {
                return add_time;
            }

            public int getTrigger_node() {
                return trigger_node;
            }

            public String getNode_name() {
                return node_name;
            }
        }

        /**
         * Only the page count is kept. Unlike PageBean there is no current page, so the caller has
         * to track which page it asked for.
         */
        public static class PageEntity {

            private int pageCount;

            public int getPageCount() {
                return pageCount;
            }
        }
    }
}
