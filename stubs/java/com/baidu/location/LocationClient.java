/*
 * Stand-in for com.baidu.location.LocationClient (Baidu location SDK, not served). start() reports
 * what Android's LocationManager knows: the newest last-known fix of any provider (under Robolectric
 * a run sets it with ShadowLocationManager). Without a fix, or without the location permission, it
 * reports a fix whose coordinates are Double.MIN_VALUE, as the SDK does. While started, it reports
 * again every scanSpan ms (scanSpan >= 1000). Listeners are called on the main thread. The
 * coordinates are passed on as Android gives them; no datum conversion is done.
 */
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.PlaceTable;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Of its LocationClientOption it reads only scanSpan, isNeedAddress and locationMode, so coorType,
 * openGps and timeOut change nothing here, unlike in the SDK. A fix is only ever typed GPS,
 * network or criteria exception.
 */
public final class LocationClient {

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private LocationClientOption option;
    private boolean started;

    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            BDLocation location = currentFix();
            for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
                if (!started) {
                    break;
                }
                listener.onReceiveLocation(location);
            }
            int span = option == null ? 0 : option.scanSpan;
            if (started && span >= 1000) {
                handler.postDelayed(this, span);
            }
        }
    };

    public LocationClient(Context context) {
        this(context, null);
    }

    public LocationClient(Context context, LocationClientOption option) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.option = option;
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public boolean isStarted() {
        return started;
    }

    public void start() {
        if (started) {
            return;
        }
        started = true;
        handler.post(report);
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(report);
    }

    private BDLocation currentFix() {
        BDLocation result = new BDLocation();
        Location best = lastKnownLocation();
        if (best == null) {
            result.setLocType(BDLocation.TypeCriteriaException);
            return result;
        }
        result.setLatitude(best.getLatitude());
        result.setLongitude(best.getLongitude());
        result.setRadius(best.hasAccuracy() ? best.getAccuracy() : 0f);
        result.setLocType(LocationManager.GPS_PROVIDER.equals(best.getProvider())
                ? BDLocation.TypeGpsLocation : BDLocation.TypeNetWorkLocation);
        long time = best.getTime() > 0 ? best.getTime() : System.currentTimeMillis();
        result.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(time)));
        if (option != null && option.isNeedAddress) {
            // The address is the nearest PlaceTable entry rather than the SDK's reverse geocoding,
            // so it names that place and never sets a street number.
            PlaceTable.Place place = PlaceTable.nearest(best.getLatitude(), best.getLongitude());
            if (place != null) {
                result.setAddr(new Address.Builder().country("中国").province(place.province).city(place.city)
                        .district(place.district).street(place.street).build());
            }
        }
        return result;
    }

    private Location lastKnownLocation() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return null;
        }
        Location best = null;
        List<String> providers;
        try {
            providers = manager.getAllProviders();
        } catch (RuntimeException e) {
            return null;
        }
        for (String provider : providers) {
            if (!LocationManager.GPS_PROVIDER.equals(provider) && option != null && option.locationMode
                    == LocationClientOption.LocationMode.Device_Sensors) {
                continue;
            }
            Location location;
            try {
                location = manager.getLastKnownLocation(provider);
            } catch (SecurityException e) {
                // 没有定位权限
                location = null;
            } catch (IllegalArgumentException e) {
                location = null;
            }
            if (location != null && (best == null || location.getTime() > best.getTime())) {
                best = location;
            }
        }
        return best;
    }
}
