package com.ralrarex.global.bean;

/**
 * 师傅技能列表, 经 EventBusBean 在页面间传递
 */
public class SkillsBean {

    public static class DataEntity {
    }
}
