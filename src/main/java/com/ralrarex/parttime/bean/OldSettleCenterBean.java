/*
 * Models a response made of an integer status, a message and one nested payload, which in turn
 * holds string amounts, integer flags and ids, and two lists of per-module entries. Every class
 * only stores and returns values, and nothing validates, parses or converts them. All four classes
 * implement Serializable, so the whole graph can go through Java serialization as long as the List
 * instances assigned at runtime are serializable too. Int fields default to 0, so an absent value
 * cannot be told apart from an explicit zero.
 */
package com.ralrarex.parttime.bean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the serialization id is computed from the class shape.
 * Adding, removing or retyping a field here or in a nested class makes instances serialized before
 * the change fail to deserialize.
 */
public class OldSettleCenterBean implements Serializable {

    private int status;
    private String message;
    private DataEntity data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public DataEntity getData() {
        return data;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    public static class DataEntity implements Serializable{

        private String available_fund;
        /**
         * An int rather than a boolean, and the class gives its values no meaning; callers decide
         * how to read them.
         */
        private int can_withdraw;
        /**
         * Separate from the bill_period in each ShowModulesEntity, and nothing here keeps the two
         * in step.
         */
        private String bill_period;
        private int bill_id;
        private String wallet_desc;
        private String bill_income;
        /**
         * Header and module entries share module_code, module_name, show_status and open_status,
         * but each list holds its own type, so a field added to one class does not appear in the
         * other.
         */
        private List<ShowHeadersEntity> show_headers;
        private List<ShowModulesEntity> show_modules;

        public String getAvailable_fund() {
            return available_fund;
        }

        public void setAvailable_fund(String available_fund) {
            this.available_fund = available_fund;
        }

        public int getCan_withdraw() {
            return can_withdraw;
        }

        public void setCan_withdraw(int can_withdraw) {
            this.can_withdraw = can_withdraw;
        }

        public String getBill_period() {
            return bill_period;
        }

        public void setBill_period(String bill_period) {
            this.bill_period = bill_period;
        }

        public int getBill_id() {
            return bill_id;
        }

        public void setBill_id(int bill_id) {
            this.bill_id = bill_id;
        }

        public String getWallet_desc() {
            return wallet_desc;
        }

        public void setWallet_desc(String wallet_desc) {
            this.wallet_desc = wallet_desc;
        }

        public String getBill_income() {
            return bill_income;
        }

        public void setBill_income(String bill_income) {
            this.bill_income = bill_income;
        }

        public List<ShowHeadersEntity> getShow_headers() {
            return show_headers;
        }

        public void setShow_headers(List<ShowHeadersEntity> show_headers) {
            this.show_headers = show_headers;
        }

        public List<ShowModulesEntity> getShow_modules() {
            return show_modules;
        }

        public void setShow_modules(List<ShowModulesEntity> show_modules) {
            this.show_modules = show_modules;
        }

        /**
         * Has the shared module fields plus header_fee, which is held as a String. It has no
         * bill_period, module_status or task_count.
         */
        public static class ShowHeadersEntity implements Serializable{

            private String module_code;
            private String module_name;
            private int show_status;
            private int open_status;
            private String header_fee;

            public String getModule_code() {
                return module_code;
            }

            public void setModule_code(String module_code) {
                this.module_code = module_code;
            }

            public String getModule_name() {
                return module_name;
            }

            public void setModule_name(String module_name) {
                this.module_name = module_name;
            }

            public int getShow_status() {
                return show_status;
            }

            public void setShow_status(int show_status) {
                this.show_status = show_status;
            }

            public int getOpen_status() {
                return open_status;
            }

            public void setOpen_status(int open_status) {
                this.open_status = open_status;
            }

            public String getHeader_fee() {
                return header_fee;
            }

            public void setHeader_fee(String header_fee) {
                this.header_fee = header_fee;
            }
        }

        /**
         * module_status is a String while show_status and open_status are ints, so compare the
         * first with equals and the others with ==.
         */
        public static class ShowModulesEntity implements Serializable{

            private String module_code;
            private String module_name;
            private String bill_period;
            private int show_status;
            private int open_status;
            private String module_status;
            /**
             * Zero when unset, following the int default.
             */
            private int task_count;

            public String getModule_code() {
                return module_code;
            }

            public void setModule_code(String module_code) {
                this.module_code = module_code;
            }

            public String getModule_name() {
                return module_name;
            }

            public void setModule_name(String module_name) {
                this.module_name = module_name;
            }

            public String getBill_period() {
                return bill_period;
            }

            public void setBill_period(String bill_period) {
                this.bill_period = bill_period;
            }

            public int getShow_status() {
                return show_status;
            }

            public void setShow_status(int show_status) {
                this.show_status = show_status;
            }

            public int getOpen_status() {
                return open_status;
            }

            public void setOpen_status(int open_status) {
                this.open_status = open_status;
            }

            public String getModule_status() {
                return module_status;
            }

            public void setModule_status(String module_status) {
                this.module_status = module_status;
            }

            public int getTask_count() {
                return task_count;
            }

            public void setTask_count(int task_count) {
                this.task_count = task_count;
            }
        }
    }
}
