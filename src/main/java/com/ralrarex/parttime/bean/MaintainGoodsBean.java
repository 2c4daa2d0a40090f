/*
 * Holds status, message and a list of goods, each with number, name, image and a list of items.
 * Each item carries an int id, a name, an int count and a sale price string, and all fields are
 * read-only here.
 */
package com.ralrarex.parttime.bean;

import java.util.List;

public class MaintainGoodsBean {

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

    public static class DataEntity {

        private String goods_no;
        private String goods_name;
        private String goods_img;
        private List<ItemListEntity> item_list;

        public String getGoods_no() {
            return goods_no;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public String getGoods_img() {
            return goods_img;
        }

        public List<ItemListEntity> getItem_list() {
            return item_list;
        }

        public static class ItemListEntity {

            /**
             * item_id is an int here, while MaintainCheckCommitData takes item_id as a String.
             * Building a submission from an item therefore needs a conversion such as
             * String.valueOf.
             */
            private int item_id;
            private String item_name;
            private int item_num;
            private String sale_price;

            public int getItem_id() {
                return item_id;
            }

            public String getItem_name() {
                return item_name;
            }

            public int getItem_num() {
                return item_num;
            }

            public String getSale_price() {
                return sale_price;
            }
        }
    }
}
