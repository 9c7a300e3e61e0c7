// Stand-in for AMap's location SDK LocationManagerProxy (a location device that no registry serves):
// hands on the fixes of Android's LocationManager as AMapLocation, so Robolectric's
// ShadowLocationManager sets the device's position. AMap's provider "lbs" (network positioning) is
// Android's network provider; other names are Android provider names.
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

public class LocationManagerProxy {
    private final Context context;
    private final LocationManager locationManager;
    private final java.util.Map<AMapLocationListener, LocationListener> listeners = new java.util.HashMap<>();

    private LocationManagerProxy(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.locationManager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
    }

    public static LocationManagerProxy getInstance(Context context) {
        return new LocationManagerProxy(context);
    }

    public void requestLocationData(String provider, long minTime, float minDistance, final AMapLocationListener listener) {
        String androidProvider = "lbs".equals(provider) ? LocationManager.NETWORK_PROVIDER : provider;
        LocationListener androidListener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                listener.onLocationChanged(new AMapLocation(location, context));
            }

            @Override
            public void onProviderEnabled(String name) {
                listener.onProviderEnabled(name);
            }

            @Override
            public void onProviderDisabled(String name) {
                listener.onProviderDisabled(name);
            }

            @Override
            public void onStatusChanged(String name, int status, Bundle extras) {
                listener.onStatusChanged(name, status, extras);
            }
        };
        listeners.put(listener, androidListener);
        locationManager.requestLocationUpdates(androidProvider, minTime, minDistance, androidListener, Looper.getMainLooper());
    }

    public void removeUpdates(AMapLocationListener listener) {
        LocationListener androidListener = listeners.remove(listener);
        if (androidListener != null) {
            locationManager.removeUpdates(androidListener);
        }
    }

    /** Ends every request still registered. */
    public void destroy() {
        for (LocationListener androidListener : listeners.values()) {
            locationManager.removeUpdates(androidListener);
        }
        listeners.clear();
    }
}
