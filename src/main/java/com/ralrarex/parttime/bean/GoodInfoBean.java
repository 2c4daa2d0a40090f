/*
 * Represents one good in a cart or order: the constructor fills its display and cart fields, and
 * order-side fields such as order_goods_id, the payment and fix flags and the two part lists are
 * filled later through setters. Identity rests on uuid alone: equals and hashCode ignore every
 * other field, so collections treat two beans with the same uuid as one. The class and both levels
 * of nested part classes implement Serializable, so a whole bean with its part lists can be
 * serialized together.
 */
package com.ralrarex.parttime.bean;

import java.io.Serializable;
import java.util.List;

public class GoodInfoBean implements Serializable {

    private String good_id;
    private String category_name;
    /**
     * An int flag set by the constructor; nothing in the class branches on it, so its meaning
     * rests with callers.
     */
    private int is_local_shop_cart;
    private String property_name;
    private String property_id;
    private String goods_pic;
    /**
     * num is an int here while price is a string, so a line total needs price parsed first, e.g.
     * price "9.90" with num 3 gives 29.70.
     */
    private int num;
    private String price;
    private String uuid;

    /**
     * Fields from here down are not constructor parameters, so they start as null or 0 until a
     * setter runs.
     */
    private String order_goods_id;
    private int is_other_expense;
    private int item_is_paid;
    private String goods_no;
    private String remarks;
    private int is_has_fix;
    /**
     * Both part lists share the PartListEntity type; which field a caller reads decides whose
     * parts it gets, and either may be null.
     */
    private PartListEntity part_list; //商家配件
    private PartListEntity part_list_user; //用户配件

    public String getUuid() {
        return uuid;
    }

    /**
     * Changing uuid changes equals and hashCode, so a bean already in a HashSet or used as a
     * HashMap key can no longer be found after this call; set it before inserting.
     */
    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    /**
     * The only constructor, so every instance needs all nine values up front; the argument order
     * (good_id first, uuid and the cart flag last) differs from the field order, and swapping two
     * String arguments still compiles.
     */
    public GoodInfoBean(String good_id, String category_name, int num, String price, String property_name, String property_id, String goods_pic, String uuid, int is_local_shop_cart) {
        this.category_name = category_name;
        this.num = num;
        this.price = price;
        this.good_id = good_id;
        this.property_name = property_name;
        this.goods_pic = goods_pic;
        this.uuid = uuid;
        this.property_id = property_id;
        this.is_local_shop_cart = is_local_shop_cart;
    }

    public String getProperty_id() {
        return property_id;
    }

    public void setProperty_id(String property_id) {
        this.property_id = property_id;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public int getIs_other_expense() {
        return is_other_expense;
    }

    public void setIs_other_expense(int is_other_expense) {
        this.is_other_expense = is_other_expense;
    }

    public int getIs_has_fix() {
        return is_has_fix;
    }

    public void setIs_has_fix(int is_has_fix) {
        this.is_has_fix = is_has_fix;
    }

    public int getItem_is_paid() {
        return item_is_paid;
    }

    public void setItem_is_paid(int item_is_paid) {
        this.item_is_paid = item_is_paid;
    }

    public String getGoods_no() {
        return goods_no;
    }

    public void setGoods_no(String goods_no) {
        this.goods_no = goods_no;
    }

    public String getOrder_goods_id() {
        return order_goods_id;
    }

    public void setOrder_goods_id(String order_goods_id) {
        this.order_goods_id = order_goods_id;
    }

    public String getGood_id() {
        return good_id;
    }

    public void setGood_id(String good_id) {
        this.good_id = good_id;
    }

    public String getGoods_pic() {
        return goods_pic;
    }

    public void setGoods_pic(String goods_pic) {
        this.goods_pic = goods_pic;
    }

    public String getProperty_name() {
        return property_name;
    }

    public void setProperty_name(String property_name) {
        this.property_name = property_name;
    }

    public String getCategory_name() {
        return category_name;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public int getIs_local_shop_cart() {
        return is_local_shop_cart;
    }

    public void setIs_local_shop_cart(int is_local_shop_cart) {
        this.is_local_shop_cart = is_local_shop_cart;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    /**
     * Hashes uuid only, matching equals, so equal beans share a hash; uuid must be non-null or
     * this throws a NullPointerException.
     */
    @Override
    public int hashCode() {
        return uuid.hashCode();
    }

    @Override
    public boolean equals(Object o) {
        // The same reference is equal at once; otherwise the other object must be a GoodInfoBean
        // with an equal uuid, so a subclass instance can equal this one and a null argument falls
        // to false through instanceof. This bean's uuid must be non-null. Example: two beans built
        // with uuid "a" but different prices compare equal.
        if (o == this) return  true;
        else if (o instanceof GoodInfoBean && uuid.equals(((GoodInfoBean) o).uuid)) {
            return true;
        }
        return false;
    }

    public PartListEntity getPart_list() {
        return part_list;
    }

    public void setPart_list(PartListEntity part_list) {
        this.part_list = part_list;
    }

    public PartListEntity getPart_list_user() {
        return part_list_user;
    }

    public void setPart_list_user(PartListEntity part_list_user) {
        this.part_list_user = part_list_user;
    }

    /**
     * Serializable because it is a field type of a Serializable bean; without it, serializing a
     * GoodInfoBean with a part list set would throw NotSerializableException. Groups one info
     * record with the part lines that belong to it.
     */
    public static class PartListEntity implements Serializable{

        private InfoEntity info;

        private List<ListEntity> list;

        public InfoEntity getInfo() {
            return info;
        }

        public void setInfo(InfoEntity info) {
            this.info = info;
        }

        public List<ListEntity> getList() {
            return list;
        }

        public void setList(List<ListEntity> list) {
            this.list = list;
        }

        /**
         * Keeps each fault and brand value twice, once plain and once with a _user suffix; the two
         * sets are independent and nothing here copies one into the other.
         */
        public static class InfoEntity implements Serializable{
            private String order_goods_id;
            private String fault_type;
            private String fault_desc;
            private String level_name;
            /**
             * level_income is a string, like every amount in this file, so it needs parsing before
             * arithmetic.
             */
            private String level_income;
            private String brand_id;
            private String brand_name;
            private String productive;
            private String fault_type_user;
            private String fault_id_user;
            private String brand_id_user;
            private String brand_name_user;
            private String fault_desc_user;

            public String getOrder_goods_id() {
                return order_goods_id;
            }

            public void setOrder_goods_id(String order_goods_id) {
                this.order_goods_id = order_goods_id;
            }

            public String getFault_type() {
                return fault_type;
            }

            public void setFault_type(String fault_type) {
                this.fault_type = fault_type;
            }

            public String getFault_desc() {
                return fault_desc;
            }

            public void setFault_desc(String fault_desc) {
                this.fault_desc = fault_desc;
            }

            public String getLevel_name() {
                return level_name;
            }

            public void setLevel_name(String level_name) {
                this.level_name = level_name;
            }

            public String getLevel_income() {
                return level_income;
            }

            public void setLevel_income(String level_income) {
                this.level_income = level_income;
            }

            public String getBrand_id() {
                return brand_id;
            }

            public void setBrand_id(String brand_id) {
                this.brand_id = brand_id;
            }

            public String getBrand_name() {
                return brand_name;
            }

            public void setBrand_name(String brand_name) {
                this.brand_name = brand_name;
            }

            public String getProductive() {
                return productive;
            }

            public void setProductive(String productive) {
                this.productive = productive;
            }

            public String getBrand_id_user() {
                return brand_id_user;
            }

            public void setBrand_id_user(String brand_id_user) {
                this.brand_id_user = brand_id_user;
            }

            public String getFault_type_user() {
                return fault_type_user;
            }

            public void setFault_type_user(String fault_type_user) {
                this.fault_type_user = fault_type_user;
            }

            public String getFault_id_user() {
                return fault_id_user;
            }

            public void setFault_id_user(String fault_id_user) {
                this.fault_id_user = fault_id_user;
            }

            public String getBrand_name_user() {
                return brand_name_user;
            }

            public void setBrand_name_user(String brand_name_user) {
                this.brand_name_user = brand_name_user;
            }

            public String getFault_desc_user() {
                return fault_desc_user;
            }

            public void setFault_desc_user(String fault_desc_user) {
                this.fault_desc_user = fault_desc_user;
            }
        }

        /**
         * One part line; unlike the outer bean, num here is a string, so quantity and sale_price
         * both need parsing, e.g. "2" and "15.00" give 30.00.
         */
        public static class ListEntity implements Serializable{
            private String order_goods_id;
            private String accessories_name;
            private String sale_price;
            private String num;

            public String getOrder_goods_id() {
                return order_goods_id;
            }

            public void setOrder_goods_id(String order_goods_id) {
                this.order_goods_id = order_goods_id;
            }

            public String getAccessories_name() {
                return accessories_name;
            }

            public void setAccessories_name(String accessories_name) {
                this.accessories_name = accessories_name;
            }

            public String getSale_price() {
                return sale_price;
            }

            public void setSale_price(String sale_price) {
                this.sale_price = sale_price;
            }

            public String getNum() {
                return num;
            }

            public void setNum(String num) {
                this.num = num;
            }
        }
    }
}
