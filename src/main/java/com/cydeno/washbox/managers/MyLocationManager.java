package com.cydeno.washbox.managers;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

/**
 * Small wrapper over the platform LocationManager: whether location is switched on, and one
 * current fix. Callers check ACCESS_FINE_LOCATION before asking for a fix.
 */
public class MyLocationManager {

    /**
     * How long getCurrentLocation waits for a fresh fix before it falls back to the last known one.
     */
    private static final long LOCATION_TIMEOUT_MILLIS = 30000;

    private LocationManager mLocationManager;

    public MyLocationManager(Context context) {
        mLocationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * True when the GPS or the network location provider is on.
     */
    public boolean isServiceEnabled() {
        if (mLocationManager == null) {
            return false;
        }
        return mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || mLocationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    /**
     * Asks for one fix and answers once, on the main thread. With no provider on, no permission or
     * no fix in time, it answers with the last known location, which may be null.
     */
    public void getCurrentLocation(final MyLocationListener listener) {
        final Handler handler = new Handler(Looper.getMainLooper());
        final String provider = getEnabledProvider();
        if (provider == null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onLocationReceived(null);
                }
            });
            return;
        }
        final boolean[] answered = {false};
        final LocationListener locationListener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                if (!answered[0]) {
                    answered[0] = true;
                    listener.onLocationReceived(location);
                }
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
            }

            @Override
            public void onProviderEnabled(String provider) {
            }

            @Override
            public void onProviderDisabled(String provider) {
            }
        };
        try {
            mLocationManager.requestSingleUpdate(provider, locationListener, Looper.getMainLooper());
        } catch (SecurityException | IllegalArgumentException e) {
            e.printStackTrace();
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!answered[0]) {
                    answered[0] = true;
                    mLocationManager.removeUpdates(locationListener);
                    listener.onLocationReceived(getLastKnownLocation(provider));
                }
            }
        }, LOCATION_TIMEOUT_MILLIS);
    }

    /**
     * GPS first, then network; null when both are off.
     */
    private String getEnabledProvider() {
        if (mLocationManager == null) {
            return null;
        }
        if (mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            return LocationManager.GPS_PROVIDER;
        }
        if (mLocationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            return LocationManager.NETWORK_PROVIDER;
        }
        return null;
    }

    private Location getLastKnownLocation(String provider) {
        try {
            return mLocationManager.getLastKnownLocation(provider);
        } catch (SecurityException e) {
            return null;
        }
    }

    /**
     * Receives the one answer of getCurrentLocation; the location is null when none was found.
     */
    public interface MyLocationListener {
        void onLocationReceived(Location location);
    }
}
