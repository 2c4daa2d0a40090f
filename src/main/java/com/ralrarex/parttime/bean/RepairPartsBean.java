/*
 * One repair part with a fix type, a name, a count and an is_sel int. Only the count can change
 * after loading, through setNum.
 */
package com.ralrarex.parttime.bean;

public class RepairPartsBean {

    private int fix_type;
    private String name;
    private int num;
    private int is_sel;

    public int getFix_type() {
        return fix_type;
    }

    public String getName() {
        return name;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public int getIs_sel() {
        return is_sel;
    }
}
