/*
 * Holds one order-detail result as plain mutable data: a top-level status code, a message string
 * and a DataEntity carrying the order itself. DataEntity keeps the order's scalar fields next to
 * several lists whose element types are nested inside it, plus a location point, tip entries and
 * objects of other bean types. No method computes or checks anything: each getter returns the
 * field exactly as the matching setter last stored it. Field and accessor names are spelled as
 * written, including snake_case and spellings such as is_can_comfirm, so renaming one changes the
 * JavaBean property name derived from it.
 */
package com.ralrarex.parttime.bean;

import java.util.List;

public class OrderDetailsBean {

    /**
     * Top-level result code. It reads 0 when never set, like every other int field here except
     * handle_auth, so a real 0 cannot be told apart from an absent value.
     */
    private int status;
    private String message;
    /**
     * The order payload is null until setData is called, so a caller chaining getData().getX()
     * must first handle a missing payload.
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
     * Carries the fields of one order. The nested types describe the entries of its lists, and
     * because they are static they can be created without an instance of DataEntity.
     */
    public static class DataEntity {

        /**
         * Coordinates of the order's location as two doubles. An instance whose setters were never
         * called reports 0.0 and 0.0, which is a real point rather than a marker for missing data.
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

        /**
         * One tip entry pairing a name with its content text; instances are collected in the
         * work_tips list.
         */
        public static  class WorkTipsListEntity {
            private String name;
            private String content;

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
         * A maintenance line item with a name, a quantity and a price as ints. Nothing here
         * multiplies num by price, so a caller must compute any line total itself: num 3 and price
         * 50 give 150 only if the caller does that multiplication.
         */
        public static class GoodsMaintenanceEntity {

            private String name;
            private int num;
            private int price;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public int getPrice() {
                return price;
            }

            public void setPrice(int price) {
                this.price = price;
            }

            public int getNum() {
                return num;
            }

            public void setNum(int num) {
                this.num = num;
            }
        }

        /**
         * A fix line item with the same name, num and price fields as the maintenance item plus a
         * problems string. The two are separate types, so a list typed for one cannot hold the
         * other.
         */
        public static class GoodFixEntity {

            private String name;
            private int num;
            private int price;
            private String problems;

            public String getProblems() {
                return problems;
            }

            public void setProblems(String problems) {
                this.problems = problems;
            }

            public int getPrice() {
                return price;
            }

            public void setPrice(int price) {
                this.price = price;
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
        }

        /**
         * An install line item with category and property names, a picture string, a price and a
         * quantity. It is also the element type of goods_list, so a change to this type affects
         * both goods_install and goods_list.
         */
        public static class GoodsInstallEntity {

            private String category_name;
            private String property_name;
            private String goods_pic;
            private int price;
            private int num;

            public String getCategory_name() {
                return category_name;
            }

            public void setCategory_name(String category_name) {
                this.category_name = category_name;
            }

            public String getProperty_name() {
                return property_name;
            }

            public void setProperty_name(String property_name) {
                this.property_name = property_name;
            }

            public String getGoods_pic() {
                return goods_pic;
            }

            public void setGoods_pic(String goods_pic) {
                this.goods_pic = goods_pic;
            }

            public int getPrice() {
                return price;
            }

            public void setPrice(int price) {
                this.price = price;
            }

            public int getNum() {
                return num;
            }

            public void setNum(int num) {
                this.num = num;
            }
        }

        /**
         * A household-fix line item with the same three fields as GoodsMaintenanceEntity, kept as
         * its own type for the goods_householdfix list.
         */
        public static  class GoodsHouseHoldFixEntity {

            private String name;
            private int num;
            private int price;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public int getPrice() {
                return price;
            }

            public void setPrice(int price) {
                this.price = price;
            }

            public int getNum() {
                return num;
            }

            public void setNum(int num) {
                this.num = num;
            }
        }
        /**
         * A mobile-fix line item that splits its label into mobile_name and fix_name instead of a
         * single name, alongside num and price.
         */
        public static class GoodsMobileFixEntity {

            private String mobile_name;
            private String fix_name;
            private int num;
            private int price;

            public String getMobile_name() {
                return mobile_name;
            }

            public void setMobile_name(String mobile_name) {
                this.mobile_name = mobile_name;
            }

            public String getFix_name() {
                return fix_name;
            }

            public void setFix_name(String fix_name) {
                this.fix_name = fix_name;
            }

            public int getPrice() {
                return price;
            }

            public void setPrice(int price) {
                this.price = price;
            }

            public int getNum() {
                return num;
            }

            public void setNum(int num) {
                this.num = num;
            }
        }


        /**
         * The task and order identifiers are kept as strings while sid is an int. They are
         * independent fields, and no link between them is enforced here.
         */
        private String task_id;
        private String order_id;
        private String add_time;
        private int sid;
        private int sid_type;
        private int urgent_fix;
        /**
         * work_status holds a numeric code, while work_status_info and work_status_tips hold text.
         * Nothing here keeps the text consistent with the code, so setting one leaves the other
         * two unchanged.
         */
        private int work_status;
        private String work_status_info;
        private String work_status_tips;
        private int cooperation;
        private String customer_name;
        private String customer_mobile;
        private String customer_address;
        /**
         * Null until setLoc_point runs, so a caller must check it before reading lat or lng.
         */
        private LocPointEntity loc_point;
        private String book_period;
        private String desc;
        private String pay_status_tips;
        private int status;
        /**
         * The three price fields are stored separately, and nothing here keeps total_price equal
         * to haspay_price plus waitpay_price. With a total of 300 and 100 paid, waitpay_price
         * reads 200 only if its setter was given 200.
         */
        private int total_price;
        private int haspay_price;
        private int waitpay_price;
        /**
         * Each goods list stays null until its setter runs. A null list and an empty list are
         * different states that callers must each handle.
         */
        private List<GoodsMaintenanceEntity> goods_maintenance;
        private List<GoodFixEntity> goods_fix;
        private List<GoodsInstallEntity> goods_install;
        /**
         * goods_list uses the same element type as goods_install but is a separate list, so
         * setting one leaves the other untouched.
         */
        private List<GoodsInstallEntity> goods_list;
        private List<GoodsHouseHoldFixEntity> goods_householdfix;
        private List<GoodsMobileFixEntity> goods_mobilefix;
        /**
         * These are objects of other bean types, and each one is null until it is set.
         */
        private LMMeasureDataBean lm_measure_content;
        private CommentDataBean comment_data;
        /**
         * The element type is nested inside SimpleTaskBean, so changing that type changes what
         * this list holds and what its accessors accept.
         */
        private List<SimpleTaskBean.DataEntity.DataTaskEntity.WorkStampListEntity> work_stamp;
        private int can_operate;
        private int assign_status;
        private int show_goods_pics;
        /**
         * The setter stores the caller's list itself. Later changes made through either reference
         * are therefore seen by both this object and the caller.
         */
        private List<String> finish_pics;
        private int is_exception;
        private int master_price;
        private String paytype_msg;
        private int jd_source;
        private String taskname;
        private String user_remark;
        private String merchant_remark;
        private String qd_no;
        private int is_measure;
        private int can_modify_date;
        private String book_day;
        private int commit_data;
        private List<WorkTipsListEntity> work_tips;
        private int is_qa;
        private int is_can_comfirm;  //是否可以验单 0不可验单  1可验单
        private String merchant_name;
        private String work_id;
        /**
         * The field starts at 1 rather than the int default of 0. An object whose setHandle_auth
         * is never called therefore reports 1, while every other int field left unset reads 0.
         */
        private int handle_auth=1;//1有权限 2无权限
        private String logistics_status;//代表物流信息
        private String tpid;    //代表京东父订单号
        private String relation_no;    //代表京东子订单号
        private int tmall_service_type;
        //联系用户失败信息
        private String contact_failure_reason; // 联系用户失败原因
        private int contact_failure_status;    //失败上报状态  0、没有   1、申请中    2、同意   3、驳回
        public String getWork_id() {
            return work_id;
        }

        public void setWork_id(String work_id) {
            this.work_id = work_id;
        }

        public String getMerchant_name() {
            return merchant_name;
        }

        public void setMerchant_name(String merchant_name) {
            this.merchant_name = merchant_name;
        }

        public int getIs_can_comfirm() {
            return is_can_comfirm;
        }

        public void setIs_can_comfirm(int is_can_comfirm) {
            this.is_can_comfirm = is_can_comfirm;
        }

        public int getIs_qa() {
            return is_qa;
        }

        public void setIs_qa(int is_qa) {
            this.is_qa = is_qa;
        }

        public String getLogistics_status() {
            return logistics_status;
        }

        public void setLogistics_status(String logistics_status) {
            this.logistics_status = logistics_status;
        }

        public String getTpid() {
            return tpid;
        }

        public void setTpid(String tpid) {
            this.tpid = tpid;
        }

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

        /**
         * This field is declared among the accessors rather than with the other fields. It is
         * still an ordinary private field like the rest and defaults to null.
         */
        private String image_prompt;

        public String getImage_prompt() {
            return image_prompt;
        }

        public void setImage_prompt(String image_prompt) {
            this.image_prompt = image_prompt;
        }

        public int getCan_modify_date() {
            return can_modify_date;
        }

        public void setCan_modify_date(int can_modify_date) {
            this.can_modify_date = can_modify_date;
        }

        public String getBook_day() {
            return book_day;
        }

        public void setBook_day(String book_day) {
            this.book_day = book_day;
        }

        /**
         * Returns the stored list itself, not a copy, so code that adds to the result changes this
         * object's tips.
         */
        public List<WorkTipsListEntity> getWork_tips() {
            return work_tips;
        }

        public void setWork_tips(List<WorkTipsListEntity> work_tips) {
            this.work_tips = work_tips;
        }

        public int getCommit_data() {
            return commit_data;
        }

        public void setCommit_data(int commit_data) {
            this.commit_data = commit_data;
        }

        public int getIs_measure() {
            return is_measure;
        }

        public void setIs_measure(int is_measure) {
            this.is_measure = is_measure;
        }

        /**
         * Returns 1 when setHandle_auth was never called, because of the field initializer.
         */
        public int getHandle_auth() {
            return handle_auth;
        }

        public void setHandle_auth(int handle_auth) {
            this.handle_auth = handle_auth;
        }

        public String getContact_failure_reason() {
            return contact_failure_reason;
        }

        public void setContact_failure_reason(String contact_failure_reason) {
            this.contact_failure_reason = contact_failure_reason;
        }

        public int getContact_failure_status() {
            return contact_failure_status;
        }

        public void setContact_failure_status(int contact_failure_status) {
            this.contact_failure_status = contact_failure_status;
        }

        public int getAssign_status() {
            return assign_status;
        }

        public void setAssign_status(int assign_status) {
            this.assign_status = assign_status;
        }

        public int getShow_goods_pics() {
            return show_goods_pics;
        }

        public void setShow_goods_pics(int show_goods_pics) {
            this.show_goods_pics = show_goods_pics;
        }

        /**
         * Returns the same list reference that setFinish_pics stored, or null if it was never set.
         */
        public List<String> getFinish_pics() {
            return finish_pics;
        }

        public void setFinish_pics(List<String> finish_pics) {
            this.finish_pics = finish_pics;
        }

        public int getIs_exception() {
            return is_exception;
        }

        public void setIs_exception(int is_exception) {
            this.is_exception = is_exception;
        }

        public int getMaster_price() {
            return master_price;
        }

        public void setMaster_price(int master_price) {
            this.master_price = master_price;
        }

        public String getPaytype_msg() {
            return paytype_msg;
        }
        public void setPaytype_msg(String paytype_msg) {
            this.paytype_msg = paytype_msg;
        }

        public int getJd_source() {
            return jd_source;
        }

        public void setJd_source(int jd_source) {
            this.jd_source = jd_source;
        }

        public String getTaskname() {
            return taskname;
        }

        public void setTaskname(String taskname) {
            this.taskname = taskname;
        }

        public int getSid_type() {
            return sid_type;
        }

        public void setSid_type(int sid_type) {
            this.sid_type = sid_type;
        }

        public String getUser_remark() {
            return user_remark;
        }

        public void setUser_remark(String user_remark) {
            this.user_remark = user_remark;
        }

        public String getMerchant_remark() {
            return merchant_remark;
        }

        public void setMerchant_remark(String merchant_remark) {
            this.merchant_remark = merchant_remark;
        }

        public int getCan_operate() {
            return can_operate;
        }

        public void setCan_operate(int can_operate) {
            this.can_operate = can_operate;
        }



        /**
         * Returns the stored list reference, or null when setWork_stamp was never called.
         */
        public List<SimpleTaskBean.DataEntity.DataTaskEntity.WorkStampListEntity> getWork_stamp() {
            return work_stamp;
        }

        public void setWork_stamp(List<SimpleTaskBean.DataEntity.DataTaskEntity.WorkStampListEntity> work_stamp) {
            this.work_stamp = work_stamp;
        }


        /**
         * Returns only goods_list. The entries in goods_install are not merged into this result.
         */
        public List<GoodsInstallEntity> getGoods_list() {
            return goods_list;
        }

        public void setGoods_list(List<GoodsInstallEntity> goods_list) {
            this.goods_list = goods_list;
        }

        public LMMeasureDataBean getLm_measure_content() {
            return lm_measure_content;
        }

        public void setLm_measure_content(LMMeasureDataBean lm_measure_content) {
            this.lm_measure_content = lm_measure_content;
        }

        public CommentDataBean getComment_data() {
            return comment_data;
        }

        public void setComment_data(CommentDataBean comment_data) {
            this.comment_data = comment_data;
        }

        public List<GoodsHouseHoldFixEntity> getGoods_householdfix() {
            return goods_householdfix;
        }

        public void setGoods_householdfix(List<GoodsHouseHoldFixEntity> goods_householdfix) {
            this.goods_householdfix = goods_householdfix;
        }

        public List<GoodsMobileFixEntity> getGoods_mobilefix() {
            return goods_mobilefix;
        }

        public void setGoods_mobilefix(List<GoodsMobileFixEntity> goods_mobilefix) {
            this.goods_mobilefix = goods_mobilefix;
        }

        public String getTask_id() {
            return task_id;
        }

        public void setTask_id(String task_id) {
            this.task_id = task_id;
        }

        public String getOrder_id() {
            return order_id;
        }

        public void setOrder_id(String order_id) {
            this.order_id = order_id;
        }

        public String getAdd_time() {
            return add_time;
        }

        public void setAdd_time(String add_time) {
            this.add_time = add_time;
        }

        public int getSid() {
            return sid;
        }

        public void setSid(int sid) {
            this.sid = sid;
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

        public int getCooperation() {
            return cooperation;
        }

        public void setCooperation(int cooperation) {
            this.cooperation = cooperation;
        }

        public String getCustomer_name() {
            return customer_name;
        }

        public void setCustomer_name(String customer_name) {
            this.customer_name = customer_name;
        }

        public String getCustomer_mobile() {
            return customer_mobile;
        }

        public void setCustomer_mobile(String customer_mobile) {
            this.customer_mobile = customer_mobile;
        }

        public String getCustomer_address() {
            return customer_address;
        }

        public void setCustomer_address(String customer_address) {
            this.customer_address = customer_address;
        }

        /**
         * May return null when no location was set; it is not replaced by a default point.
         */
        public LocPointEntity getLoc_point() {
            return loc_point;
        }

        public void setLoc_point(LocPointEntity loc_point) {
            this.loc_point = loc_point;
        }

        public String getBook_period() {
            return book_period;
        }

        public void setBook_period(String book_period) {
            this.book_period = book_period;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getPay_status_tips() {
            return pay_status_tips;
        }

        public void setPay_status_tips(String pay_status_tips) {
            this.pay_status_tips = pay_status_tips;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        /**
         * Returns the stored value as it is. No sum is computed here from the goods lists or from
         * the paid and unpaid fields.
         */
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

        /**
         * Read straight from its own field, not derived as total_price minus haspay_price.
         */
        public int getWaitpay_price() {
            return waitpay_price;
        }

        public void setWaitpay_price(int waitpay_price) {
            this.waitpay_price = waitpay_price;
        }

        public List<GoodsMaintenanceEntity> getGoods_maintenance() {
            return goods_maintenance;
        }

        public void setGoods_maintenance(List<GoodsMaintenanceEntity> goods_maintenance) {
            this.goods_maintenance = goods_maintenance;
        }

        public List<GoodFixEntity> getGoods_fix() {
            return goods_fix;
        }

        public void setGoods_fix(List<GoodFixEntity> goods_fix) {
            this.goods_fix = goods_fix;
        }

        /**
         * Returns the install list itself. goods_list is a separate field with the same element
         * type.
         */
        public List<GoodsInstallEntity> getGoods_install() {
            return goods_install;
        }

        public void setGoods_install(List<GoodsInstallEntity> goods_install) {
            this.goods_install = goods_install;
        }
    }
}
