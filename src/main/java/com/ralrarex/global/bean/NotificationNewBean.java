/*
 * Holds the latest-notice response nested as data, then notice, then the notice's id, title,
 * description, creation time and address. Every field is read-only. Neither nesting level has an
 * initializer, so data or notice stays null when nothing fills it, and callers must check both
 * before reading the notice.
 */
package com.ralrarex.global.bean;

/**
 * 首页弹出的最新公告
 */
public class NotificationNewBean {

    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity {
        private NoticeEntity notice;

        public NoticeEntity getNotice() {
            return notice;
        }

        public static class NoticeEntity {
            private int id;
            private String title;
            private String desc;
            private String created_time;
            private String url;

            public int getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getDesc() {
                return desc;
            }

            public String getCreated_time() {
                return created_time;
            }

            public String getUrl() {
                return url;
            }
        }
    }
}
