/*
 * Holds status, message and a data object with an int flag and a list of groups. Each group pairs
 * a level name with its list of AccessoriesInfoBean entries, and all fields are read-only here.
 */
package com.ralrarex.parttime.bean;

import java.util.List;

public class FixPartListBean {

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
         * This flag is an int rather than a boolean, so it reads 0 when never filled.
         */
        private int is_jd;
        private List<ListEntity> list;

        public int getIs_jd() {
            return is_jd;
        }

        public List<ListEntity> getList() {
            return list;
        }

        public static class ListEntity {

            private String level_name;
            private List<AccessoriesInfoBean> accessories_list;

            public String getLevel_name() {
                return level_name;
            }

            public List<AccessoriesInfoBean> getAccessories_list() {
                return accessories_list;
            }
        }
    }
}
