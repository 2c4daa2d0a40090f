/*
 * Carries a status, a message and a list of entries. Each entry has an id, a node and a title, int
 * type and can_complain values, a list of key–value description rows, and optional complaint and
 * audit sections. Those sections hold formatted times and remarks, and the complaint also holds a
 * list of picture strings. All fields are read through getters only.
 */
package com.ralrarex.parttime.bean;

import java.util.List;

public class OrderRewardDetailsBean {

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

        private String id;
        private String node;
        private String title;
        private int type;
        /**
         * This is an int, not a boolean, and a missing key reads as 0.
         */
        private int can_complain;
        /**
         * The rows keep their received order in a List, and duplicate keys are allowed because
         * nothing here maps them by key.
         */
        private List<DescEntity> desc;
        /**
         * The complaint and audit sections are each null when the entry carries none, so check
         * them before reading either.
         */
        private ComplainEntity complain;
        private AuditEntity audit;

        public String getId() {
            return id;
        }

        public String getNode() {
            return node;
        }

        public String getTitle() {
            return title;
        }

        public int getType() {
            return type;
        }

        public int getCan_complain() {
            return can_complain;
        }

        public List<DescEntity> getDesc() {
            return desc;
        }

        public ComplainEntity getComplain() {
            return complain;
        }

        public AuditEntity getAudit() {
            return audit;
        }

        public static class DescEntity {

            /**
             * Both halves are plain strings, and values are not typed by key.
             */
            private String key;
            private String value;

            public String getKey() {
                return key;
            }

            public String getValue() {
                return value;
            }
        }

        public static class ComplainEntity {

            /**
             * The time is kept as received text, and no parsing is done here.
             */
            private String add_time_format;
            private String complain_type;
            private String complain_remark;
            private List<String> complain_pic_list;

            public String getAdd_time_format() {
                return add_time_format;
            }

            public String getComplain_type() {
                return complain_type;
            }

            public String getComplain_remark() {
                return complain_remark;
            }

            public List<String> getComplain_pic_list() {
                return complain_pic_list;
            }
        }

        public static class AuditEntity {

            private String audit_time_format;
            private String result;
            private String audit_remark;

            public String getAudit_time_format() {
                return audit_time_format;
            }

            public String getResult() {
                return result;
            }

            public String getAudit_remark() {
                return audit_remark;
            }
        }
    }
}
