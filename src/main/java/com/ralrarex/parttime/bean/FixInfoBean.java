/*
 * Holds one repair record as eight string fields, from fault and level ids to prices and the
 * related good and work ids, with no explicit constructor and no logic.
 */
package com.ralrarex.parttime.bean;

/**
 * Description:维修信息
 */
public class FixInfoBean {

    /**
     * Ids are strings as well, so every field is null until set and nothing here checks them for
     * format or presence.
     */
    private String fix_fault_id;
    private String fix_fault_desc;
    private String fix_level_id;
    /**
     * other_price and total_price are stored independently; total_price is not derived from
     * other_price or anything else, and nothing here keeps them in step.
     */
    private String other_price;
    private String fix_part;
    private String total_price;
    private String good_id;
    private String work_id;

    public String getWork_id() {
        return work_id;
    }

    public void setWork_id(String work_id) {
        this.work_id = work_id;
    }

    public String getGood_id() {
        return good_id;
    }

    public void setGood_id(String good_id) {
        this.good_id = good_id;
    }

    public String getFix_fault_id() {
        return fix_fault_id;
    }

    public void setFix_fault_id(String fix_fault_id) {
        this.fix_fault_id = fix_fault_id;
    }

    public String getFix_fault_desc() {
        return fix_fault_desc;
    }

    public void setFix_fault_desc(String fix_fault_desc) {
        this.fix_fault_desc = fix_fault_desc;
    }

    public String getFix_level_id() {
        return fix_level_id;
    }

    public void setFix_level_id(String fix_level_id) {
        this.fix_level_id = fix_level_id;
    }

    public String getOther_price() {
        return other_price;
    }

    public void setOther_price(String other_price) {
        this.other_price = other_price;
    }

    public String getFix_part() {
        return fix_part;
    }

    public void setFix_part(String fix_part) {
        this.fix_part = fix_part;
    }

    public String getTotal_price() {
        return total_price;
    }

    public void setTotal_price(String total_price) {
        this.total_price = total_price;
    }
}
