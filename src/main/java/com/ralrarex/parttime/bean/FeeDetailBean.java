/*
 * Models a response whose status and message wrap a DataEntity; that entity carries a check status
 * with its text, a title and total, a list of DissentInfoEntity records and a list of
 * TotalListEntity rows. All classes are plain holders with no logic, and their list getters hand
 * back the stored list itself. Only title and total_money start with a value, so they read as ""
 * instead of null before any setter runs.
 */
package com.ralrarex.parttime.bean;

import java.util.List;

/**
 * Description: 费用详情
 */
public class FeeDetailBean {

    /**
     * Read directly from the field, so an unfilled bean reports 0.
     */
    private int status;
    private String message;
    private DataEntity data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public DataEntity getData() {
        return data;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    /**
     * Static nested class, so it needs no outer instance and can be built on its own.
     */
    public static class DataEntity {

        /**
         * check_status and its description are stored separately and nothing here keeps them
         * consistent; setting one leaves the other unchanged.
         */
        private int check_status;
        private String check_status_desc;
        private String dissent_type;
        /**
         * Initialised to "" so display code reading title or total_money before they are set gets
         * an empty string, not null; calling the setter with null still replaces that default.
         */
        private String title = "";
        private String total_money = "";
        /**
         * Both lists stay null until their setters run, so callers must null-check before
         * iterating.
         */
        private List<DissentInfoEntity> dissent;
        private List<TotalListEntity> total_list;

        public int getCheck_status() {
            return check_status;
        }

        public void setCheck_status(int check_status) {
            this.check_status = check_status;
        }

        public String getCheck_status_desc() {
            return check_status_desc;
        }

        public void setCheck_status_desc(String check_status_desc) {
            this.check_status_desc = check_status_desc;
        }

        public String getDissent_type() {
            return dissent_type;
        }

        public void setDissent_type(String dissent_type) {
            this.dissent_type = dissent_type;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTotal_money() {
            return total_money;
        }

        public void setTotal_money(String total_money) {
            this.total_money = total_money;
        }

        public List<DissentInfoEntity> getDissent() {
            return dissent;
        }

        public void setDissent(List<DissentInfoEntity> dissent) {
            this.dissent = dissent;
        }

        public List<TotalListEntity> getTotal_list() {
            return total_list;
        }

        /**
         * Stores the given list itself, not a copy, so later changes by the caller show through
         * getTotal_list.
         */
        public void setTotal_list(List<TotalListEntity > total_list) {
            this.total_list = total_list;
        }

        /**
         * Every field here, including id, the two timestamps and update_price, is a string, so
         * comparing times or reading the price as a number needs parsing first, with null or empty
         * values handled.
         */
        public static class DissentInfoEntity {

            private String id;
            private String dissent_item_desc;
            private String dissent_item;
            private String deal_status;
            private String deal_status_desc;
            private String dissent_desc;
            private String deal_desc;
            private String add_time;
            private String deal_time;
            private String update_price;
            /**
             * Pairs with update_price; the two are set independently and nothing checks that they
             * agree.
             */
            private String is_update_price_desc;

            public String getIs_update_price_desc() {
                return is_update_price_desc;
            }

            public void setIs_update_price_desc(String is_update_price_desc) {
                this.is_update_price_desc = is_update_price_desc;
            }

            public String getUpdate_price() {
                return update_price;
            }

            public void setUpdate_price(String update_price) {
                this.update_price = update_price;
            }

            public String getDissent_item_desc() {
                return dissent_item_desc;
            }

            public void setDissent_item_desc(String dissent_item_desc) {
                this.dissent_item_desc = dissent_item_desc;
            }

            public String getDissent_item() {
                return dissent_item;
            }

            public void setDissent_item(String dissent_item) {
                this.dissent_item = dissent_item;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getDeal_status() {
                return deal_status;
            }

            public void setDeal_status(String deal_status) {
                this.deal_status = deal_status;
            }

            public String getDeal_status_desc() {
                return deal_status_desc;
            }

            public void setDeal_status_desc(String deal_status_desc) {
                this.deal_status_desc = deal_status_desc;
            }

            public String getDissent_desc() {
                return dissent_desc;
            }

            public void setDissent_desc(String dissent_desc) {
                this.dissent_desc = dissent_desc;
            }

            public String getAdd_time() {
                return add_time;
            }

            public void setAdd_time(String add_time) {
                this.add_time = add_time;
            }

            public String getDeal_desc() {
                return deal_desc;
            }

            public void setDeal_desc(String deal_desc) {
                this.deal_desc = deal_desc;
            }

            public String getDeal_time() {
                return deal_time;
            }

            public void setDeal_time(String deal_time) {
                this.deal_time = deal_time;
            }
        }

        /**
         * is_link is an int flag defaulting to 0 when never set; no method here branches on it, so
         * any linking behaviour lies with the caller.
         */
        public static class TotalListEntity {

            private String title;
            private int is_link;
            private String type;

            public int getIs_link() {
                return is_link;
            }

            public void setIs_link(int is_link) {
                this.is_link = is_link;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }
        }
    }
}
