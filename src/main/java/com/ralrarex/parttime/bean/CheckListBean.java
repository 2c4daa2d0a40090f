/*
 * Models a three-level response: a status code and message wrap a DataEntity of order-wide price
 * figures, which holds a list of CheckEntity items, and each item carries its own lists of extra
 * charges and accessories. Every class is a plain holder whose getters return the stored field as
 * is, so a returned list is the bean's own list and changes to it show up in the bean. No class
 * computes totals; amounts stay as strings exactly as they were set.
 */
package com.ralrarex.parttime.bean;

import java.util.List;

/**
 * Description:费用详情
 */
public class CheckListBean {

    private DataEntity data;
    private String message;
    /**
     * status is a bare int, so an instance that was never filled reports 0, and a check against 0
     * cannot tell "unset" from a real 0 code.
     */
    private int status;

    public DataEntity getData() {
        return data;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Static, so it holds no reference to an outer bean and can be created or passed around on its
     * own.
     */
    public static class DataEntity {

        /**
         * can_valet_pay and is_pay are int flags that default to 0 when never set; nothing here
         * limits them to 0 or 1.
         */
        private int can_valet_pay;
        /**
         * The price fields are strings, so any sum or comparison needs parsing first, with null or
         * empty values handled before that; for example "10.00" and "2.50" only give 7.50 by
         * subtraction once both are parsed to numbers.
         */
        private String favorable_price;
        private String total_price;
        private String wait_pay;
        private String has_pay;
        private int is_pay;
        private String pay_id;
        private String total_fee;
        /**
         * Null until setCheck runs, so callers must null-check before iterating; an empty list and
         * a null list are different states here.
         */
        private List<CheckEntity> check;

        public int getCan_valet_pay() {
            return can_valet_pay;
        }

        public void setCan_valet_pay(int can_valet_pay) {
            this.can_valet_pay = can_valet_pay;
        }

        public String getFavorable_price() {
            return favorable_price;
        }

        public void setFavorable_price(String favorable_price) {
            this.favorable_price = favorable_price;
        }

        public String getTotal_price() {
            return total_price;
        }

        public void setTotal_price(String total_price) {
            this.total_price = total_price;
        }

        public String getWait_pay() {
            return wait_pay;
        }

        public void setWait_pay(String wait_pay) {
            this.wait_pay = wait_pay;
        }

        public String getHas_pay() {
            return has_pay;
        }

        public void setHas_pay(String has_pay) {
            this.has_pay = has_pay;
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

        public void setPay_id(String pay_id) {
            this.pay_id = pay_id;
        }

        public String getTotal_fee() {
            return total_fee;
        }

        public void setTotal_fee(String total_fee) {
            this.total_fee = total_fee;
        }

        /**
         * Returns the same list object held in the field, not a copy, so adding or removing
         * entries through it changes this bean.
         */
        public List<CheckEntity> getCheck() {
            return check;
        }

        public void setCheck(List<CheckEntity> check) {
            this.check = check;
        }

        /**
         * One checked item; its two nested lists follow the same rule as check: null until set and
         * returned by reference.
         */
        public static class CheckEntity {

            private String order_goods_id;
            private String item_name;
            private String brand;
            private String productive;
            private String fault_type;
            private String fault_desc;
            private String goods_name;
            private String goods_price;
            private String level_name;
            private String level_price;
            private List<OtherPriceListEntity> other_price_list;
            private List<AccessoriesListEntity> accessories_list;

            /**
             * other_price_list and accessories_list are independent, so either may be null while
             * the other is filled.
             */
            public List<OtherPriceListEntity> getOther_price_list() {
                return other_price_list;
            }

            public void setOther_price_list(List<OtherPriceListEntity> other_price_list) {
                this.other_price_list = other_price_list;
            }

            public String getBrand() {
                return brand;
            }

            public void setBrand(String brand) {
                this.brand = brand;
            }

            public String getProductive() {
                return productive;
            }

            public void setProductive(String productive) {
                this.productive = productive;
            }

            public String getFault_desc() {
                return fault_desc;
            }

            public void setFault_desc(String fault_desc) {
                this.fault_desc = fault_desc;
            }

            public String getFault_type() {
                return fault_type;
            }

            public void setFault_type(String fault_type) {
                this.fault_type = fault_type;
            }

            public String getGoods_name() {
                return goods_name;
            }

            public void setGoods_name(String goods_name) {
                this.goods_name = goods_name;
            }

            public String getGoods_price() {
                return goods_price;
            }

            public void setGoods_price(String goods_price) {
                this.goods_price = goods_price;
            }

            public String getItem_name() {
                return item_name;
            }

            public void setItem_name(String item_name) {
                this.item_name = item_name;
            }

            public String getLevel_name() {
                return level_name;
            }

            public void setLevel_name(String level_name) {
                this.level_name = level_name;
            }

            public String getLevel_price() {
                return level_price;
            }

            public void setLevel_price(String level_price) {
                this.level_price = level_price;
            }

            public String getOrder_goods_id() {
                return order_goods_id;
            }

            public void setOrder_goods_id(String order_goods_id) {
                this.order_goods_id = order_goods_id;
            }

            public List<AccessoriesListEntity> getAccessories_list() {
                return accessories_list;
            }

            public void setAccessories_list(List<AccessoriesListEntity> accessories_list) {
                this.accessories_list = accessories_list;
            }

            /**
             * One accessory line: num is an int count while sale_price is a string, so a line cost
             * needs a parse, e.g. sale_price "12.5" with num 2 gives 25.0 once parsed and
             * multiplied.
             */
            public static class AccessoriesListEntity {

                private String accessories_name;
                private int num;
                private String sale_price;

                public String getAccessories_name() {
                    return accessories_name;
                }

                public void setAccessories_name(String accessories_name) {
                    this.accessories_name = accessories_name;
                }

                public int getNum() {
                    return num;
                }

                public void setNum(int num) {
                    this.num = num;
                }

                public String getSale_price() {
                    return sale_price;
                }

                public void setSale_price(String sale_price) {
                    this.sale_price = sale_price;
                }
            }

            /**
             * A named extra charge; other_expense_income is kept as a string like the other
             * amounts, so it too must be parsed before any arithmetic.
             */
            public static class OtherPriceListEntity {

                private String other_expense_name;
                private String other_expense_income;

                public String getOther_expense_name() {
                    return other_expense_name;
                }

                public void setOther_expense_name(String other_expense_name) {
                    this.other_expense_name = other_expense_name;
                }

                public String getOther_expense_income() {
                    return other_expense_income;
                }

                public void setOther_expense_income(String other_expense_income) {
                    this.other_expense_income = other_expense_income;
                }
            }
        }
    }
}
