/*
 * Holds status, message and a data object with an int invoice status and two strings for invoice
 * info and format, all read-only here.
 */
package com.ralrarex.parttime.bean;

public class InvoiceBean {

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

        /**
         * Reads 0 when never filled, which looks the same as an explicit 0.
         */
        private int invoice_status;
        private String invoice_info;
        private String invoice_format;

        public int getInvoice_status() {
            return invoice_status;
        }

        public String getInvoice_info() {
            return invoice_info;
        }

        public String getInvoice_format() {
            return invoice_format;
        }
    }
}
