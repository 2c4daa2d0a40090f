/*
 * Stand-in for com.baidu.mapapi.map.BitmapDescriptorFactory (Baidu map SDK, not served).
 */
package com.baidu.mapapi.map;

public final class BitmapDescriptorFactory {

    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId);
    }
}
