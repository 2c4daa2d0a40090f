/*
 * Every field has a setter and none has a getter, so values set here are read only when the object
 * is turned into its submitted form. Each pics entry holds an accessory id and a quantity string.
 */
package com.ralrarex.parttime.bean;

import java.util.List;

/** 水电结算提交的一项，由 Gson 转成 JSON 提交 */
public class HydropowerCommitData {

    private String order_goods_id;
    private String goods_no;
    private String item_id;
    private String remark;
    private List<PicsEntity> pics;

    public void setOrder_goods_id(String order_goods_id) {
        this.order_goods_id = order_goods_id;
    }

    public void setGoods_no(String goods_no) {
        this.goods_no = goods_no;
    }

    public void setItem_id(String item_id) {
        this.item_id = item_id;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * Keeps the list reference, so entries added to that list before conversion are still
     * included.
     */
    public void setPics(List<PicsEntity> pics) {
        this.pics = pics;
    }

    public static class PicsEntity {

        private String accessories_id;
        private String num;

        public void setAccessories_id(String accessories_id) {
            this.accessories_id = accessories_id;
        }

        public void setNum(String num) {
            this.num = num;
        }
    }
}
