/*
 * Describes the options for a subscription step. It holds a tip about changing the date, a list of
 * periods each with a description and a can_select int, and an option list with one success
 * result, a list of fail results and one cancel result. Each result carries an id, a name, tips,
 * show_type, select_day and check_day, a check description and a list of dated days. Every type
 * under data is Serializable, so the data tree can be serialized apart from the outer response,
 * provided the list objects it holds are serializable too.
 */
package com.ralrarex.parttime.bean;

import java.io.Serializable;
import java.util.List;

public class SubscribeBean {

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

    /**
     * None of these classes declares a serialVersionUID, so the default is computed from each
     * class's fields. It changes when those fields change, which makes earlier serialized copies
     * unreadable.
     */
    public static class DataEntity implements Serializable {

        private String modify_date_tips;
        private List<PeriodList> period_list;
        private OptionListEntity option_list;

        public String getModify_date_tips() {
            return modify_date_tips;
        }

        public List<PeriodList> getPeriod_list() {
            return period_list;
        }

        public OptionListEntity getOption_list() {
            return option_list;
        }

        public static class PeriodList implements Serializable {

            private String period;
            private String desc;
            /**
             * This is an int flag that reads 0 when absent.
             */
            private int can_select;

            public String getPeriod() {
                return period;
            }

            public String getDesc() {
                return desc;
            }

            public int getCan_select() {
                return can_select;
            }
        }

        public static class OptionListEntity implements Serializable {

            private SubscribeEntity success;
            /**
             * fail is a list while success and cancel are single results, and either single result
             * is null when absent.
             */
            private List<SubscribeEntity> fail;
            private SubscribeEntity cancel;

            public SubscribeEntity getSuccess() {
                return success;
            }

            public List<SubscribeEntity> getFail() {
                return fail;
            }

            public SubscribeEntity getCancel() {
                return cancel;
            }

            public static class SubscribeEntity implements Serializable {

                private String result_id;
                private String result_name;
                private String tips;
                private int show_type;
                /**
                 * These three ints read 0 when absent.
                 */
                private int select_day;
                private int check_day;
                private String check_desc;
                /**
                 * The list is null when the result has no day choices, and each day pairs a date
                 * string with a name.
                 */
                private List<DaysEntity> days;

                public String getResult_id() {
                    return result_id;
                }

                public String getResult_name() {
                    return result_name;
                }

                public String getTips() {
                    return tips;
                }

                public int getShow_type() {
                    return show_type;
                }

                public int getSelect_day() {
                    return select_day;
                }

                public int getCheck_day() {
                    return check_day;
                }

                public String getCheck_desc() {
                    return check_desc;
                }

                public List<DaysEntity> getDays() {
                    return days;
                }

                public static class DaysEntity implements Serializable {

                    private String date;
                    private String name;

                    public String getDate() {
                        return date;
                    }

                    public String getName() {
                        return name;
                    }
                }
            }
        }
    }
}
