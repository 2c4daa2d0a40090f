/*
 * Holds a feedback-category response made of a status, a message and a list of label/value
 * options. Each option also has a checked flag. That flag is the only field with a setter, so a
 * screen can mark selections on the loaded list while the loaded values stay as they are.
 */
package com.ralrarex.global.bean;

import java.util.List;

/**
 * 意见反馈的问题分类
 */
public class FeedBackBean {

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
        private String label;
        private String value;
        /** 页面上是否选中 */
        private boolean checked;

        public String getLabel() {
            return label;
        }

        public String getValue() {
            return value;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }
}
