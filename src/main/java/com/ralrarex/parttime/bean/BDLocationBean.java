/*
 * Pairs a location object with a fallback address string, and prefers the location's own address
 * when it has one.
 */
package com.ralrarex.parttime.bean;

import android.text.TextUtils;

import com.baidu.location.BDLocation;

public class BDLocationBean {

    private BDLocation bdLocation;
    private String addrStr;

    public BDLocationBean(BDLocation bdLocation, String addrStr) {
        this.bdLocation = bdLocation;
        this.addrStr = addrStr;
    }

    public BDLocation getBdLocation() {
        return bdLocation;
    }

    public void setBdLocation(BDLocation bdLocation) {
        this.bdLocation = bdLocation;
    }

    /**
     * TextUtils.isEmpty treats null and "" alike, so the stored addrStr is returned only in those
     * cases; bdLocation must be non-null or this throws.
     */
    public String getAddrStr() {
        if (!TextUtils.isEmpty(bdLocation.getAddrStr())) {
            return bdLocation.getAddrStr();
        } else {
            return addrStr;
        }
    }

    public void setAddrStr(String addrStr) {
        this.addrStr = addrStr;
    }
}
