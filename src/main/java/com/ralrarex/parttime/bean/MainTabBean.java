/*
 * Holds status, message and a list of entries, each with title, icon, url, int status and count.
 * canUseUrl is the one derived value.
 */
package com.ralrarex.parttime.bean;

import android.text.TextUtils;
import java.util.List;

public class MainTabBean {

    private int status;
    private String message;
    private List<DataEntity> data;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<DataEntity> getData() {
        return data;
    }

    public static class DataEntity {

        private String title;
        private String ico;
        private String url;
        private int status;
        private int count;

        // 有地址的入口打开 H5 页面
        public boolean canUseUrl() {
            // TextUtils.isEmpty is true for both null and "". So a url of null or "" gives false,
            // and only a url with at least one character gives true.
            return !TextUtils.isEmpty(url);
        }

        public String getTitle() {
            return title;
        }

        public String getIco() {
            return ico;
        }

        public String getUrl() {
            return url;
        }

        public int getStatus() {
            return status;
        }

        public int getCount() {
            return count;
        }
    }
}
