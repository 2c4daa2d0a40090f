/*
 * Holds the check-update reply, whose only field is data; DataBean carries the version fields and
 * is Serializable so AppUpdater can place it in a Bundle for DownloadView.
 */
package com.ralrarex.global.upgrade;

import java.io.Serializable;

/**
 * 检查更新接口(v1/app/check-update)的返回。DataBean 会序列化到文件 "VersionInfo"
 * 并通过 Bundle 传给下载页面。
 */
public class VersionInfo {

    /**
     * Null when the reply has no data object, which AppUpdater treats as no update.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        /**
         * A fixed serialVersionUID keeps previously serialized copies readable, as long as field
         * changes stay compatible.
         */
        private static final long serialVersionUID = 1L;

        private String old_version_code;
        /**
         * Compared with the installed version name by AppUpdater.compareVersion, and shown after V
         * in the prompt.
         */
        private String new_version_code;
        /** "1" 可选更新, 其它为强制更新 */
        private String update_option;
        private String update_url;
        /**
         * Appended as is to the end of the upgrade message when not null.
         */
        private String version_desc;
        /** 1 表示不能在线更新, 需浏览器下载 */
        private int outer_updata;
        private int app_gps_strict;
        private int jump_webview;
        private String web_title;
        private String web_url;
        private int use_web_select_rolu;

        public String getOld_version_code() {
            return old_version_code;
        }

        public String getNew_version_code() {
            return new_version_code;
        }

        public String getUpdate_option() {
            return update_option;
        }

        public String getUpdate_url() {
            return update_url;
        }

        public String getVersion_desc() {
            return version_desc;
        }

        public int getOuter_updata() {
            return outer_updata;
        }

        public int getApp_gps_strict() {
            return app_gps_strict;
        }

        public int getJump_webview() {
            return jump_webview;
        }

        public String getWeb_title() {
            return web_title;
        }

        public String getWeb_url() {
            return web_url;
        }

        public int getUse_web_select_rolu() {
            return use_web_select_rolu;
        }
    }
}
