/*
 * Holds one settlement-center response as a tree of plain holders: a status and message wrap a
 * DataBean for one bill, and its ShowModulesBean carries four sections for salary payment,
 * invoice, wallet and income detail. Except for ModulesBean.isOpenStatus, every method stores or
 * returns a field unchanged, and nothing is computed or checked. Callers reach values by chaining
 * getData(), getShow_modules() and a section getter, and any step may return null when that part
 * was never set. Money and count values are kept as strings. Status fields are ints in most
 * sections but a String in ModulesBean, so each comparison must use the type of its own class.
 */
package com.ralrarex.parttime.bean;

import java.util.List;

/**
 * 描述：结算中心接口返回数据
 */
public class SettleCenterNewBean {

    /**
     * Response status code. Because it is a primitive int it reads 0 when never set, so a status
     * of 0 cannot be told apart from a missing one.
     */
    private int status;
    /**
     * Text that accompanies the status; null until it is set.
     */
    private String message;
    /**
     * Payload for one bill. It is null when nothing was set, so code that chains
     * getData().getShow_modules() needs a null check at each level.
     */
    private DataBean data;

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
     * Returns the stored reference itself, not a copy, so changes made to the returned DataBean
     * are visible through this response.
     */
    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Header values for one bill plus the module sections shown for it. Every field is a reference
     * type, so each starts as null.
     */
    public static class DataBean {

        /**
         * Bill period as text. BillInvoiceBean keeps its own bill_period, and nothing here keeps
         * the two values in step.
         */
        private String bill_period;
        private String bill_id;
        /**
         * Income is stored as a string, not a number. Any sum or comparison needs parsing first,
         * and the caller must handle null or non-numeric text.
         */
        private String bill_income;
        /**
         * Holder for the four module sections. Any one of them can be null independently of the
         * others.
         */
        private ShowModulesBean show_modules;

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

        public ShowModulesBean getShow_modules() {
            return show_modules;
        }

        public void setShow_modules(ShowModulesBean show_modules) {
            this.show_modules = show_modules;
        }

        /**
         * Each section is its own nested type even where fields overlap (module_name, open_status,
         * header_fee). The sections share no common supertype, so shared handling has to be
         * written once per type.
         */
        public static class ShowModulesBean {

            private PaySalaryBean pay_salary;
            private BillInvoiceBean bill_invoice;
            private MyWalletBean my_wallet;
            private IncomeDetailBean income_detail;

            public IncomeDetailBean getIncome_detail() {
                return income_detail;
            }

            public void setIncome_detail(IncomeDetailBean income_detail) {
                this.income_detail = income_detail;
            }

            public BillInvoiceBean getBill_invoice() {
                return bill_invoice;
            }

            public void setBill_invoice(BillInvoiceBean bill_invoice) {
                this.bill_invoice = bill_invoice;
            }

            public PaySalaryBean getPay_salary() {
                return pay_salary;
            }

            public void setPay_salary(PaySalaryBean pay_salary) {
                this.pay_salary = pay_salary;
            }

            public MyWalletBean getMy_wallet() {
                return my_wallet;
            }

            public void setMy_wallet(MyWalletBean my_wallet) {
                this.my_wallet = my_wallet;
            }

            /**
             * Wallet section: a header amount plus separate paid and pending amounts, all kept as
             * strings, and an int open flag.
             */
            public static class MyWalletBean {

                private String header_fee;
                private String module_name;
                /**
                 * An int that defaults to 0 when unset. The value list in the comment on
                 * BillInvoiceBean describes only that section's open_status, not this one.
                 */
                private int open_status;
                /**
                 * 已打款：paid_money
                 * 待打款：wait_pay_money
                 */
                private String paid_money;
                /**
                 * Pending amount, kept apart from paid_money. No total of the two is stored, so a
                 * combined figure must be parsed and added by the caller.
                 */
                private String wait_pay_money;

                public String getWait_pay_money() {
                    return wait_pay_money;
                }

                public void setWait_pay_money(String wait_pay_money) {
                    this.wait_pay_money = wait_pay_money;
                }

                public String getPaid_money() {
                    return paid_money;
                }

                public void setPaid_money(String paid_money) {
                    this.paid_money = paid_money;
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
             * Salary-payment section with the wallet's name, open flag and header amount, but no
             * paid/pending split. Its open_status is an int that reads 0 when unset.
             */
            public static class PaySalaryBean {

                private String module_name;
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

            /**
             * Invoice section. Unlike the other sections it carries a bill_period and a text
             * module_status alongside the numeric open_status.
             */
            public static class BillInvoiceBean {

                private String module_name;
                /**
                 * Because this is an int, the code list in the comment below maps onto it
                 * directly. An unset value reads 0, which that list also gives as 待确定, so a
                 * missing field and that state look the same.
                 */
                private int open_status;
                /**
                 * Period string for this section, held independently of DataBean.bill_period.
                 */
                private String bill_period;
                /**
                 * module_status参数说明：
                 * ###：无显示；待开票；去开票；待确定；无法开票；已拒绝；待上传发票；撤回上传；待审核；待打款；已开票；已冻结；已归档；已取消。
                 * open_status参数说明：
                 * 0：待确定；1：待开票；2：去开票；3：无法开票；4：已归档；5：待审核；6：待打款；7：已开票；8：已拒绝；9：已冻结；10：待上传发票；11：已取消；-1：无法开票；100：撤回上传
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
            }

            /**
             * Income-detail section: a confirmation flag, a day count given as rest_days out of
             * total_days, a text status, the detailed counts, and a list of sub-module entries.
             */
            public static class IncomeDetailBean {

                /**
                 * An int flag that reads 0 when unset.
                 */
                private int can_confirm;
                private String module_status;
                private BillIncomeDetailBean bill_income_detail;
                /**
                 * rest_days and total_days are separate ints, and nothing checks that rest_days is
                 * at most total_days. For a ratio such as 3 of 10 the caller divides 3 by 10
                 * itself and must guard against a total_days of 0.
                 */
                private int rest_days;
                private int total_days;
                /**
                 * Sub-module entries, kept in the order they were set. The list may be null or
                 * empty.
                 */
                private List<ModulesBean> modules;

                public String getModule_status() {
                    return module_status;
                }

                public void setModule_status(String module_status) {
                    this.module_status = module_status;
                }

                public int getRest_days() {
                    return rest_days;
                }

                public void setRest_days(int rest_days) {
                    this.rest_days = rest_days;
                }

                public int getTotal_days() {
                    return total_days;
                }

                public void setTotal_days(int total_days) {
                    this.total_days = total_days;
                }

                public int getCan_confirm() {
                    return can_confirm;
                }

                public void setCan_confirm(int can_confirm) {
                    this.can_confirm = can_confirm;
                }

                public BillIncomeDetailBean getBill_income_detail() {
                    return bill_income_detail;
                }

                public void setBill_income_detail(BillIncomeDetailBean bill_income_detail) {
                    this.bill_income_detail = bill_income_detail;
                }

                /**
                 * Returns the live list held here, not a copy, so a caller's edits change this
                 * bean's contents.
                 */
                public List<ModulesBean> getModules() {
                    return modules;
                }

                public void setModules(List<ModulesBean> modules) {
                    this.modules = modules;
                }

                /**
                 * Counts and fees for tasks, fines, subsidies, other additions and returns, each
                 * kept as a string. Nothing here totals or cross-checks them.
                 */
                public static class BillIncomeDetailBean {
                    /**
                     * task_confirm_count	已确认工单数量
                     * task_unconfirm_count	待确认工单数量
                     * task_dissent_count	有异议工单数量
                     * bill_task_count	工单总数
                     * bill_task_fee	工单总金额
                     * fine_count	处罚记录数量
                     * fine_confirm_count	处罚已确认数量
                     * fine_dissent_count	处罚有异议数量
                     * fine_fee	处罚总金额
                     * subsidy_count	奖励记录数量
                     * subsidy_confirm_count	奖励已确认数量
                     * subsidy_dissent_count	奖励有异议数量
                     * subsidy_fee	奖励总金额
                     * otheradd_count	其他工资记录数量
                     * otheradd_confirm_count	其他工资已确认数量
                     * otheradd_fee	其他工资总金额
                     * comeback_count	返还记录数量
                     * comeback_confirm_count	返还已确认数量
                     * comeback_fee	返还金额
                     */

                    private String task_confirm_count;
                    private String task_dissent_count;
                    private String bill_task_fee;
                    /**
                     * The unconfirmed count is stored separately. No code here requires the
                     * confirmed, unconfirmed and dissent counts to add up to bill_task_count.
                     */
                    private String task_unconfirm_count;
                    private String bill_task_count;
                    private String fine_dissent_count;
                    private String fine_count;
                    private String fine_fee;
                    private String subsidy_dissent_count;
                    private String subsidy_count;
                    /**
                     * Subsidy total as text. It is never combined with fine_fee or the task fee
                     * here, so any net amount must be parsed and calculated by the caller.
                     */
                    private String subsidy_fee;
                    private String fine_confirm_count;
                    private String subsidy_confirm_count;

                    /**
                     * 其他项
                     */
                    private String otheradd_fee;
                    /**
                     * The other-addition group has a count and a confirmed count but no dissent
                     * count, unlike the task, fine and subsidy groups.
                     */
                    private String otheradd_count;
                    private String otheradd_confirm_count;

                    /**
                     * 返还费用
                     */
                    private String comeback_fee;
                    private String comeback_count;
                    private String comeback_confirm_count;
                    /**
                     * Dissent count for returns, held as a string like the other groups' dissent
                     * counts. It is null until set.
                     */
                    private String comeback_dissent_count;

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

                    public String getFine_count() {
                        return fine_count;
                    }

                    public void setFine_count(String fine_count) {
                        this.fine_count = fine_count;
                    }

                    public String getFine_fee() {
                        return fine_fee;
                    }

                    public void setFine_fee(String fine_fee) {
                        this.fine_fee = fine_fee;
                    }

                    public String getFine_confirm_count() {
                        return fine_confirm_count;
                    }

                    public void setFine_confirm_count(String fine_confirm_count) {
                        this.fine_confirm_count = fine_confirm_count;
                    }

                    public String getFine_dissent_count() {
                        return fine_dissent_count;
                    }

                    public void setFine_dissent_count(String fine_dissent_count) {
                        this.fine_dissent_count = fine_dissent_count;
                    }

                    public String getSubsidy_count() {
                        return subsidy_count;
                    }

                    public void setSubsidy_count(String subsidy_count) {
                        this.subsidy_count = subsidy_count;
                    }

                    public String getSubsidy_fee() {
                        return subsidy_fee;
                    }

                    public void setSubsidy_fee(String subsidy_fee) {
                        this.subsidy_fee = subsidy_fee;
                    }

                    public String getSubsidy_confirm_count() {
                        return subsidy_confirm_count;
                    }

                    public void setSubsidy_confirm_count(String subsidy_confirm_count) {
                        this.subsidy_confirm_count = subsidy_confirm_count;
                    }

                    public String getSubsidy_dissent_count() {
                        return subsidy_dissent_count;
                    }

                    public void setSubsidy_dissent_count(String subsidy_dissent_count) {
                        this.subsidy_dissent_count = subsidy_dissent_count;
                    }

                    public String getComeback_count() {
                        return comeback_count;
                    }

                    public void setComeback_count(String comeback_count) {
                        this.comeback_count = comeback_count;
                    }

                    public String getComeback_fee() {
                        return comeback_fee;
                    }

                    public void setComeback_fee(String comeback_fee) {
                        this.comeback_fee = comeback_fee;
                    }

                    public String getComeback_confirm_count() {
                        return comeback_confirm_count;
                    }

                    public void setComeback_confirm_count(String comeback_confirm_count) {
                        this.comeback_confirm_count = comeback_confirm_count;
                    }

                    public String getComeback_dissent_count() {
                        return comeback_dissent_count;
                    }

                    public void setComeback_dissent_count(String comeback_dissent_count) {
                        this.comeback_dissent_count = comeback_dissent_count;
                    }

                    public String getOtheradd_count() {
                        return otheradd_count;
                    }

                    public void setOtheradd_count(String otheradd_count) {
                        this.otheradd_count = otheradd_count;
                    }

                    public String getOtheradd_fee() {
                        return otheradd_fee;
                    }

                    public void setOtheradd_fee(String otheradd_fee) {
                        this.otheradd_fee = otheradd_fee;
                    }

                    public String getOtheradd_confirm_count() {
                        return otheradd_confirm_count;
                    }

                    public void setOtheradd_confirm_count(String otheradd_confirm_count) {
                        this.otheradd_confirm_count = otheradd_confirm_count;
                    }
                }

                /**
                 * One sub-module entry under income detail. Its open_status is a String, unlike
                 * the int open_status used in every other section of this file.
                 */
                public static class ModulesBean {

                    private String header_fee;
                    /**
                     * act and icon are strings stored exactly as given. Nothing in this class
                     * interprets them.
                     */
                    private String act;
                    private String icon;
                    /**
                     * An int that reads 0 when unset.
                     */
                    private int check_status;
                    private String module_name;
                    private String open_status;

                    public String getAct() {
                        return act;
                    }

                    public void setAct(String act) {
                        this.act = act;
                    }

                    public String getModule_name() {
                        return module_name;
                    }

                    public void setModule_name(String module_name) {
                        this.module_name = module_name;
                    }

                    public int getCheck_status() {
                        return check_status;
                    }

                    public void setCheck_status(int check_status) {
                        this.check_status = check_status;
                    }

                    public String getHeader_fee() {
                        return header_fee;
                    }

                    public void setHeader_fee(String header_fee) {
                        this.header_fee = header_fee;
                    }

                    public String getIcon() {
                        return icon;
                    }

                    public void setIcon(String icon) {
                        this.icon = icon;
                    }

                    public String getOpen_status() {
                        return open_status;
                    }

                    public void setOpen_status(String open_status) {
                        this.open_status = open_status;
                    }


                    /**
                     * Returns true only when open_status is exactly the string "1". Calling equals
                     * on the literal means a null field gives false instead of throwing. Values
                     * such as "01", " 1" or "true" also give false.
                     */
                    public boolean isOpenStatus() {
                        return "1".equals(open_status);
                    }
                }
            }
        }
    }
}
