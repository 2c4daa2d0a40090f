/*
 * Unwraps one url string nested under data, and data is null if the key is missing.
 */
package com.ralrarex.parttime.bean;

public class PicInfoBean {

    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity {

        private String url;

        public String getUrl() {
            return url;
        }
    }
}
