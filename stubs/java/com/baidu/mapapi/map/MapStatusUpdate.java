/*
 * Stand-in for com.baidu.mapapi.map.MapStatusUpdate (Baidu map SDK, not served): a change to apply
 * to the map status; fields left null keep their current value.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class MapStatusUpdate {
    final LatLng target;
    final Float zoom;
    final Float zoomBy;

    MapStatusUpdate(LatLng target, Float zoom, Float zoomBy) {
        this.target = target;
        this.zoom = zoom;
        this.zoomBy = zoomBy;
    }

    MapStatus applyTo(MapStatus current) {
        MapStatus.Builder builder = new MapStatus.Builder(current);
        if (target != null) {
            builder.target(target);
        }
        if (zoom != null) {
            builder.zoom(zoom);
        }
        if (zoomBy != null) {
            builder.zoom(current.zoom + zoomBy);
        }
        return builder.build();
    }
}
