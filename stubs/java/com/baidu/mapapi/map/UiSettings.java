/*
 * Stand-in for com.baidu.mapapi.map.UiSettings (Baidu map SDK, not served): which gestures the map
 * accepts.
 */
package com.baidu.mapapi.map;

public final class UiSettings {
    boolean rotateGesturesEnabled = true;

    UiSettings() {
    }

    public void setRotateGesturesEnabled(boolean enabled) {
        rotateGesturesEnabled = enabled;
    }
}
