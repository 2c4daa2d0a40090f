/*
 * Holds a status and a list of items, each with a title, an icon string and a url, read through
 * getters only. The list is null when absent.
 */
package com.ralrarex.parttime.bean;

import java.util.List;

public class StudyInfoBean {

    private int status;
    private List<DataEntity> data;

    public int getStatus() {
        return status;
    }

    public List<DataEntity> getData() {
        return data;
    }

    public static class DataEntity {

        private String title;
        private String icon;
        private String url;

        public String getTitle() {
            return title;
        }

        public String getIcon() {
            return icon;
        }

        public String getUrl() {
            return url;
        }
    }
}
