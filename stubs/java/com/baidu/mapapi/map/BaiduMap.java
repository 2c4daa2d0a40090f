/*
 * Stand-in for com.baidu.mapapi.map.BaiduMap (Baidu map SDK, not served). Nothing is rendered: the
 * map keeps its status (centre, zoom), overlays and my-location data, reports status changes to its
 * listener (start/change at once, finish on the next main-loop turn) and reports "loaded" once its
 * view is attached to a window.
 */
package com.baidu.mapapi.map;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * Every camera change goes through moveTo, which applies the update, clamps zoom to the min/max
 * range and notifies the listener. follow() re-centres on my-location data only when the layer is
 * enabled, data and configuration are both set, and the mode is not NORMAL. After onDestroy, moves
 * are ignored and pending callbacks are dropped.
 */
public class BaiduMap {

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    public interface OnMapStatusChangeListener {
        int REASON_GESTURE = 1;
        int REASON_API_ANIMATION = 2;
        int REASON_DEVELOPER_ANIMATION = 3;

        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChangeStart(MapStatus status, int reason);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }

    private final View view;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Overlay> overlays = new ArrayList<Overlay>();
    private final UiSettings uiSettings = new UiSettings();
    // 默认显示北京
    private MapStatus status = new MapStatus(new LatLng(39.915, 116.404), 12f, 0f, 0f);
    private float maxZoom = 21f;
    private float minZoom = 4f;
    private boolean myLocationEnabled;
    private MyLocationData myLocationData;
    private MyLocationConfiguration myLocationConfiguration;
    private OnMapStatusChangeListener statusChangeListener;
    private OnMapLoadedCallback loadedCallback;
    private boolean loaded;
    private boolean destroyed;

    BaiduMap(View view) {
        this.view = view;
    }

    public MapStatus getMapStatus() {
        return status;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public Projection getProjection() {
        return new Projection(this);
    }

    public void setMaxAndMinZoomLevel(float max, float min) {
        maxZoom = max;
        minZoom = min;
        status = clamp(status);
    }

    /**
     * Unlike the SDK, which moves the map over time, this stub applies the update at once with no
     * animation, so getMapStatus called right after already returns the target status.
     */
    public void animateMapStatus(MapStatusUpdate update) {
        moveTo(update);
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public void setMyLocationData(MyLocationData data) {
        myLocationData = data;
        follow();
    }

    public void setMyLocationConfiguration(MyLocationConfiguration configuration) {
        myLocationConfiguration = configuration;
        follow();
    }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = new Overlay(this, options);
        overlays.add(overlay);
        return overlay;
    }

    public List<Overlay> addOverlays(List<OverlayOptions> options) {
        List<Overlay> added = new ArrayList<Overlay>();
        for (OverlayOptions option : options) {
            added.add(addOverlay(option));
        }
        return added;
    }

    void removeOverlay(Overlay overlay) {
        overlays.remove(overlay);
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        statusChangeListener = listener;
    }

    public void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
        loadedCallback = callback;
    }

    int viewWidth() {
        return view.getWidth();
    }

    int viewHeight() {
        return view.getHeight();
    }

    /** 地图视图挂到窗口上后算加载完成，只通知一次 */
    void onViewAttached() {
        if (loaded || destroyed) {
            return;
        }
        loaded = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed && loadedCallback != null) {
                    loadedCallback.onMapLoaded();
                }
            }
        });
    }

    void onDestroy() {
        destroyed = true;
        handler.removeCallbacksAndMessages(null);
        overlays.clear();
    }

    private void follow() {
        if (myLocationEnabled && myLocationData != null && myLocationConfiguration != null
                && myLocationConfiguration.locationMode != MyLocationConfiguration.LocationMode.NORMAL) {
            moveTo(MapStatusUpdateFactory.newLatLng(new LatLng(myLocationData.latitude, myLocationData.longitude)));
        }
    }

    private MapStatus clamp(MapStatus s) {
        float zoom = Math.max(minZoom, Math.min(maxZoom, s.zoom));
        return zoom == s.zoom ? s : new MapStatus.Builder(s).zoom(zoom).build();
    }

    private void moveTo(MapStatusUpdate update) {
        if (update == null || destroyed) {
            return;
        }
        status = clamp(update.applyTo(status));
        final MapStatus now = status;
        final OnMapStatusChangeListener listener = statusChangeListener;
        if (listener == null) {
            return;
        }
        listener.onMapStatusChangeStart(now);
        listener.onMapStatusChangeStart(now, OnMapStatusChangeListener.REASON_DEVELOPER_ANIMATION);
        listener.onMapStatusChange(now);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed && statusChangeListener == listener) {
                    listener.onMapStatusChangeFinish(status);
                }
            }
        });
    }
}
