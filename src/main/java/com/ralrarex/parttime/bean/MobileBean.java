/*
 * Holds only a data object with one mobile string, with no status or message field.
 */
package com.ralrarex.parttime.bean;

public class MobileBean {

    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity {

        private String mobile;

        public String getMobile() {
            return mobile;
        }
    }
}
