/*
 * Stand-in for com.baidu.mapapi.map.Projection (Baidu map SDK, not served): turns screen pixels of
 * the map view into points, from the map centre and the metres a pixel spans at the zoom level.
 */
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

public final class Projection {
    private static final double METERS_PER_DEGREE = 111319.49;

    private final BaiduMap map;

    Projection(BaiduMap map) {
        this.map = map;
    }

    public LatLng fromScreenLocation(Point point) {
        MapStatus status = map.getMapStatus();
        LatLng center = status.target;
        double metersPerPixel = metersPerPixel(status);
        double dx = (point.x - map.viewWidth() / 2.0) * metersPerPixel;
        double dy = (point.y - map.viewHeight() / 2.0) * metersPerPixel;
        double lat = center.latitude - dy / METERS_PER_DEGREE;
        double lng = center.longitude + dx / (METERS_PER_DEGREE * Math.cos(Math.toRadians(center.latitude)));
        return new LatLng(lat, lng);
    }

    private static double metersPerPixel(MapStatus status) {
        // 21 级时约 1 像素 0.5 米，每降一级翻倍
        return 0.5 * Math.pow(2, 21 - status.zoom);
    }
}
