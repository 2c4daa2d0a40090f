/*
 * Holds a nested result with no logic of its own: a top-level status code, a message and a data
 * part; the data part holds a detail object and a list of period strings; the detail object holds
 * fee and count strings, int flags and a further object of confirmation counts. Every accessor
 * only reads or writes its own field, with no checks or conversion, so each value stays exactly as
 * it was set. Field and accessor names keep their snake_case spelling throughout.
 */
package com.ralrarex.parttime.bean;

import java.util.List;

public class IncomeDetailsBean {

    /**
     * Primitive fields such as this one read as 0 until a setter runs, so an unset status cannot
     * be told apart from a status explicitly set to 0.
     */
    private int status;
    private String message;

    /**
     * Stays null until setData is called, so callers must check it before reaching into the nested
     * detail or period list.
     */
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

    /**
     * Static nested class, so an instance can be built on its own without an enclosing
     * IncomeDetailsBean.
     */
    public static class DataEntity {

        private BillIncomeDetailEntity bill_income_detail;
        /**
         * The setter stores the list reference it receives and the getter hands back that same
         * reference, so later changes made through either side show up in this object; it stays
         * null if never set.
         */
        private List<String> bill_period_list;

        public BillIncomeDetailEntity getBill_income_detail() {
            return bill_income_detail;
        }

        public void setBill_income_detail(BillIncomeDetailEntity bill_income_detail) {
            this.bill_income_detail = bill_income_detail;
        }

        public List<String> getBill_period_list() {
            return bill_period_list;
        }

        public void setBill_period_list(List<String> bill_period_list) {
            this.bill_period_list = bill_period_list;
        }

        /**
         * Groups one detail record: identifier and period strings, fee and count strings split
         * into task and other parts, and int flags.
         */
        public static class BillIncomeDetailEntity {
            private String bill_id;
            private String bill_period;
            /**
             * Fees and counts are kept as strings, so no numeric parsing or summing happens here;
             * a caller that does arithmetic must parse them and handle null or non-numeric text
             * itself.
             */
            private String bill_total_fee;
            private String bill_task_count;
            private String bill_task_fee;
            private String bill_other_count;
            private String bill_other_fee;
            /**
             * These int flags, like is_show_billother below, default to 0 when never set, so 0
             * also stands for "not supplied".
             */
            private int is_processing;
            private int can_confirm;

            /**
             * Null until setConfirm_info is called; reading counts through it needs a null check
             * first.
             */
            private ConfirmInfoEntity confirm_info;
            private int is_show_billother;

            public int getIs_show_billother() {
                return is_show_billother;
            }

            public void setIs_show_billother(int is_show_billother) {
                this.is_show_billother = is_show_billother;
            }

            public String getBill_id() {
                return bill_id;
            }

            public void setBill_id(String bill_id) {
                this.bill_id = bill_id;
            }

            public String getBill_period() {
                return bill_period;
            }

            public void setBill_period(String bill_period) {
                this.bill_period = bill_period;
            }

            public String getBill_total_fee() {
                return bill_total_fee;
            }

            public void setBill_total_fee(String bill_total_fee) {
                this.bill_total_fee = bill_total_fee;
            }

            public String getBill_task_count() {
                return bill_task_count;
            }

            public void setBill_task_count(String bill_task_count) {
                this.bill_task_count = bill_task_count;
            }

            public String getBill_task_fee() {
                return bill_task_fee;
            }

            public void setBill_task_fee(String bill_task_fee) {
                this.bill_task_fee = bill_task_fee;
            }

            public String getBill_other_count() {
                return bill_other_count;
            }

            public void setBill_other_count(String bill_other_count) {
                this.bill_other_count = bill_other_count;
            }

            public String getBill_other_fee() {
                return bill_other_fee;
            }

            public void setBill_other_fee(String bill_other_fee) {
                this.bill_other_fee = bill_other_fee;
            }

            public int getIs_processing() {
                return is_processing;
            }

            public void setIs_processing(int is_processing) {
                this.is_processing = is_processing;
            }

            public int getCan_confirm() {
                return can_confirm;
            }

            public void setCan_confirm(int can_confirm) {
                this.can_confirm = can_confirm;
            }

            public ConfirmInfoEntity getConfirm_info() {
                return confirm_info;
            }

            public void setConfirm_info(ConfirmInfoEntity confirm_info) {
                this.confirm_info = confirm_info;
            }

            /**
             * Holds confirmation counts as strings: three for the task side (confirm, dissent,
             * unconfirm) but only two for the other side, which has no unconfirm count.
             */
            public static class ConfirmInfoEntity {
                private String task_confirm_count;
                private String task_dissent_count;
                private String task_unconfirm_count;
                private String other_confirm_count;
                private String other_dissent_count;

                /**
                 * Like every accessor in this class, this returns the stored string unchanged,
                 * which is null if the matching setter was never called.
                 */
                public String getTask_confirm_count() {
                    return task_confirm_count;
                }

                public void setTask_confirm_count(String task_confirm_count) {
                    this.task_confirm_count = task_confirm_count;
                }

                public String getTask_dissent_count() {
                    return task_dissent_count;
                }

                public void setTask_dissent_count(String task_dissent_count) {
                    this.task_dissent_count = task_dissent_count;
                }

                public String getTask_unconfirm_count() {
                    return task_unconfirm_count;
                }

                public void setTask_unconfirm_count(String task_unconfirm_count) {
                    this.task_unconfirm_count = task_unconfirm_count;
                }

                public String getOther_confirm_count() {
                    return other_confirm_count;
                }

                public void setOther_confirm_count(String other_confirm_count) {
                    this.other_confirm_count = other_confirm_count;
                }

                public String getOther_dissent_count() {
                    return other_dissent_count;
                }

                public void setOther_dissent_count(String other_dissent_count) {
                    this.other_dissent_count = other_dissent_count;
                }
            }

        }
    }
}
