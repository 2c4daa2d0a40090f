/*
 * Response listing dissent items, each with an int id, a value, a description and a checked flag.
 * Only checked and desc have setters, so callers mark selections and change descriptions in place.
 */
package com.ralrarex.parttime.bean;

import java.util.List;

public class DissentItemsBean {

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

        private int id;
        private String value;
        private String desc;
        /**
         * Defaults to false, so every item starts unchecked unless something sets it.
         */
        private boolean checked;

        /**
         * Named getChecked rather than isChecked, so JavaBean property tools see it under that
         * name.
         */
        public boolean getChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }

        public int getId() {
            return id;
        }

        public String getValue() {
            return value;
        }

        public String getDesc() {
            return desc;
        }

        /**
         * Overwrites the description in place; the entity is not copied.
         */
        public void setDesc(String desc) {
            this.desc = desc;
        }
    }
}
