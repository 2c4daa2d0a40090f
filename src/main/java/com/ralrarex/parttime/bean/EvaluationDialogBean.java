/*
 * Read-only holder whose one data object carries an image, detail text, order id, work day and a
 * list of options. Nothing in the class assigns these fields, so they stay null or 0 until filled
 * from outside.
 */
package com.ralrarex.parttime.bean;

import java.util.List;

public class EvaluationDialogBean {

    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity {

        private String img;
        private String detail;
        private String order_id;
        private String work_day;
        /**
         * The list is null when never filled, so check it before iterating the options.
         */
        private List<OptionsEntity> options;

        public String getImg() {
            return img;
        }

        public String getDetail() {
            return detail;
        }

        public String getOrder_id() {
            return order_id;
        }

        public String getWork_day() {
            return work_day;
        }

        public List<OptionsEntity> getOptions() {
            return options;
        }

        public static class OptionsEntity {

            private String name;
            /**
             * This flag is an int, not a boolean, so an option that was never filled reads as 0.
             */
            private int is_selected;

            public String getName() {
                return name;
            }

            public int getIs_selected() {
                return is_selected;
            }
        }
    }
}
