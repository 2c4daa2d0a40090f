/*
 * Holds a status code, a message and a data object that wraps a list of records. Each record has
 * eight string fields: two dates, type and status descriptions, two fund amounts, a transaction id
 * and a refusal remark. There are no setters, so every field is written only from outside the
 * class.
 */
package com.ralrarex.parttime.bean;

import java.io.Serializable;
import java.util.List;

public class ExtractCashDetailBean {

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

        private List<ListEntity> list;

        public List<ListEntity> getList() {
            return list;
        }

        /**
         * Only this record type implements Serializable, so one record can go through Java
         * serialization on its own, while DataEntity and the outer class cannot. This works
         * because every field is a String.
         */
        public static class ListEntity implements Serializable {

            private String add_time_ym;
            private String add_time_date;
            private String trade_type_desc;
            private String status_desc;
            /**
             * Amounts are kept as strings, so any arithmetic needs parsing first, and an absent
             * amount reads as null, not zero.
             */
            private String available_fund_change;
            private String available_fund_new;
            private String transaction_id;
            private String refuse_remark;

            public String getAdd_time_ym() {
                return add_time_ym;
            }

            public String getAdd_time_date() {
                return add_time_date;
            }

            public String getTrade_type_desc() {
                return trade_type_desc;
            }

            public String getStatus_desc() {
                return status_desc;
            }

            public String getAvailable_fund_change() {
                return available_fund_change;
            }

            public String getAvailable_fund_new() {
                return available_fund_new;
            }

            public String getTransaction_id() {
                return transaction_id;
            }

            public String getRefuse_remark() {
                return refuse_remark;
            }
        }
    }
}
