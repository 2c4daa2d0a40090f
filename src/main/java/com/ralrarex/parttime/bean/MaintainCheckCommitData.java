/*
 * Holds a goods number, an item id and an int quantity, with no getters. num is 0 unless set.
 */
package com.ralrarex.parttime.bean;

/** 保养结算提交的一项，由 Gson 转成 JSON 提交 */
public class MaintainCheckCommitData {

    private String goods_no;
    private String item_id;
    private int num;

    public void setGoods_no(String goods_no) {
        this.goods_no = goods_no;
    }

    public void setItem_id(String item_id) {
        this.item_id = item_id;
    }

    public void setNum(int num) {
        this.num = num;
    }
}
