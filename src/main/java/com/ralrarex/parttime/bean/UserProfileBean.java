/*
 * Read-only profile response: a status code plus a DataEntity with name, id, type, city and
 * contact strings, three rate values and a list of RoleBean roles. There are no setters or
 * constructors, so every field keeps its default (0 or null) unless something outside fills it by
 * reflection.
 */
package com.ralrarex.parttime.bean;

import com.ralrarex.global.bean.RoleBean;
import java.util.List;

public class UserProfileBean {

    private int status;
    private DataEntity data;

    public int getStatus() {
        return status;
    }

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity {

        private String realname;
        private String username;
        private String master_id;
        private String master_type;
        private String city;
        private String cs_phone;
        private String rate_finish;
        /**
         * All three rate values are held as strings, so any numeric use needs parsing by the
         * caller.
         */
        private String rate_begin_time;
        private String rate_complain;
        /**
         * Stays null, not empty, unless filled, so check it before iterating.
         */
        private List<RoleBean> role;

        public String getRealname() {
            return realname;
        }

        public String getUsername() {
            return username;
        }

        public String getMaster_id() {
            return master_id;
        }

        public String getMaster_type() {
            return master_type;
        }

        public String getCity() {
            return city;
        }

        public String getCs_phone() {
            return cs_phone;
        }

        public String getRate_finish() {
            return rate_finish;
        }

        public String getRate_begin_time() {
            return rate_begin_time;
        }

        public String getRate_complain() {
            return rate_complain;
        }

        public List<RoleBean> getRole() {
            return role;
        }
    }
}
