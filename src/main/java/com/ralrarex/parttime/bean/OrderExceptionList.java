/*
 * Describes a list of order exception records, each with a service name and a child name, a
 * description, a time, image strings and replies that carry their own content and time. The top
 * level adds an int status and a message. The getters return the stored lists themselves, so
 * changes made through them alter this object.
 */
package com.ralrarex.parttime.bean;

import java.util.List;

public class OrderExceptionList {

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

        private String ser_name;
        private String child_name;
        private String desc;
        private String time;
        /**
         * Either list may be null when a record has no images or no replies.
         */
        private List<String> img;
        private List<ReplyEntity> reply;

        public String getSer_name() {
            return ser_name;
        }

        public String getChild_name() {
            return child_name;
        }

        public String getDesc() {
            return desc;
        }

        public String getTime() {
            return time;
        }

        public List<String> getImg() {
            return img;
        }

        public List<ReplyEntity> getReply() {
            return reply;
        }

        public static class ReplyEntity {

            private String content;
            private String time;

            public String getContent() {
                return content;
            }

            public String getTime() {
                return time;
            }
        }
    }
}
