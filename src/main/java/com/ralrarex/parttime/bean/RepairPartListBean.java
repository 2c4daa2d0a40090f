/*
 * Holds three repair tiers, small, middle and big, each with an id, a name and a list of
 * RepairPartsBean. It also holds a cart list of the same part type and an is_jd int, and the top
 * level carries a status and a message.
 */
package com.ralrarex.parttime.bean;

import java.util.List;

public class RepairPartListBean {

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

        private int is_jd;
        /**
         * A tier is null when its key is missing.
         */
        private PartsLevelEntity small;
        private PartsLevelEntity middle;
        private PartsLevelEntity big;
        /**
         * This list uses the same RepairPartsBean type as the tiers, so setNum on a part changes
         * it wherever that same instance is held.
         */
        private List<RepairPartsBean> cart_list;

        public int getIs_jd() {
            return is_jd;
        }

        public PartsLevelEntity getSmall() {
            return small;
        }

        public PartsLevelEntity getMiddle() {
            return middle;
        }

        public PartsLevelEntity getBig() {
            return big;
        }

        public List<RepairPartsBean> getCart_list() {
            return cart_list;
        }

        /** 一档维修（小修/中修/大修）及其配件 */
        public static class PartsLevelEntity {

            private int id;
            private String name;
            private List<RepairPartsBean> parts;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public List<RepairPartsBean> getParts() {
                return parts;
            }
        }
    }
}
