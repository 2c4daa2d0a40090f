/*
 * Holds status, message and a data object in three parts: a list of options, a list of per-date
 * service entries whose points have counts and descriptions, and an info block with image, title
 * and number. Option entries and their day entries implement Serializable, so an option with its
 * days can go through Java serialization as a unit; the service and info parts cannot. Every field
 * is read-only here.
 */
package com.ralrarex.parttime.bean;

import java.io.Serializable;
import java.util.List;

public class GetBlockBean {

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

        private List<OptionListEntity> option_list;
        private List<ServiceDataBean> service_data;
        private LmInfoEntity lm_info;

        public List<OptionListEntity> getOption_list() {
            return option_list;
        }

        public List<ServiceDataBean> getService_data() {
            return service_data;
        }

        public LmInfoEntity getLm_info() {
            return lm_info;
        }

        /**
         * Serialization works because an option holds only ints, Strings and a list of DaysEntity,
         * which is itself Serializable. Adding a field of a non-serializable type would make
         * writing an option throw NotSerializableException.
         */
        public static class OptionListEntity implements Serializable {

            private int result_id;
            private String result_name;
            private String tips;
            /**
             * These four are plain ints that read 0 when never filled, so 0 cannot be told apart
             * from an absent value.
             */
            private int is_other;
            private int show_type;
            private int select_day;
            private int check_day;
            private String check_desc;
            private List<DaysEntity> days;

            public int getResult_id() {
                return result_id;
            }

            public String getResult_name() {
                return result_name;
            }

            public String getTips() {
                return tips;
            }

            public int getIs_other() {
                return is_other;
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

        public static class ServiceDataBean {

            private String date;
            private List<ServicePointBean> service_point;

            public String getDate() {
                return date;
            }

            public List<ServicePointBean> getService_point() {
                return service_point;
            }

            public static class ServicePointBean {

                /**
                 * Point and count are ints, so an entry without them reads 0 for both.
                 */
                private int point;
                private int count;
                private String desc;

                public int getPoint() {
                    return point;
                }

                public int getCount() {
                    return count;
                }

                public String getDesc() {
                    return desc;
                }
            }
        }

        public static class LmInfoEntity {

            private String img;
            private String title;
            private int nums;

            public String getImg() {
                return img;
            }

            public String getTitle() {
                return title;
            }

            public int getNums() {
                return nums;
            }
        }
    }
}
