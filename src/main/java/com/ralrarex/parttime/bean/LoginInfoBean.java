/*
 * Holds status, message and a data object with an access token, real name and int level, plus a
 * list of RoleBean entries from the global bean package. It also has a master id and three
 * web-related fields, and everything is read-only here.
 */
package com.ralrarex.parttime.bean;

import com.ralrarex.global.bean.RoleBean;
import java.util.List;

public class LoginInfoBean {

    private int status;
    private String message;
    private DataEntity data;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity {

        private String access_token;
        private String realname;
        private int level;
        /**
         * The list is null when never filled, so check it before iterating the roles.
         */
        private List<RoleBean> role;
        private String master_id;
        /**
         * This is an int flag that reads 0 when never filled. web_url and web_title are plain
         * strings that stay null in that case.
         */
        private int jump_webview;
        private String web_url;
        private String web_title;

        public String getAccess_token() {
            return access_token;
        }

        public String getRealname() {
            return realname;
        }

        public int getLevel() {
            return level;
        }

        public List<RoleBean> getRole() {
            return role;
        }

        public String getMaster_id() {
            return master_id;
        }

        public int getJump_webview() {
            return jump_webview;
        }

        public String getWeb_url() {
            return web_url;
        }

        public String getWeb_title() {
            return web_title;
        }
    }
}
