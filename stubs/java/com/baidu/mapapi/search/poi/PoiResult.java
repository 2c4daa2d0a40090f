/*
 * Stand-in for com.baidu.mapapi.search.poi.PoiResult (Baidu search SDK, not served): one page of a
 * POI search.
 */
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class PoiResult extends SearchResult {
    List<PoiInfo> allPoi;
    int totalPoiNum;
    int currentPageNum;

    /** 没有结果时为 null */
    public List<PoiInfo> getAllPoi() {
        return allPoi;
    }
}
