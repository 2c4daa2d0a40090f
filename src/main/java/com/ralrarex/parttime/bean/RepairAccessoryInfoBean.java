/*
 * Describes a list of repairable goods, each with an id, a name and an icon plus three priced
 * option lists. These are fixed-price items with a count, high-sky items with a count but no
 * price, and accessories with a price and a cost. Each goods entry also has hasparts and
 * hashighsky values alongside separate selected_ values. Every nested type implements
 * Serializable, so a goods entry can be serialized without the outer response, which does not
 * implement it.
 */
package com.ralrarex.parttime.bean;

import java.io.Serializable;
import java.util.List;

public class RepairAccessoryInfoBean {

    private int status;
    private String message;
    private List<DataEntity> data;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<DataEntity> getData() {
        return data;
    }

    /**
     * The whole entry serializes only while the runtime list objects it holds are themselves
     * serializable. No serialVersionUID is declared, so the default is derived from the class's
     * fields and changes whenever they change.
     */
    public static class DataEntity implements Serializable {

        private String goods_id;
        private String name;
        private String icon;
        private List<FixPriceEntity> fix_price;
        /**
         * The has and selected_ values are separate ints, and nothing in this class keeps a
         * selection within what the goods has.
         */
        private int hasparts;
        private int selected_hasparts;
        private int hashighsky;
        private int selected_highsky;
        private List<HighskyEntity> highsky_price;
        private List<AccessoriesPriceEntity> accessories_price;

        public String getGoods_id() {
            return goods_id;
        }

        public String getName() {
            return name;
        }

        public String getIcon() {
            return icon;
        }

        public List<FixPriceEntity> getFix_price() {
            return fix_price;
        }

        public int getHasparts() {
            return hasparts;
        }

        public int getSelected_hasparts() {
            return selected_hasparts;
        }

        public int getHashighsky() {
            return hashighsky;
        }

        public int getSelected_highsky() {
            return selected_highsky;
        }

        public List<HighskyEntity> getHighsky_price() {
            return highsky_price;
        }

        public List<AccessoriesPriceEntity> getAccessories_price() {
            return accessories_price;
        }

        public static class FixPriceEntity implements Serializable {

            /**
             * Prices and counts here are ints, unlike the string prices in most other types in
             * this package.
             */
            private int id;
            private String name;
            private int price;
            private int num;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public int getPrice() {
                return price;
            }

            public int getNum() {
                return num;
            }
        }

        /**
         * This type has no price field, unlike the type of the same name in
         * ShowRepairAccessoriesInfoBean, which has only a price.
         */
        public static class HighskyEntity implements Serializable {

            private int id;
            private String name;
            private int num;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public int getNum() {
                return num;
            }
        }

        public static class AccessoriesPriceEntity implements Serializable {

            /**
             * The id is a string here, while the other two option types use int ids.
             */
            private String id;
            private String name;
            private int price;
            private int cost;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public int getPrice() {
                return price;
            }

            public int getCost() {
                return cost;
            }
        }
    }
}
