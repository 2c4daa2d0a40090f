/*
 * Holds a paged task-list response: a status and message wrap a DataEntity, which keeps PageBean
 * and StatsBean references alongside a list of DataTaskEntity records. Each task record carries
 * customer, booking, price, status and permission fields, plus nested lists of goods, tips and
 * stamps, a location point and a cooperator. Members only store and return values, and no method
 * derives or checks anything. Unset ints therefore read 0, unset longs 0L and unset references
 * null; handle_auth is the one exception and starts at 1.
 */
package com.ralrarex.parttime.bean;

import java.util.List;

public class SimpleTaskBean {

    /**
     * Payload. It is null when absent, so getData().getData() needs a null check at each level.
     */
    private DataEntity data;
    private String message;
    /**
     * Response-level status, distinct from the status of each task record. It reads 0 when unset.
     */
    private int status;

    public DataEntity getData() {
        return data;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public static class DataEntity {

        private PageBean page;
        private StatsBean stats;
        /**
         * Task records in the order they were set. The list may be null or empty.
         */
        private List<DataTaskEntity> data;

        public PageBean getPage() {
            return page;
        }

        public void setPage(PageBean page) {
            this.page = page;
        }

        public StatsBean getStats() {
            return stats;
        }

        public void setStats(StatsBean stats) {
            this.stats = stats;
        }

        /**
         * Returns the held list itself, so adding or removing records through it changes this
         * entity.
         */
        public List<DataTaskEntity> getData() {
            return data;
        }

        public void setData(List<DataTaskEntity> data) {
            this.data = data;
        }

        /**
         * One task record. Several ints here act as flags or codes, and this class interprets none
         * of them.
         */
        public static class DataTaskEntity {

            /**
             * Time values come in two forms: add_time, book_day and book_period are strings, while
             * created_time and plan_time are longs. No conversion between the two forms exists
             * here.
             */
            private String add_time;
            private String book_day;
            private String book_period;
            private int cooperation;
            private String customer_address;
            private String customer_mobile;
            private String customer_name;
            /**
             * May be null. When present, unset lat and lng read 0.0, which is itself a valid
             * coordinate, so a missing point cannot be told apart from a zero one.
             */
            private LocPointEntity loc_point;
            private String order_id;
            private int sid;
            private String task_id;
            private String task_name;
            private int urgent_fix;
            private int work_status;
            private String work_status_info;
            private String work_status_tips;
            private CooperatorEntity cooperator;
            /**
             * Prices are ints and hold whole units only. Nothing keeps total_price equal to
             * haspay_price plus waitpay_price: a total of 100 with 30 paid does not make
             * waitpay_price 70 unless it was set to 70.
             */
            private int total_price; //工单总收益
            private int haspay_price; //已结算
            private int waitpay_price; //待结算
            private int master_price; //技师收益
            private int sid_type;
            /**
             * Per-task status, separate from the response-level status in SimpleTaskBean.
             */
            private int status;
            /**
             * The three lists are null until set, and their setters store the given list reference
             * as it is.
             */
            private List<WorkTipsListEntity> work_tips;
            private List<WorkStampListEntity> work_stamp;
            private List<GoodsListEntity> goods_list;
            private int commit_data;
            private String task_info;
            /**
             * created_time and plan_time are longs, and their unit is not fixed by this code.
             */
            private long created_time;
            private int jd_source;
            private int is_qa;
            private int is_exception;
            private int is_can_comfirm;
            private int main_master;
            private long plan_time;
            private String reason_name;
            //是否有测量权限
            private int is_measure;
            private String qd_no; //渠道订单id
            private int can_operate;//抓单按钮是否显示 1为可以抓单  0为不可以抓单


            /**
             * The accessors for tpid come before its declaration. Java allows this because the
             * position of a field in the class body does not affect access from methods.
             */
            public String getTpid() {
                return tpid;
            }

            public void setTpid(String tpid) {
                this.tpid = tpid;
            }

            //天猫api标识
            private String tpid;
            private String relation_no; //天猫服务id标识

            private int tmall_service_type; //1 到店维修 2 上门安装

            public String getRelation_no() {
                return relation_no;
            }

            public void setRelation_no(String relation_no) {
                this.relation_no = relation_no;
            }

            public int getTmall_service_type() {
                return tmall_service_type;
            }

            public void setTmall_service_type(int tmall_service_type) {
                this.tmall_service_type = tmall_service_type;
            }

            public String getQd_no() {
                return qd_no;
            }

            public void setQd_no(String qd_no) {
                this.qd_no = qd_no;
            }

            //是否有处理权限
            private int handle_auth = 1;

            public int getIs_qa() {
                return is_qa;
            }

            public void setIs_qa(int is_qa) {
                this.is_qa = is_qa;
            }

            public int getIs_can_comfirm() {
                return is_can_comfirm;
            }

            public void setIs_can_comfirm(int is_can_comfirm) {
                this.is_can_comfirm = is_can_comfirm;
            }

            public int getCan_operate() {
                return can_operate;
            }

            public void setCan_operate(int can_operate) {
                this.can_operate = can_operate;
            }

            public int getIs_measure() {
                return is_measure;
            }

            public void setIs_measure(int is_measure) {
                this.is_measure = is_measure;
            }

            /**
             * Returns 1 unless the value has been overwritten, because the field initializer sets
             * 1 when the object is built. Every other int in this class starts at 0.
             */
            public int getHandle_auth() {
                return handle_auth;
            }

            public void setHandle_auth(int handle_auth) {
                this.handle_auth = handle_auth;
            }

            public String getReason_name() {
                return reason_name;
            }

            public void setReason_name(String reason_name) {
                this.reason_name = reason_name;
            }

            public long getPlan_time() {
                return plan_time;
            }

            public void setPlan_time(long plan_time) {
                this.plan_time = plan_time;
            }

            /**
             * A separate identifier from task_id and order_id, and nothing here relates the three.
             */
            private String work_id;

            public String getWork_id() {
                return work_id;
            }

            public void setWork_id(String work_id) {
                this.work_id = work_id;
            }

            public void setIs_exception(int is_exception) {
                this.is_exception = is_exception;
            }

            public int getCommit_data() {
                return commit_data;
            }

            public void setCommit_data(int commit_data) {
                this.commit_data = commit_data;
            }

            public long getCreated_time() {
                return created_time;
            }

            public void setCreated_time(long created_time) {
                this.created_time = created_time;
            }

            public int getIs_exception() {
                return is_exception;
            }

            public void setIs_exceptio(int is_exception) {
                this.is_exception = is_exception;
            }

            public int getMain_master() {
                return main_master;
            }

            public void setMain_master(int main_master) {
                this.main_master = main_master;
            }

            /**
             * Returns the stored list reference, so edits made through it change this record.
             */
            public List<GoodsListEntity> getGoods_list() {
                return goods_list;
            }

            public List<WorkStampListEntity> getWork_stamp() {
                return work_stamp;
            }

            public void setWork_stamp(List<WorkStampListEntity> work_stamp) {
                this.work_stamp = work_stamp;
            }

            public List<WorkTipsListEntity> getWork_tips() {
                return work_tips;
            }

            public void setWork_tips(List<WorkTipsListEntity> work_tips) {
                this.work_tips = work_tips;
            }

            public void setGoods_list(List<GoodsListEntity> goods_list) {
                this.goods_list = goods_list;
            }

            public int getJd_source() {
                return jd_source;
            }

            public void setJd_source(int jd_source) {
                this.jd_source = jd_source;
            }

            public int getTotal_price() {
                return total_price;
            }

            public void setTotal_price(int total_price) {
                this.total_price = total_price;
            }

            public int getHaspay_price() {
                return haspay_price;
            }

            public void setHaspay_price(int haspay_price) {
                this.haspay_price = haspay_price;
            }

            public int getWaitpay_price() {
                return waitpay_price;
            }

            public void setWaitpay_price(int waitpay_price) {
                this.waitpay_price = waitpay_price;
            }

            public int getMaster_price() {
                return master_price;
            }

            public void setMaster_price(int master_price) {
                this.master_price = master_price;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public String getTask_info() {
                return task_info;
            }

            public void setTask_info(String task_info) {
                this.task_info = task_info;
            }

            public int getSid_type() {
                return sid_type;
            }

            public void setSid_type(int sid_type) {
                this.sid_type = sid_type;
            }

            public String getAdd_time() {
                return add_time;
            }

            public void setAdd_time(String add_time) {
                this.add_time = add_time;
            }

            public String getBook_day() {
                return book_day;
            }

            public void setBook_day(String book_day) {
                this.book_day = book_day;
            }

            public String getBook_period() {
                return book_period;
            }

            public void setBook_period(String book_period) {
                this.book_period = book_period;
            }


            public int getCooperation() {
                return cooperation;
            }

            public void setCooperation(int cooperation) {
                this.cooperation = cooperation;
            }

            public String getCustomer_address() {
                return customer_address;
            }

            public void setCustomer_address(String customer_address) {
                this.customer_address = customer_address;
            }

            public String getCustomer_mobile() {
                return customer_mobile;
            }

            public void setCustomer_mobile(String customer_mobile) {
                this.customer_mobile = customer_mobile;
            }

            public String getCustomer_name() {
                return customer_name;
            }

            public void setCustomer_name(String customer_name) {
                this.customer_name = customer_name;
            }

            public LocPointEntity getLoc_point() {
                return loc_point;
            }

            public void setLoc_point(LocPointEntity loc_point) {
                this.loc_point = loc_point;
            }

            public String getOrder_id() {
                return order_id;
            }

            public void setOrder_id(String order_id) {
                this.order_id = order_id;
            }

            public int getSid() {
                return sid;
            }

            public void setSid(int sid) {
                this.sid = sid;
            }

            public String getTask_id() {
                return task_id;
            }

            public void setTask_id(String task_id) {
                this.task_id = task_id;
            }

            public String getTask_name() {
                return task_name;
            }

            public void setTask_name(String task_name) {
                this.task_name = task_name;
            }

            public int getUrgent_fix() {
                return urgent_fix;
            }

            public void setUrgent_fix(int urgent_fix) {
                this.urgent_fix = urgent_fix;
            }

            public int getWork_status() {
                return work_status;
            }

            public void setWork_status(int work_status) {
                this.work_status = work_status;
            }

            public String getWork_status_info() {
                return work_status_info;
            }

            public void setWork_status_info(String work_status_info) {
                this.work_status_info = work_status_info;
            }

            public String getWork_status_tips() {
                return work_status_tips;
            }

            public void setWork_status_tips(String work_status_tips) {
                this.work_status_tips = work_status_tips;
            }

            public CooperatorEntity getCooperator() {
                return cooperator;
            }

            public void setCooperator(CooperatorEntity cooperator) {
                this.cooperator = cooperator;
            }

            /**
             * Cooperator contact: mobile and name strings, both null when unset.
             */
            public static class CooperatorEntity {
                private String mobile;
                private String name;

                public String getMobile() {
                    return mobile;
                }

                public void setMobile(String mobile) {
                    this.mobile = mobile;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }
            }
            /**
             * One goods line. num and price are ints and no line total is stored, so a caller
             * multiplies them itself: num 2 and price 150 give 300. Very large values can overflow
             * int.
             */
            public static class GoodsListEntity {
                private String category_name;
                private String name;
                private int num;
                private int price;
                private String property_name;

                public String getProperty_name() {
                    return property_name;
                }

                public void setProperty_name(String property_name) {
                    this.property_name = property_name;
                }

                public String getCategory_name() {
                    return category_name;
                }

                public void setCategory_name(String category_name) {
                    this.category_name = category_name;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public int getNum() {
                    return num;
                }

                public void setNum(int num) {
                    this.num = num;
                }

                public int getPrice() {
                    return price;
                }

                public void setPrice(int price) {
                    this.price = price;
                }
            }

            /**
             * Stamp entry that holds only a name.
             */
            public static class WorkStampListEntity {
                private String name;

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }
            }

            /**
             * Tip entry that pairs a name with content text. Both are null until set.
             */
            public static class WorkTipsListEntity {
                private String content;

                private String name;

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getContent() {
                    return content;
                }

                public void setContent(String content) {
                    this.content = content;
                }
            }


            /**
             * Location point made of two doubles, each reading 0.0 when unset.
             */
            public static class LocPointEntity {

                private double lat;
                private double lng;

                public double getLat() {
                    return lat;
                }

                public void setLat(double lat) {
                    this.lat = lat;
                }

                public double getLng() {
                    return lng;
                }

                public void setLng(double lng) {
                    this.lng = lng;
                }
            }
        }
    }

}
