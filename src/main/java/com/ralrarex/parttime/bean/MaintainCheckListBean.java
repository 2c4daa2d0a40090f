/*
 * Holds status, message and a data object with int flags for difference, payment and valet
 * payment, plus total fee and pay id strings. is_diff, is_pay and total_fee can be changed through
 * setters, while pay_id and can_valet_pay are read-only.
 */
package com.ralrarex.parttime.bean;

public class MaintainCheckListBean {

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

        private int is_diff;
        private int is_pay;
        private String total_fee;
        private String pay_id;
        /**
         * This is an int flag that reads 0 when never filled.
         */
        private int can_valet_pay;

        public int getIs_diff() {
            return is_diff;
        }

        public void setIs_diff(int is_diff) {
            this.is_diff = is_diff;
        }

        public int getIs_pay() {
            return is_pay;
        }

        public void setIs_pay(int is_pay) {
            this.is_pay = is_pay;
        }

        public String getTotal_fee() {
            return total_fee;
        }

        public void setTotal_fee(String total_fee) {
            this.total_fee = total_fee;
        }

        public String getPay_id() {
            return pay_id;
        }

        public int getCan_valet_pay() {
            return can_valet_pay;
        }
    }
}
