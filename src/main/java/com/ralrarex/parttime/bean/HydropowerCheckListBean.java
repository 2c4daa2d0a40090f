/*
 * Holds status, message and a data object with a list of check entries, a total fee, an int
 * payment flag and a payment id. Unlike most beans here, nearly every field has a setter, so a
 * caller can edit the list, the total and the entries in place. Each check entry describes a goods
 * item and carries its own list of accessories with id, name, quantity and sale price, all held as
 * strings.
 */
package com.ralrarex.parttime.bean;

import java.util.List;

public class HydropowerCheckListBean {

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

        private List<CheckEntity> check;
        /**
         * The total is a string and is never recomputed from the entries. Changing entries or
         * prices leaves it unchanged until setTotal_fee is called.
         */
        private String total_fee;
        /**
         * This is an int flag that reads 0 when never filled.
         */
        private int is_pay;
        /**
         * pay_id is the one data field with a getter but no setter, so it keeps whatever value was
         * filled from outside.
         */
        private String pay_id;

        public List<CheckEntity> getCheck() {
            return check;
        }

        /**
         * Stores the given list reference itself, so edits made later through that list show here
         * too.
         */
        public void setCheck(List<CheckEntity> check) {
            this.check = check;
        }

        public String getTotal_fee() {
            return total_fee;
        }

        public void setTotal_fee(String total_fee) {
            this.total_fee = total_fee;
        }

        public int getIs_pay() {
            return is_pay;
        }

        public void setIs_pay(int is_pay) {
            this.is_pay = is_pay;
        }

        public String getPay_id() {
            return pay_id;
        }

        public static class CheckEntity {

            private String order_goods_id;
            private String goods_no;
            private String goods_name;
            private String goods_price;
            private String item_name;
            private String category_id;
            private String fault_desc;
            /**
             * The list is null when never filled, so check it before iterating the accessories.
             */
            private List<AccessoriesListEntity> accessories_list;

            public String getOrder_goods_id() {
                return order_goods_id;
            }

            public void setOrder_goods_id(String order_goods_id) {
                this.order_goods_id = order_goods_id;
            }

            public String getGoods_no() {
                return goods_no;
            }

            public void setGoods_no(String goods_no) {
                this.goods_no = goods_no;
            }

            public String getGoods_name() {
                return goods_name;
            }

            public void setGoods_name(String goods_name) {
                this.goods_name = goods_name;
            }

            /**
             * This is the only CheckEntity field that can be set but is never read back within
             * this class.
             */
            public void setGoods_price(String goods_price) {
                this.goods_price = goods_price;
            }

            public String getItem_name() {
                return item_name;
            }

            public void setItem_name(String item_name) {
                this.item_name = item_name;
            }

            public String getCategory_id() {
                return category_id;
            }

            public void setCategory_id(String category_id) {
                this.category_id = category_id;
            }

            public String getFault_desc() {
                return fault_desc;
            }

            public void setFault_desc(String fault_desc) {
                this.fault_desc = fault_desc;
            }

            public List<AccessoriesListEntity> getAccessories_list() {
                return accessories_list;
            }

            public void setAccessories_list(List<AccessoriesListEntity> accessories_list) {
                this.accessories_list = accessories_list;
            }

            public static class AccessoriesListEntity {

                private String accessories_id;
                private String accessories_name;
                /**
                 * Quantity and price are strings, so they must be parsed before multiplying, and a
                 * null or non-numeric value makes that parsing fail.
                 */
                private String num;
                private String sale_price;

                public String getAccessories_id() {
                    return accessories_id;
                }

                public void setAccessories_id(String accessories_id) {
                    this.accessories_id = accessories_id;
                }

                public String getAccessories_name() {
                    return accessories_name;
                }

                public void setAccessories_name(String accessories_name) {
                    this.accessories_name = accessories_name;
                }

                public String getNum() {
                    return num;
                }

                public void setNum(String num) {
                    this.num = num;
                }

                public String getSale_price() {
                    return sale_price;
                }

                public void setSale_price(String sale_price) {
                    this.sale_price = sale_price;
                }
            }
        }
    }
}
