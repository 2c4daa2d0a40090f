/*
 * Settlement history grouped by year: each year carries a list of date and money pairs as strings.
 * Unlike most responses here it has no status or message.
 */
package com.ralrarex.parttime.bean;

import java.util.List;

public class AlreadySettledBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String year;
        private List<ListBean> list;

        public String getYear() {
            return year;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {

            private String date;
            /**
             * A string; parse it before summing a year's amounts.
             */
            private String money;

            public String getDate() {
                return date;
            }

            public String getMoney() {
                return money;
            }
        }
    }
}
