/*
 * List of banks, each with a full name and a short name, under data.
 */
package com.ralrarex.parttime.bean;

import java.util.List;

public class BankInfo {

    private List<DataEntity> data;

    public List<DataEntity> getData() {
        return data;
    }

    public static class DataEntity {

        private String name;
        private String short_name;

        public String getName() {
            return name;
        }

        public String getShort_name() {
            return short_name;
        }
    }
}
