/*
 * Holds a list of DataBean entries, each with a title, total and pending amounts and a paid_list
 * of PaidListBean records that give a paid time and an amount. All money values are strings, so
 * sums or comparisons need parsing first.
 */
package com.ralrarex.parttime.bean;

import java.util.List;

public class WaitSettleBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String title;
        private String total_money;
        private String wait_pay_money;
        /**
         * Null, not empty, when unset, so check it before iterating.
         */
        private List<PaidListBean> paid_list;

        public String getTitle() {
            return title;
        }

        public String getTotal_money() {
            return total_money;
        }

        public String getWait_pay_money() {
            return wait_pay_money;
        }

        public List<PaidListBean> getPaid_list() {
            return paid_list;
        }

        public static class PaidListBean {

            private String paid_time;
            private String amount;

            public String getPaid_time() {
                return paid_time;
            }

            public String getAmount() {
                return amount;
            }
        }
    }
}
