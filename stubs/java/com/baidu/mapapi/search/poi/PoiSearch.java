/*
 * Stand-in for com.baidu.mapapi.search.poi.PoiSearch (Baidu search SDK, not served). A city search
 * answers from the stand-in's place list (PlaceTable): places in that city whose name or address
 * matches the keyword, one page at a time. The listener is called on the main thread.
 */
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.PlaceTable;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class PoiSearch {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetPoiSearchResultListener listener;
    private boolean destroyed;

    private PoiSearch() {
    }

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    public boolean searchInCity(PoiCitySearchOption option) {
        if (option == null || option.city == null || option.keyword == null) {
            throw new IllegalArgumentException("option, city or keyword can not be null");
        }
        final PoiResult result = new PoiResult();
        List<PlaceTable.Place> places = PlaceTable.search(option.city, option.keyword);
        result.totalPoiNum = places.size();
        result.currentPageNum = option.pageNum;
        int size = Math.max(1, option.pageCapacity);
        int from = Math.max(0, option.pageNum) * size;
        if (from >= places.size()) {
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        } else {
            List<PoiInfo> pois = new ArrayList<PoiInfo>();
            for (int i = from; i < places.size() && pois.size() < size; i++) {
                pois.add(places.get(i).toPoiInfo());
            }
            result.allPoi = pois;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed && listener != null) {
                    listener.onGetPoiResult(result);
                }
            }
        });
        return true;
    }
}
