/*
 * Carries one EventBus message, built around a tag that subscribers can use to tell events apart,
 * plus optional text, map coordinates or a list of skill entries. Each constructor fills the tag
 * and at most one payload, and every other field stays null until a setter is called.
 */
package com.ralrarex.global.bean;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

/**
 * 用于 EventBus 传递消息的实体类，可以在此类添加你想传递的数据字段
 */
public class EventBusBean {
    private String msg;
    private String tag;
    private LatLng latlng;
    private List<SkillsBean.DataEntity> mDataEntityList;

    public LatLng getLatlng() {
        return latlng;
    }

    public void setLatlng(LatLng latlng) {
        this.latlng = latlng;
    }

    public EventBusBean() {

    }

    public EventBusBean(String tag) {
        this.tag = tag;
    }

    public EventBusBean(String msg, String tag) {
        this.msg = msg;
        this.tag = tag;
    }

    public EventBusBean(LatLng latLng, String tag) {
        this.latlng = latLng;
        this.tag = tag;
    }

    public List<SkillsBean.DataEntity> getDataEntityList() {
        return mDataEntityList;
    }

    public void setDataEntityList(List<SkillsBean.DataEntity> dataEntityList) {
        mDataEntityList = dataEntityList;
    }

    /**
     * The list is stored by reference, so later changes to the caller's list show through the
     * event.
     */
    public EventBusBean(String tag, List<SkillsBean.DataEntity> dataEntityList) {
        this.tag = tag;
        mDataEntityList = dataEntityList;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
