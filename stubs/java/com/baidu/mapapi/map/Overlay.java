/*
 * Stand-in for com.baidu.mapapi.map.Overlay (Baidu map SDK, not served): something drawn on the map;
 * remove() takes it off again.
 */
package com.baidu.mapapi.map;

public class Overlay {
    final OverlayOptions options;
    private BaiduMap map;

    Overlay(BaiduMap map, OverlayOptions options) {
        this.map = map;
        this.options = options;
    }

    public void remove() {
        if (map != null) {
            map.removeOverlay(this);
            map = null;
        }
    }
}
