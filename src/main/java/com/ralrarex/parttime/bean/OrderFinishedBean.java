/*
 * Wraps a list of per-date totals for finished orders. Unlike most types in this package, each
 * entry has setters, so its date, count and price text can be rewritten after loading.
 */
package com.ralrarex.parttime.bean;

import java.util.List;

public class OrderFinishedBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String finish_date;
        /**
         * The count and the total are strings, so summing across entries needs parsing first.
         */
        private String counts;
        private String sum_price;

        public String getFinish_date() {
            return finish_date;
        }

        public void setFinish_date(String finish_date) {
            this.finish_date = finish_date;
        }

        public String getCounts() {
            return counts;
        }

        public void setCounts(String counts) {
            this.counts = counts;
        }

        public String getSum_price() {
            return sum_price;
        }

        public void setSum_price(String sum_price) {
            this.sum_price = sum_price;
        }
    }
}
