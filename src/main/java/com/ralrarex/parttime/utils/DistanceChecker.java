/*
 * Decides whether the device is near a service address and reports one yes/no result, with a
 * distance, tip text and position, through a single callback. verifyArrival reads the limit and
 * tip from the stored config, starts a location request and compares the fix with the target
 * point. A miss geocodes the address text on a background executor, and a further miss geocodes
 * shortened forms of the address in parallel GeocodeTask runs. The callback, limit and tip live on
 * the shared instance, so withCallback must come before verifyArrival. At every step a distance of
 * 200 km or more also counts as arrival.
 */
package com.ralrarex.parttime.utils;

import android.app.Activity;
import android.location.Address;
import android.location.Geocoder;
import android.text.TextUtils;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.ralrarex.framework.app.ContextHolder;
import com.ralrarex.framework.app.Logger;
import com.ralrarex.global.bean.ConfigInfoBean;
import com.ralrarex.global.framework.thread.BackgroundExecutor;
import com.ralrarex.global.utils.AppPreferences;
import com.ralrarex.global.utils.ErrorReporter;
import com.ralrarex.global.utils.LocationHelper;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class DistanceChecker {
    /**
     * Static, so it is shared by every instance and replaced on each verifyArrival call.
     */
    private static LatLng targetPoint;
    /**
     * Set by withCallback; GeocodeTask and the simplification error path set it to null after
     * reporting, which keeps racing tasks from reporting twice.
     */
    private DistanceCallback callback;
    /**
     * Arrival radius in metres; overwritten from config in verifyArrival and kept for later calls,
     * since nothing restores the default.
     */
    private int maxDistance = 500;
    /**
     * Passed with every result; replaced by the config's error tip when one is set, and likewise
     * kept afterwards.
     */
    private String arrivalTip = "到达服务地址后才能开始服务！";

    /**
     * Counts fixes whose coordinates both equal Double.MIN_VALUE; the second one stops locating
     * and resets it to 0.
     */
    private int deniedCount;
    /**
     * Static helper for the current check, released and cleared on the first usable fix.
     */
    private static LocationHelper locator;
    private static DistanceChecker instance;

    /**
     * Geocodes one address text and compares up to five results with point using
     * haversineDistance. With fallback false it only reports success; with fallback true it may
     * also report failure.
     */
    public class GeocodeTask implements Runnable {
        LatLng point;
        String addressText;
        boolean fallback;

        public GeocodeTask(LatLng point, String addressText, boolean fallback) {
            this.point = point;
            this.addressText = addressText;
            this.fallback = fallback;
        }

        @Override
        public void run() {
            Geocoder geocoder = new Geocoder(ContextHolder.getContext(), Locale.CHINA);
            try {
                // Candidates are tried in order and the first one in range wins.
                List<Address> addresses = geocoder.getFromLocationName(addressText, 5);
                if (!addresses.isEmpty() && addresses.size() > 0) {
                    for (int i = 0; i < addresses.size(); i++) {
                        Address address = addresses.get(i);
                        double latitude = address.getLatitude(); // 获取纬度
                        double longitude = address.getLongitude(); // 获取经度

                        double distance = haversineDistance(new LatLng(latitude, longitude), point);

                        // With maxDistance 500, a candidate 320 m away reports true with distance
                        // 320.
                        if (distance <= maxDistance || distance >= 200000D) {
                            if (callback != null)
                                synchronized (DistanceChecker.class) {
                                    if (callback != null) {
                                        callback.onDistanceResult(true, distance, arrivalTip, point);
                                        callback = null;
                                    }
                                }
                            // Returns even when the callback was already consumed, so later
                            // candidates are not tried.
                            return;
                        } else if (fallback && i == addresses.size() - 1)
                            synchronized (DistanceChecker.class) {
                                if (callback != null) {
                                    callback.onDistanceResult(false, distance, arrivalTip, point);
                                    callback = null;
                                }
                            }
                    }
                } else if (fallback) {
                    // No candidates: the fallback task reports failure with distance 99999.
                    synchronized (DistanceChecker.class) {
                        if (callback != null) {
                            callback.onDistanceResult(false, 99999D, arrivalTip, point);
                            callback = null;
                        }
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
                ErrorReporter.report(ContextHolder.getContext(), e);
                // An I/O failure reports failure whether or not this is the fallback task.
                synchronized (DistanceChecker.class) {
                    if (callback != null) {
                        callback.onDistanceResult(false, 99999D, arrivalTip, point);
                        callback = null;
                    }
                }
            }
        }
    }

    /**
     * 验证服务人员是否到达服务地址
     *
     */
    public void verifyArrival(LatLng target, final String address, final Activity activity) {
        // A gps_limit status of "0", or an empty or zero distance, skips locating and reports
        // arrival at once with distance 0 and null tip and position; without gps_limit the current
        // maxDistance and arrivalTip stay in force.
        ConfigInfoBean configInfoBean = AppPreferences.getInstance().getConfig();
        if (configInfoBean != null && configInfoBean.getData() != null
                && configInfoBean.getData().getOrder() != null
                && configInfoBean.getData().getOrder().getGps_limit() != null) {
            ConfigInfoBean.DataBean.OrderBean.GpsLimitEntity gpsLimit = configInfoBean.getData().getOrder().getGps_limit();
            if (("0").equals(gpsLimit.getStatus())) {
                callback.onDistanceResult(true, 0D, null, null);
                return;
            } else {
                if (!TextUtils.isEmpty(gpsLimit.getError_tips()))
                    arrivalTip = gpsLimit.getError_tips();
                // A distance of "300" sets maxDistance to 300; the text is parsed once to test for
                // 0 and again to store.
                if (!TextUtils.isEmpty(gpsLimit.getDistance()) && Integer.parseInt(gpsLimit.getDistance()) != 0)
                    maxDistance = Integer.parseInt(gpsLimit.getDistance());
                else {
                    callback.onDistanceResult(true, 0D, null, null);
                    return;
                }
            }
        }
        // Stored so the location callback, which runs later, compares against this call's target.
        targetPoint = target;
        locator = new LocationHelper(ContextHolder.getContext());
        locator.setCallback(new LocationHelper.LocationCallback() {
            @Override
            public void onLocationReceived(BDLocation bdLocation) {
                double latitude2 = bdLocation.getLatitude(); // 获取纬度
                double longitude2 = bdLocation.getLongitude(); // 获取经度
                LatLng currentLatLng = new LatLng(latitude2, longitude2);
                // Both coordinates equal to Double.MIN_VALUE mean no position: the first such fix
                // restarts locating, the second stops it and shows a permission toast, and no
                // result is reported.
                if (latitude2 == Double.MIN_VALUE && longitude2 == Double.MIN_VALUE) {
                    if (++deniedCount == 2) {
                        deniedCount = 0;
                        locator.stop();
                        Toast.makeText(ContextHolder.getContext(), "定位权限被关闭，请授权后重试！", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    locator.start();
                    return;
                } else if (locator != null) {
                    locator.release();
                    locator = null;
                }
                Logger.debug("test", "latitude2:" + latitude2 + "longitude2:" + longitude2 + "mDistance:" + maxDistance + "tip:" + arrivalTip);
                try {
                    // If the map library's distance throws, the catch branch repeats the test with
                    // haversineDistance. A miss hands the position to geocodeAddress, which
                    // measures against the geocoded address text instead of the target.
                    double distance = DistanceUtil.getDistance(targetPoint, currentLatLng);
                    if (distance <= maxDistance || distance >= 200000D) {
                        callback.onDistanceResult(true, distance, arrivalTip, currentLatLng);
                    } else
                        geocodeAddress(currentLatLng, address);

                    Logger.debug("test", distance + "");
                } catch (Exception e) {
                    e.printStackTrace();
                    /** 手动计算两点之间的距离 **/
                    double distance = haversineDistance(targetPoint, currentLatLng);
                    if (callback != null && (distance <= maxDistance || distance >= 200000D)) {
                        callback.onDistanceResult(true, distance, arrivalTip, currentLatLng);
                    } else
                        geocodeAddress(currentLatLng, address);
                }
            }

            // Failures are ignored, so this path reports nothing.
            @Override
            public void onLocationFailed() {
            }
        });
    }

    /**
     * On the background executor, geocodes the full address with at most one result and measures
     * it against the current position; a miss or empty result continues in searchSimplifiedAddress
     * on that thread.
     */
    private void geocodeAddress(final LatLng currentLatLng, final String address) {
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Geocoder geocoder = new Geocoder(ContextHolder.getContext(), Locale.CHINA);
                try {
                    List<Address> addresses = geocoder.getFromLocationName(address, 1);
                    if (!addresses.isEmpty() && addresses.size() > 0) {
                        for (int i = 0; i < addresses.size(); i++) {
                            Address candidate = addresses.get(i);
                            double latitude = candidate.getLatitude(); // 获取纬度
                            double longitude = candidate.getLongitude(); // 获取经度

                            double distance = DistanceUtil.getDistance(new LatLng(latitude, longitude), currentLatLng);

                            if ((distance <= maxDistance || distance >= 200000D) && callback != null) {
                                callback.onDistanceResult(true, distance, arrivalTip, currentLatLng);
                                return;
                            } else if (i == addresses.size() - 1)  {
                                searchSimplifiedAddress(currentLatLng, address);
                            }
                        }
                    } else {
                        searchSimplifiedAddress(currentLatLng, address);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    ErrorReporter.report(ContextHolder.getContext(), e);
                    // An I/O failure reports failure with distance 99999 without trying simplified
                    // addresses.
                    if (callback != null)
                        callback.onDistanceResult(false, 99999D, arrivalTip, currentLatLng);
                }
            }
        });
    }

    /**
     * Shortens the address in cumulative steps and geocodes each form in its own GeocodeTask, so
     * up to three tasks may run together. "A城区B路12号" becomes "AB路12号" (no fallback), is cut at its
     * first digit to "AB路" (no fallback), and, holding none of the area markers, is checked
     * unchanged with fallback.
     */
    private void searchSimplifiedAddress(LatLng currentLatLng, String address) {
        try {
            if (address.contains("城区")) {
                int start = address.indexOf("城区");
                address = address.substring(0, start) + address.substring(start + 2);
                BackgroundExecutor.getInstance().execute(new GeocodeTask(currentLatLng, address, false));
            }
            // Only the first digit cuts; the loop breaks after launching its task.
            for (int i = 0; i < address.length(); i++) {
                if (Character.isDigit(address.charAt(i))) {
                    address = address.substring(0, i);
                    BackgroundExecutor.getInstance().execute(new GeocodeTask(currentLatLng, address, false));
                    break;
                }
            }
            // Only the first marker found, in the order 村, 乡, 镇, 县, 区, is used for trimming.
            if (address.contains("村"))
                address = trimAddress(address, "村");
            else if (address.contains("乡"))
                address = trimAddress(address, "乡");
            else if (address.contains("镇"))
                address = trimAddress(address, "镇");
            else if (address.contains("县"))
                address = trimAddress(address, "县");
            else if (address.contains("区"))
                address = trimAddress(address, "区");

            // The only task with fallback true, so the only one here that can report failure.
            BackgroundExecutor.getInstance().execute(new GeocodeTask(currentLatLng, address, true));
        } catch (Exception e) {
            e.printStackTrace();
            ErrorReporter.report(ContextHolder.getContext(), e);
            // Any exception, such as a null address, reports failure and clears the callback.
            if (callback != null) {
                callback.onDistanceResult(false, 99999D, arrivalTip, currentLatLng);
                callback = null;
            }
        }
    }

    /**
     * Removes the text after a one-character marker up to and including the next 路 or 街道, keeping
     * the marker since start + 1 keeps one character. "A县B路C号" with "县" becomes "A县C号". 路 is tried
     * first; a missing suffix gives index -1 and fails the test, as does a suffix at the very end.
     */
    private String trimAddress(String address, String fields) {
        if (address.contains(fields) && address.indexOf(fields) < address.indexOf("路") && address.indexOf("路") < address.length() - 1) {
            int start = address.indexOf(fields);
            int end = address.indexOf("路");
            address = address.substring(0, start + 1).concat(address.substring(end + 1));
        } else if (address.contains(fields) && address.indexOf(fields) < address.indexOf("街道") && address.indexOf("街道") < address.length() - 2) {
            // "A区B街道C" with "区" becomes "A区C".
            int start = address.indexOf(fields);
            int end = address.indexOf("街道");
            address = address.substring(0, start + 1).concat(address.substring(end + 2));
        }

        return address;
    }

    /**
     * 计算两点之间的球面距离（米）
     **/
    public static double haversineDistance(LatLng point1, LatLng point2) {
        // Uses the spherical law of cosines on a 6371 km sphere, scaled to metres, with degrees
        // multiplied by pi/180. Points one degree of latitude apart on one meridian give about
        // 0.017453 × 6371 × 1000 ≈ 111,195 m.
        double earthRadius = 6371;

        // 将度数转换为弧度
        double lat1 = point1.latitude * 0.017453292519943295;
        double lat2 = point2.latitude * 0.017453292519943295;
        double lon1 = point1.longitude * 0.017453292519943295;
        double lon2 = point2.longitude * 0.017453292519943295;

        // 球面余弦公式计算距离
        return Math.acos(Math.sin(lat1) * Math.sin(lat2) + Math.cos(lat1) * Math.cos(lat2) * Math.cos(lon2 - lon1)) * earthRadius * 1000;
    }

    /**
     * 设置结果回调
     *
     * @param callback
     *            回调函数
     */
    public DistanceChecker withCallback(DistanceCallback callback) {
        // Stores the callback on the receiving object but returns the shared instance, so chaining
        // getInstance().withCallback(...).verifyArrival(...) keeps all state on one object.
        this.callback = callback;

        return getInstance();
    }

    /**
     * Lazily creates the single instance, checking again under the class lock so concurrent first
     * calls create only one.
     */
    public static DistanceChecker getInstance() {
        if (instance == null)
            synchronized (DistanceChecker.class) {
                if (instance == null) {
                    instance = new DistanceChecker();
                }
            }

        return instance;
    }

    /********************************* inner classes *********************************/

    public interface DistanceCallback {
        /**
         * 获取到实际距离后执行
         *
         * @param isArrive
         *            是否到达
         *
         * @param distance
         *            当前距离
         *
         * @param arrivalTip
         *            提示语
         *
         * @param pos
         *            坐标
         */
        void onDistanceResult(boolean isArrive, double distance, String arrivalTip, LatLng pos);
    }
}
