/*
 * Holds one install work order as a mutable data object. It is a flat set of private fields, each
 * with a public getter and setter, plus nested static classes for the structured parts: task info,
 * bill dispute, pickup log, stamps, tips, location point and cooperator. Beyond the accessors,
 * only isParttimeGrad, isHiddenReport and isShowRejectBtn derive anything, and each does so by
 * comparing int flags with fixed values. No field is validated, copied or linked to another. Lists
 * and nested objects are stored and returned by reference. Every field except handle_auth keeps
 * its Java default until its setter runs.
 */
package com.ralrarex.parttime.bean;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

/**
 * The status-like ints, such as status, assign_status, work_status, countdown_type and the 0/1
 * flags, are kept exactly as a setter receives them. Nothing range-checks them, so a code outside
 * the documented set is stored silently, and the boolean helpers simply return false for any value
 * they do not test.
 */
public class InstallOrderBean {

    /**
     * 0=发起开单|审核中;1=工单生成|待接单;2=服务进行中|待上门;3=服务完成|待提交核算;4=订单完成|待支付尾款;5=订单完成|待确认
     */
    private int status;
    /**
     * 回访标签
     */
    private List<WorkStampListEntity> work_stamp;
    /**
     * 安装列表工单状态的tips
     */
    private String work_status_tips;

    /**
     * 安装工单状态
     */
    private int work_status;

    /**
     * 安装工单状态信息
     */
    private String work_status_info;

    /**
     * 订单id
     */
    private String order_id;

    /**
     * 任务id
     */
    private String task_id;

    /**
     * 服务id
     */
    private int sid;


    /**
     * 工单名称
     */
    private String task_name;

    /**
     * 是否加急维修
     */
    private int urgent_fix;

    /**
     * 是否异常工单 0-正常;1-异常
     */
    private int is_exception;
    /**
     * 服务类型:1=预约派单;2=自发抢单;3=协作抢单
     */
    private int sid_type;

    /**
     * 工单是否可以编辑
     */
    private int commit_data;

    /**
     * 工单状态
     * 0=发起开单|审核中;1=工单生成|待接单;2=服务进行中|待上门;3=服务完成|待提交核算;4=订单完成|待支付尾款;5=订单完成|待确认
     */
    private int assign_status;

    /**
     * 服务开始时间
     * 预约日期
     */
    private long plan_time;

    /**
     * 领取任务来源,空为正常，1导购转单
     */
    private int jd_source;

    /**
     * 创建时间
     */
    private long created_time;

    /**
     * 包含商品列表
     */
    private List<GoodInfoBean> goods_list;

    /**
     * 团队统筹
     */
    private int main_master;

    /**
     * 回访赠送的免费保洁服务
     */
    private ServiceInfoEntity service_info;

    /**
     * 是否可以重新开单
     */
    private int is_hidden_report;

    /**
     * 提货地址状态信息
     */
    private BeginLogsEntity begin_logs;

    /**
     * 完工验收时间
     */
    private String finish_verify_time;

    /**
     * Read through getReason_name. It stays null until setReason_name runs, and no format or
     * length is enforced on it.
     */
    private String reason_name;

    /**
     * 服务开始时间
     */
    private String master_begin_time;

    /**
     * 回访缺陷
     */
    private String second_reason;

    /**
     * 倒计时
     */
    private String countdown;
    /**
     * 倒计时类型
     * 0:预约达人尽快去提货（达人长时间未行动）
     * 1:预约达人尽快去上门（快到预约上门时间，6小时倒计时）
     * 2:预约到家时间（尽快上门，6小时倒计时，达人长时间未上门）
     * 3:尽快完成服务（开始服务，6小时倒计时）
     * 4:距系统自动催单（超过预约上门时间，且未开始服务）
     * 5:预约达人尽快去提货（达人长时间未行动）
     */
    private int countdown_type;

    /**
     * 倒计时tips
     */
    private String countdown_tips;

    /**
     * 是否显示"操作"按钮
     */
    private int can_operate;

    /**
     * 是否是捡漏工单 0否，1是
     */
    private int is_grab;

    /**
     * 系统推荐安装师傅
     */
    private List<RemarkData> remark;

    /**
     * 退款信息
     */
    private BillInfoEntity bill_info;

    /**
     * 评价信息
     */
    private CommentDataBean comment_data;

    /**
     * Kept as a String beside order_id and task_id. The three ids are independent fields, and no
     * setter keeps them consistent with one another.
     */
    private String work_id;

    /**
     * 量尺数据
     */
    private LMMeasureDataBean lm_measure_content;
    /**
     * 是否需要量尺服务 1-需要量尺；2-不需要量尺
     */
    private int is_measure;

    /**
     * Timeline entries, in the order the list held them when it was set. getLogs returns this same
     * list, so adding to or removing from the result changes this order's logs directly.
     */
    private List<LogsData> logs;

    // 1=组装，2=安装，3=设计，4=量尺
    private int master_type;

    /**
     * 预约上门时间
     */
    private String expect_time;

    /**
     * 是否是顺带服务： 1-服务中携安；2-需上门
     */
    private int is_sd;

    /**
     * Plain text with no parsing or checks. It stays null when absent.
     */
    private String source_ico;

    /**
     * Distance is held as text, not as a number, so sorting or arithmetic by distance needs
     * parsing first. It is unrelated to the distance field inside BeginLogsEntity, which has its
     * own setter.
     */
    private String distance;

    /**
     * 逾期时间是否可变
     */
    private int can_modify_date;
    /**
     * 逾期时间是否可变
     */
    private int can_modify_date_contact;

    /**
     * 隐藏工单回访入口
     */
    private int is_hidden_verify_button;

    /**
     * An int flag with default 0. Only getIs_commit_fix and setIs_commit_fix touch it; no helper
     * in this class interprets it.
     */
    private int is_commit_fix;

    public int getIs_commit_fix() {
        return is_commit_fix;
    }

    public void setIs_commit_fix(int is_commit_fix) {
        this.is_commit_fix = is_commit_fix;
    }

    /**
     * 发布后是否可以继续编辑
     */
    private int is_pay;

    /**
     * Returns the raw int. No boolean helper exists for this flag, so callers compare the value
     * themselves.
     */
    public int getIs_pay() {
        return is_pay;
    }

    public void setIs_pay(int is_pay) {
        this.is_pay = is_pay;
    }

    /**
     * A text field, unlike plan_time, which is a long. The two are set separately and never
     * reconciled here.
     */
    public String getExpect_time() {
        return expect_time;
    }

    public void setExpect_time(String expect_time) {
        this.expect_time = expect_time;
    }

    /**
     * Returns the raw is_sd code. Only the documented values 1 and 2 have meaning, so the default
     * 0 matches neither.
     */
    public int getIs_sd() {
        return is_sd;
    }

    public void setIs_sd(int is_sd) {
        this.is_sd = is_sd;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    /**
     * Returns true only when is_grab equals 1 and sid is 4 or 16. With is_grab 1 and sid 16 it
     * returns true. With is_grab 1 and sid 5, or with is_grab 0 and sid 4, it returns false. It
     * reads through getIs_grab and getSid rather than the fields, so a subclass that overrides
     * either getter changes the result.
     */
    public boolean isParttimeGrad() {
        return getIs_grab() == 1 && (getSid() == 4 || getSid() == 16);
    }

    /**
     * Raw value behind isHiddenReport. Use it when codes other than 1 must be told apart.
     */
    public int getIs_hidden_report() {
        return is_hidden_report;
    }

    public void setIs_hidden_report(int is_hidden_report) {
        this.is_hidden_report = is_hidden_report;
    }

    /**
     * 隐藏回访
     */
    public boolean isHiddenReport() {
        // Only the exact value 1 counts. The default 0, and any other int such as 2, give false.
        return is_hidden_report == 1;
    }

    /**
     * A separate field from can_modify_date, even though both carry the same description. Setting
     * one never changes the other.
     */
    public int getCan_modify_date_contact() {
        return can_modify_date_contact;
    }


    public void setCan_modify_date_contact(int can_modify_date_contact) {
        this.can_modify_date_contact = can_modify_date_contact;
    }

    /**
     * Raw int with no helper. An unset value reads as 0.
     */
    public int getIs_hidden_verify_button() {
        return is_hidden_verify_button;
    }

    public void setIs_hidden_verify_button(int is_hidden_verify_button) {
        this.is_hidden_verify_button = is_hidden_verify_button;
    }

    public String getSecond_reason() {
        return second_reason;
    }

    public void setSecond_reason(String second_reason) {
        this.second_reason = second_reason;
    }

    /**
     * Raw flag that isParttimeGrad also reads. Changing it through setIs_grab changes that
     * helper's result immediately.
     */
    public int getIs_grab() {
        return is_grab;
    }

    public void setIs_grab(int is_grab) {
        this.is_grab = is_grab;
    }

    public List<LogsData> getLogs() {
        return logs;
    }

    public void setLogs(List<LogsData> logs) {
        this.logs = logs;
    }

    /**
     * Returns the stored list itself, which may be null if the list was never set. Callers that
     * iterate should handle null.
     */
    public List<RemarkData> getRemark() {
        return remark;
    }

    public void setRemark(List<RemarkData> remark) {
        this.remark = remark;
    }

    /**
     * The nested CommentDataBean is returned by reference and may be null when no rating data was
     * set.
     */
    public CommentDataBean getComment_data() {
        return comment_data;
    }

    public void setComment_data(CommentDataBean comment_data) {
        this.comment_data = comment_data;
    }


    /**
     * Picture entries kept as plain strings. The list is stored by reference and stays null until
     * setFinish_pics runs.
     */
    private List<String> finish_pics;
    private String merchant_name;


    public List<String> getFinish_pics() {
        return finish_pics;
    }

    public void setFinish_pics(List<String> finish_pics) {
        this.finish_pics = finish_pics;
    }

    public String getMerchant_name() {
        return merchant_name;
    }

    public void setMerchant_name(String merchant_name) {
        this.merchant_name = merchant_name;
    }

    /**
     * Text with no accessor logic. It is null until set.
     */
    private String image_prompt;

    public String getImage_prompt() {
        return image_prompt;
    }

    public void setImage_prompt(String image_prompt) {
        this.image_prompt = image_prompt;
    }


    /**
     * 产品图片展示状态 1:展示 2:不展示
     */
    private int show_goods_pics;

    /**
     * The documented values are 1 and 2, so the default 0 matches neither. A caller testing for 1
     * treats an unset value as not shown, while a caller testing for 2 treats it as shown.
     */
    public int getShow_goods_pics() {
        return show_goods_pics;
    }

    public void setShow_goods_pics(int show_goods_pics) {
        this.show_goods_pics = show_goods_pics;
    }

    /**
     * Carries the same documented code set as status, but it is a separate field. Neither setter
     * updates the other, so the two can disagree.
     */
    public int getAssign_status() {
        return assign_status;
    }

    public void setAssign_status(int assign_status) {
        this.assign_status = assign_status;
    }

    public String getSource_ico() {
        return source_ico;
    }

    public void setSource_ico(String source_ico) {
        this.source_ico = source_ico;
    }

    /**
     * Raw code from the documented 1–4 set. Any other int, including the default 0, is stored
     * as-is.
     */
    public int getMaster_type() {
        return master_type;
    }

    public void setMaster_type(int master_type) {
        this.master_type = master_type;
    }

    /**
     * Measurement content sits beside is_measure. Nothing here requires this object to be non-null
     * when is_measure is 1, or null when it is 2.
     */
    public LMMeasureDataBean getLm_measure_content() {
        return lm_measure_content;
    }

    public void setLm_measure_content(LMMeasureDataBean lm_measure_content) {
        this.lm_measure_content = lm_measure_content;
    }

    public String getMaster_begin_time() {
        return master_begin_time;
    }

    public void setMaster_begin_time(String master_begin_time) {
        this.master_begin_time = master_begin_time;
    }

    public String getFinish_verify_time() {
        return finish_verify_time;
    }

    public void setFinish_verify_time(String finish_verify_time) {
        this.finish_verify_time = finish_verify_time;
    }

    /**
     * The countdown is held as text and is not computed here. countdown_type and countdown_tips
     * are separate fields that must be set alongside it.
     */
    public String getCountdown() {
        return countdown;
    }

    public void setCountdown(String countdown) {
        this.countdown = countdown;
    }

    /**
     * The default 0 equals the first documented countdown type, so a fresh instance cannot tell
     * "type 0" from "never set".
     */
    public int getCountdown_type() {
        return countdown_type;
    }

    public void setCountdown_type(int countdown_type) {
        this.countdown_type = countdown_type;
    }

    public String getCountdown_tips() {
        return countdown_tips;
    }

    public void setCountdown_tips(String countdown_tips) {
        this.countdown_tips = countdown_tips;
    }

    public int getCan_modify_date() {
        return can_modify_date;
    }

    public void setCan_modify_date(int can_modify_date) {
        this.can_modify_date = can_modify_date;
    }

    /**
     * Returns the nested task info declared further down. It is null until setTask_info runs.
     */
    public TaskInfoData getTask_info() {
        return task_info;
    }

    public void setTask_info(TaskInfoData task_info) {
        this.task_info = task_info;
    }

    public String getLogistics() {
        return logistics;
    }

    public void setLogistics(String logistics) {
        this.logistics = logistics;
    }

    /**
     * A nested object holding the task-box category, picture and repair details. It is stored by
     * reference.
     */
    private TaskInfoData task_info;

    /**
     * 物流相关信息
     */
    private String logistics;

    /**
     * 是否可以提交物流单号
     */
    private int is_qa;
    /**
     * Raw flag. Its getter and setter are plain field access.
     */
    public int getIs_qa() {
        return is_qa;
    }

    public void setIs_qa(int is_qa) {
        this.is_qa = is_qa;
    }

    /**
     * 实际是否可以编辑
     */
    private int is_can_comfirm;

    /**
     * Raw int kept apart from commit_data and is_pay. No helper combines these edit-related flags.
     */
    public int getIs_can_comfirm() {
        return is_can_comfirm;
    }

    public void setIs_can_comfirm(int is_can_comfirm) {
        this.is_can_comfirm = is_can_comfirm;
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

    /**
     * Raw service-type code from the documented 1–3 set. The default 0 matches none of them.
     */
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

    public int getHandle_auth() {
        return handle_auth;
    }

    public void setHandle_auth(int handle_auth) {
        this.handle_auth = handle_auth;
    }

    /**
     * tpid, relation_no and qd_no are opaque strings that are stored and returned unchanged.
     */
    private String tpid;
    private String relation_no;
    private int tmall_service_type;// 天猫安装服务类型：1=普通品类(除大家电)安装;2=大家电安装;3=大家电检修
    private String qd_no;

    /**
     * The only field with an initializer. A new instance reports 1 even before any data is set, so
     * a check against 1 passes by default unless setHandle_auth stores another value.
     */
    private int handle_auth = 1;

    /**
     * 取消原因
     */
    public String getReason_name() {
        return reason_name;
    }

    public void setReason_name(String reason_name) {
        this.reason_name = reason_name;
    }

    /**
     * A long, unlike the text time fields such as expect_time and add_time. No conversion between
     * the two forms happens in this class.
     */
    public long getPlan_time() {
        return plan_time;
    }

    public void setPlan_time(long plan_time) {
        this.plan_time = plan_time;
    }

    /**
     * 工单id
     */
    public String getWork_id() {
        return work_id;
    }

    public void setWork_id(String work_id) {
        this.work_id = work_id;
    }

    /**
     * Writes is_exception, the same field that setIs_exceptio writes. Whichever of the two runs
     * last decides the value.
     */
    public void setIs_exception(int is_exception) {
        this.is_exception = is_exception;
    }

    /**
     * A phone number kept as text, apart from customer_mobile. The two are never synchronized.
     */
    private String private_number;

    /**
     * 私密电话
     */
    public String getPrivate_number() {
        return private_number;
    }

    public void setPrivate_number(String private_number) {
        this.private_number = private_number;
    }

    /**
     * Raw edit flag. No boolean helper interprets it.
     */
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

    /**
     * Returns the 0/1 value written by either setIs_exception or setIs_exceptio.
     */
    public int getIs_exception() {
        return is_exception;
    }

    /**
     * Assigns the same field as setIs_exception, so the two setters are interchangeable in effect.
     */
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
     * Returns the goods list by reference. Its setter is further down, after the work stamp and
     * tips accessors.
     */
    public List<GoodInfoBean> getGoods_list() {
        return goods_list;
    }


    public List<WorkStampListEntity> getWork_stamp() {
        return work_stamp;
    }

    public void setWork_stamp(List<WorkStampListEntity> work_stamp) {
        this.work_stamp = work_stamp;
    }

    /**
     * Returns the tips list whose field is declared near the end of the class. It is null until
     * set.
     */
    public List<WorkTipsListEntity> getWork_tips() {
        return work_tips;
    }

    public void setWork_tips(List<WorkTipsListEntity> work_tips) {
        this.work_tips = work_tips;
    }

    public void setGoods_list(List<GoodInfoBean> goods_list) {
        this.goods_list = goods_list;
    }

    public int getJd_source() {
        return jd_source;
    }

    public void setJd_source(int jd_source) {
        this.jd_source = jd_source;
    }

    /**
     * 总计
     */
    private String total_price;

    /**
     * 已付费用
     */
    private int haspay_price;

    /**
     * 待支付费用
     */
    private float wait_price;

    private String has_pay;

    /**
     * The total is text, the paid amount an int and the waiting amount a float. No method here
     * derives one from the others. For example, a total of "100" and haspay_price 60 do not set
     * wait_price to 40; setWaitpay_price must be called separately.
     */
    public String getTotal_price() {
        return total_price;
    }

    public void setTotal_price(String total_price) {
        this.total_price = total_price;
    }

    /**
     * An int, so any fractional amount cannot be held here, unlike wait_price, which is a float.
     */
    public int getHaspay_price() {
        return haspay_price;
    }

    public void setHaspay_price(int haspay_price) {
        this.haspay_price = haspay_price;
    }

    /**
     * Reads the wait_price field. The accessor pair uses the name Waitpay_price, so bean-style
     * property lookup sees waitpay_price rather than wait_price.
     */
    public float getWaitpay_price() {
        return wait_price;
    }

    public void setWaitpay_price(float wait_price) {
        this.wait_price = wait_price;
    }

    /**
     * Text kept separate from haspay_price. Setting one does not affect the other.
     */
    public String getHas_pay() {
        return has_pay;
    }

    public void setHas_pay(String has_pay) {
        this.has_pay = has_pay;
    }

    /**
     * 是否允许添加工时费
     * 0-否；1-是
     */
    private int is_able_add_items;

    /**
     * Raw 0/1 flag with no helper. The default 0 means not allowed.
     */
    public int getIs_able_add_items() {
        return is_able_add_items;
    }

    public void setIs_able_add_items(int is_able_add_items) {
        this.is_able_add_items = is_able_add_items;
    }

    /**
     * Int flag read through getOrder_need_pay. The default 0 means no payment is needed.
     */
    private int order_need_pay;

    /**
     * 是否需要支付费用
     * 0-否；1-是
     */
    public int getOrder_need_pay() {
        return order_need_pay;
    }

    public void setOrder_need_pay(int order_need_pay) {
        this.order_need_pay = order_need_pay;
    }

    /**
     * 劳务费
     */
    private int master_price;

    /**
     * An int amount, whereas TaskInfoData stores its own master_price as a String. The two are
     * unrelated fields.
     */
    public int getMaster_price() {
        return master_price;
    }

    public void setMaster_price(int master_price) {
        this.master_price = master_price;
    }

    /**
     * Raw status code. It is not linked to assign_status or work_status.
     */
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * 罚金
     */
    private String fine_fee;

    /**
     * 赔款
     */
    private String indemnify_fee;

    /**
     * 相关奖励
     */
    private String premium;

    /**
     * 加价后的奖励金额
     */
    private List<OrderRewardEntity> order_reward;

    /**
     * 达人所在行政区
     */
    private String family_area;

    /**
     * 订单所在行政区
     */
    private String key_area;

    /**
     * 商品服务
     */
    private String goods_service_type;

    /**
     * 描述
     */
    private String desc;

    /**
     * A map SDK coordinate held apart from loc_point. Setting either one never updates the other,
     * so code that fills loc_point and later reads getLatLng must also call setLatLng.
     */
    private LatLng latLng;

    /**
     * The family and key area strings are stored independently. No comparison between them happens
     * here.
     */
    public String getFamily_area() {
        return family_area;
    }

    public void setFamily_area(String family_area) {
        this.family_area = family_area;
    }

    public String getKey_area() {
        return key_area;
    }

    public void setKey_area(String key_area) {
        this.key_area = key_area;
    }

    public String getGoods_service_type() {
        return goods_service_type;
    }

    public void setGoods_service_type(String goods_service_type) {
        this.goods_service_type = goods_service_type;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    /**
     * The nested free-service info may be null. Its count is held as text inside
     * ServiceInfoEntity.
     */
    public ServiceInfoEntity getService_info() {
        return service_info;
    }

    public void setService_info(ServiceInfoEntity service_info) {
        this.service_info = service_info;
    }

    /**
     * The nested pickup-log object may be null when no pickup entry was set.
     */
    public BeginLogsEntity getBegin_logs() {
        return begin_logs;
    }

    public void setBegin_logs(BeginLogsEntity begin_logs) {
        this.begin_logs = begin_logs;
    }

    /**
     * Raw code from the documented 1–3 set. The default 0 matches none of them.
     */
    public int getSid_type() {
        return sid_type;
    }

    public void setSid_type(int sid_type) {
        this.sid_type = sid_type;
    }


    /**
     * fine_fee, indemnify_fee and premium are all text amounts. No arithmetic on them happens in
     * this class.
     */
    public String getFine_fee() {
        return fine_fee;
    }

    public void setFine_fee(String fine_fee) {
        this.fine_fee = fine_fee;
    }

    public String getIndemnify_fee() {
        return indemnify_fee;
    }

    public void setIndemnify_fee(String indemnify_fee) {
        this.indemnify_fee = indemnify_fee;
    }

    public String getPremium() {
        return premium;
    }

    public void setPremium(String premium) {
        this.premium = premium;
    }

    /**
     * Returns the reward entries by reference. Each entry carries its own type code and amount
     * string.
     */
    public List<OrderRewardEntity> getOrder_reward() {
        return order_reward;
    }

    public void setOrder_reward(List<OrderRewardEntity> order_reward) {
        this.order_reward = order_reward;
    }

    /**
     * 任务箱服务描述
     */

    public static class TaskInfoData {

        /**
         * 三级品类名
         */
        private String category_name;

        /**
         * (维修发布赏金) 一级品类名/二级品类名
         */
        private String property_name;

        /**
         * 商品图片
         */
        private String goods_pic;

        /**
         * 商品数量，暂时没用到
         */
        private int num;

        /**
         * 商品数量，暂时没用到
         */
        private int total_num;

        /**
         * 维修发布赏金
         */
        private GoodsFixEntity goods_fix;

        /**
         * 任务箱服务价格， 暂时没用到
         */
        private String master_price;


        /**
         * A String here, unlike the outer class's int master_price. The two are independent.
         */
        public String getMaster_price() {
            return master_price;
        }

        public void setMaster_price(String master_price) {
            this.master_price = master_price;
        }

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

        /**
         * num and total_num are plain ints with default 0. Nothing relates one to the other.
         */
        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public int getTotal_num() {
            return total_num;
        }

        public void setTotal_num(int total_num) {
            this.total_num = total_num;
        }

        /**
         * May be null when the task has no repair details. Callers read fault_type and brand_name
         * through it.
         */
        public GoodsFixEntity getGoods_fix() {
            return goods_fix;
        }

        public void setGoods_fix(GoodsFixEntity goods_fix) {
            this.goods_fix = goods_fix;
        }

        /**
         * Holds only two strings describing a repair. It has no behavior beyond its accessors.
         */
        public static class GoodsFixEntity {
            /**
             * 故障类型
             */
            private String fault_type;

            /**
             * 维修品牌
             */
            private String brand_name;

            public String getFault_type() {
                return fault_type;
            }

            public void setFault_type(String fault_type) {
                this.fault_type = fault_type;
            }

            public String getBrand_name() {
                return brand_name;
            }

            public void setBrand_name(String brand_name) {
                this.brand_name = brand_name;
            }
        }

    }

    /**
     * A name/content text pair, as held in the outer remark list. Its accessors are plain field
     * access.
     */
    public static class RemarkData {

        /**
         * 名称
         */
        private String name;

        /**
         * 数据
         */
        private String content;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * One timeline entry. Its time is text and is never parsed here, so any ordering comes from
     * the list order, not from this field.
     */
    public static class LogsData {
        /**
         * 标题
         */
        private String title;

        /**
         * 时间
         */
        private String time;

        /**
         * 内容
         */
        private String content;

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }

    /**
     * One reward entry. type is an int code from the documented 1–3 set, and total_fee is text, so
     * sums need parsing.
     */
    public static class OrderRewardEntity {
        /**
         * 1驳回;2返还;3罚金
         */
        private int type;

        /**
         * 名称
         */
        private String node_name;

        /**
         * 金额
         */
        private String total_fee;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getNode_name() {
            return node_name;
        }

        public void setNode_name(String node_name) {
            this.node_name = node_name;
        }

        public String getTotal_fee() {
            return total_fee;
        }

        public void setTotal_fee(String total_fee) {
            this.total_fee = total_fee;
        }
    }

    /**
     * Dispute and adjustment data for the order's bill. Ints and strings here are kept exactly as
     * set, with no cross-checks between status and prices.
     */
    public static class BillInfoEntity {
        /**
         * 0-申请中；1-同意；2-拒绝；3-沟通解决；4-处理中
         */
        private int dissent_status;
        /**
         * 提交时间
         */
        private String add_time;

        /**
         * 沟通描述
         */
        private String deal_desc;

        /**
         * 沟通时间
         */
        private String deal_time;

        /**
         * 后台处理方案
         */
        private String dissent_desc;

        /**
         * The default 0 equals the first documented dispute status, so a fresh entity cannot be
         * told apart from one really in that state.
         */
        public int getDissent_status() {
            return dissent_status;
        }

        public void setDissent_status(int dissent_status) {
            this.dissent_status = dissent_status;
        }

        /**
         * 调整后价格
         */
        private String adjusted_price;


        /**
         * 调整后价格
         */
        private String dissent_price;

        /**
         * 是否可变更
         */
        private String is_update_price;

        /**
         * 异议项
         */
        private String dissent_item;

        /**
         * 异议表状态(0=提交异议表，1=关闭异议表)
         */
        private int dissent_id;

        /**
         * 是否允许编辑费用
         */
        private int supply_bill_id;


        /**
         * 调整后价格
         */
        public String getAdjusted_price() {
            return adjusted_price;
        }

        public void setAdjusted_price(String adjusted_price) {
            this.adjusted_price = adjusted_price;
        }

        /**
         * A separate field from adjusted_price, even though both carry the same description. Each
         * has its own getter and setter.
         */
        public String getDissent_price() {
            return dissent_price;
        }

        public void setDissent_price(String dissent_price) {
            this.dissent_price = dissent_price;
        }

        /**
         * Held as a String, so checks must use string equality, such as "1".equals(value), rather
         * than ==.
         */
        public String getIs_update_price() {
            return is_update_price;
        }

        public void setIs_update_price(String is_update_price) {
            this.is_update_price = is_update_price;
        }

        public String getDissent_item() {
            return dissent_item;
        }

        public void setDissent_item(String dissent_item) {
            this.dissent_item = dissent_item;
        }

        /**
         * An int with default 0. The 0/1 meaning comes only from its field comment; nothing here
         * interprets it.
         */
        public int getDissent_id() {
            return dissent_id;
        }

        public void setDissent_id(int dissent_id) {
            this.dissent_id = dissent_id;
        }

        /**
         * A plain int with no helper. Callers read the raw value.
         */
        public int getSupply_bill_id() {
            return supply_bill_id;
        }

        public void setSupply_bill_id(int supply_bill_id) {
            this.supply_bill_id = supply_bill_id;
        }

        public String getDeal_desc() {
            return deal_desc;
        }

        public void setDeal_desc(String deal_desc) {
            this.deal_desc = deal_desc;
        }

        public String getDeal_time() {
            return deal_time;
        }

        public void setDeal_time(String deal_time) {
            this.deal_time = deal_time;
        }

        public String getDissent_desc() {
            return dissent_desc;
        }

        public void setDissent_desc(String dissent_desc) {
            this.dissent_desc = dissent_desc;
        }

        public String getAdd_time() {
            return add_time;
        }

        public void setAdd_time(String add_time) {
            this.add_time = add_time;
        }
    }

    /**
     * One pickup log line: title, a note kept under the name distance, and a begin time, all as
     * text.
     */
    public static class BeginLogsEntity {

        /**
         * 预约提货和提货失败
         */
        private String title;


        /**
         * 备注
         */
        private String distance;

        /**
         * 预约提货时间,提货失败时间
         */
        private String begin_time;


        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        /**
         * Returns the text stored in this entity's distance field. It is unrelated to the outer
         * order's distance.
         */
        public String getDistance() {
            return distance;
        }

        public void setDistance(String distance) {
            this.distance = distance;
        }

        public String getBegin_time() {
            return begin_time;
        }

        public void setBegin_time(String begin_time) {
            this.begin_time = begin_time;
        }
    }

    /**
     * Free-service data with both fields as text. surplus_count must be parsed before any numeric
     * use.
     */
    public static class ServiceInfoEntity {
        /**
         * 回访赠送的免费保洁服务-次数
         */
        private String surplus_count;

        /**
         * 回访赠送的免费保洁服务-名称
         */
        private String card_name;

        public String getCard_name() {
            return card_name;
        }

        public void setCard_name(String card_name) {
            this.card_name = card_name;
        }

        public String getSurplus_count() {
            return surplus_count;
        }

        public void setSurplus_count(String surplus_count) {
            this.surplus_count = surplus_count;
        }
    }

    /**
     * Label data for one stamp. The color and font color are plain strings; no color parsing
     * happens in this class.
     */
    public static class WorkStampListEntity {
        /**
         * 标签名
         */
        private String name;
        /**
         * 标签颜色
         */
        private String color;
        /**
         * 标签字体颜色
         */
        private String font_color;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }


        public String getColor() {
            return color;
        }

        public void setColor(String color) {
            this.color = color;
        }


        public String getFont_color() {
            return font_color;
        }

        public void setFont_color(String font_color) {
            this.font_color = font_color;
        }
    }

    /**
     * A name/content text pair used by the work_tips list. It has no logic.
     */
    public static class WorkTipsListEntity {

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
     * 开单任务标签(区分量尺标签)
     */
    private List<WorkTipsListEntity> work_tips;


    /**
     * A point with double coordinates that default to 0.0. A created but never-set point therefore
     * reads as 0,0, and only a null loc_point shows that no point exists.
     */
    public static class LocPointEntity {

        /**
         * 上门地址的
         * lat( double):纬度
         */
        private double lat;

        /**
         * 上门地址的
         * lng（double):经度
         */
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
     * Contact data for the cooperator: name and mobile as plain text.
     */
    public static class CooperatorEntity {


        /**
         * 姓名
         */
        private String name;

        /**
         * 电话
         */
        private String mobile;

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

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    /**
     * book_day and book_period are both text. The period uses documented codes 1–3 held as
     * strings, so comparisons should use string equality.
     */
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

    /**
     * Raw 0/1 code. The default 0 means not a cooperation order.
     */
    public int getCooperation() {
        return cooperation;
    }

    public void setCooperation(int cooperation) {
        this.cooperation = cooperation;
    }

    /**
     * The customer fields are plain strings with no formatting or masking applied here.
     */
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

    /**
     * Returns the point by reference. It is null until set, and it is independent of latLng.
     */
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

    /**
     * Raw service id that isParttimeGrad also reads. That helper tests it only against 4 and 16.
     */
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

    /**
     * Raw work status. It is separate from status and assign_status.
     */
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

    /**
     * May be null when the order has no cooperator data.
     */
    public CooperatorEntity getCooperator() {
        return cooperator;
    }

    public void setCooperator(CooperatorEntity cooperator) {
        this.cooperator = cooperator;
    }

    /**
     * Returns the nested dispute data. It may be null.
     */
    public BillInfoEntity getBill_info() {
        return bill_info;
    }

    public void setBill_info(BillInfoEntity bill_info) {
        this.bill_info = bill_info;
    }

    /**
     * Boolean field with an is-prefixed getter. It defaults to false.
     */
    public boolean isIs_remote_fee() {
        return is_remote_fee;
    }

    /**
     * Returns the raw int. isShowRejectBtn gives the boolean view.
     */
    public int getShow_reject_btn() {
        return show_reject_btn;
    }

    public void setShow_reject_btn(int show_reject_btn) {
        this.show_reject_btn = show_reject_btn;
    }

    public LatLng getLatLng() {
        return latLng;
    }

    public void setLatLng(LatLng latLng) {
        this.latLng = latLng;
    }

    /**
     * 收件地址点
     */
    private LocPointEntity loc_point;

    /**
     * 服务开始时间
     */
    private String add_time;

    /**
     * 预约日期
     */
    private String book_day;

    /**
     * 预约时间段1=8:00-12:00; 2=13:00-18:00; 3=19:00-22:00;
     */
    private String book_period;

    /**
     * 是否自合作担保单 0不是 1是
     */
    private int cooperation;

    /**
     * 客户地址信息
     */

    private String customer_address;

    /**
     * 顾客电话
     */

    private String customer_mobile;

    /**
     * 顾客名称
     */

    private String customer_name;

    /**
     * 合作方信息
     */

    private CooperatorEntity cooperator;


    /**
     * 驳回按钮显示状态，1为显示
     */
    private int show_reject_btn;


    /**
     * Only the exact value 1 shows the button. The default 0, or any other code, gives false.
     */
    public boolean isShowRejectBtn() {
        return show_reject_btn == 1;
    }

    /**
     * Plain setter for the boolean field declared just below. No other flag changes with it.
     */
    public void setIs_remote_fee(boolean is_remote_fee) {
        this.is_remote_fee = is_remote_fee;
    }

    /**
     * 是否收取远途费
     */
    private boolean is_remote_fee;
}
