/*
 * Describes paid and unpaid charges per goods. It holds a total price and a waitpay price as
 * strings and, for each goods, its name plus two sections of the same shape, has_pay and wait_pay.
 * Each section may hold a jiance charge, a fix charge, a high-sky charge and a list of parts. Only
 * the parts type is Serializable, and it alone can be built directly through its nine-argument
 * constructor and edited through setters.
 */
package com.ralrarex.parttime.bean;

import java.io.Serializable;
import java.util.List;

public class ShowRepairAccessoriesInfoBean {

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
         * This field has the same name as the outer data field, so the goods list is reached as
         * getData().getData().
         */
        private List<DataGoodsEntity> data;
        /**
         * The totals are strings while the item prices below are ints, and nothing here checks
         * that they add up.
         */
        private String total_price;
        private String waitpay_price;

        public List<DataGoodsEntity> getData() {
            return data;
        }

        public String getTotal_price() {
            return total_price;
        }

        public String getWaitpay_price() {
            return waitpay_price;
        }

        public static class DataGoodsEntity {

            private String name;
            /**
             * Both sections share WaitPayEntity, so paid and unpaid charges have the same fields.
             * Either section may be null when absent.
             */
            private WaitPayEntity has_pay;
            private WaitPayEntity wait_pay;

            public String getName() {
                return name;
            }

            public WaitPayEntity getHas_pay() {
                return has_pay;
            }

            public WaitPayEntity getWait_pay() {
                return wait_pay;
            }

            public static class WaitPayEntity {

                /**
                 * Each single charge is null when the section has none, so check it before reading
                 * its price.
                 */
                private JianceEntity jiance;
                private FixEntity fix;
                private HighskyEntity highsky;
                private List<PartsEntity> parts;

                public JianceEntity getJiance() {
                    return jiance;
                }

                public FixEntity getFix() {
                    return fix;
                }

                public HighskyEntity getHighsky() {
                    return highsky;
                }

                public List<PartsEntity> getParts() {
                    return parts;
                }

                /**
                 * This has the same shape as FixEntity but is a distinct type, so code that
                 * handles one cannot take the other.
                 */
                public static class JianceEntity {

                    private String name;
                    private int price;

                    public String getName() {
                        return name;
                    }

                    public int getPrice() {
                        return price;
                    }
                }

                public static class FixEntity {

                    private String name;
                    private int price;

                    public String getName() {
                        return name;
                    }

                    public int getPrice() {
                        return price;
                    }
                }

                /**
                 * This type has only a price, while the same-named type in RepairAccessoryInfoBean
                 * has an id, a name and a count but no price.
                 */
                public static class HighskyEntity {

                    private int price;

                    public int getPrice() {
                        return price;
                    }
                }

                /**
                 * As a static nested class it serializes without the enclosing types, which are
                 * not Serializable.
                 */
                public static class PartsEntity implements Serializable {

                    private String name;
                    private String accessories_id;
                    private int num;
                    private int price;
                    private String goods_id;
                    private String goods_name;
                    private String icon;
                    private int index;
                    private int cost;

                    /**
                     * This is the only constructor in the file, and it sets all nine fields in
                     * argument order. Declaring it means the class has no no-argument constructor.
                     */
                    public PartsEntity(String name, String accessories_id, int num, int price, String goods_id,
                            String goods_name, String icon, int index, int cost) {
                        this.name = name;
                        this.accessories_id = accessories_id;
                        this.num = num;
                        this.price = price;
                        this.goods_id = goods_id;
                        this.goods_name = goods_name;
                        this.icon = icon;
                        this.index = index;
                        this.cost = cost;
                    }

                    /**
                     * Only name, num and price have getters. accessories_id and cost have setters
                     * only, and goods_id, goods_name, icon and index are set only by the
                     * constructor.
                     */
                    public String getName() {
                        return name;
                    }

                    public void setName(String name) {
                        this.name = name;
                    }

                    public void setAccessories_id(String accessories_id) {
                        this.accessories_id = accessories_id;
                    }

                    public int getNum() {
                        return num;
                    }

                    public void setNum(int num) {
                        this.num = num;
                    }

                    public int getPrice() {
                        return price;
                    }

                    public void setPrice(int price) {
                        this.price = price;
                    }

                    public void setCost(int cost) {
                        this.cost = cost;
                    }
                }
            }
        }
    }
}
