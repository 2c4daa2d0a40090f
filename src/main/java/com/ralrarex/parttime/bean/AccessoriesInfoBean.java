/*
 * Describes one accessory by id, name, level name, sale price, cost, count and an is_negotiable
 * int, and is Serializable so it can pass through Java serialization. Prices stay strings, and
 * only level name, prices and count can be changed after construction.
 */
package com.ralrarex.parttime.bean;

import java.io.Serializable;

public class AccessoriesInfoBean implements Serializable {

    private String accessories_id;
    private String accessories_name;
    private String level_name;
    /**
     * Sale price and cost are strings; any arithmetic on them has to parse first.
     */
    private String sale_price;
    private String cost;
    /**
     * Starts at 0; setNum accepts any int, negatives included.
     */
    private int num;
    private int is_negotiable;

    /**
     * Leaves every string null and both ints 0.
     */
    public AccessoriesInfoBean() {
    }

    // 只有名称的条目：分组标题，或手动输入的配件
    public AccessoriesInfoBean(String accessories_name) {
        this.accessories_name = accessories_name;
    }

    public String getAccessories_id() {
        return accessories_id;
    }

    public String getAccessories_name() {
        return accessories_name;
    }

    public String getLevel_name() {
        return level_name;
    }

    public void setLevel_name(String level_name) {
        this.level_name = level_name;
    }

    public String getSale_price() {
        return sale_price;
    }

    public void setSale_price(String sale_price) {
        this.sale_price = sale_price;
    }

    public String getCost() {
        return cost;
    }

    public void setCost(String cost) {
        this.cost = cost;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public int getIs_negotiable() {
        return is_negotiable;
    }
}
