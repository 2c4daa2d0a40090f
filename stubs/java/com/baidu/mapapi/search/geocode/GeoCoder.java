/*
 * Stand-in for com.baidu.mapapi.search.geocode.GeoCoder (Baidu search SDK, not served). A reverse
 * geocode answers from the stand-in's place list (PlaceTable): the nearest place gives the address,
 * adcode and city code, and the places nearest first make the POI list; a point over 100 km from
 * every place (e.g. the SDK's "no position" value) has no result. The listener is called on the
 * main thread, after the request returns, as with the SDK; after destroy() it is not called.
 */
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.PlaceTable;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.utils.DistanceUtil;

import java.util.ArrayList;
import java.util.List;

public class GeoCoder {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetGeoCoderResultListener listener;
    private boolean destroyed;

    private GeoCoder() {
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        if (option == null || option.location == null) {
            throw new IllegalArgumentException("option or location can not be null");
        }
        final ReverseGeoCodeResult result = new ReverseGeoCodeResult();
        result.location = option.location;
        List<PlaceTable.Place> places = PlaceTable.byDistance(option.location);
        if (places.isEmpty() || DistanceUtil.getDistance(option.location, places.get(0).location()) > 100000) {
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        } else {
            PlaceTable.Place nearest = places.get(0);
            result.address = nearest.fullAddress();
            result.adcode = nearest.adcode;
            result.cityCode = nearest.cityCode;
            List<PoiInfo> pois = new ArrayList<PoiInfo>();
            int from = Math.max(0, option.pageNum) * option.pageSize;
            for (int i = from; i < places.size() && pois.size() < option.pageSize; i++) {
                pois.add(places.get(i).toPoiInfo());
            }
            result.poiList = pois;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed && listener != null) {
                    listener.onGetReverseGeoCodeResult(result);
                }
            }
        });
        return true;
    }

    public void destroy() {
        destroyed = true;
        listener = null;
    }
}
