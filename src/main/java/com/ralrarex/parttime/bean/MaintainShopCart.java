/*
 * Keeps a cart as a map from GoodInfoBean to a unit count, together with a running total. The
 * total is adjusted on each add or single-unit removal rather than recomputed from the map.
 * Entries are matched through GoodInfoBean's equals and hashCode, and an empty price string leaves
 * the total unchanged.
 */
package com.ralrarex.parttime.bean;

import android.text.TextUtils;

import com.ralrarex.framework.app.Logger;
import com.ralrarex.parttime.utils.DoubleUtil;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class MaintainShopCart implements Serializable {


    private double totalPrice = 0.0;
    private Map<GoodInfoBean, Integer> goodsMap = new HashMap<>();

    /**
     * Replaces the entries but not totalPrice, so a caller that swaps the map must also call
     * setTotalPrice.
     */
    public void setGoodsMap(Map<GoodInfoBean, Integer> map) {
        goodsMap.clear();
        goodsMap.putAll(map);
    }

    public void setTotalPrice(double totalPrice) {
        this.totalPrice = totalPrice;
    }

    public double getTotalPrice() {
        return totalPrice;
    }

    public Map<GoodInfoBean, Integer> getGoodsMap() {
        return goodsMap;
    }

    /**
     * Adds count to any stored count, so 2 held plus count 3 stores 5. It then adds price times
     * count to the total through DoubleUtil.
     */
    public void addGoods(GoodInfoBean goodInfoBean, int count) {
        int number = 0;
        if (goodsMap.containsKey(goodInfoBean)) {
            number = goodsMap.get(goodInfoBean);
        }
        number += count;
        goodsMap.put(goodInfoBean, number);
        Logger.log("ysh-MaintainShopCart", "add goods: " + String.valueOf(goodsMap.get(goodInfoBean)));
        if (!TextUtils.isEmpty(goodInfoBean.getPrice())) {
            totalPrice = DoubleUtil.add(String.valueOf(totalPrice), String.valueOf(DoubleUtil.mul(goodInfoBean.getPrice(), String.valueOf(count))));
        }
    }

    /**
     * Removes one unit only, and returns false with the map and total untouched when the item is
     * absent or at zero. An entry that reaches zero is dropped so isEmpty stays accurate.
     */
    public boolean reduceGoods(GoodInfoBean goodInfoBean) {
        int number = 0;
        if (goodsMap.containsKey(goodInfoBean)) {
            number = goodsMap.get(goodInfoBean);
        }
        if (number <= 0) {
            Logger.log("ysh-MaintainShopCart", "reduce goods false, count=" + number);
            return false;
        }
        number--;
        goodsMap.put(goodInfoBean, number);
        if (number == 0) {
            goodsMap.remove(goodInfoBean);
        }
        if (!TextUtils.isEmpty(goodInfoBean.getPrice())) {
            totalPrice = DoubleUtil.sub(totalPrice, Double.parseDouble(goodInfoBean.getPrice()));
        }
        Logger.log("ysh-MaintainShopCart", "reduce goods true, count=" + number);

        return true;
    }

    public void clear() {
        totalPrice = 0;
        goodsMap.clear();
    }

    public boolean isEmpty() {

        return null == goodsMap || goodsMap.isEmpty() || goodsMap.size() == 0;
    }


}
