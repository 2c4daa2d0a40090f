/*
 * Holds the data part of a remote-fee response as read-only fields. The type value tells which of
 * distance, rule and remote_fee apply, and getters return null or 0 for anything that was not
 * filled in.
 */
package com.ralrarex.global.bean;

/**
 * 申请远程费的信息
 */
public class ApplyRemoteFeeBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /** 1 未设置常驻点, 2 只显示距离, 3 显示距离、规则和费用 */
        private int type;
        private String distance;
        private String rule;
        private String remote_fee;

        public int getType() {
            return type;
        }

        public String getDistance() {
            return distance;
        }

        public String getRule() {
            return rule;
        }

        public String getRemote_fee() {
            return remote_fee;
        }
    }
}
