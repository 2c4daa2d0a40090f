/*
 * Holds a list of month and income string pairs with no status or message, and the list is null
 * until filled.
 */
package com.ralrarex.parttime.bean;

import java.util.List;

public class HistoryBillListBean {

    private List<DataEntity> data;

    public List<DataEntity> getData() {
        return data;
    }

    public static class DataEntity {

        private String month;
        private String income;

        public String getMonth() {
            return month;
        }

        public String getIncome() {
            return income;
        }
    }
}
