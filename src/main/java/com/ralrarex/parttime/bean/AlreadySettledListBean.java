/*
 * Holds one settled-list row's date, money and year strings, set by the constructor but publicly
 * writable afterwards.
 */
package com.ralrarex.parttime.bean;

/**
 * Description:已结算列表
 */
public class AlreadySettledListBean {
    public String date;
    public String money;
    public String year;

    public AlreadySettledListBean(String date, String money, String year) {
        this.date = date;
        this.money = money;
        this.year = year;
    }
}
