/*
 * Wraps a Baidu location client and geocoder to get one position fix at a time, plus address and
 * nearby-place lookups. The constructor registers a private receiver and applies options, and
 * setCallback stores the callback and starts the client. The receiver handles each report in one
 * of three ways: it counts a report with no coordinates, it stops the client and hands the
 * position to the callback, or, when needGeocode is true and the address is empty, it starts a
 * reverse geocode whose listener fills in the address before calling back. The search and geocode
 * helpers each create their own search object and report through the listener or callback passed
 * in. release stops the client and detaches the receiver.
 */
package com.ralrarex.global.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.baidu.location.Address;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.ralrarex.framework.app.ContextHolder;
import com.ralrarex.framework.app.Logger;

import java.util.List;

/**
 * 地址定位辅助类
 */
public class LocationHelper {

    private LocationClient locationClient;
    private BdLocationReceiver locationReceiver;
    /** 判断定位时因GPS关闭后重试次数 */
    private int retryCount;
    /**
     * Read by both the receiver and the reverse-geocode listener; setCallback also starts the
     * client, so the callback is in place before the first report.
     */
    private LocationCallback callback;
    /** 是否需要反向解析地址 */
    private boolean needGeocode = false;

    public LocationHelper(Context context) {
        locationClient = new LocationClient(context);
        locationReceiver = new BdLocationReceiver();
        // The receiver is registered before options are set and before any start, so no report
        // goes unheard.
        locationClient.registerLocationListener(locationReceiver);
        initLocationOption();
    }

    private void initLocationOption() {
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setCoorType("bd09ll");
        // The 1000 ms scan span would report repeatedly. The receiver calls stop() once it has a
        // position or gives up, so each start() ends after one handled report.
        option.setScanSpan(1000);
        // An address is requested with every fix; the receiver's geocode fallback only matters
        // when this comes back empty.
        option.setIsNeedAddress(true);
        option.setOpenGps(true);
        option.setLocationNotify(true);
        option.setIgnoreKillProcess(true);
        option.setEnableSimulateGps(false);
        // 获取周边POI信息
        option.setIsNeedLocationDescribe(true);
        option.setIsNeedLocationPoiList(true);
        locationClient.setLocOption(option);
    }

    public void setCallback(LocationCallback callback) {
        this.callback = callback;
        // Each new callback starts a fresh fix; start does nothing if the client is already
        // running.
        start();
    }

    public void start() {
        // The isStarted check keeps a repeated call from restarting a running client.
        if (locationClient != null && !locationClient.isStarted()) {
            locationClient.start();
        }
    }

    public void stop() {
        if (locationClient != null && locationClient.isStarted()) {
            locationClient.stop();
        }
    }

    public void release() {
        // Stops the client before detaching the receiver.
        if (locationClient != null && locationReceiver != null) {
            stop();
            locationClient.unRegisterLocationListener(locationReceiver);
        }
    }

    public void reverseGeocodeLocation(BDLocation location) {
        // Each call gets its own geocoder; the anonymous subclass destroys it when the result
        // arrives and then lets ReverseGeoCodeListener attach the address.
        final GeoCoder geoCoder = GeoCoder.newInstance();
        geoCoder.setOnGetGeoCodeResultListener(new ReverseGeoCodeListener(location) {

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
                // The location was captured when the listener was built, so the geocoder is not
                // needed once the result is in hand.
                geoCoder.destroy();
                super.onGetReverseGeoCodeResult(result);
            }
        });
        // 发起反地理编码请求
        geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(new LatLng(location.getLatitude(),
                location.getLongitude())));
    }

    /**
     * 获取周边地址信息
     *
     * @param city
     *            城市
     * @param keyword
     *            关键字
     * @param listener
     *            获取周边地址信息回调
     */
    public void searchPoi(String city, String keyword, OnGetPoiSearchResultListener listener) {
        PoiSearch poiSearch = PoiSearch.newInstance();
        poiSearch.setOnGetPoiSearchResultListener(listener);
        // 发起poi城市检索请求
        poiSearch.searchInCity((new PoiCitySearchOption()).city(city).keyword(keyword).pageNum(0).pageCapacity(20));
    }

    /**
     * Same one-geocoder-per-call pattern, asking for up to 30 nearby places and handing only the
     * result's place list to the callback.
     */
    public void reverseGeocodePois(LatLng point, final PoiListCallback callback) {
        final GeoCoder geoCoder = GeoCoder.newInstance();
        geoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {

            @Override
            public void onGetGeoCodeResult(GeoCodeResult result) {

            }

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
                geoCoder.destroy();
                if (callback != null) {
                    callback.onPoiResult(result.getPoiList());
                }
            }
        });
        // 发起反地理编码请求
        geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(point).pageSize(30));
    }

    /**
     * The whole result, including any error state, goes to the callback; if reverseGeoCode throws,
     * the geocoder is destroyed and the callback is never called.
     */
    public void reverseGeocodeResult(final LatLng point, final ReverseGeoCodeCallback callback) {
        final GeoCoder geoCoder = GeoCoder.newInstance();
        geoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {

            @Override
            public void onGetGeoCodeResult(GeoCodeResult result) {

            }

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
                geoCoder.destroy();
                if (callback != null) {
                    callback.onReverseGeoCode(result);
                }
            }
        });
        // 发起反地理编码请求
        try {
            geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(point));
        } catch (Exception e) {
            geoCoder.destroy();
        }
    }

    /**
     * The receiver and ReverseGeoCodeListener call exactly one of these methods when an attempt
     * finishes, either with a position or with a failure.
     */
    public interface LocationCallback {
        void onLocationReceived(BDLocation location);

        void onLocationFailed();
    }

    public interface PoiListCallback {
        void onPoiResult(List<PoiInfo> infos);
    }

    public interface ReverseGeoCodeCallback {
        void onReverseGeoCode(ReverseGeoCodeResult result);
    }

    private final class BdLocationReceiver implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            Logger.debug("bdLocation:" + location.toString());
            double lat = location.getLatitude();
            double lon = location.getLongitude();
            // Reports with both coordinates equal to Double.MIN_VALUE are treated as carrying no
            // position.
            if (lat == Double.MIN_VALUE && lon == Double.MIN_VALUE) {
                // The first empty report is ignored so the still-running client can try again on
                // its next scan. The second one stops the client, shows the permission toast and
                // reports failure. A good fix does not reset the counter, so empty reports from
                // separate runs add up.
                retryCount++;
                if (retryCount == 2) {
                    retryCount = 0;
                    stop();
                    Toast.makeText(ContextHolder.getContext(),
                            "定位权限被关闭，请授权后重试！", Toast.LENGTH_SHORT).show();
                    if (callback != null) {
                        callback.onLocationFailed();
                    }
                    return;
                }
                return;
            }
            // Stopping before calling back makes each start deliver a single result.
            stop();
            // Geocodes only when needGeocode is true and the SDK returned no address string;
            // otherwise the raw location goes straight to the callback.
            if (needGeocode && TextUtils.isEmpty(location.getAddrStr())) {
                Logger.debug("没有地址，去获取地址");
                reverseGeocodeLocation(location);
            } else if (callback != null) {
                callback.onLocationReceived(location);
            }
        }
    }

    /**
     * Holds the located position so the address from the reverse geocode can be written into it
     * before it is passed on.
     */
    class ReverseGeoCodeListener implements OnGetGeoCoderResultListener {
        private BDLocation location;

        public ReverseGeoCodeListener(BDLocation location) {
            this.location = location;
        }

        @Override
        public void onGetGeoCodeResult(GeoCodeResult result) {

        }

        @Override
        public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
            // A null result or any error code reports failure instead of a location.
            if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
                if (callback != null) {
                    callback.onLocationFailed();
                }
                return;
            }
            if (callback != null) {
                // Only the street field of the new address is set, filled with the full formatted
                // address string from the result.
                Address addr = new Address.Builder().street(result.getAddress()).build();
                location.setAddr(addr);
                callback.onLocationReceived(location);
            }
        }
    }

}
