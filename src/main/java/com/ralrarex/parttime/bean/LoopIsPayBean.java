/*
 * Holds status, message and a data object with only an int is_pay flag. The flag reads 0 when
 * never filled, so an absent flag looks like 0.
 */
package com.ralrarex.parttime.bean;

public class LoopIsPayBean {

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

        private int is_pay;

        public int getIs_pay() {
            return is_pay;
        }
    }
}
