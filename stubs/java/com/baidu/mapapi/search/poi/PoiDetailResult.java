/*
 * Stand-in for com.baidu.mapapi.search.poi.PoiDetailResult (Baidu search SDK, not served). The stand-in's
 * PoiSearch makes no detail or indoor searches, so it carries only the error state.
 */
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiDetailResult extends SearchResult {
}
