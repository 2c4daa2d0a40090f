/*
 * Holds a settlement summary as a tree of mutable, serializable value objects. A top-level status
 * code and message wrap one data node, which carries a bill id, period and income plus a group of
 * display sections. Each level is a public static nested class with private fields and plain
 * getters and setters, so callers walk getData(), then getShow_modules(), then a section getter.
 * No method computes, validates or converts; getters return the stored value or reference as is
 * and setters overwrite it. Unset references read as null and unset ints as 0, so readers must
 * check each level before descending.
 */
package com.ralrarex.parttime.bean;

import java.io.Serializable;

/**
 * Every nested type below also implements Serializable and holds only ints, Strings or other types
 * from this tree, so serializing one instance writes the whole graph reachable from data.
 */
public class SettleCenterBean implements Serializable {

    /**
     * Plain int with no range check; an instance that was never filled reads 0 here, which cannot
     * be told apart from an explicit 0.
     */
    private int status;
    /**
     * Null until setMessage is called; nothing here supplies a default text.
     */
    private String message;
    /**
     * Root of the nested payload. It may be null, so getData().getShow_modules() throws
     * NullPointerException on an empty bean.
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

    /**
     * Returns the live DataEntity, not a copy, so changes made through it are visible to every
     * holder of this bean.
     */
    public DataEntity getData() {
        return data;
    }

    /**
     * Replaces the whole subtree in one step; passing null detaches every section beneath it.
     */
    public void setData(DataEntity data) {
        this.data = data;
    }

    /**
     * Static nested class, so it can be created with new SettleCenterBean.DataEntity() without an
     * enclosing SettleCenterBean.
     */
    public static class DataEntity implements Serializable {

        /**
         * Kept as text, so identifiers are compared with equals, not numerically.
         */
        private String bill_id;
        /**
         * Independent of the bill_period fields in the dissent and invoice sections; setting this
         * one leaves those untouched, and keeping them in step is the caller's job.
         */
        private String bill_period;
        /**
         * Money-like value stored as a String; any arithmetic needs the caller to parse it, and
         * parsing null or non-numeric text throws.
         */
        private String bill_income;
        /**
         * Groups the four sections. Each is its own reference, so any subset can be null while the
         * others are filled.
         */
        private ShowModulesEntity show_modules;

        public String getBill_period() {
            return bill_period;
        }

        public void setBill_period(String bill_period) {
            this.bill_period = bill_period;
        }

        public String getBill_id() {
            return bill_id;
        }

        public void setBill_id(String bill_id) {
            this.bill_id = bill_id;
        }

        public String getBill_income() {
            return bill_income;
        }

        public void setBill_income(String bill_income) {
            this.bill_income = bill_income;
        }

        /**
         * Returns the shared instance; setting a section on the result changes this DataEntity as
         * well.
         */
        public ShowModulesEntity getShow_modules() {
            return show_modules;
        }

        public void setShow_modules(ShowModulesEntity show_modules) {
            this.show_modules = show_modules;
        }

        /**
         * Static container with no behaviour of its own; its four fields are the only way from
         * DataEntity down to the section objects.
         */
        public static class ShowModulesEntity implements Serializable {

            /**
             * Detail section: counts of days and the order, subsidy and fine breakdowns.
             */
            private IncomeDetailEntity income_detail;
            /**
             * Dissent section, itself split into task, fine and subsidy parts.
             */
            private DissentEntity dissent;
            /**
             * Invoice section; unlike most siblings it has no header_fee field.
             */
            private BillInvoiceEntity bill_invoice;
            /**
             * Salary section; it has no module_status field, unlike the invoice and dissent parts.
             */
            private PaySalaryEntity pay_salary;


            public IncomeDetailEntity getIncome_detail() {
                return income_detail;
            }

            public void setIncome_detail(IncomeDetailEntity income_detail) {
                this.income_detail = income_detail;
            }

            public DissentEntity getDissent() {
                return dissent;
            }

            public void setDissent(DissentEntity dissent) {
                this.dissent = dissent;
            }

            public BillInvoiceEntity getBill_invoice() {
                return bill_invoice;
            }

            public void setBill_invoice(BillInvoiceEntity bill_invoice) {
                this.bill_invoice = bill_invoice;
            }

            public PaySalaryEntity getPay_salary() {
                return pay_salary;
            }

            public void setPay_salary(PaySalaryEntity pay_salary) {
                this.pay_salary = pay_salary;
            }

            /**
             * Pairs day counters and a status with two nested objects, one holding per-fee headers
             * and one holding per-category counts.
             */
            public static class IncomeDetailEntity implements Serializable {

                /**
                 * Stored as a String here, while open_status in the sibling classes is an int, so
                 * the two are read and compared differently.
                 */
                private String module_status;
                /**
                 * Both day counters are independent ints; nothing checks that rest_days stays
                 * within total_days or that either is non-negative.
                 */
                private int total_days;
                private int rest_days;
                /**
                 * An int flag rather than a boolean, so any integer can be stored; an unset bean
                 * reads 0.
                 */
                private int can_confirm;
                /**
                 * Header entries for the three fee kinds; null when the section was built without
                 * them.
                 */
                private ModulesEntity modules;
                /**
                 * Count and amount figures for tasks, fines and subsidies; it shares no state with
                 * modules, so the two can disagree.
                 */
                private BillIncomeDetailEntity bill_income_detail;

                public int getTotal_days() {
                    return total_days;
                }

                public void setTotal_days(int total_days) {
                    this.total_days = total_days;
                }

                public int getRest_days() {
                    return rest_days;
                }

                public void setRest_days(int rest_days) {
                    this.rest_days = rest_days;
                }

                public String getModule_status() {
                    return module_status;
                }

                public void setModule_status(String module_status) {
                    this.module_status = module_status;
                }

                public int getCan_confirm() {
                    return can_confirm;
                }

                public void setCan_confirm(int can_confirm) {
                    this.can_confirm = can_confirm;
                }

                public ModulesEntity getModules() {
                    return modules;
                }

                public void setModules(ModulesEntity modules) {
                    this.modules = modules;
                }

                public BillIncomeDetailEntity getBill_income_detail() {
                    return bill_income_detail;
                }

                public void setBill_income_detail(BillIncomeDetailEntity bill_income_detail) {
                    this.bill_income_detail = bill_income_detail;
                }

                /**
                 * Three sibling fee entries of similar shape; only the order entry carries a
                 * module_status.
                 */
                public static class ModulesEntity implements Serializable {

                    /**
                     * Each of the three fee entries is set and read on its own, so a caller may
                     * find any one of them null.
                     */
                    private BillOrderFeeEntity bill_order_fee;
                    private BillSubsidyFeeEntity bill_subsidy_fee;
                    private BillFineFeeEntity bill_fine_fee;

                    public BillOrderFeeEntity getBill_order_fee() {
                        return bill_order_fee;
                    }

                    public void setBill_order_fee(BillOrderFeeEntity bill_order_fee) {
                        this.bill_order_fee = bill_order_fee;
                    }

                    public BillSubsidyFeeEntity getBill_subsidy_fee() {
                        return bill_subsidy_fee;
                    }

                    public void setBill_subsidy_fee(BillSubsidyFeeEntity bill_subsidy_fee) {
                        this.bill_subsidy_fee = bill_subsidy_fee;
                    }

                    public BillFineFeeEntity getBill_fine_fee() {
                        return bill_fine_fee;
                    }

                    public void setBill_fine_fee(BillFineFeeEntity bill_fine_fee) {
                        this.bill_fine_fee = bill_fine_fee;
                    }

                    /**
                     * Order fee header; its extra module_status field is the one difference from
                     * the subsidy and fine entries.
                     */
                    public static class BillOrderFeeEntity implements Serializable {

                        private String module_name;
                        /**
                         * Text amount; like all fee fields here it is not parsed or checked.
                         */
                        private String header_fee;
                        /**
                         * Plain int with no enforced set of values; 0 when never set.
                         */
                        private int open_status;
                        /**
                         * String-typed status, distinct from the int open_status above; the two
                         * are kept separately and never compared.
                         */
                        private String module_status;

                        public String getModule_status() {
                            return module_status;
                        }

                        public void setModule_status(String module_status) {
                            this.module_status = module_status;
                        }

                        public String getModule_name() {
                            return module_name;
                        }

                        public void setModule_name(String module_name) {
                            this.module_name = module_name;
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
                     * Same three fields as the fine entry but a different type, so the two cannot
                     * be assigned to each other.
                     */
                    public static class BillSubsidyFeeEntity implements Serializable {

                        private String module_name;
                        private int open_status;
                        /**
                         * Text amount, null until set.
                         */
                        private String header_fee;

                        public String getModule_name() {
                            return module_name;
                        }

                        public void setModule_name(String module_name) {
                            this.module_name = module_name;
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
                     * Fine fee header with the same field set as the subsidy entry.
                     */
                    public static class BillFineFeeEntity implements Serializable {

                        private String module_name;
                        /**
                         * Int flag defaulting to 0 on a fresh instance.
                         */
                        private int open_status;
                        private String header_fee;

                        public String getModule_name() {
                            return module_name;
                        }

                        public void setModule_name(String module_name) {
                            this.module_name = module_name;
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
                }

                /**
                 * Flat block of counters and text amounts for three categories: tasks, fines and
                 * subsidies.
                 */
                public static class BillIncomeDetailEntity implements Serializable {

                    /**
                     * Every count in this class is an independent int with no check tying the
                     * parts to a total; for example setting bill_task_count to 5 and the confirm,
                     * dissent and unconfirm counts to 3, 1 and 0 is stored as is.
                     */
                    private int bill_task_count;
                    /**
                     * Amounts in this class are Strings while the counts are ints, so a sum of
                     * fees must parse each text value first.
                     */
                    private String bill_task_fee;
                    /**
                     * Tasks have three sub-counts, including an unconfirmed one; fines and
                     * subsidies below have only confirm and dissent counts.
                     */
                    private int task_confirm_count;
                    private int task_dissent_count;
                    private int task_unconfirm_count;
                    /**
                     * Fine group: a total count, a text amount and two sub-counts, mirroring the
                     * subsidy group that follows.
                     */
                    private int fine_count;
                    private String fine_fee;
                    private int fine_confirm_count;
                    private int fine_dissent_count;
                    /**
                     * Subsidy group with the same four-field shape as the fine group.
                     */
                    private int subsidy_count;
                    private String subsidy_fee;
                    private int subsidy_confirm_count;
                    private int subsidy_dissent_count;

                    public int getBill_task_count() {
                        return bill_task_count;
                    }

                    public void setBill_task_count(int bill_task_count) {
                        this.bill_task_count = bill_task_count;
                    }

                    public String getBill_task_fee() {
                        return bill_task_fee;
                    }

                    public void setBill_task_fee(String bill_task_fee) {
                        this.bill_task_fee = bill_task_fee;
                    }

                    public int getTask_confirm_count() {
                        return task_confirm_count;
                    }

                    public void setTask_confirm_count(int task_confirm_count) {
                        this.task_confirm_count = task_confirm_count;
                    }

                    public int getTask_dissent_count() {
                        return task_dissent_count;
                    }

                    public void setTask_dissent_count(int task_dissent_count) {
                        this.task_dissent_count = task_dissent_count;
                    }

                    public int getTask_unconfirm_count() {
                        return task_unconfirm_count;
                    }

                    public void setTask_unconfirm_count(int task_unconfirm_count) {
                        this.task_unconfirm_count = task_unconfirm_count;
                    }

                    public int getFine_count() {
                        return fine_count;
                    }

                    public void setFine_count(int fine_count) {
                        this.fine_count = fine_count;
                    }

                    public String getFine_fee() {
                        return fine_fee;
                    }

                    public void setFine_fee(String fine_fee) {
                        this.fine_fee = fine_fee;
                    }

                    public int getFine_confirm_count() {
                        return fine_confirm_count;
                    }

                    public void setFine_confirm_count(int fine_confirm_count) {
                        this.fine_confirm_count = fine_confirm_count;
                    }

                    public int getFine_dissent_count() {
                        return fine_dissent_count;
                    }

                    public void setFine_dissent_count(int fine_dissent_count) {
                        this.fine_dissent_count = fine_dissent_count;
                    }

                    public int getSubsidy_count() {
                        return subsidy_count;
                    }

                    public void setSubsidy_count(int subsidy_count) {
                        this.subsidy_count = subsidy_count;
                    }

                    public String getSubsidy_fee() {
                        return subsidy_fee;
                    }

                    public void setSubsidy_fee(String subsidy_fee) {
                        this.subsidy_fee = subsidy_fee;
                    }

                    public int getSubsidy_confirm_count() {
                        return subsidy_confirm_count;
                    }

                    public void setSubsidy_confirm_count(int subsidy_confirm_count) {
                        this.subsidy_confirm_count = subsidy_confirm_count;
                    }

                    public int getSubsidy_dissent_count() {
                        return subsidy_dissent_count;
                    }

                    public void setSubsidy_dissent_count(int subsidy_dissent_count) {
                        this.subsidy_dissent_count = subsidy_dissent_count;
                    }
                }
            }

            /**
             * Three dissent entries, one per category; each carries its own copy of module_name,
             * status and bill_period.
             */
            public static class DissentEntity implements Serializable {

                /**
                 * Any of the three entries may be null independently of the others.
                 */
                private DissentTaskEntity dissent_task;
                private DissentFineEntity dissent_fine;
                private DissentSubsidyEntity dissent_subsidy;

                public DissentTaskEntity getDissent_task() {
                    return dissent_task;
                }

                public void setDissent_task(DissentTaskEntity dissent_task) {
                    this.dissent_task = dissent_task;
                }

                public DissentFineEntity getDissent_fine() {
                    return dissent_fine;
                }

                public void setDissent_fine(DissentFineEntity dissent_fine) {
                    this.dissent_fine = dissent_fine;
                }

                public DissentSubsidyEntity getDissent_subsidy() {
                    return dissent_subsidy;
                }

                public void setDissent_subsidy(DissentSubsidyEntity dissent_subsidy) {
                    this.dissent_subsidy = dissent_subsidy;
                }

                /**
                 * The task entry is the only dissent entry with task_count and show_status fields.
                 */
                public static class DissentTaskEntity implements Serializable {

                    private String module_name;
                    private String module_status;
                    private int open_status;
                    /**
                     * Int count with no link to the counts in BillIncomeDetailEntity; the two are
                     * set separately.
                     */
                    private int task_count;
                    /**
                     * Int flag separate from open_status; both default to 0.
                     */
                    private int show_status;

                    public String getModule_name() {
                        return module_name;
                    }

                    public void setModule_name(String module_name) {
                        this.module_name = module_name;
                    }

                    /**
                     * Accessor placed before its field declaration, which Java allows; it still
                     * reads the instance field declared below.
                     */
                    public String getBill_period() {
                        return bill_period;
                    }

                    public void setBill_period(String bill_period) {
                        this.bill_period = bill_period;
                    }

                    /**
                     * Instance field declared after the methods that use it; declaration order
                     * does not affect their behaviour.
                     */
                    private String bill_period;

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

                /**
                 * Fine dissent entry: name, int open_status, String module_status and its own
                 * bill_period.
                 */
                public static class DissentFineEntity implements Serializable {

                    private String module_name;
                    private int open_status;
                    private String module_status;


                    public String getModule_status() {
                        return module_status;
                    }

                    public void setModule_status(String module_status) {
                        this.module_status = module_status;
                    }


                    public String getModule_name() {
                        return module_name;
                    }

                    public void setModule_name(String module_name) {
                        this.module_name = module_name;
                    }

                    public int getOpen_status() {
                        return open_status;
                    }

                    public void setOpen_status(int open_status) {
                        this.open_status = open_status;
                    }

                    /**
                     * Reads only this entry's period; it is not derived from
                     * DataEntity.bill_period.
                     */
                    public String getBill_period() {
                        return bill_period;
                    }

                    public void setBill_period(String bill_period) {
                        this.bill_period = bill_period;
                    }

                    /**
                     * Separate storage from the task and subsidy entries, so setting one period
                     * leaves the other two unchanged.
                     */
                    private String bill_period;


                }

                /**
                 * Same field set as the fine dissent entry, but a distinct type.
                 */
                public static class DissentSubsidyEntity implements Serializable {

                    private String module_name;
                    private int open_status;
                    private String module_status;

                    public String getModule_status() {
                        return module_status;
                    }

                    public void setModule_status(String module_status) {
                        this.module_status = module_status;
                    }


                    public String getModule_name() {
                        return module_name;
                    }

                    public void setModule_name(String module_name) {
                        this.module_name = module_name;
                    }

                    public int getOpen_status() {
                        return open_status;
                    }

                    public void setOpen_status(int open_status) {
                        this.open_status = open_status;
                    }

                    /**
                     * Returns this entry's own period, null until set.
                     */
                    public String getBill_period() {
                        return bill_period;
                    }

                    public void setBill_period(String bill_period) {
                        this.bill_period = bill_period;
                    }

                    /**
                     * Declared below its accessors like the other dissent entries; still a normal
                     * instance field.
                     */
                    private String bill_period;


                }
            }

            /**
             * Invoice section with a name, an int open_status, a String module_status and its own
             * bill_period, but no fee amount.
             */
            public static class BillInvoiceEntity implements Serializable {

                private String module_name;
                private int open_status;

                /**
                 * Accessor for the field declared just below; it returns null until
                 * setModule_status is called.
                 */
                public String getModule_status() {
                    return module_status;
                }

                public void setModule_status(String module_status) {
                    this.module_status = module_status;
                }

                /**
                 * String status kept alongside the int open_status; the class does not relate the
                 * two.
                 */
                private String module_status;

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

                /**
                 * Another independent bill_period; it does not follow changes to
                 * DataEntity.bill_period.
                 */
                private String bill_period;


                public int getOpen_status() {
                    return open_status;
                }

                public void setOpen_status(int open_status) {
                    this.open_status = open_status;
                }


            }

            /**
             * Salary section with a name, an int open_status and a text amount, but no status
             * string or period.
             */
            public static class PaySalaryEntity implements Serializable {

                private String module_name;
                private int open_status;
                /**
                 * Text amount; callers must parse it before any numeric use, and it is null on a
                 * fresh instance.
                 */
                private String header_fee;

                public String getModule_name() {
                    return module_name;
                }

                public void setModule_name(String module_name) {
                    this.module_name = module_name;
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
        }
    }
}
