/*
 * Holds the display data for one settlement-center function tile: an image, a code and name,
 * visibility and open flags as ints, and an amount and status as strings. It only stores and
 * returns values.
 */
package com.ralrarex.parttime.bean;

/**
 * 功能页类型实体类
 */

public class SettlementCenterModuleBean {

    //图片资源
    private String imageUrl;
    /**
     * The code and the name are independent strings, and nothing here ties a code to a name.
     */
    private String module_code;
    private String module_name;
    //显示与否
    private int show_status;
    //状态
    private int open_status;
    //金额
    private String header_fee;
    /**
     * Text status, separate from the int open_status. An unset show_status or open_status reads 0.
     */
    private String module_status;

    public String getModule_status() {
        return module_status;
    }

    public void setModule_status(String module_status) {
        this.module_status = module_status;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getModule_code() {
        return module_code;
    }

    public void setModule_code(String module_code) {
        this.module_code = module_code;
    }

    public String getModule_name() {
        return module_name;
    }

    public void setModule_name(String module_name) {
        this.module_name = module_name;
    }

    public int getShow_status() {
        return show_status;
    }

    public void setShow_status(int show_status) {
        this.show_status = show_status;
    }

    public int getOpen_status() {
        return open_status;
    }

    public void setOpen_status(int open_status) {
        this.open_status = open_status;
    }

    public String getHeader_fee() {
        return header_fee;
    }

    public void setHeader_fee(String header_fee) {
        this.header_fee = header_fee;
    }
}
