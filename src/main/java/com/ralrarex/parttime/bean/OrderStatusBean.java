/*
 * Groups int constants into a top-level class and four nested classes: order states, work states,
 * task kinds, repair subtypes and skill types. They are compile-time constants, so Java copies the
 * values into the code that uses them, and changing a value means recompiling that code.
 */
package com.ralrarex.parttime.bean;

/**
 * 描述：订单列表相关的状态常量，用于页面显示以及跳转逻辑
 */

public class OrderStatusBean {

    public static final int ORDER_0 = 10;//待付定金客户
    public static final int ORDER_1 = 11;//已付部分定金，待补差价客户
    public static final int ORDER_2 = 20;//订单被退回
    public static final int ORDER_3 = 30;//订单取消
    public static final int ORDER_4 = 40;//订单完结
    /**
     * 0 is also the default value of an unset int, so a status that was never assigned reads as
     * this constant.
     */
    public static final int ORDER_5 = 0;//订单创建
    /**
     * The values do not rise with the name suffix: 37 sits between ORDER_3 (30) and ORDER_4 (40),
     * and ORDER_7 is 25.
     */
    public static final int ORDER_6 = 37;//订单超时
    public static final int ORDER_7 = 25;//待评价

    public static final int WORKSTATUS_WAIT_CONTACT = 100;//待联系客户
    public static final int WORKSTATUS_WAIT_CALL = 200;//待打电话
    public static final int WORKSTATUS_WAIT_CONFIRM = 201;//待与客户确认上门失败
    public static final int WORKSTATUS_WAIT_TO_HOME = 202;//待上门
    public static final int WORKSTATUS_WAIT_MAIN_COMPLETE = 14;//待确认完成
    public static final int WORKSTATUS_BEGUN = 3;//已经开工

    public static final int WORKSTATUS_CANCELED = 16;//标准任务(订单取消状态，代表取消挂单)
    public static final int WORKSTATUS_CREATED = 1;//标准任务(创建状态)
    public static final int WORKSTATUS_SHANGGONG = 2;//标准任务（员工上工）
    public static final int WORKSTATUS_FINISHED = 4;//标准任务（完成）
    public static final int WORKSTATUS_PAY = 13;//完成付款状态
    public static final int WORKSTATUS_CONTACTED = 5;//标准任务（失败）

    public static final int WORKSTATUS_WORK_FINISHED = 401;//施工任务完成
    public static final int WORKSTATUS_WORK_CANCELED = 500;//施工任务（失败）
    public static final int WORKSTATUS_WAIT_FINISHED = 402;//待完工状态
    /* 302：服务中，仅多个工人同时施工时，工人为非主施工人的状态 */
    public static final int WORKSTATUS_IN_SERVICE = 302;


    public static class Sid {
        /**
         * These numbers overlap other groups: SID_1 equals WORKSTATUS_CREATED and
         * OrderType.SKILL_1, and SID_10 equals ORDER_0. A value therefore only has meaning against
         * its own group.
         */
        public static final int SID_1 = 1;//标准任务
        public static final int SID_2 = 2;//尝鲜任务
        public static final int SID_8 = 8;//晒单任务
        public static final int SID_9 = 9;//入职培训
        public static final int SID_10 = 10;//专项培训
        public static final int SID_11 = 11;//复训
        public static final int SID_21 = 21;//专业安装
        public static final int SID_22 = 22;//施工维修


    }

    /*京东维修子状态*/
    public static class RepairType {

        public static final int OTYPE_JDWX_AZ = 32;//安装
        public final static int OTYPE_JDWX_PT = 31;//普通
        public final static int OTYPE_JDWX_TS = 33;//拆机
        public final static int OTYPE_JDWX_JJ = 34;//解决
    }

    public static class OrderType{
        public static final int SKILL_1 = 1;//保洁
        public static final int SKILL_2 = 2;//保洁师
        public static final int SKILL_3 = 3;//蓝领

    }
}
