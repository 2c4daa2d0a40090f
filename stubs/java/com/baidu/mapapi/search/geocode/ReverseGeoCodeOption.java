/*
 * Stand-in for com.baidu.mapapi.search.geocode.ReverseGeoCodeOption (Baidu search SDK, not served).
 */
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;

/**
 * Paging for GeoCoder.reverseGeoCode. It gives 10 places per page by default, and page 0 is the
 * first page.
 */
public class ReverseGeoCodeOption {
    LatLng location;
    int pageSize = 10;
    int pageNum;

    public ReverseGeoCodeOption location(LatLng location) {
        this.location = location;
        return this;
    }

    public ReverseGeoCodeOption pageSize(int pageSize) {
        this.pageSize = pageSize;
        return this;
    }

    public ReverseGeoCodeOption pageNum(int pageNum) {
        this.pageNum = pageNum;
        return this;
    }
}
