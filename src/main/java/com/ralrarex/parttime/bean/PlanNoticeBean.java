/*
 * Wraps a single reminder under data, read through getters only.
 */
package com.ralrarex.parttime.bean;

public class PlanNoticeBean {

    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    /** 出工计划提醒：type 为 1 或 2 时弹窗，title/content 为弹窗内容 */
    public static class DataEntity {

        /**
         * The type defaults to 0 when absent, which is neither of the two values listed in the
         * class comment.
         */
        private int type;
        private String title;
        private String content;

        public int getType() {
            return type;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }
    }
}
