/*
 * Response holding an int status, a message and a payload with two int codes and a list of
 * entries, each with an id, a name, a value and an int has_img. Only the list entries have
 * setters, and value has none, so callers can change id, name and has_img in place but not value.
 */
package com.ralrarex.parttime.bean;

import java.util.List;

public class AbnormalBean {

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

        private int last_type;
        private int work_status;
        /**
         * Stays null when nothing fills it, so loops over getList need a null check.
         */
        private List<ListEntity> list;

        public int getLast_type() {
            return last_type;
        }

        public int getWork_status() {
            return work_status;
        }

        public List<ListEntity> getList() {
            return list;
        }

        public static class ListEntity {

            private int abn_id;
            private String name;
            private String value;
            /**
             * Stored as an int, not a boolean; nothing here limits it to 0 or 1.
             */
            private int has_img;

            public int getAbn_id() {
                return abn_id;
            }

            public void setAbn_id(int abn_id) {
                this.abn_id = abn_id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getValue() {
                return value;
            }

            public int getHas_img() {
                return has_img;
            }

            public void setHas_img(int has_img) {
                this.has_img = has_img;
            }
        }
    }
}
