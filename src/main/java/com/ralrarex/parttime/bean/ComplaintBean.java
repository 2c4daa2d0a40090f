/*
 * Complaint form data: a tip string and a list of complaint types, each an int id with a
 * description.
 */
package com.ralrarex.parttime.bean;

import java.util.List;

public class ComplaintBean {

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

        private String tip;
        private List<ComplainTypesEntity> complain_types;

        public String getTip() {
            return tip;
        }

        public List<ComplainTypesEntity> getComplain_types() {
            return complain_types;
        }

        public static class ComplainTypesEntity {

            /**
             * An int id, so it reads 0 if the key is missing; a real type with id 0 would look the
             * same.
             */
            private int id;
            private String desc;

            public int getId() {
                return id;
            }

            public String getDesc() {
                return desc;
            }
        }
    }
}
