/*
 * Holds data with a desc text, a needRemark flag and a list of ReasonBean entries, each pairing a
 * type string with a reason_map string.
 */
package com.ralrarex.parttime.bean;

import java.util.List;

public class WorkRejectTipsBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String desc;
        /**
         * A primitive boolean, so it reads false when not filled; its getter is isNeedRemark, not
         * getNeedRemark.
         */
        private boolean needRemark;
        private List<ReasonBean> reason;

        public String getDesc() {
            return desc;
        }

        public boolean isNeedRemark() {
            return needRemark;
        }

        public List<ReasonBean> getReason() {
            return reason;
        }

        public static class ReasonBean {

            private String type;
            private String reason_map;

            public String getType() {
                return type;
            }

            public String getReason_map() {
                return reason_map;
            }
        }
    }
}
